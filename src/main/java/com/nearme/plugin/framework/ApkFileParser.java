/*
 * getPackageArchiveInfo parses the file on disk without installing it; a null path, a missing
 * file, a null parse result and any thrown exception all end at -1.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * 读取插件apk信息
 */
public class ApkFileParser {

    /**
     * @return apk的versionCode, 读取失败时为-1
     */
    public static int getVersionCode(Context context, String apkPath) {
        try {
            if (null != apkPath && new File(apkPath).exists()) {
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
                if (null != info) {
                    return info.versionCode;
                }
            }
        } catch (Exception e) {
            LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
        }
        return -1;
    }
}
