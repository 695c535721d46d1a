/*
 * The plugin service is created on the first bind and kept in mPluginService. Later binds reuse
 * it, and onDestroy passes teardown on to it. The logging switches are read from each bind intent
 * before any loading.
 */
package com.nearme.game.sdk.component.proxy;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PathUtils;
import com.nearme.plugin.framework.PluginStatic;
import com.nearme.plugin.framework.RefInvoker;

/**
 * The Service that GCInternal binds: it loads the plugin's service (LAUNCH_COMPONENT) from the
 * installed plugin (PLUGIN_NAME), gives it this Service as its context and returns its binder.
 */
public class ProxyApiService extends Service {

    public static final String TAG = "ProxyApiService";
    public Service mPluginService;

    @Override
    public IBinder onBind(Intent intent) {
        // A bind without LOG_ENABLE turns debug logging off, since the default here is false.
        LogUtils.sDebug = intent.getBooleanExtra("LOG_ENABLE", false);
        if (intent.getStringExtra("LOG_TAG") != null) {
            LogUtils.TAG = intent.getStringExtra("LOG_TAG");
        }
        try {
            if (mPluginService == null) {
                String apkPath = PathUtils.getPluginInstallPath(this, intent.getStringExtra("PLUGIN_NAME"));
                PackageInfo pkgInfo = PluginStatic.getOrCreatePkgInfo(this, apkPath);
                ClassLoader classLoader = PluginStatic.getOrCreateClassLoaderByPath(this, pkgInfo, apkPath);
                mPluginService = (Service) classLoader.loadClass(intent.getStringExtra("LAUNCH_COMPONENT")).newInstance();
                // attachBaseContext is protected, so it is called by reflection on ContextWrapper;
                // this gives the plugin service this Service as its base context before onCreate,
                // in the order the system would use.
                RefInvoker.invokeMethod(mPluginService, ContextWrapper.class.getName(), "attachBaseContext",
                        new Class[]{Context.class}, new Object[]{this});
                mPluginService.onCreate();
            }
            LogUtils.log(TAG, "onBind " + mPluginService);
            return mPluginService.onBind(intent);
        } catch (Exception e) {
            // A failure before the assignment leaves mPluginService null, so the next bind tries
            // the whole load again; the caller gets a null binder either way.
            LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (mPluginService != null) {
            mPluginService.onDestroy();
        }
        super.onDestroy();
    }
}
