/*
 * Builds a landscape splash creative that shows an app icon, a title and a summary over a
 * background. The constructor first adds a full-size background image, then a horizontally centred
 * column holding the icon frame, the title below it and the summary below that. fillData then
 * decodes the icon from the material file, sets a blurred copy of the icon behind the background
 * asset, and writes both texts, hiding any that are empty. The whole root layout is the click
 * target. destroy detaches the children and recycles the three bitmaps held in fields.
 */
package com.ixtavio.mobad.splash.view.creative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.res.assets.AssetsUtils;
import com.ixtavio.cmn.base.utils.display.DisplayUtils;
import com.ixtavio.cmn.ui.view.widget.BlurUtils;
import com.ixtavio.cmn.ui.view.widget.RoundedImageView;
import com.ixtavio.mobad.cmn.biz.view.BitmapUtils;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.splash.view.SplashViewUtils;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;

/**
 * 横版的图文混合视图
 */
public class LandscapeGraphicMixView implements CreativeView {
    // 根视图
    public final RelativeLayout rootLayout;
    // 上下文
    public final Context context;
    // 背景图片视图
    public ImageView bgImageView;
    // 背景图位图
    public Bitmap bgBitmap;
    // Icon视图
    public RoundedImageView iconView;
    // Icon位图
    public Bitmap iconBitmap;
    // 模糊位图
    public Bitmap blurBitmap;
    // 标题视图
    public TextView titleView;
    // 描述视图
    public TextView summaryView;

    /**
     * Order matters here. fillData writes into bgImageView, iconView, titleView and summaryView,
     * so both init methods must run before it. initBg runs before initContent so the background is
     * the first child and the content column draws on top of it.
     */
    public LandscapeGraphicMixView(Context ctx, String title, String summary, MaterialFileData mf) {
        context = ctx;
        // 初始化根布局
        rootLayout = new RelativeLayout(context);
        // 初始化背景
        initBg();
        // 初始化内容区域（Icon 标题 描述）
        initContent();
        // 填充数据
        fillData(title, summary, mf);
    }

    /**
     * 填充数据
     */
    private void fillData(String title, String summary, MaterialFileData mf) {
        // With no material file, only the texts are filled: the icon stays empty and the
        // background shows the asset image alone.
        if (mf != null) {
            // The icon is decoded against 85 dp by 85 dp, the same size that initIconArea gives
            // the icon view.
            iconBitmap = BitmapUtils.decodeBitmap(mf.getFilePath(),
                    DisplayUtils.dipToPx(context, 85),
                    DisplayUtils.dipToPx(context, 85));
            if (iconBitmap != null) {
                // 填充背景图
                blurBitmap = BlurUtils.blur(context, iconBitmap, 75, 0.25f, 56);
                // The blur becomes the background of bgImageView while the asset bitmap stays its
                // image, so the asset is drawn over the blur. If blurring fails, only the asset
                // shows.
                if (blurBitmap != null) {
                    BitmapUtils.setBackground(bgImageView, new BitmapDrawable(blurBitmap));
                }
                iconView.setImageBitmap(iconBitmap);
            }
        }
        // 填充文本
        fillText(titleView, title);
        fillText(summaryView, summary);
    }

    /**
     * 填充文本内容
     */
    private void fillText(TextView v, String t) {
        if (v != null) {
            // TextUtils.isEmpty is true for both null and "", so either value hides the view with
            // GONE. destroy relies on this to hide both texts.
            v.setVisibility(TextUtils.isEmpty(t) ? View.GONE : View.VISIBLE);
            v.setText(t);
        }
    }

    /**
     * 初始化背景
     */
    private void initBg() {
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The asset bitmap is kept in a field so destroy can recycle it.
        bgBitmap = AssetsUtils.loadBitmap(context, "opos_module_biz_ui_land_splash_graphic_mix_ad_bg_img.png");
        bgImageView.setImageBitmap(bgBitmap);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SplashViewUtils.addViewWithParams(rootLayout, bgImageView, lp);
    }

    /**
     * 初始化内容区域（Icon 标题 描述）
     */
    private void initContent() {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 初始化Icon
        initIconArea(contentLayout);
        // 初始化标题
        initTitle(contentLayout);
        // 初始化描述
        initSummary(contentLayout);

        LayoutParams contentLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The content column starts 62 dp below the top of the root layout.
        contentLp.topMargin = DisplayUtils.dipToPx(context, 62);
        SplashViewUtils.addViewWithParams(rootLayout, contentLayout, contentLp);
    }

    /**
     * 初始化Icon
     */
    private void initIconArea(RelativeLayout parentLayout) {
        RelativeLayout iconAreaLayout = new RelativeLayout(context);
        // Id 2 is the anchor for the BELOW rule in initTitle. Changing it here without changing it
        // there breaks the vertical stacking.
        iconAreaLayout.setId(2);
        final int iconAreaPadding = DisplayUtils.dipToPx(context, 7);
        // The padding is equal on all four sides, which is why iconAreaLp adds it twice to each
        // dimension.
        iconAreaLayout.setPadding(iconAreaPadding, iconAreaPadding, iconAreaPadding, iconAreaPadding);
        BitmapUtils.setBackground(iconAreaLayout,
                AssetsUtils.loadDrawable(context, "opos_module_biz_ui_land_splash_icon_bg_img.png"));

        iconView = new RoundedImageView(context, 50);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLp = new LayoutParams(
                DisplayUtils.dipToPx(context, 85), DisplayUtils.dipToPx(context, 85));
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        SplashViewUtils.addViewWithParams(iconAreaLayout, iconView, iconLp);

        // The frame is the icon plus padding on both sides: 85 dp + 7 dp + 7 dp gives 99 dp each
        // way. Each part is converted to px separately before being summed.
        LayoutParams iconAreaLp = new LayoutParams(
                DisplayUtils.dipToPx(context, 85) + iconAreaPadding + iconAreaPadding, DisplayUtils.dipToPx(context, 85) + iconAreaPadding + iconAreaPadding);
        iconAreaLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        SplashViewUtils.addViewWithParams(parentLayout, iconAreaLayout, iconAreaLp);
    }

    /**
     * 初始化标题
     */
    private void initTitle(RelativeLayout parentLayout) {
        titleView = new TextView(context);
        // Id 3 is the anchor for the BELOW rule in initSummary.
        titleView.setId(3);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // With a single line and END ellipsizing, a title wider than about 9 ems is cut off with
        // an ellipsis.
        titleView.setMaxEms(9);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        Drawable leftIconDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_splash_title_tv_left_side_img.png");
        // Each side decoration is half as wide as it is tall, with the height taken from 21 sp in
        // px. For example, if spToPx returns 63, each decoration is 31 by 63 px after integer
        // division.
        leftIconDrawable.setBounds(0, 0, DisplayUtils.spToPx(context, 21) / 2, DisplayUtils.spToPx(context, 21));
        Drawable rightIconDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_splash_title_tv_right_side_img.png");
        rightIconDrawable.setBounds(0, 0, DisplayUtils.spToPx(context, 21) / 2, DisplayUtils.spToPx(context, 21));
        titleView.setCompoundDrawables(leftIconDrawable, null, rightIconDrawable, null);
        // The gap between each decoration and the text equals the decoration width.
        titleView.setCompoundDrawablePadding(DisplayUtils.spToPx(context, 21) / 2);

        LayoutParams titleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the title under the view with id 2, which is the icon frame.
        titleLp.addRule(RelativeLayout.BELOW, 2);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.topMargin = DisplayUtils.dipToPx(context, 14);
        SplashViewUtils.addViewWithParams(parentLayout, titleView, titleLp);
    }

    /**
     * 初始化描述
     */
    private void initSummary(RelativeLayout parentLayout) {
        summaryView = new TextView(context);
        summaryView.setGravity(Gravity.CENTER);
        summaryView.setTextColor(Color.WHITE);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        summaryView.setMaxEms(13);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();

        LayoutParams summaryLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the summary under the view with id 3, which is the title.
        summaryLp.addRule(RelativeLayout.BELOW, 3);
        summaryLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        summaryLp.topMargin = DisplayUtils.dipToPx(context, 7);
        SplashViewUtils.addViewWithParams(parentLayout, summaryView, summaryLp);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // There is no separate button in this layout, so a tap anywhere on the creative reaches
        // the listener tagged with the NonClickBt region.
        SplashViewUtils.bindClick(rootLayout, ClickRegion.NonClickBt, listener);
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void destroy() {
        try {
            // 移除所有视图
            if (rootLayout != null) {
                // Children are removed before the bitmaps are recycled, so the detached views no
                // longer draw them.
                rootLayout.removeAllViews();
            }
            // 回收位图
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
                iconBitmap = null;
                LogTool.debug("InterSplash$GraphicMixMaterialView", "mIconBitmap.recycle()");
            }
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap.recycle();
                bgBitmap = null;
                LogTool.debug("InterSplash$GraphicMixMaterialView", "mBgBitmap.recycle()");
            }
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                blurBitmap.recycle();
                blurBitmap = null;
                LogTool.debug("InterSplash$GraphicMixMaterialView", "mBlurBitmap.recycle()");
            }
            // 置空文本
            fillText(titleView, "");
            fillText(summaryView, "");
        } catch (Exception e) {
            // Any exception during teardown is logged as a warning and not rethrown to the caller.
            LogTool.warn("InterSplash$GraphicMixMaterialView", "destroyCreative", e);
        }
    }
}
