/*
 * Declares the calls a proxy activity makes on a plugin activity: a pre-create hook, setup with
 * the plugin's APK, class loader and package info, and its inflater.
 */
package com.nearme.plugin.framework.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;

/**
 * 插件中的Activity实现的接口, 由PluginProxyActivity代理其生命周期
 */
public interface IPluginActivity {

    void preOnCreate();

    void init(String apkPath, Activity proxyActivity, ClassLoader classLoader, PackageInfo pkgInfo, boolean useHostResources);

    LayoutInflater getLayoutInflater();
}
