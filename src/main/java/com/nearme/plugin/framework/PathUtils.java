/*
 * Builds plugin file paths as <dir>/<base>_<version><suffix> in private app directories named
 * plugins, plugins_update and plugins_temp, and also gives the plugins_lib and plugins_dex
 * directories. The installed version is looked up first in an in-memory cache that
 * updateVersionCache fills, then in stored preferences, and Integer.MIN_VALUE means none.
 */
package com.nearme.plugin.framework;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 插件路径工具: 安装、更新、临时、lib和优化dex目录
 */
public class PathUtils {

    /**
     * Every access synchronizes on the map itself, since it is static and callers may run on any
     * thread.
     */
    private static final Map<String, Integer> sVersionCache = new HashMap<String, Integer>();

    /**
     * 匹配带版本的插件文件名, 例如 oppo_game_service.so 匹配 oppo_game_service_305002.so, group(2)为版本
     */
    public static Pattern createPluginPattern(String pluginName) {
        // The base and suffix are quoted so dots match literally; group(1) is the base name and
        // group(3) is the suffix.
        return Pattern.compile("(" + Pattern.quote(getBaseName(pluginName)) + ")_(\\d+)("
                + Pattern.quote(getSuffix(pluginName)) + ")");
    }

    public static String getPluginInstallPath(Context context, String pluginName, int version) throws IOException {
        // getCanonicalPath resolves links and relative parts, which is why this throws
        // IOException.
        return new File(getDir(context, "plugins"), getVersionedName(pluginName, version)).getCanonicalPath();
    }

    /**
     * 当前已安装版本的路径, 未安装时为null
     */
    public static String getPluginInstallPath(Context context, String pluginName) throws IOException {
        Integer version;
        synchronized (sVersionCache) {
            version = sVersionCache.get(pluginName);
        }
        // Only updateVersionCache fills the cache; a version read from storage here is used but
        // not cached.
        if (null == version) {
            version = PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(pluginName);
        }
        // Integer.MIN_VALUE marks "not installed", so no path is built.
        if (Integer.MIN_VALUE == version) {
            return null;
        }
        return getPluginInstallPath(context, pluginName, version);
    }

    /**
     * 更新包路径, 没有更新版本时为null
     */
    public static String getPluginUpdatePath(Context context, String pluginName, int version) {
        if (Integer.MIN_VALUE == version) {
            return null;
        }
        return new File(getDir(context, "plugins_update"), getVersionedName(pluginName, version)).getAbsolutePath();
    }

    public static String getPluginTempPath(Context context, String pluginName, int version) {
        return new File(getDir(context, "plugins_temp"), getVersionedName(pluginName, version)).getAbsolutePath();
    }

    public static void updateVersionCache(String pluginName, int version) {
        synchronized (sVersionCache) {
            sVersionCache.put(pluginName, version);
        }
    }

    public static String getLibPath(Context context) throws IOException {
        return getDir(context, "plugins_lib").getCanonicalPath();
    }

    public static String getOptimizedDexPath(Context context) {
        return getDir(context, "plugins_dex").getAbsolutePath();
    }

    private static File getDir(Context context, String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    private static String getVersionedName(String pluginName, int version) {
        // For "game_plugin.apk" and version 12 this gives "game_plugin_12.apk"; a name with no dot
        // gets no suffix, as in "plugin_12".
        return getBaseName(pluginName) + "_" + version + getSuffix(pluginName);
    }

    private static String getBaseName(String pluginName) {
        // The last dot splits the name, so "x.tar.gz" has base "x.tar" and suffix ".gz".
        int index = pluginName.lastIndexOf('.');
        return index < 0 ? pluginName : pluginName.substring(0, index);
    }

    private static String getSuffix(String pluginName) {
        int index = pluginName.lastIndexOf('.');
        return index < 0 ? "" : pluginName.substring(index);
    }
}
