package com.ixtavio.mobad.splash.view.listener;

import android.view.View;

import com.ixtavio.mobad.cmn.biz.view.ClickRegion;

/**
 * Reports an ad click with where it happened and the region it hit.
 */
public interface BaseAdListener {
    /**
     * points holds down x/y and up x/y in view pixels.
     */
    void onAdClick(View view, int[] points, ClickRegion region);
}
