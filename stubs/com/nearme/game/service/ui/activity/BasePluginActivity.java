/*
 * Stand-in for the game service plugin's Activity base: a real Activity that PluginProxyActivity
 * hosts. init takes over the proxy's Activity state (context, window, intent, token), so the
 * plugin's lifecycle runs on the proxy's window; finish closes the proxy.
 */
package com.nearme.game.service.ui.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.view.ContextThemeWrapper;

import com.nearme.plugin.framework.activity.IPluginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BasePluginActivity extends Activity implements IPluginActivity {

    protected Activity mProxyActivity;

    @Override
    public void preOnCreate() {
    }

    @Override
    public void init(String apkPath, Activity proxyActivity, ClassLoader classLoader, PackageInfo pkgInfo,
                     boolean useHostResources) {
        mProxyActivity = proxyActivity;
        for (Class<?> clazz : new Class<?>[]{Activity.class, ContextThemeWrapper.class, ContextWrapper.class}) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(proxyActivity));
                } catch (Exception e) {
                    throw new IllegalStateException("attach to proxy failed: " + field, e);
                }
            }
        }
    }

    @Override
    public void finish() {
        mProxyActivity.finish();
    }
}
