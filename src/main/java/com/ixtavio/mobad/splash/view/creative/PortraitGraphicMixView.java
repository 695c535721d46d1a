/*
 * Builds a portrait splash creative. It has a full-size background, a centred column of icon
 * frame, title and summary whose distance from the top depends on the screen ratio, and a
 * call-to-action button pinned near the bottom. The constructor creates every view before fillData
 * decodes the icon, puts a blurred copy of it behind the background asset, and writes the three
 * texts, hiding any that are empty. Taps on the root are reported as the NonClickBt region and
 * taps on the button as ClickBt. destroy detaches the children and recycles the bitmaps.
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
import com.ixtavio.cmn.ui.view.widget.ImageTextButton;
import com.ixtavio.cmn.ui.view.widget.RoundedImageView;
import com.ixtavio.mobad.cmn.biz.view.BitmapUtils;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.splash.view.SplashViewUtils;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;

/**
 * 竖版的图文混合视图
 */
public class PortraitGraphicMixView implements CreativeView {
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
    // 按钮视图
    public ImageTextButton clickButton;

    /**
     * fillData writes into views built by the three init calls, so it must run last. If
     * initClickButton ran after it, fillText would skip the still-null button and the button text
     * would be lost. The background is added first and the button last, so both the content and
     * the button draw above the background.
     */
    public PortraitGraphicMixView(Context ctx, String title, String summary, String btText, MaterialFileData mf) {
        context = ctx;
        rootLayout = new RelativeLayout(context);
        initBg();
        initContent();
        initClickButton();
        fillData(title, summary, btText, mf);
    }

    /**
     * 填充数据
     */
    private void fillData(String title, String summary, String btText, MaterialFileData mf) {
        // Without a material file, only the texts are filled and the background keeps the plain
        // asset image.
        if (mf != null) {
            // The icon is decoded against 85 dp square, matching the icon view size set in
            // initIconArea.
            iconBitmap = BitmapUtils.decodeBitmap(mf.getFilePath(),
                    DisplayUtils.dipToPx(context, 85),
                    DisplayUtils.dipToPx(context, 85));
            if (iconBitmap != null) {
                // 填充背景图
                blurBitmap = BlurUtils.blur(context, iconBitmap, 75, 0.25f, 56);
                if (blurBitmap != null) {
                    // The blur becomes the view's background under the asset image. Passing the
                    // resources lets the drawable use the display density. If blurring returns
                    // null, only the asset shows.
                    BitmapUtils.setBackground(bgImageView, new BitmapDrawable(context.getResources(), blurBitmap));
                }
                iconView.setImageBitmap(iconBitmap);
            }
        }
        // 填充文本
        fillText(titleView, title);
        fillText(summaryView, summary);
        // The button starts GONE in initClickButton and only becomes visible here when btText is
        // non-empty.
        fillText(clickButton, btText);
    }

    /**
     * 填充文本内容
     */
    private void fillText(TextView v, String t) {
        if (v != null) {
            // TextUtils.isEmpty treats null and "" alike, and both hide the view with GONE.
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
        bgBitmap = AssetsUtils.loadBitmap(context, "opos_module_biz_ui_port_splash_graphic_mix_ad_bg_img.png");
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
        // getIconTopMargin returns a value in dp, which is converted to px here.
        contentLp.topMargin = DisplayUtils.dipToPx(context, getIconTopMargin());
        SplashViewUtils.addViewWithParams(rootLayout, contentLayout, contentLp);
    }

    /**
     * 获取Icon顶部边距
     */
    private int getIconTopMargin() {
        // Extra-tall or 19:9 screens get 202 dp, 18:9 screens get 182 dp, and any other ratio gets
        // 144 dp. Because the first two checks come first, a screen matching one of them and also
        // 18:9 still gets 202.
        if (!SplashViewUtils.isExtraTallRatio(context) && !SplashViewUtils.isRatio19To9(context)) {
            if (SplashViewUtils.isRatio18To9(context)) {
                return 182;
            }
            return 144;
        }
        return 202;
    }

    /**
     * 初始化Icon
     */
    private void initIconArea(RelativeLayout parentLayout) {
        RelativeLayout iconAreaLayout = new RelativeLayout(context);
        // Id 2 is the anchor for the BELOW rule in initTitle.
        iconAreaLayout.setId(2);
        // The padding is uneven so the 85 dp icon fills the 109 dp frame exactly: 12 + 85 + 12 =
        // 109 across and 8 + 85 + 16 = 109 down. This is why the icon needs no centring rule.
        iconAreaLayout.setPadding(DisplayUtils.dipToPx(context, 12),
                DisplayUtils.dipToPx(context, 8),
                DisplayUtils.dipToPx(context, 12),
                DisplayUtils.dipToPx(context, 16));
        BitmapUtils.setBackground(iconAreaLayout, AssetsUtils.loadDrawable(context, "opos_module_biz_ui_port_splash_icon_bg_img.png"));

        // Unlike the landscape layout, the icon has no CENTER_IN_PARENT rule; the uneven padding
        // alone decides where it sits.
        iconView = new RoundedImageView(context, 33);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLp = new LayoutParams(
                DisplayUtils.dipToPx(context, 85), DisplayUtils.dipToPx(context, 85));
        SplashViewUtils.addViewWithParams(iconAreaLayout, iconView, iconLp);

        LayoutParams iconAreaLp = new LayoutParams(
                DisplayUtils.dipToPx(context, 109), DisplayUtils.dipToPx(context, 109));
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
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // With a single line and END ellipsizing, a title wider than about 9 ems is shortened with
        // an ellipsis.
        titleView.setMaxEms(9);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        Drawable leftIconDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_splash_title_tv_left_side_img.png");
        // Each side decoration is half as wide as it is tall, using 22 sp in px. For example, if
        // spToPx returns 66, each decoration is 33 by 66 px.
        leftIconDrawable.setBounds(0, 0, DisplayUtils.spToPx(context, 22) / 2, DisplayUtils.spToPx(context, 22));
        Drawable rightIconDrawable = AssetsUtils.loadDrawable(context, "opos_module_biz_ui_splash_title_tv_right_side_img.png");
        rightIconDrawable.setBounds(0, 0, DisplayUtils.spToPx(context, 22) / 2, DisplayUtils.spToPx(context, 22));
        titleView.setCompoundDrawables(leftIconDrawable, null, rightIconDrawable, null);
        // The gap between each decoration and the text equals the decoration width.
        titleView.setCompoundDrawablePadding(DisplayUtils.spToPx(context, 22) / 2);

        LayoutParams titleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the title under the icon frame, which has id 2.
        titleLp.addRule(RelativeLayout.BELOW, 2);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.topMargin = DisplayUtils.dipToPx(context, 12);
        SplashViewUtils.addViewWithParams(parentLayout, titleView, titleLp);
    }

    /**
     * 初始化描述
     */
    private void initSummary(RelativeLayout parentLayout) {
        summaryView = new TextView(context);
        summaryView.setGravity(Gravity.CENTER);
        summaryView.setTextColor(Color.WHITE);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        summaryView.setMaxEms(13);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
        LayoutParams summaryLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the summary under the title, which has id 3.
        summaryLp.addRule(RelativeLayout.BELOW, 3);
        summaryLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        summaryLp.topMargin = DisplayUtils.dipToPx(context, 10);
        SplashViewUtils.addViewWithParams(parentLayout, summaryView, summaryLp);
    }

    /**
     * 初始化按钮
     */
    private void initClickButton() {
        // The button is passed to fillText, so it is a TextView subtype. Its two constructor
        // arguments name assets, and here both are the same file.
        clickButton = new ImageTextButton(context,
                "opos_module_biz_ui_splash_click_bn_img.png",
                "opos_module_biz_ui_splash_click_bn_img.png");
        clickButton.setGravity(Gravity.CENTER);
        clickButton.setTextColor(Color.WHITE);
        clickButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // 默认隐藏
        clickButton.setVisibility(View.GONE);
        LayoutParams bnLp = new LayoutParams(
                DisplayUtils.dipToPx(context, 176), DisplayUtils.dipToPx(context, 38));
        bnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button is anchored to the bottom of the root, 40 dp above its edge, independently of
        // the content column.
        bnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bnLp.bottomMargin = DisplayUtils.dipToPx(context, 40);
        SplashViewUtils.addViewWithParams(rootLayout, clickButton, bnLp);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // The root binding covers the background and content area. The button gets its own binding
        // below so that taps on it are reported as ClickBt.
        SplashViewUtils.bindClick(rootLayout, ClickRegion.NonClickBt, listener);
        SplashViewUtils.bindClick(clickButton, ClickRegion.ClickBt, listener);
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
                // Children are detached before their bitmaps are recycled, so those bitmaps are no
                // longer drawn.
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
            // Exceptions during teardown are logged as warnings and not rethrown.
            LogTool.warn("InterSplash$GraphicMixMaterialView", "destroyCreative", e);
        }
    }
}
