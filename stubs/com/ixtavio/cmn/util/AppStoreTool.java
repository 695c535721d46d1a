/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the version of the app store, the app
 * that opens market:// links (0 and empty when there is none).
 */
package com.ixtavio.cmn.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class AppStoreTool {

    public static int getVersionCode(Context context) {
        PackageInfo info = getAppStoreInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getAppStoreInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getAppStoreInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        ResolveInfo resolve = pm.resolveActivity(intent, 0);
        if (resolve == null || resolve.activityInfo == null) {
            return null;
        }
        try {
            return pm.getPackageInfo(resolve.activityInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
