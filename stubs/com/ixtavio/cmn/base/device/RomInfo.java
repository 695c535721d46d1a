/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the ROM's version strings from
 * android.os.Build (incremental build as the OS version, display id as the ROM version).
 */
package com.ixtavio.cmn.base.device;

import android.os.Build;

public class RomInfo {

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
