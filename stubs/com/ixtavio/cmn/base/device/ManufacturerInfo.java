/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the device maker from
 * android.os.Build.
 */
package com.ixtavio.cmn.base.device;

import android.content.Context;
import android.os.Build;

public class ManufacturerInfo {

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }
}
