/*
 * Checks the splash view tree that AdViewCreator builds from a SplashInfo. info() copies a bundled
 * asset image into the cache as the material file and fills in one skippable ad with a clickable
 * area and an "AD" logo text, varying only the material type and orientation. render() binds the
 * info, sets a Recorder as the listener and renders. Tests then inspect the creator's fields and
 * the root's children, click skip, bar, creative and volume views, and compare the recorded events
 * in order. The xxhdpi test adds the volume toggle for video and a landscape layout whose logo and
 * bar icon load from a cached url.
 */
package com.ixtavio.mobad.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.cache.FileCacheTool;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.splash.SplashAdHelper;
import com.ixtavio.mobad.splash.view.creative.ImageMaterialView;
import com.ixtavio.mobad.splash.view.creative.LandscapeGraphicMixView;
import com.ixtavio.mobad.splash.view.creative.PortraitGraphicMixView;
import com.ixtavio.mobad.splash.view.creative.VideoMaterialView;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;
import com.ixtavio.mobad.splash.view.widget.ConvertBarView;
import com.ixtavio.mobad.splash.view.widget.CountdownSkipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewCreatorTest {

    static class Recorder implements InteractionListener {
        /**
         * Events in the order they arrive, so a test can compare the whole sequence.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Region of the latest onAdClick only.
         */
        ClickRegion region;

        public void onAdClick(View view, int[] points, ClickRegion r) {
            events.add("click");
            region = r;
        }
        public void onVolumeClick() { events.add("volume"); }
        public void onSkip() { events.add("skip"); }
        public void onAttach() { events.add("attach"); }
        public void onDetach() { events.add("detach"); }
        public void onVisibilityChanged(boolean visible) { events.add("visible:" + visible); }
    }

    /**
     * JUnit makes a new instance per test method, so each test gets its own fully set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SplashAdHelper.SplashInfo info(int materialType, boolean portrait) throws Exception {
        File image = new File(activity.getCacheDir(), "splash.png");
        // The asset is copied to a real file so the material's save path points at an image that
        // can be decoded.
        try (InputStream in = activity.getAssets().open("opos_module_biz_ui_port_splash_icon_bg_img.png")) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MaterialFileData file = new MaterialFileData();
        file.setSavePath(image.getAbsolutePath());
        MaterialData material = new MaterialData();
        material.setInteractionType(1);
        material.setTitle("Title");
        // A clickable area is what makes taps on the creative report as clicks.
        material.setClickArea(true);
        AdItemData item = new AdItemData();
        item.setMaterialDataList(Collections.singletonList(material));
        item.setSkippable(true);
        item.setShowLogo(true);
        item.setLogoText("AD");
        item.setPlayMode(1);
        SplashAdHelper.SplashInfo info = new SplashAdHelper.SplashInfo();
        info.ad = new SplashAdHelper.SplashAd();
        info.ad.itemData = item;
        info.ad.materialData = material;
        info.ad.materialFile = file;
        info.materialType = materialType;
        info.isPortrait = portrait;
        // A fresh view each call; in portrait the root is expected to hold it as its first child.
        info.bottomArea = new View(activity);
        return info;
    }

    private AdViewCreator render(SplashAdHelper.SplashInfo info, Recorder recorder) {
        AdViewCreator creator = new AdViewCreator(activity);
        // bind() is called before render(); the second argument is a plain View.
        creator.bind(info, new View(activity));
        creator.setInteractionListener(recorder);
        creator.render();
        return creator;
    }

    @Test
    public void portraitImageSplashHoldsCreativeSkipLogoAndBar() throws Exception {
        Recorder recorder = new Recorder();
        SplashAdHelper.SplashInfo info = info(SplashAdHelper.MATERIAL_TYPE_IMAGE, true);
        AdViewCreator creator = render(info, recorder);
        RelativeLayout root = (RelativeLayout) creator.getView();

        // Root: bottom area, content, skip; content: creative, bar, logo; no volume for an image.
        assertSame(info.bottomArea, root.getChildAt(0));
        assertSame(creator.contentLayout, root.getChildAt(1));
        assertTrue(creator.skipView instanceof CountdownSkipButton);
        assertSame(root, creator.skipView.getParent());
        assertTrue(creator.creativeView instanceof ImageMaterialView);
        assertNotNull(((ImageView) creator.creativeView.getView()).getDrawable());
        assertSame(creator.contentLayout, creator.bottomConvertBar.getParent());
        // The bar's id is 2, the value the landscape logo later names in its ABOVE rule.
        assertEquals(2, creator.bottomConvertBar.getId());
        assertEquals("Tap to view details", ((ConvertBarView) creator.bottomConvertBar).actionView.getText().toString());
        TextView logo = (TextView) creator.contentLayout.getChildAt(2);
        assertEquals("AD", logo.getText().toString());
        assertNull(creator.volumeView);

        // Skip reports skip; bar and creative each report a click, and region holds the last one,
        // so it reads NonClickBt for the creative before the second bar tap sets ClickBt.
        creator.skipView.performClick();
        creator.bottomConvertBar.performClick();
        creator.creativeView.getView().performClick();
        assertEquals(List.of("skip", "click", "click"), recorder.events);
        assertEquals(ClickRegion.NonClickBt, recorder.region);
        creator.bottomConvertBar.performClick();
        assertEquals(ClickRegion.ClickBt, recorder.region);

        // A countdown of 3 shows as "Skip 3" on the built-in skip button.
        creator.updateCountdown(3);
        assertEquals("Skip 3", ((TextView) creator.skipView).getText().toString());

        // Attaching the root to a window is what fires onAttach.
        activity.setContentView(creator.getView());
        assertTrue(recorder.events.contains("attach"));
        // destroy() removes every child of the root.
        creator.destroy();
        assertEquals(0, root.getChildCount());

        // Portrait graphic mix with the app's own skip view, whose close views skip.
        SplashAdHelper.SplashInfo mixInfo = info(SplashAdHelper.MATERIAL_TYPE_GRAPHIC_MIX, true);
        // A skip view from the app replaces the built-in one and is placed in the root; tapping
        // any of its close views reports a skip and nothing else.
        mixInfo.skipView = new TextView(activity);
        mixInfo.closeViews = List.of(new View(activity));
        Recorder mixRecorder = new Recorder();
        AdViewCreator mix = render(mixInfo, mixRecorder);
        assertNotNull(((PortraitGraphicMixView) mix.creativeView).iconView.getDrawable());
        // The portrait graphic mix has no bottom convert bar.
        assertNull(mix.bottomConvertBar);
        assertSame(mix.getView(), mixInfo.skipView.getParent());
        mixInfo.closeViews.get(0).performClick();
        assertEquals(List.of("skip"), mixRecorder.events);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void videoGetsVolumeAndLandscapePlacesLogoAboveBar() throws Exception {
        Recorder recorder = new Recorder();
        AdViewCreator video = render(info(SplashAdHelper.MATERIAL_TYPE_VIDEO, true), recorder);
        assertTrue(video.creativeView instanceof VideoMaterialView);
        assertNotNull(video.volumeView);
        // Volume starts with the off drawable; updateVolume(true) swaps in the on drawable.
        assertSame(video.volumeOffDrawable, video.volumeView.getDrawable());
        video.updateVolume(true);
        assertSame(video.volumeOnDrawable, video.volumeView.getDrawable());
        video.volumeView.performClick();
        assertEquals(List.of("volume"), recorder.events);

        // The logo and the bar's app icon are given by url and show from the file it is cached in.
        SplashAdHelper.SplashInfo landInfo = info(SplashAdHelper.MATERIAL_TYPE_GRAPHIC_MIX, false);
        MaterialFileData logoFile = new MaterialFileData();
        logoFile.setUrl("http://127.0.0.1/logo.png");
        landInfo.ad.itemData.setLogoFile(logoFile);
        // Logo and bar icon share one url, so both must load from the same cached file.
        landInfo.iconUrl = logoFile.getUrl();
        // FileCacheTool maps the url to a cache path; its directories may not exist yet.
        File cached = new File(FileCacheTool.getCachePath(activity, logoFile.getUrl()));
        cached.getParentFile().mkdirs();
        // Puts the splash image at that cache path so there is a decodable file for the url.
        Files.copy(new File(landInfo.ad.materialFile.getFilePath()).toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AdViewCreator land = render(landInfo, new Recorder());
        // The icon area is 85dp plus its 7dp padding on each side (density 3).
        View iconArea = (View) ((LandscapeGraphicMixView) land.creativeView).iconView.getParent();
        // (85 + 7 + 7) dp × 3 = 297 px.
        assertEquals(3 * (85 + 7 + 7), iconArea.getLayoutParams().width);
        // No bottom area in landscape: the content is the root's first child.
        assertSame(land.contentLayout, ((RelativeLayout) land.getView()).getChildAt(0));
        TextView logo = (TextView) land.contentLayout.getChildAt(2);
        // The bitmap's source path shows it was decoded from the cached file and not fetched from
        // the url.
        assertEquals(cached.getPath(), shadowOf(((BitmapDrawable) logo.getBackground()).getBitmap()).getCreatedFromPath());
        ImageView barIcon = ((ConvertBarView) land.bottomConvertBar).iconView;
        assertEquals(cached.getPath(), shadowOf(((BitmapDrawable) barIcon.getDrawable()).getBitmap()).getCreatedFromPath());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        // The logo's ABOVE rule holds 2, the bar's id, so the logo sits above the bar.
        assertEquals(2, params.getRules()[RelativeLayout.ABOVE]);
        // The landscape bar shows its name view.
        assertEquals(View.VISIBLE, ((ConvertBarView) land.bottomConvertBar).nameView.getVisibility());
    }
}
