/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) display utils: unit conversion and
 * screen size from the context's DisplayMetrics. dip2px is the same conversion as dipToPx under
 * the name that part of the callers use.
 */
package com.ixtavio.cmn.base.utils.display;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The long side over the short side, for example 2400x1080 gives 2.2222223.
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = metrics(context);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        return min == 0 ? 0f : (float) Math.max(dm.widthPixels, dm.heightPixels) / min;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
