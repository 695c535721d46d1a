/*
 * Builds the reward video screen in code as a black FrameLayout. It holds the video surface, a
 * top-left row, a top-right close image, a bottom click button and a centered refuse panel, each
 * placed by gravity and margins. Sizes go through dp, so they scale with display density. Children
 * are added in stacking order, so every later view draws over the video, and the refuse panel
 * starts GONE until VideoPresenter shows it.
 */
package com.ixtavio.mobad.reward.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.base.res.assets.AssetsUtils;
import com.ixtavio.cmn.base.utils.display.DisplayUtils;

/**
 * The reward video screen's views: the video surface, the countdown and feedback at the top
 * left, the close button at the top right, the click button at the bottom, and the refuse
 * question shown over the video when it is closed early. VideoPresenter drives them.
 */
public class RewardVideoLayout {
    public final Context context;
    public final FrameLayout rootLayout;
    public final SurfaceView videoView;
    public final TextView countdownView;
    public final TextView feedbackView;
    public final ImageView closeView;
    public final TextView clickView;
    public final LinearLayout refuseLayout;
    public final TextView refuseCloseView;
    public final TextView refuseContinueView;

    public RewardVideoLayout(Context context) {
        this.context = context;
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.BLACK);

        videoView = new SurfaceView(context);
        // Starts as MATCH_PARENT. VideoPresenter's fitVideo later sets the fitted width and
        // height, and CENTER gravity keeps the smaller surface centered.
        rootLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // A LinearLayout's default orientation is horizontal, so the countdown and the feedback
        // text sit side by side.
        LinearLayout topLeft = new LinearLayout(context);
        countdownView = createText(16);
        topLeft.addView(countdownView);
        feedbackView = createText(14);
        feedbackView.setText("Feedback");
        topLeft.addView(feedbackView);
        FrameLayout.LayoutParams topLeftLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // The chained assignment gives both margins 16dp.
        topLeftLp.leftMargin = topLeftLp.topMargin = dp(16);
        rootLayout.addView(topLeft, topLeftLp);

        closeView = new ImageView(context);
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads the image from the assets by file name; FIT_XY stretches it to fill the 30dp
        // square.
        closeView.setImageDrawable(AssetsUtils.loadDrawable(context, "opos_module_biz_ui_reward_video_close_img.png"));
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(dp(30), dp(30), Gravity.TOP | Gravity.RIGHT);
        closeLp.rightMargin = closeLp.topMargin = dp(16);
        rootLayout.addView(closeView, closeLp);

        clickView = createText(18);
        clickView.setGravity(Gravity.CENTER);
        clickView.setBackground(AssetsUtils.loadDrawable(context, "opos_module_biz_ui_reward_video_click_bn_img.png"));
        // Makes a fixed 176x44dp button, centered horizontally and raised 40dp from the bottom
        // edge.
        FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(dp(176), dp(44), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        clickLp.bottomMargin = dp(40);
        rootLayout.addView(clickView, clickLp);

        refuseLayout = new LinearLayout(context);
        refuseLayout.setOrientation(LinearLayout.VERTICAL);
        refuseLayout.setGravity(Gravity.CENTER);
        GradientDrawable refuseBg = new GradientDrawable();
        // Gives the panel a rounded rectangle background with 12dp corners.
        refuseBg.setColor(Color.parseColor("#E6333333"));
        refuseBg.setCornerRadius(dp(12));
        refuseLayout.setBackground(refuseBg);
        refuseLayout.setPadding(dp(24), dp(20), dp(24), dp(20));
        TextView question = createText(16);
        question.setText("Close the video now and lose the reward?");
        refuseLayout.addView(question);
        // Uses the default horizontal orientation, so Close and Keep watching share one row under
        // the question.
        LinearLayout buttons = new LinearLayout(context);
        refuseCloseView = createText(16);
        refuseCloseView.setText("Close");
        buttons.addView(refuseCloseView);
        refuseContinueView = createText(16);
        refuseContinueView.setText("Keep watching");
        buttons.addView(refuseContinueView);
        refuseLayout.addView(buttons);
        // Starts hidden. While this panel is visible, VideoPresenter.startPlay will not start
        // playback.
        refuseLayout.setVisibility(View.GONE);
        rootLayout.addView(refuseLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Gives every label white text, a size in dip units and 8dp by 4dp padding.
     */
    private TextView createText(int sizeDip) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        textView.setPadding(dp(8), dp(4), dp(8), dp(4));
        return textView;
    }

    /**
     * Converts through DisplayUtils with this layout's context; the result is a whole pixel count.
     */
    private int dp(float dip) {
        return DisplayUtils.dipToPx(context, dip);
    }

    public View getContentView() {
        return rootLayout;
    }
}
