/*
 * Keeps two integer versions per plugin name, the installed one and the update one, in a private
 * SharedPreferences file reached through one shared instance. Each value sits under a fixed prefix
 * plus the plugin name, so plugin "a" has the keys "cur_installed_version_a" and
 * "update_version_a". A read returns Integer.MIN_VALUE when nothing was saved under that key, and
 * each save commits synchronously before returning.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 插件已安装版本和更新版本, 保存在SharedPreferences中
 */
public class PluginFrameworkVersionSpUtils {

    private static final String SP_NAME = "plugin_framework_version";

    private static PluginFrameworkVersionSpUtils sInstance;

    private final Context mContext;

    private final SharedPreferences mSp;

    private PluginFrameworkVersionSpUtils(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PluginFrameworkVersionSpUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by reference: a caller whose application context differs from the cached one
        // gets a fresh instance, and the old one is dropped.
        if (null == sInstance || sInstance.mContext != appContext) {
            sInstance = new PluginFrameworkVersionSpUtils(appContext);
        }
        return sInstance;
    }

    public int getCurInstalledVersion(String pluginName) {
        return mSp.getInt("cur_installed_version_" + pluginName, Integer.MIN_VALUE);
    }

    public void saveCurInstalledVersion(String pluginName, int version) {
        mSp.edit().putInt("cur_installed_version_" + pluginName, version).commit();
    }

    public int getUpdateVersion(String pluginName) {
        return mSp.getInt("update_version_" + pluginName, Integer.MIN_VALUE);
    }

    public void saveUpdateVersion(String pluginName, int version) {
        mSp.edit().putInt("update_version_" + pluginName, version).commit();
    }
}
