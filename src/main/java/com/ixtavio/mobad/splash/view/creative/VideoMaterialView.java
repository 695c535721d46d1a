/*
 * Wraps a video view supplied by the caller in a full-size layout and covers it with a full-size
 * white image. The cover stays up until setInteractionListener is called; that call hides the
 * cover and binds taps on the whole layout to the listener as the Video region. getView returns
 * the layout, and destroy only detaches both children from it.
 */
package com.ixtavio.mobad.splash.view.creative;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.splash.view.SplashViewUtils;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;

/**
 * 视频物料视图
 */
public class VideoMaterialView implements CreativeView {
    // 根视图
    public RelativeLayout rootLayout;
    // 上下文
    public final Context context;
    // 封面视图
    public ImageView coverView;
    // 视频视图
    public View videoView;

    /**
     * initVideo creates rootLayout, so it must run before initCover, which adds to it. Adding the
     * cover second also places it above the video.
     */
    public VideoMaterialView(Context ctx, View video) {
        context = ctx;
        // 视频视图
        videoView = video;
        // 初始化视频视图和封面
        initVideo();
        initCover();
    }

    /**
     * 初始化视频视图
     */
    private void initVideo() {
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        SplashViewUtils.addViewWithParams(rootLayout,videoView,lp);
    }

    /**
     * 初始化视频封面
     */
    private void initCover() {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover is a plain white fill stretched over the whole layout.
        coverView.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        SplashViewUtils.addViewWithParams(rootLayout,coverView,lp);
    }

    /**
     * 隐藏封面
     */
    private void hideCover() {
        // A failure while hiding is logged as an error and not rethrown, so setInteractionListener
        // still goes on to bind clicks.
        try {
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogTool.error("InterSplash$VideoMaterialView", "dismissVideoCover", e);
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * 销毁视图
     */
    @Override
    public void destroy() {
        // Only the children are removed; rootLayout remains as an empty layout.
        if(rootLayout != null){
            rootLayout.removeAllViews();
        }
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // 隐藏封面
        hideCover();
        SplashViewUtils.bindClick(rootLayout,ClickRegion.Video,listener);
    }
}
