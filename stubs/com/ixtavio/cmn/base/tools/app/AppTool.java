/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): asks the PackageManager whether a
 * package is installed.
 */
package com.ixtavio.cmn.base.tools.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppTool {

    public static boolean isAppInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
