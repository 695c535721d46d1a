/*
 * Builds the view tree of a splash ad. The tree is a white root layout holding an optional bottom
 * area, a content layout stacked above it, and a skip control. The content layout holds the
 * creative, the convert bar, the ad logo and the volume button. Callers construct the object, call
 * bind with the ad info and ad view, set the interaction listener, then call render and take the
 * tree from getView. The layout helpers read splashInfo and the convert bar that has already been
 * added, so render adds views in a fixed order. After rendering, updateCountdown and updateVolume
 * refresh widgets, and destroy tears the tree down.
 */
package com.ixtavio.mobad.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.res.assets.AssetsUtils;
import com.ixtavio.cmn.base.utils.display.DisplayUtils;
import com.ixtavio.mobad.ad.widget.CountdownView;
import com.ixtavio.mobad.cmn.biz.view.BitmapUtils;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.ContextHolder;
import com.ixtavio.mobad.splash.SplashAdHelper;
import com.ixtavio.mobad.splash.view.creative.CreativeView;
import com.ixtavio.mobad.splash.view.creative.ImageMaterialView;
import com.ixtavio.mobad.splash.view.creative.LandscapeGraphicMixView;
import com.ixtavio.mobad.splash.view.creative.PortraitGraphicMixView;
import com.ixtavio.mobad.splash.view.creative.VideoMaterialView;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;
import com.ixtavio.mobad.splash.view.widget.ConvertBarView;
import com.ixtavio.mobad.splash.view.widget.CountdownSkipButton;

import java.util.List;

public class AdViewCreator {

    //上下文
    public final Context context;
    //开屏视图
    public RootLayout rootLayout;
    /**
     * Inner layout with id 3, placed above the bottom area. It holds the creative, convert bar,
     * logo and volume button, while the skip view sits directly on the root layout.
     */
    public RelativeLayout contentLayout;
    /**
     * Null when the material type is not recognised, or when a video ad is not in cache play mode.
     * In that case render adds no creative and initVolume adds no volume button.
     */
    public CreativeView creativeView;
    //开屏相关信息
    public SplashAdHelper.SplashInfo splashInfo;
    //交互监听
    public InteractionListener interactionListener;
    // 跳过按钮
    public View skipView;
    //底部转化栏
    public ConvertBarView bottomConvertBar;
    //音量按钮
    public ImageView volumeView;
    //标志图标
    public boolean logoHasIcon;
    //音量图片切换
    public final GradientDrawable volumeBackground;
    public final Drawable volumeOffDrawable, volumeOnDrawable;

    public AdViewCreator(Context context) {
        // Every view this class creates uses the context returned by ContextHolder.
        this.context = ContextHolder.getAppContext(context);
        this.volumeBackground = new GradientDrawable();
        this.volumeBackground.setShape(GradientDrawable.OVAL);
        this.volumeBackground.setColor(Color.parseColor("#26000000"));
        this.volumeOffDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_cmn_volume_switch_off_img.png");
        this.volumeOnDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_cmn_volume_switch_on_img.png");
        // Both layouts exist from construction, so setInteractionListener can reach rootLayout
        // before bind or render has run.
        initRootLayout();
        initContentLayout();
    }

    private void initRootLayout(){
        rootLayout = new RootLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(createMatchParams());
    }


    private void initContentLayout(){
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above this stops the system's force-dark feature from recolouring the
            // white content background.
            contentLayout.setForceDarkAllowed(false);
        }
        contentLayout.setId(3);
    }

    private void initViews(){
        // The convert bar must be built first: skip, logo and volume params read its height
        // through getConvertBarHeight, which is 0 until the bar has been added. initVolume also
        // depends on creativeView, which bind sets.
        initConvertBar();
        initSkip();
        initLogo();
        initVolume();
    }

    /**
     * 底部区域
     */
    private void initBottomArea() {
        if (!SplashAdHelper.isValid(this.splashInfo)) {
            return;
        }
        boolean isPort = this.splashInfo.isPortrait;
        //仅竖版且非沉浸式时添加底部区域
        if (!isPort || splashInfo.isImmersive) {
            return;
        }
        View bottomArea = this.splashInfo.bottomArea;
        if (bottomArea == null) {
            return;
        }
        // A bottom area that is already attached to another parent is left alone rather than
        // re-parented.
        if (bottomArea.getParent() != null) {
            return;
        }
        LogTool.debug("InterSplash$AdViewCreator", "widget->bottomArea");
        // Id 1 is the anchor for the content layout's ABOVE rule in render.
        bottomArea.setId(1);
        addToRoot(bottomArea, createBottomAreaParams());
    }

    /**
     * 媒体素材创建
     */
    private CreativeView createCreative(SplashAdHelper.SplashInfo adData, View adView) {
        //素材类型创建
        if (!SplashAdHelper.isValid(adData)) {
            return null;
        }
        CreativeView creativeView = null;
        int materialType = adData.materialType;
        if (SplashAdHelper.isGraphicMix(materialType)) {
            MaterialData materialData = adData.ad.materialData;
            boolean isPort = adData.isPortrait;
            if (isPort) {//竖版图文融合
                LogTool.debug("InterSplash$AdViewCreator", "material->portGraphicMix");
                creativeView = new PortraitGraphicMixView(context, materialData.getTitle(), materialData.getDeepLink(),
                        SplashAdHelper.getTitle(this.context, adData), SplashAdHelper.getMixImage(adData));
            } else {
                LogTool.debug("InterSplash$AdViewCreator", "material->landGraphicMix");
                creativeView = new LandscapeGraphicMixView(context, materialData.getTitle(), materialData.getDeepLink(),
                        SplashAdHelper.getMixImage(adData));
            }
        }
        // The type checks are separate ifs, so if more than one predicate matched, the later view
        // would replace the earlier one.
        if (SplashAdHelper.isImage(materialType)) {//图片
            LogTool.debug("InterSplash$AdViewCreator", "material->image");
            creativeView = new ImageMaterialView(context, SplashAdHelper.getImagePath(adData));
        }
        if (SplashAdHelper.isVideo(materialType)) {//视频
            LogTool.debug("InterSplash$AdViewCreator", "material->video");
            // Only play mode 1 builds a video view. Any other mode leaves the creative null and
            // logs a warning.
            boolean isCache = adData.ad.itemData.getPlayMode() == 1;
            if (isCache) {
                creativeView = new VideoMaterialView(context, adView);
            } else {
                LogTool.warn("InterSplash$AdViewCreator", " only supports play cache mode");
            }
        }
        if(creativeView==null) {
            LogTool.debug("InterSplash$AdViewCreator", "material->unknow");
        }
        return creativeView;
    }

    private void initVolume() {
        if (!isVideo()) {
            return;
        }
        LogTool.debug("InterSplash$AdViewCreator", "widget->volumeIcon");
        volumeView = new ImageView(context);
        volumeView.setScaleType(ImageView.ScaleType.FIT_XY);
        volumeView.setBackground(this.volumeBackground);
        // The horizontal and vertical insets differ (6 and 7 dp), so the icon sits inside the oval
        // background drawn by volumeBackground.
        int padX = DisplayUtils.dip2px(context, 6);
        int padY = DisplayUtils.dip2px(context, 7);
        volumeView.setPadding(padX, padY, padX, padY);
        volumeView.setImageDrawable(volumeOffDrawable);
        volumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after render still
                // receives volume clicks.
                if(interactionListener!=null) {
                    interactionListener.onVolumeClick();
                }
            }
        });
        addToContent(volumeView, createVolumeParams());
    }

    /**
     * 跳过
     */
    private void initSkip() {
        if (!SplashAdHelper.isValid(this.splashInfo)) {
            return;
        }
        LogTool.debug("InterSplash$AdViewCreator", "widget->skipView");
        if (SplashAdHelper.hasCustomSkip(splashInfo)) {
            final List<View> nativeClose = splashInfo.closeViews;
            if (nativeClose != null && !nativeClose.isEmpty()) {
                // Each supplied close view reports a skip. The custom skipView itself gets no
                // click handler here.
                for (View view : nativeClose) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifySkip();
                        }
                    });
                }
            }
            this.skipView = splashInfo.skipView;
        } else {
            CountdownSkipButton button = new CountdownSkipButton(context);
            // Mode 1 is for skippable ads and 0 otherwise; createSkipParams sizes the button to
            // match the same flag.
            button.setSkipMode(splashInfo.ad.itemData.isSkippable() ? 1 : 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifySkip();
                }
            });
            this.skipView = button;
        }
        // The skip view is added to the root, not the content layout, so its bottom margins must
        // also clear the bottom area. A null custom skip view is rejected by addViewWithParams,
        // which returns false.
        addToRoot(this.skipView, createSkipLayoutParams());
    }

    /**
     * 广告标志
     */
    private void initLogo() {
        if(!SplashAdHelper.isValid(splashInfo)) {
            return;
        }
        AdItemData item = splashInfo.ad.itemData;
        if (item == null || !item.isShowLogo()) {
            return;
        }
        LogTool.debug("InterSplash$AdViewCreator", "widget->logoIcon");
        TextView logoView = createLogoView();
        if (logoView == null) {
            LogTool.warn("InterSplash$AdViewCreator", "createLogoIcon failed");
            return;
        }
        Drawable icon = null;
        if (item.getLogoFile() != null) {
            icon = BitmapUtils.loadDrawable(context, item.getLogoFile().getUrl());
        }
        // logoHasIcon must be set before createLogoParams runs, because it picks a fixed 26 by 12
        // dp size for an icon and wrap-content for text.
        logoHasIcon = icon != null;
        if (logoHasIcon) {
            BitmapUtils.setBackground(logoView,icon);
        } else {
            GradientDrawable logoBg = new GradientDrawable();
            logoBg.setColor(Color.parseColor("#3D151515"));
            logoBg.setCornerRadius(5f);
            BitmapUtils.setBackground(logoView,logoBg);
            // When there is no icon and the text is empty, the view shows only the rounded
            // translucent background.
            if (!TextUtils.isEmpty(item.getLogoText())) {
                logoView.setText(item.getLogoText());
            }
        }
        addToContent(logoView, createLogoParams());
    }

    private TextView createLogoView(){
        // Returns null only when context is null; initLogo then logs and adds no logo.
        if (context != null) {
            TextView logoView = new TextView(context);
            logoView.setPadding(
                    DisplayUtils.dip2px(context, 4),
                    DisplayUtils.dip2px(context, 2),
                    DisplayUtils.dip2px(context, 4),
                    DisplayUtils.dip2px(context, 2)
            );
            logoView.setTextColor(Color.WHITE);
            logoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8f);
            logoView.setGravity(Gravity.CENTER);
            // Limited to 6 ems on a single line, so longer logo text is cut with a trailing
            // ellipsis.
            logoView.setMaxEms(6);
            logoView.setEllipsize(TextUtils.TruncateAt.END);
            logoView.setSingleLine();
            return logoView;
        }
        return null;
    }

    /**
     * 底部转化栏
     */
    private void initConvertBar() {
        if (!SplashAdHelper.isValid(this.splashInfo)) {
            return;
        }
        if (!SplashAdHelper.hasConvertBar(this.splashInfo)) {
            return;
        }
        boolean isPort = this.splashInfo.isPortrait;
        LogTool.debug("InterSplash$AdViewCreator", "widget->bottomConvertBar");
        this.bottomConvertBar = new ConvertBarView(context);
        this.bottomConvertBar.setId(2);
        // The listener is captured at this moment. If setInteractionListener has not been called
        // before render, clicks on the convert bar reach no listener.
        SplashViewUtils.bindClick(this.bottomConvertBar, ClickRegion.ClickBt,interactionListener);
        MaterialData materialData = splashInfo.ad.materialData;
        // In portrait the bar shows simple content; the deep link and direct-download flag default
        // to an empty string and false when there is no material data.
        if (isPort) {//竖版
            String deepLink = "";
            boolean isDirectDl = false;
            if (materialData != null) {
                deepLink = materialData.getDeepLink();
                isDirectDl = materialData.isDirectDownload();
            }
            bottomConvertBar.setSimpleContent(deepLink, isDirectDl);
        } else if (materialData.hasClickArea()) {//点击区域
            String title = SplashAdHelper.getTitle(context, splashInfo);
            this.bottomConvertBar.setFullContent(title, splashInfo.iconUrl, splashInfo.appName, false);
        } else {
            bottomConvertBar.setSimpleContent("", false);
        }
        // addToContent attaches the 60 dp layout params, and getConvertBarHeight reads them from
        // then on.
        addToContent(this.bottomConvertBar, createConvertBarParams());
    }

    private RelativeLayout.LayoutParams createMatchParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 倒计时
     */
    private RelativeLayout.LayoutParams createSkipParams() {
        if (SplashAdHelper.hasCustomSkip(splashInfo)) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        boolean isSkippable = splashInfo.ad.itemData.isSkippable();
        // A skippable ad gets a 64 by 27 dp button; otherwise the button is a 30 by 30 dp square.
        int width = DisplayUtils.dip2px(context, isSkippable ? 64 : 30);
        int height = DisplayUtils.dip2px(context, isSkippable ? 27 : 30);
        return new RelativeLayout.LayoutParams(width, height);
    }


    private RelativeLayout.LayoutParams createBottomAreaParams() {
        // The layout is full width, with a height in pixels from getBottomAreaHeight, about 37.78%
        // of the screen height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SplashViewUtils.getBottomAreaHeight(context));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    private RelativeLayout.LayoutParams createSkipLayoutParams() {
        RelativeLayout.LayoutParams params = createSkipParams();
        if (params == null) {
            return params;
        }
        // Landscape keeps position 0 (top right). Portrait takes getSkipPosition, which also
        // forces 0 when the layout is immersive.
        int position = 0;
        if (splashInfo.isPortrait) {
            position = getSkipPosition();
        }
        switch (position) {
            case 1:
                // Position 1 places the skip above the convert bar and, when not immersive, above
                // the bottom area too. For example, 22 dp and 60 dp as 66 px and 180 px, plus a
                // 907 px bottom area, give 1153 px from the root bottom.
                params.bottomMargin = DisplayUtils.dip2px(context, 22) + getConvertBarHeight();
                if (!splashInfo.isImmersive) {
                    params.bottomMargin += SplashViewUtils.getBottomAreaHeight(context);
                }
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Position 2 raises the skip by 70% of the bottom area height, so a 907 px area
                // gives 634 px after the int cast truncates.
                params.bottomMargin = (int) (SplashViewUtils.getBottomAreaHeight(context)*0.7f);
                break;
            case 0:
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // getTopMargin returns dp (22 or 27), which is converted here.
                params.topMargin = DisplayUtils.dip2px(context, SplashViewUtils.getTopMargin(context));
                break;
        }
        // Every position is right-aligned with a 16 dp inset.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = DisplayUtils.dip2px(context, 16);
        return params;
    }

    private RelativeLayout.LayoutParams createLogoParams() {
        RelativeLayout.LayoutParams params;
        if (logoHasIcon) {
            params = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 26), DisplayUtils.dip2px(context, 12));
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Landscape puts the logo at the left, above the view with id 2 (the convert bar).
        if (!splashInfo.isPortrait) {
            params.leftMargin = DisplayUtils.dip2px(context, 27);
            params.bottomMargin = DisplayUtils.dip2px(context, 17);
            params.addRule(RelativeLayout.ABOVE, 2);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            return params;
        }
        // Portrait and not immersive: the logo goes bottom left, 22 dp above the convert bar. No
        // bottom-area term is needed here, because the content layout already ends above the
        // bottom area.
        if (!splashInfo.isImmersive) {
            params.leftMargin = DisplayUtils.dip2px(context, 16);
            params.bottomMargin = DisplayUtils.dip2px(context, 22) + getConvertBarHeight();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            // Immersive portrait: the logo goes top left, with the same top margin the skip uses
            // at position 0.
            params.leftMargin = DisplayUtils.dip2px(context, 16);
            params.topMargin = DisplayUtils.dip2px(context, SplashViewUtils.getTopMargin(context));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return params;
    }

    private RelativeLayout.LayoutParams createConvertBarParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 60));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    private RelativeLayout.LayoutParams createVolumeParams() {
        int length = DisplayUtils.dip2px(context, 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(length, length);
        // The volume button takes a corner away from the skip. It goes top right when the skip is
        // at the bottom (positions 1 and 2), and otherwise bottom right, 13 dp above the convert
        // bar.
        int position = getSkipPosition();
        switch (position){
            case 1:
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = DisplayUtils.dip2px(context, SplashViewUtils.getTopMargin(context));
                break;
            case 0:
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = getConvertBarHeight() + DisplayUtils.dip2px(context, 13);
                break;
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = DisplayUtils.dip2px(context, 13);
        return params;
    }

    /**
     * Immersive and landscape layouts always put the skip at the top (0), whatever the ad requests.
     */
    private int getSkipPosition() {
        // The value from item data is used only in non-immersive portrait layouts.
        int position = splashInfo.ad.itemData.getSkipPosition();
        if (splashInfo.isImmersive || !splashInfo.isPortrait) {
            position = 0;
        }
        return position;
    }

    private void addToRoot(View view, RelativeLayout.LayoutParams params) {
        SplashViewUtils.addViewWithParams(rootLayout, view, params);
    }

    private void addToContent(View view, RelativeLayout.LayoutParams params) {
        SplashViewUtils.addViewWithParams(contentLayout, view, params);
    }

    private int getConvertBarHeight() {
        // Returns the height in pixels from the layout params, not the measured height, so it is
        // valid before layout. It returns 0 when the bar was not created or not added.
        if (bottomConvertBar != null && bottomConvertBar.getLayoutParams() != null) {
            return bottomConvertBar.getLayoutParams().height;
        }
        return 0;
    }

    private boolean isVideo() {
        return this.creativeView instanceof VideoMaterialView;
    }

    /**
     * Must run before render. It stores the info and builds the creative, which can be null.
     */
    public void bind(SplashAdHelper.SplashInfo splashAdInfo, View adView){
        this.splashInfo = splashAdInfo;
        this.creativeView = createCreative(splashAdInfo, adView);
    }

    /**
     * The listener is also forwarded to rootLayout, which replays onAttach if the root is already
     * attached. The creative and convert bar receive the listener only during render.
     */
    public void setInteractionListener(InteractionListener interactionListener){
        this.interactionListener = interactionListener;
        if(interactionListener!=null) {
            rootLayout.setListener(interactionListener);
        }
    }

    public void render() {
        initBottomArea();
        RelativeLayout.LayoutParams contentLayoutPr = createMatchParams();
        // The content layout stacks above the bottom area (id 1). initBottomArea runs first so
        // that the anchor view is present when one exists.
        contentLayoutPr.addRule(RelativeLayout.ABOVE, 1);
        addToRoot(contentLayout, contentLayoutPr);
        // The creative fills the content layout and is added before the widgets, so the convert
        // bar, logo and volume are drawn on top of it.
        if (creativeView != null) {
            addToContent(creativeView.getView(), createMatchParams());
            if (interactionListener != null) {
                creativeView.setInteractionListener(interactionListener);
            }
        }
        initViews();
    }


    private void notifySkip(){
        if(interactionListener!=null) {
            interactionListener.onSkip();
        }
    }

    public void updateCountdown(int countdown) {
        LogTool.debug("InterSplash$AdViewCreator", "update countdown button text, countdown:" + countdown);
        // Only a skip view implementing CountdownView receives the count. A custom skip view that
        // does not implement it stays unchanged.
        if (this.skipView instanceof CountdownView) {
            ((CountdownView) this.skipView).onSkipCountDown(countdown);
        }
    }

    public void updateVolume(boolean isMute) {
        if(this.volumeView!=null) {
            // isMute true shows volumeOnDrawable and false shows volumeOffDrawable. initVolume
            // starts the button on volumeOffDrawable.
            Drawable icon = isMute?volumeOnDrawable:volumeOffDrawable;
            this.volumeView.setImageDrawable(icon);
        }
    }

    public View getView(){
        return rootLayout;
    }

    /**
     * Releases the creative, then empties the root layout.
     */
    public void destroy() {
        if (creativeView != null) {
            creativeView.destroy();
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }

    public static class RootLayout extends RelativeLayout {
        public InteractionListener listener;
        /**
         * Tracks whether the root is currently attached to a window, so setListener can replay
         * onAttach for a listener set late.
         */
        public boolean attached = false;
        /**
         * Starts false, so the first report of a visible window fires onVisibilityChanged(true).
         */
        public volatile boolean visible = false;

        public RootLayout(Context context) {
            super(context);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            this.attached = true;
            if (listener != null){
                listener.onAttach();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.attached = false;
            if (listener != null){
                listener.onDetach();
            }
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            setVisibleState(View.VISIBLE == visibility);
        }

        public void setVisibleState(boolean state) {
            // Fires only when the state flips, because visible == !state means the new value
            // differs. Repeated equal values are dropped.
            if (visible == !state) {
                this.visible = state;
                if (listener != null){
                    listener.onVisibilityChanged(visible);
                }
            }
        }

        public void setListener(InteractionListener interactionListener){
            this.listener = interactionListener;
            // A listener set after attachment still receives onAttach; visibility is not replayed
            // this way.
            if(attached&&interactionListener!=null){
                interactionListener.onAttach();
            }
        }
    }
}
