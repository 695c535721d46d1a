/*
 * Static helpers for splash layout. They provide margins and heights based on the screen,
 * aspect-ratio checks, and additions of child views that return false instead of failing.
 * bindClick records where a tap went down and up, and passes those points with the click region to
 * the ad listener.
 */
package com.ixtavio.mobad.splash.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.utils.display.DisplayUtils;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.splash.view.listener.BaseAdListener;

public class SplashViewUtils {

    public static int getTopMargin(Context context) {
        // Returns dp, not px; callers pass it through dip2px. Screens at 19:9 or taller get 27
        // instead of 22.
        int padding = 22;//默认边距
        if (context != null && (isRatio19To9(context) || isExtraTallRatio(context))){
            padding = 27;
        }
        return padding;
    }

    public static int getBottomAreaHeight(Context context) {
        // The result is in pixels: about 37.78% of the screen height, rounded to the nearest
        // pixel, so a screen 2400 px high gives 907. 504 is used only when context is null.
        int port_default_height_pix = 504;//默认高度
        if (context != null) {
            port_default_height_pix = (int) (DisplayUtils.getScreenHeight(context) * 0.3778f + 0.5f);
        }
        return port_default_height_pix;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    // 屏幕宽高比是否为19:9
    public static boolean isRatio19To9(Context context) {
        // Exact float equality, so this matches only when getScreenRatio returns exactly the float
        // nearest 19/9.
        return 2.1111112f == DisplayUtils.getScreenRatio(context);
    }

    // 屏幕宽高比是否不小于19.5:9
    public static boolean isExtraTallRatio(Context context) {
        return 2.1666667f <= DisplayUtils.getScreenRatio(context);
    }

    // 屏幕宽高比是否为18:9或18.33:9
    public static boolean isRatio18To9(Context context) {
        float ratio = DisplayUtils.getScreenRatio(context);
        return 2.0f == ratio || 2.0370371f == ratio;
    }

    /**
     * Returns true only when the view was actually added. Null arguments, a view that already has
     * a parent, or an exception from addView all give false.
     */
    public static boolean addView(ViewGroup container, View view) {
        boolean result = false;
        if (container == null || view == null) {
            return false;
        }
        try {
            if (view.getParent() == null) {
                container.addView(view);
                result = true;
            } else {
                LogTool.debug("InterSplash$SplashViewUtils", String.format("addView failed:The %s already has a parent.", view));
            }
        } catch (Exception e) {
            LogTool.warnException("InterSplash$SplashViewUtils", "", e);
        }
        return result;
    }


    /**
     * Same checks as addView, with the params handed to the container's addView.
     */
    public static boolean addViewWithParams(ViewGroup container, View view, ViewGroup.LayoutParams params) {
        boolean result = false;
        if (container == null || view == null) {
            return false;
        }
        try {
            if (view.getParent() == null) {
                container.addView(view, params);
                result = true;
            } else {
                LogTool.debug("InterSplash$SplashViewUtils", String.format("addView failed:The %s already has a parent.", view));
            }
        } catch (Exception e) {
            LogTool.warnException("InterSplash$SplashViewUtils", "", e);
        }
        return result;
    }


    public static void bindClick(View view, final ClickRegion region, final BaseAdListener listener) {
        if (view == null) {
            return;
        }
        // Shared by both listeners: indexes 0 and 1 hold the last down point and 2 and 3 the last
        // up point, in view-local pixels.
        final int[] points = new int[4];
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == event.getAction()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            points[0] = (int) event.getX(); // 按下点x坐标
                            points[1] = (int) event.getY(); // 按下点y坐标
                            break;
                        case MotionEvent.ACTION_UP:
                            points[2] = (int) event.getX(); // 抬起点x坐标
                            points[3] = (int) event.getY(); // 抬起点y坐标
                            break;
                    }
                }
                // Returning false leaves the event to the view's own handling, so clicks still
                // fire. ACTION_UP is recorded before the resulting onClick runs.
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The same array instance is passed on every click, so a listener that keeps
                    // it will see later taps overwrite it.
                    listener.onAdClick(v, points, region);
                }
            }
        });
    }
}
