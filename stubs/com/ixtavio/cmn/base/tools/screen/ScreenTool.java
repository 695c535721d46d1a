/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): screen size in pixels and the
 * configuration's orientation, from the context's resources.
 */
package com.ixtavio.cmn.base.tools.screen;

import android.content.Context;

public class ScreenTool {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
