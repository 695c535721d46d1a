/*
 * Caches, per APK path, a plugin's parsed package info and its DexClassLoader, both in static maps
 * guarded by the class lock. Each class loader uses the optimized-dex and library directories that
 * PathUtils gives for the context, with this class's own loader as parent.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * 插件的包信息和类加载器缓存
 */
public class PluginStatic {

    public static ClassLoader sClassloader;

    private static final Map<String, PackageInfo> sPkgInfos = new HashMap<String, PackageInfo>();

    private static final Map<String, ClassLoader> sClassLoaders = new HashMap<String, ClassLoader>();

    public static synchronized PackageInfo getOrCreatePkgInfo(Context context, String apkPath) {
        PackageInfo pkgInfo = sPkgInfos.get(apkPath);
        if (null == pkgInfo) {
            // A parse failure returns null, which is not cached, so the next call for that path
            // tries again.
            pkgInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (null != pkgInfo) {
                sPkgInfos.put(apkPath, pkgInfo);
            }
        }
        return pkgInfo;
    }

    public static synchronized ClassLoader getOrCreateClassLoaderByPath(Context context, PackageInfo pkgInfo, String apkPath) throws Exception {
        ClassLoader classLoader = sClassLoaders.get(apkPath);
        if (null == classLoader) {
            classLoader = new DexClassLoader(apkPath, PathUtils.getOptimizedDexPath(context),
                    PathUtils.getLibPath(context), PluginStatic.class.getClassLoader());
            sClassLoaders.put(apkPath, classLoader);
        }
        // Set on every call, whether the loader was cached or new, so it holds the loader of the
        // last path asked for.
        sClassloader = classLoader;
        return classLoader;
    }
}
