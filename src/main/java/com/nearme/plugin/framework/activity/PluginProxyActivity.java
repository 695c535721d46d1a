/*
 * Hosts a plugin activity inside this proxy activity. onCreate reads the plugin name, the activity
 * class name and a host-resource flag from saved state or intent extras. It resolves the installed
 * APK path, and initPlugin loads and instantiates the activity class through a class loader from
 * PluginStatic. Lifecycle, key, menu, touch, result, permission and state callbacks are then
 * passed to that instance through RefInvoker, naming the Activity class and the exact method
 * signature. mPluginActivity is the shared switch: while it is null, most overrides fall back to
 * the plain Activity behaviour. onSaveInstanceState writes the same three keys that onCreate and
 * onRestoreInstanceState read back.
 */
package com.nearme.plugin.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PathUtils;
import com.nearme.plugin.framework.PluginStatic;
import com.nearme.plugin.framework.RefInvoker;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于管理插件活动
 */
@SuppressLint("NewApi")
public abstract class PluginProxyActivity extends Activity {
    public String mPluginName;
    public String mPluginActivityName;
    public String mPluginApkFilePath;
    /**
     * Set only by initPlugin and cleared in onDestroy; most forwarding overrides test it for null
     * before delegating.
     */
    public IPluginActivity mPluginActivity;
    public final String TAG = "PluginProxyActivity";
    /**
     * Read with a default of 0 when the extra is absent; initPlugin tells the plugin to use host
     * resources only when the value is exactly 1.
     */
    public int mUseHostResources; //插件是否使用宿主资源
    /**
     * Set when the back key is released in onKeyUp and consumed by onBackPressed, so a back press
     * that came from the key reaches the plugin, while any other call takes the framework path.
     */
    public AtomicBoolean calledByKeyBack = new AtomicBoolean(false);
    
    /**
     * Supplied by subclasses; startActivityForResult stamps it into intents that launch internal
     * plugin activities.
     */
    public abstract String getPluginName();

    public IPluginActivity getPlugin() {
        return mPluginActivity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        LogUtils.log(LogUtils.TAG,
                "PluginProxyActivity onCreate intent = " + intent);
        Bundle bundle = null;
        // A saved state wins over the launch intent, so a recreated proxy reattaches to the same
        // plugin activity it saved.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else if (intent != null) {
            // The extras class loader must be set before getExtras unpacks the bundle, otherwise
            // plugin Parcelable classes in the extras could not be resolved.
            if (PluginStatic.sClassloader != null) {
                intent.setExtrasClassLoader(PluginStatic.sClassloader);
            }
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            mPluginName = bundle.getString("PLUGIN_NAME");
            mPluginActivityName = bundle
                    .getString("LAUNCH_COMPONENT");
            mUseHostResources = bundle.getInt(
                    "USE_HOST_RESOURCES", 0);
            LogUtils.log(LogUtils.TAG,
                    "PluginProxyActivity onCreate activity name = "
                            + mPluginActivityName);
        }
        try {
            // A failed lookup is swallowed and leaves the path null, which the check below reports
            // as "Param error!".
            mPluginApkFilePath = PathUtils.getPluginInstallPath(this,
                    mPluginName);
        } catch (Exception e) {

        }
        String errInfo = null;
        // 根据参数加载不同的插件和启动不同的Activity
        boolean attachToPlugin = false;
        // Example: a null plugin name gives "Param error!"; a resolved path with no file behind it
        // gives the missing-file message; only when both pass is the class loaded.
        if (TextUtils.isEmpty(mPluginName)
                || TextUtils.isEmpty(mPluginApkFilePath)) {
            errInfo = "Param error!";
        } else if (!new File(mPluginApkFilePath).exists()) {
            errInfo = "plugin file not exsist!";
        } else {
            try {
                // initPlugin returns null on success or an error string; any exception it throws
                // is turned into errInfo by the catch below.
                errInfo = initPlugin();
                if (null == errInfo) {
                    // The plugin's preOnCreate runs before the proxy's own super.onCreate, and the
                    // plugin's Activity.onCreate runs after it with the same bundle.
                    mPluginActivity.preOnCreate();
                    super.onCreate(savedInstanceState);
                    // Set before the plugin's onCreate so that, if that call throws,
                    // super.onCreate is not run a second time below.
                    attachToPlugin = true;
                    RefInvoker.invokeMethodAndThrowsException(mPluginActivity,Activity.class.getName(),"onCreate", new Class[]{Bundle.class}, new Object[]{savedInstanceState});
                }
            } catch (Exception e) {
                errInfo = LogUtils.getExceptionInfo(e);
            }
        }

        // Activity requires super.onCreate on every path, including failures, before finish can be
        // called.
        if (!attachToPlugin) {
            // 调用自身的onCreate
            try {
                super.onCreate(savedInstanceState);
            } catch (Fragment.InstantiationException e) {
                // 恢复Fragment失败时不带保存的状态重新创建
                super.onCreate(null);
            }
        }

        // Any error leaves the proxy with no usable content, so it logs the attach parameters and
        // closes itself.
        if (errInfo != null) {
            LogUtils.log(LogUtils.TAG,
                    "PluginProxyActivity.onCreate startPlugin errInfo = "
                            + errInfo);
            LogUtils.log(LogUtils.TAG, "attach info : mPluginName = " + mPluginName
                    + ", mPluginActivityName" + mPluginActivityName
                    + ", mPluginApkFilePath" + mPluginApkFilePath);
            finish();
        } else {
            LogUtils.log(LogUtils.TAG,
                    "PluginProxyActivity start successfully!");
        }

    }

    @SuppressLint("NewApi")
    public String initPlugin() throws Exception {

        PackageInfo pkgInfo = PluginStatic.getOrCreatePkgInfo(this,
                mPluginApkFilePath);
        // With no activity named, the first activity listed in the APK's package info is launched;
        // an APK with none yields "Activity Not Found!".
        if (TextUtils.isEmpty(mPluginActivityName)) {
            // 未指定Activity时使用插件中的第一个Activity
            ActivityInfo[] activityInfos = pkgInfo.activities;
            if (activityInfos == null || activityInfos.length == 0) {
                return "Activity Not Found!";
            }
            mPluginActivityName = activityInfos[0].name;
        }

        ClassLoader classloader = PluginStatic.getOrCreateClassLoaderByPath(
                this, pkgInfo, mPluginApkFilePath);
        // Replaces the class loader set in onCreate with the plugin's own, so extras read later by
        // the plugin decode its classes.
        getIntent().setExtrasClassLoader(classloader);
        Class<?> pluginActivityClass = classloader
                .loadClass(mPluginActivityName);
        // Needs a no-argument constructor; a class that does not implement IPluginActivity fails
        // the cast with ClassCastException, which onCreate catches.
        mPluginActivity = (IPluginActivity) pluginActivityClass.newInstance();
        mPluginActivity.init(mPluginApkFilePath, this, classloader, pkgInfo,
                mUseHostResources == 1);
        // Gives the plugin instance this proxy's intent, so its getIntent sees the launch extras.
        RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                "setIntent", new Class[] { Intent.class }, new Object[] { getIntent() });
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only intents flagged as internal plugin launches are changed. getExtras returns a copy,
        // so the name is put back with putExtras.
        if (intent.getBooleanExtra(
                "PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", false)) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                bundle.putString("PLUGIN_NAME", getPluginName());
                intent.putExtras(bundle);
            }
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // New intents reach the plugin only after it is attached, and only when the intent carries
        // a true CLEAR_TOP extra.
        if (mPluginActivity == null)
            return;

        if (intent.getBooleanExtra("CLEAR_TOP", false)) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onNewIntent", new Class[] { Intent.class },
                    new Object[] { intent });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (mPluginActivity != null) {
            // The plugin handles the key first; the proxy's default handling runs only when the
            // plugin returns false.
            handled = (Boolean) RefInvoker.invokeMethod(mPluginActivity,
                    Activity.class.getName(), "onKeyDown", new Class[] { int.class,
                            KeyEvent.class }, new Object[] { keyCode, event });
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onStart() {
        // In each of the lifecycle forwards below, the proxy's own callback runs first and the
        // plugin's runs second.
        super.onStart();
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onStart", new Class[] { }, new Object[] { });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onResume", new Class[] {  }, new Object[] {  });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onStop", new Class[] {  }, new Object[] {  });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onPause", new Class[] { }, new Object[] { });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPluginActivity != null) {
            try {
                // Errors in the plugin's onDestroy are logged rather than thrown, and the
                // reference is then cleared so later callbacks skip the plugin.
                RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                        "onDestroy", new Class[] {  }, new Object[] {  });
            } catch (Exception e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            }
            mPluginActivity = null;
        }
        LogUtils.log(LogUtils.TAG, "PluginProxyActivity onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPluginActivity != null) {
            try {
                // The result intent gets the shared plugin class loader before the plugin unpacks
                // its extras.
                if (null != data && PluginStatic.sClassloader != null) {
                    data.setExtrasClassLoader(PluginStatic.sClassloader);
                }
                RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                        "onActivityResult", new Class[] { int.class, int.class,
                                Intent.class }, new Object[] { requestCode,
                                resultCode, data });
            } catch (Exception e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Only the back key sets the flag; the framework then calls onBackPressed, which reads and
        // clears it.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            calledByKeyBack.set(true);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // compareAndSet reads and clears the flag in one step, so one back-key release drives
        // exactly one plugin back press.
        if(calledByKeyBack.compareAndSet(true,false)){
            try {
                RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                        "onBackPressed", new Class[] { }, new Object[] { });
            } catch (Exception e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            }
        }else {
            try {
                FragmentManager fm = getFragmentManager();
                // noteStateNotSaved is looked up by reflection on the FragmentManager
                // implementation so the back stack can be popped after onSaveInstanceState. Every
                // lookup or invocation failure is only logged.
                Method method = fm.getClass().getMethod("noteStateNotSaved");
                method.invoke(fm);
            } catch (NoSuchMethodException e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            } catch (IllegalAccessException e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            } catch (IllegalArgumentException e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            } catch (InvocationTargetException e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            } catch (Exception e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            }

            try {
                // If the framework still throws IllegalStateException, the back press is logged
                // and dropped instead of crashing the proxy.
                super.onBackPressed();
            } catch (IllegalStateException e) {
                LogUtils.error(TAG,LogUtils.getExceptionInfo(e));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onWindowFocusChanged",
                    new Class[] { boolean.class }, new Object[] { hasFocus });
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (mPluginActivity != null) {
            // While a plugin is attached, inflation through this proxy uses the plugin's inflater
            // instead of the proxy's own.
            return mPluginActivity.getLayoutInflater();
        } else {
            return super.getLayoutInflater();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (mPluginActivity != null) {
            // The menu callbacks below return the plugin's answer directly, with no fallback to
            // the proxy when the plugin returns false.
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity,
                    Activity.class.getName(), "onCreateOptionsMenu",
                    new Class[] { Menu.class }, new Object[] { menu });
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mPluginActivity != null) {
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity,
                    Activity.class.getName(), "onPrepareOptionsMenu",
                    new Class[] { Menu.class }, new Object[] { menu });
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mPluginActivity != null) {
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity,
                    Activity.class.getName(), "onOptionsItemSelected",
                    new Class[] { MenuItem.class }, new Object[] { item });
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (mPluginActivity != null) {
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onMenuItemSelected", new Class[] { int.class,
                            MenuItem.class }, new Object[] { featureId, item });
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this only with a non-null bundle. The three keys are reloaded after
        // the plugin has restored its own state.
        super.onRestoreInstanceState(savedInstanceState);
        if (mPluginActivity != null) {
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onRestoreInstanceState", new Class[] { Bundle.class },
                    new Object[] { savedInstanceState });
        }
        mPluginName = savedInstanceState.getString("PLUGIN_NAME");
        mPluginActivityName = savedInstanceState.getString("LAUNCH_COMPONENT");
        mUseHostResources = savedInstanceState.getInt("USE_HOST_RESOURCES");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPluginActivity != null) {
            // The plugin writes first and the proxy keys are put afterwards, so a plugin key with
            // one of these names is overwritten.
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onSaveInstanceState", new Class[] { Bundle.class },
                    new Object[] { outState });
        }
        outState.putString("PLUGIN_NAME", mPluginName);
        outState.putString("LAUNCH_COMPONENT", mPluginActivityName);
        outState.putInt("USE_HOST_RESOURCES", mUseHostResources);
        // super runs last, so the framework saves a bundle that already holds both the plugin's
        // entries and the proxy keys.
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPluginActivity != null) {
            // A touch that reaches onTouchEvent is sent to the plugin's dispatchTouchEvent, not to
            // its onTouchEvent.
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "dispatchTouchEvent",
                    new Class[] { MotionEvent.class }, new Object[] { event });
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mPluginActivity != null) {
            // While a plugin is attached, super.dispatchTouchEvent is not called, so the proxy's
            // own window dispatch is skipped and the plugin's result is returned.
            return (Boolean) RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "dispatchTouchEvent",
                    new Class[] { MotionEvent.class }, new Object[] { event });
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onUserInteraction() {
        if (mPluginActivity != null) {
            // Exactly one of the plugin's or the proxy's onUserInteraction runs, never both.
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onUserInteraction", new Class[] { }, new Object[] { });
        } else {
            super.onUserInteraction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.log(TAG,"onRequestPermissionsResult requestCode = " + requestCode);
        if (mPluginActivity != null) {
            // Permission results go to the plugin when one is attached; otherwise the proxy's own
            // handler receives them.
            RefInvoker.invokeMethod(mPluginActivity, Activity.class.getName(),
                    "onRequestPermissionsResult", new Class[] { int.class, String[].class, int[].class },
                    new Object[] { requestCode, permissions, grantResults });
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
