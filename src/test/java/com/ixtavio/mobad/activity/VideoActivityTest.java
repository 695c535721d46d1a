/*
 * Drives VideoActivity under Robolectric through the reward-video flow and checks which listener
 * callbacks it fires and in what order. Each scenario registers a Recorder under a play id in
 * RewardListenerRegistry. It then builds an Intent carrying the play action, that id, a play mode,
 * a one-material ad and a video file written into the cache, and sets the activity up. The shadow
 * media player is told the cached file runs 3 s, so idling the main looper 4 s carries playback to
 * completion. Tests click views held by the activity's presenter layout and read back their text,
 * visibility and the recorded calls.
 */
package com.ixtavio.mobad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtavio.mobad.cmn.ad.IRewardVideoWidgetListener;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.reward.video.registry.RewardListenerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** Records each callback as "name" or "name:position". */
    static class Recorder implements IRewardVideoWidgetListener {
        /**
         * Callbacks in arrival order; tests check the first entry, the last entry, or just whether
         * an entry is present.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Overwritten on each onVideoClick, so it holds the region of the latest click only.
         */
        ClickRegion region;

        public void onVideoClick(View v, int[] c, AdItemData a, MaterialFileData m, long t, ClickRegion r, boolean cta) {
            calls.add("click");
            region = r;
        }
        public void onVideoPlayStartReport(AdItemData a, MaterialFileData m) { calls.add("start"); }
        public void onVideoPlayPause(AdItemData a, MaterialFileData m, long p) { calls.add("pause"); }
        public void onVideoPlayComplete(AdItemData a, MaterialFileData m) { calls.add("complete"); }
        public void onVideoPlayProcess(AdItemData a, MaterialFileData m, long p) { calls.add("process"); }
        /**
         * The position is kept in the entry so a close before the end shows up as "close:-1".
         */
        public void onVideoClose(View v, int[] c, AdItemData a, MaterialFileData m, long p) { calls.add("close:" + p); }
        public void onError(int code, String msg) { calls.add("error:" + code); }
        public void onRenderSuccess(AdItemData a) { calls.add("render"); }
        public void onFeedBackClick(int tag) { calls.add("feedback"); }
    }

    /**
     * Builds an ad whose material list has exactly one entry, so the material type, interaction
     * type and package name passed in are the only ones the activity can read; a null package name
     * is stored as given.
     */
    private static AdItemData ad(int materialType, int interactionType, String pkgName) {
        MaterialData material = new MaterialData();
        material.setMaterialType(materialType);
        material.setInteractionType(interactionType);
        material.setPkgName(pkgName);
        AdItemData ad = new AdItemData();
        ad.setMaterialDataList(Collections.singletonList(material));
        return ad;
    }

    /**
     * A tiny video file in the cache under its md5, registered with the shadow player (3 s); for
     * play mode 2 its url is the file's file:// url.
     */
    private static MaterialFileData cachedVideo(int playMode) throws Exception {
        byte[] bytes = "tiny video".getBytes("UTF-8");
        // %032x pads the hex digest to 32 digits, since BigInteger drops leading zero bytes; the
        // file is named by this string and the same string goes into setMd5, keeping name and md5
        // in step.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video");
        dir.mkdirs();
        File file = new File(dir, md5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The shadow player only plays sources it was told about: this one lasts 3000 ms and takes
        // 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 100));
        MaterialFileData video = new MaterialFileData();
        // Only play mode 2 points the url at the file itself; other modes get a loopback http url,
        // and the file is matched to the material only through its md5.
        video.setUrl(playMode == 2 ? Uri.fromFile(file).toString() : "http://127.0.0.1/reward.mp4");
        video.setMd5(md5);
        return video;
    }

    /**
     * The recorder goes into the registry before setup(), which runs create, start, resume and the
     * rest of the launch lifecycle in one call; the 200 ms of idling afterwards outlasts the
     * player's 100 ms preparation, so the start callback has fired by the time this returns.
     */
    private static ActivityController<VideoActivity> start(String playId, Recorder recorder, AdItemData ad, int playMode) throws Exception {
        RewardListenerRegistry.put(playId, recorder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, VideoActivity.ACTION_TYPE_PLAY_REWARD_VIDEO)
                .putExtra(VideoActivity.EXTRA_KEY_PLAY_ID, playId)
                .putExtra(VideoActivity.EXTRA_KEY_VIDEO_PLAY_MODE, playMode)
                .putExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA, ad)
                .putExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA, cachedVideo(playMode));
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return controller;
    }

    @Test
    public void playsTheCachedVideoAndClosesByTheRules() throws Exception {
        // Material type 1 stays open after completion; the close button then closes.
        Recorder recorder = new Recorder();
        // Material type 1, interaction type 1, play mode 1.
        ActivityController<VideoActivity> controller = start("play-1", recorder, ad(1, 1, null), 1);
        VideoActivity activity = controller.get();
        assertEquals("render", recorder.calls.get(0));
        assertTrue(recorder.calls.contains("start"));
        // Tapping the call-to-action view is reported as ClickBt.
        activity.mVideoPresenter.mLayout.clickView.performClick();
        assertEquals(ClickRegion.ClickBt, recorder.region);
        // 4 s is past the 3 s duration, so progress and completion callbacks have both fired.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(recorder.calls.contains("process"));
        assertTrue(recorder.calls.contains("complete"));
        assertFalse(activity.isFinishing());
        activity.mVideoPresenter.mLayout.closeView.performClick();
        assertTrue(recorder.calls.get(recorder.calls.size() - 1).startsWith("close:"));
        assertTrue(activity.isFinishing());
        // Tearing the activity down is what removes its listener from the registry, as the next
        // assertion checks.
        controller.pause().stop().destroy();
        assertNull(RewardListenerRegistry.get("play-1"));

        // Material type 3 closes on completion.
        Recorder other = new Recorder();
        // No close click here; the activity finishes by itself once playback completes.
        VideoActivity closing = start("play-3", other, ad(3, 1, null), 1).get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(other.calls.contains("complete"));
        assertTrue(closing.isFinishing());

        // Play mode 2 takes the url alone: a file:// url plays that file through VideoPathTool.
        Recorder local = new Recorder();
        start("play-2", local, ad(1, 1, null), 2);
        assertEquals("render", local.calls.get(0));
        assertTrue(local.calls.contains("start"));

        // Back before the end asks first; "Close" reports a close at -1 and finishes.
        Recorder early = new Recorder();
        VideoActivity refused = start("play-early", early, ad(1, 1, null), 1).get();
        // Back is consumed (true) and pauses playback, and the refuse layout is shown instead of
        // finishing.
        assertTrue(refused.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertTrue(early.calls.contains("pause"));
        assertFalse(refused.isFinishing());
        assertEquals(View.VISIBLE, refused.mVideoPresenter.mLayout.refuseLayout.getVisibility());
        refused.mVideoPresenter.mLayout.refuseCloseView.performClick();
        assertEquals("close:-1", early.calls.get(early.calls.size() - 1));
        assertTrue(refused.isFinishing());
    }

    @Test
    public void unknownActionFinishesAndInstallsReachThePresenterForTheAdsPackageOnly() throws Exception {
        // 7 is not the play action; create() alone is enough for the activity to finish itself.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, 7);
        assertTrue(Robolectric.buildActivity(VideoActivity.class, unknown).create().get().isFinishing());

        Recorder recorder = new Recorder();
        // Interaction type 2 with a package name, the case whose button text follows installs of
        // that package.
        VideoActivity activity = start("play-dl", recorder, ad(1, 2, "com.example.download"), 1).get();
        // Tapping the video surface is reported as region Video, not ClickBt.
        activity.mVideoPresenter.mLayout.videoView.performClick();
        assertEquals(ClickRegion.Video, recorder.region);
        Application app = RuntimeEnvironment.getApplication();
        // An install of some other package leaves the button at "Download".
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        ShadowLooper.idleMainLooper();
        assertEquals("Download", activity.mVideoPresenter.mLayout.clickView.getText().toString());
        // An install of the ad's own package switches the button to "Open".
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.download")));
        ShadowLooper.idleMainLooper();
        assertEquals("Open", activity.mVideoPresenter.mLayout.clickView.getText().toString());
        // The application holds exactly one registered receiver at this point.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
    }
}
