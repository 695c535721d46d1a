/*
 * Creates one MediaPlayer per bindData call and shows it on the layout's SurfaceView. Playback is
 * gated by three flags: mPrepared, set when prepareAsync finishes; mResumed, set by the activity's
 * onResume and onPause; and mCompleted. Playback starts only when the player is prepared, the
 * screen is resumed, the video hasn't finished and the refuse question is hidden, so whichever of
 * onPrepared or onResume comes last starts it. While the video plays, a main-thread Runnable
 * updates the countdown and reports progress each second. onDestroy stops that task and releases
 * the player.
 */
package com.ixtavio.mobad.reward.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.text.StringTool;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.reward.video.listener.IVideoListener;
import com.ixtavio.mobad.reward.video.view.RewardVideoLayout;
import com.ixtavio.mobad.splash.view.SplashViewUtils;

/**
 * Plays the reward video with a MediaPlayer on the layout's SurfaceView and turns what happens
 * into IVideoListener calls: render and start, progress each second, pause, completion, errors,
 * clicks, close (after completion) or the refuse question (before it), and feedback.
 */
public class VideoPresenter implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    public static final String TAG = "VideoPresenter";
    /**
     * These codes belong to this class. Errors from the player reach mListener.onError with the
     * player's own what value instead.
     */
    public static final int ERROR_CODE_PLAY_PATH = -1;
    public static final int ERROR_CODE_DATA_SOURCE = -2;
    public static final int FEEDBACK_TAG = 1;
    private static final long PROGRESS_INTERVAL = 1000L;

    public final Activity mActivity;
    public final RewardVideoLayout mLayout;
    public final IVideoListener mListener;
    /**
     * Tied to the main looper, so the progress task runs on the UI thread, where it may set the
     * countdown text.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mPlayer;
    public AdItemData mAdItemData;
    public MaterialFileData mMaterialFileData;
    public boolean mPrepared = false;
    /**
     * Ensures the start report fires once, even when playback resumes many times.
     */
    public boolean mStarted = false;
    public boolean mCompleted = false;
    /**
     * Lets an onPrepared that arrives while the activity is paused skip starting playback;
     * onResume starts it later.
     */
    public boolean mResumed = false;

    /**
     * Reschedules itself only while the player is playing, so the chain ends by itself after a
     * pause or completion.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                long position = mPlayer.getCurrentPosition();
                // Rounds the remaining time up to whole seconds. For a 15000 ms video at position
                // 14200, (800 + 999) / 1000 = 1 shows "1s"; at position 0 it shows "15s". Math.max
                // keeps the value at 0 if the position passes the duration.
                mLayout.countdownView.setText(Math.max(0, (mPlayer.getDuration() - position + 999) / 1000) + "s");
                mListener.onVideoPlayProcess(mAdItemData, mMaterialFileData, position);
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPresenter(Activity activity, RewardVideoLayout layout, IVideoListener listener) {
        mActivity = activity;
        mLayout = layout;
        mListener = listener;
        layout.videoView.getHolder().addCallback(this);
        SplashViewUtils.bindClick(layout.videoView, ClickRegion.Video, (view, points, region) ->
                mListener.onVideoClick(view, points, mAdItemData, mMaterialFileData, getPosition(), region, false));
        SplashViewUtils.bindClick(layout.clickView, ClickRegion.ClickBt, (view, points, region) ->
                mListener.onVideoClick(view, points, mAdItemData, mMaterialFileData, getPosition(), region, true));
        SplashViewUtils.bindClick(layout.closeView, null, (view, points, region) -> onCloseClick(view, points));
        SplashViewUtils.bindClick(layout.refuseCloseView, null, (view, points, region) -> mListener.onUserRefusePlay(view, points));
        // Hides the question first, because startPlay refuses to start while refuseLayout is
        // visible.
        layout.refuseContinueView.setOnClickListener(v -> {
            mLayout.refuseLayout.setVisibility(View.GONE);
            startPlay();
        });
        layout.feedbackView.setOnClickListener(v -> mListener.onFeedBackClick(FEEDBACK_TAG));
    }

    /**
     * Plays playPath (a local file or a url); an empty path or one the player refuses is reported
     * through onError.
     */
    public void bindData(AdItemData adItemData, MaterialFileData materialFileData, int playMode, String playPath) {
        LogTool.debug(TAG, "bindData playMode=" + playMode + ",playPath=" + playPath);
        mAdItemData = adItemData;
        mMaterialFileData = materialFileData;
        // The button text is set before the path check, so it matches the ad even when playback
        // fails.
        mLayout.clickView.setText(isDownloadAd() ? "Download" : "View details");
        if (StringTool.isNullOrEmpty(playPath)) {
            mListener.onError(ERROR_CODE_PLAY_PATH, "play path is empty");
            return;
        }
        // prepareAsync returns at once, and onPrepared or onError follows. setDataSource throws
        // for a path it can't open, which is reported as ERROR_CODE_DATA_SOURCE.
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnVideoSizeChangedListener(this);
            mPlayer.setDataSource(playPath);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogTool.error(TAG, "", e);
            mListener.onError(ERROR_CODE_DATA_SOURCE, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // Render success is reported on preparation even while the screen is paused; in that case
        // playback waits for onResume.
        mListener.onRenderSuccess(mAdItemData);
        if (mResumed) {
            startPlay();
        }
    }

    private void startPlay() {
        // Each check blocks an invalid or unwanted start: no player, not yet prepared, already
        // finished, already playing, or the refuse question on screen.
        if (mPlayer == null || !mPrepared || mCompleted || mPlayer.isPlaying()
                || mLayout.refuseLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        mPlayer.start();
        if (!mStarted) {
            mStarted = true;
            mListener.onVideoPlayStartReport(mAdItemData, mMaterialFileData);
        }
        // Removing the task before posting keeps a single progress chain when startPlay runs again
        // after a pause.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void pausePlay() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mListener.onVideoPlayPause(mAdItemData, mMaterialFileData, getPosition());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // From here on startPlay does nothing, and the close button really closes the video.
        mCompleted = true;
        mHandler.removeCallbacks(mProgressTask);
        mLayout.countdownView.setText("");
        mListener.onVideoPlayComplete(mAdItemData, mMaterialFileData);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogTool.debug(TAG, "onError what=" + what + ",extra=" + extra);
        mHandler.removeCallbacks(mProgressTask);
        mListener.onError(what, "extra=" + extra);
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    /**
     * After completion the close button closes; before it, playback pauses and the refuse
     * question asks whether to give up the reward.
     */
    private void onCloseClick(View view, int[] points) {
        // With no player, because bindData got an empty path or onDestroy released it, the close
        // goes straight through.
        if (mCompleted || mPlayer == null) {
            mListener.onVideoClose(view, points, mAdItemData, mMaterialFileData, getPosition());
        } else {
            pausePlay();
            mLayout.refuseLayout.setVisibility(View.VISIBLE);
        }
    }

    private long getPosition() {
        // Reports 0 before preparation, so the click, pause and close callbacks still get a
        // position.
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0L;
    }

    /**
     * Interaction type 2 or 3 on the first material marks a download ad. A missing list, an empty
     * list or a null first element counts as not a download.
     */
    private boolean isDownloadAd() {
        if (mAdItemData == null || mAdItemData.getMaterialDataList() == null || mAdItemData.getMaterialDataList().isEmpty()) {
            return false;
        }
        MaterialData material = mAdItemData.getMaterialDataList().get(0);
        return material != null && (material.getInteractionType() == 2 || material.getInteractionType() == 3);
    }

    public void onResume() {
        mResumed = true;
        startPlay();
    }

    public void onPause() {
        mResumed = false;
        pausePlay();
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Back asks to close, as the close button does.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Passes null points because a back key has no touch coordinates.
            onCloseClick(mLayout.closeView, null);
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        fitVideo();
    }

    /**
     * The download ad's app got installed: the click button now opens it.
     */
    public void onPkgInstalled(String pkgName) {
        // The package name is not checked, so any call relabels the button.
        mLayout.clickView.setText("Open");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        fitVideo();
    }

    /**
     * Sizes the surface to the video's aspect ratio inside the screen.
     */
    private void fitVideo() {
        // Waits until the player knows the video size; a width or height of 0 would make the scale
        // meaningless.
        if (mPlayer == null || mPlayer.getVideoWidth() <= 0 || mPlayer.getVideoHeight() <= 0) {
            return;
        }
        int screenW = mActivity.getResources().getDisplayMetrics().widthPixels;
        int screenH = mActivity.getResources().getDisplayMetrics().heightPixels;
        // Takes the smaller scale so the whole video fits. A 1920x1080 video on a 1080x2340 screen
        // gets min(0.5625, 2.1667) = 0.5625 and becomes 1080x607.
        float scale = Math.min((float) screenW / mPlayer.getVideoWidth(), (float) screenH / mPlayer.getVideoHeight());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLayout.videoView.getLayoutParams();
        lp.width = (int) (mPlayer.getVideoWidth() * scale);
        lp.height = (int) (mPlayer.getVideoHeight() * scale);
        // The params object is edited in place, so setLayoutParams is needed to request a new
        // layout.
        mLayout.videoView.setLayoutParams(lp);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) {
            // A surface created after bindData is attached to the player here; no frames show
            // until a display is set.
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // Detaches the display so the player stops drawing to a surface that is gone.
            mPlayer.setDisplay(null);
        }
    }
}
