/*
 * Installs ProxyInstrumentationImp so a callback hears about activity lifecycle events. init first
 * swaps the Instrumentation held by the process's ActivityThread, which covers activities created
 * afterwards. If the context is an Activity, init then swaps that activity's own mInstrumentation
 * field, because an existing activity keeps its own reference. Both steps use reflection on
 * framework members, and each catches and logs its own failure, so one can succeed while the other
 * fails. Each proxy wraps the instrumentation it replaces and keeps it for delegation.
 */
package com.nearme.game.sdk.common.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.nearme.game.sdk.common.config.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 替换Activity获取系统的instrumentation.
 */

public final class HookUtil {

    /**
     * The thread-level swap runs first, then the activity-level one; the two are independent and
     * neither reports failure to the caller.
     */
    public static void init(Context context, InstrumentationCallback callback) {

        //替换ActivityThread里面的Instrumentation.
        Log.d(Constants.LOG_TAG,"HookUtil::init start." + Process.myPid());
        resetActivityThreadInstrumentation(context, callback);
        resetActivityInstrumentation(context, callback);
        Log.d(Constants.LOG_TAG,"HookUtil::init end.");
    }

    public static void resetActivityThreadInstrumentation(Context context, InstrumentationCallback callback)  {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");

            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, hence the null receiver.
            Object activityThreadObj = currentActivityThreadMethod.invoke(null);

            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) mInstrumentationField.get(activityThreadObj);

            // The original instance is handed to the proxy so newActivity and new-intent calls can
            // still be delegated to it.
            ProxyInstrumentationImp proxyInstrumentation = new ProxyInstrumentationImp(context, instrumentation, callback);
            mInstrumentationField.set(activityThreadObj, proxyInstrumentation);

        } catch (Exception e) {
            Log.d(Constants.LOG_TAG,"HookUtil::init failed ex = "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void resetActivityInstrumentation(Context context, InstrumentationCallback callback)  {
        try {
            // Non-Activity contexts skip this step, and only the thread-level swap applies to
            // them.
            if (context instanceof Activity) {
                Class activityClass = Class.forName("android.app.Activity");
                Field mInstrumentationField = activityClass.getDeclaredField("mInstrumentation");
                mInstrumentationField.setAccessible(true);
                Instrumentation instrumentation = (Instrumentation) mInstrumentationField.get(context);

                // Builds a separate proxy around the activity's own instrumentation, with the same
                // context and callback as the thread-level one.
                ProxyInstrumentationImp proxyInstrumentation = new ProxyInstrumentationImp(context, instrumentation, callback);
                mInstrumentationField.set(context, proxyInstrumentation);
            }
        } catch (Exception e) {
            Log.d(Constants.LOG_TAG,"HookUtil::init failed ex = "+e.getMessage());
            e.printStackTrace();
        }
    }

}
