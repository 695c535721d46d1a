/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the build facts that the
 * content-ad request sends, read from android.os.Build.
 */
package com.ixtavio.cmn.base.device;

import android.os.Build;

public class BuildInfo {

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
