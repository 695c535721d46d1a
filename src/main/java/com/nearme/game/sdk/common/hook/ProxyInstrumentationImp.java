/*
 * Stands in for the framework Instrumentation so lifecycle calls on the game's own activities
 * reach an InstrumentationCallback. Each callActivityOn override first runs the base
 * Instrumentation behaviour. It then filters to activities whose package equals the application's:
 * start, resume, pause and stop are forwarded for all of them, while create and destroy go only
 * for the activity at the base of the top task. newActivity and callActivityOnNewIntent inspect
 * launch intents aimed at the launcher component to record startFromOgc, then delegate to the
 * wrapped original. Static state (tracked activities, latest context, debug flags) is shared by
 * every proxy instance, so finishGameActivities reaches activities seen by any of them.
 */
package com.nearme.game.sdk.common.hook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.game.sdk.common.config.Constants;
import com.nearme.plugin.framework.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理Instrumentation,用于感知Activity的生命周期.
 */

public final class ProxyInstrumentationImp extends Instrumentation {

    /**
     * Game activities are added on create and removed on destroy or when finishGameActivities
     * closes them; the list is shared by every proxy.
     */
    public static List<Activity> mActivities = new ArrayList<>();
    /**
     * Held weakly so the proxy does not keep a context alive; each constructor overwrites it, and
     * readDebugConfig and newActivity read the latest one.
     */
    public static WeakReference<Context> mContext;

    public Instrumentation origInstrumentation;
    public Context mApplication;
    /**
     * Class name of the base activity of the top running task; refreshed before create and destroy
     * checks, and null when unknown.
     */
    public String mBaseActName;

    public ComponentName mBaseActivity;
    public final InstrumentationCallback mCallback;

    /**
     * Recorded from the launcher intent's "key_launch_from_ogc" extra; false until such an intent
     * is seen.
     */
    public static boolean startFromOgc = false;
    public static boolean debug = false;
    public static boolean internalDebug = false;
    public ComponentName cnMain;


    /**
     * Turns on debug or internalDebug when a marker file with the matching name exists in the
     * app's files directory.
     */
    public static void readDebugConfig() {
        try {
            Context context = mContext.get();
            if(context == null){
                return;
            }

            String rootPath = null;
            // API 19 and up reads the app's external files dir; if that returns null, getPath
            // throws, the catch prints it, and both flags keep their values.
            if (Build.VERSION.SDK_INT >= 19) {
                File file = context.getExternalFilesDir("");
                rootPath = file.getPath();
            } else {
                rootPath = context.getFilesDir().getPath();
            }

            //if you want to see debug log, please touch a file named "super_key_debug" in internal storage dir.
            String keyFilePath = rootPath + File.separator + "super_key_debug";
            File superKey = new File(keyFilePath);
            // Flags only ever turn on; deleting the file later does not clear them within the
            // process.
            if(superKey.exists()){
                debug = true;
            }

            String internalKeyFilePath = rootPath + File.separator + "temp_key_file";
            File certainKey = new File(internalKeyFilePath);
            if (certainKey.exists()) {
                internalDebug = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ProxyInstrumentationImp(Context context, Instrumentation origInstrumentation,
            InstrumentationCallback callback) {
        super();
        // Assigned before readDebugConfig runs, because that static method reads the context
        // through this field.
        mContext = new WeakReference<>(context);
        this.origInstrumentation = origInstrumentation;
        readDebugConfig();
        mCallback = callback;
        mApplication = context.getApplicationContext();
        // Captures the base activity at install time; create and destroy refresh it again.
        getBaseActivity(mApplication);
    }

    private void getBaseActivity(Context context) {
        // Cleared first so any lookup failure leaves null, which makes isBaseActivity false for
        // every activity.
        mBaseActName = null;

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the top task is requested, and its baseActivity is the root of that task.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
            if(runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
                if (runningTaskInfo != null) {
                    ComponentName cn = runningTaskInfo.baseActivity;
                    if(cn != null) {
                        mBaseActName = cn.getClassName();
                    }
                }
            }
        }
    }

    private boolean isGameActivity(Activity a, Context application) {
        // Compares packages only, so every activity of the app counts regardless of its class or
        // process.
        if (TextUtils.equals(a.getPackageName(), application.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBaseActivity(Activity a) {
        // TextUtils.equals accepts null, so when no base name is known no activity matches and the
        // create and destroy callbacks are skipped.
        if (TextUtils.equals(a.getComponentName().getClassName(), mBaseActName)) {
            return true;
        }
        return false;
    }

    private boolean needCallback(Activity a, Context application) {
        if (isGameActivity(a, application)) {
            return true;
        }
        return false;
    }

    public static void finishGameActivities() {
        try {
            // iterate over a copy since entries are removed inside the loop
            for (Activity activity : new ArrayList<>(mActivities)) {
                // Activities already finishing stay in the list; callActivityOnDestroy removes
                // them later.
                if (!activity.isFinishing()) {
                    mActivities.remove(activity);
                    Log.d(Constants.LOG_TAG,
                            "ProxyInstrumentationImp::finishGameActivities, activity = "
                                    + activity.getLocalClassName());
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // Any exception during the loop terminates the process with status 0.
            System.exit(0);
        }
    }
    private void obtainStartInfo(Context context, Intent intent) {
        // The launcher component is resolved once; if the package has no launch intent it stays
        // null and is looked up again on the next call.
        if(cnMain == null) {
            cnMain = getMainComponent(context);
            LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo cnMain = "+cnMain);
        }
        LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo intent.getComponent() = " + intent.getComponent());

        // Only intents aimed at the launcher activity update startFromOgc, and a later launcher
        // intent without the extra resets it to false.
        if((cnMain != null) && cnMain.equals(intent.getComponent())) {//start game activity

            Bundle bundle = null;
            try {
                // The extras are copied before the flag is read; if the intent then reports no
                // extras, the copy is put back so the activity still receives them.
                bundle = intent.getExtras();
                startFromOgc = intent.getBooleanExtra("key_launch_from_ogc", false);
                LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo startFromOgc = "+startFromOgc);
            } catch (Exception e) {
                LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo exception = "+e.getMessage());
            }
            if(bundle != null) {
                if(intent.getExtras() == null || intent.getExtras().size() == 0) {
                    intent.putExtras(bundle);
                }
            }
        }
    }

    /**
     * Returns null when the package has no launcher activity.
     */
    @TargetApi(3)
    private ComponentName getMainComponent(Context who) {
        Intent intent = who.getPackageManager().getLaunchIntentForPackage(who.getPackageName());
        return intent != null ? intent.getComponent() : null;
    }

    public static boolean startFromOgc() {
        return startFromOgc;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // The base behaviour runs first, so the activity's onCreate has completed before it is
        // tracked or reported.
        super.callActivityOnCreate(activity, icicle);
        if(isGameActivity(activity, mApplication)) {
            mActivities.add(activity);
            // Refreshed because the top task's base may have changed since the constructor ran.
            getBaseActivity(mApplication);
            if (isBaseActivity(activity)) {
                mCallback.onActivityCreate(activity);
                if (debug) {
                    Log.d(Constants.LOG_TAG,
                            "ProxyInstrumentationImp::callActivityOnCreate, activity = "
                                    + activity.getLocalClassName());
                }
            }
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        // Start, resume, pause and stop reach the callback for every game activity, not only the
        // base one.
        super.callActivityOnStart(activity);
        if (needCallback(activity, mApplication)) {
                mCallback.onActivityStart(activity);
                if (debug) {
                    Log.d(Constants.LOG_TAG,
                            "ProxyInstrumentationImp::callActivityOnStart, activity = "
                                    + activity.getLocalClassName());
                }
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        super.callActivityOnResume(activity);
        // Logged before the package check, so non-game activities appear in this output too.
        if(internalDebug){
            Log.d(Constants.LOG_TAG,
                    "ProxyInstrumentationImp::callActivityOnResume, activity pkg= "
                            + activity.getPackageName()+", application pkg = "+mApplication.getPackageName());
        }
        if (needCallback(activity, mApplication)) {
                mCallback.onActivityResume(activity);
                if (debug) {
                    Log.d(Constants.LOG_TAG,
                            "ProxyInstrumentationImp::callActivityOnResume, activity = "
                                    + activity.getLocalClassName());
                }
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        super.callActivityOnPause(activity);
        if(internalDebug){
            Log.d(Constants.LOG_TAG,
                    "ProxyInstrumentationImp::callActivityOnPause, activity pkg= "
                            + activity.getPackageName()+", application pkg = "+mApplication.getPackageName());
        }
        if (needCallback(activity, mApplication)) {
            mCallback.onActivityPause(activity);
            if (debug) {
                Log.d(Constants.LOG_TAG,
                        "ProxyInstrumentationImp::callActivityOnPause, activity = "
                                + activity.getLocalClassName());
            }
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        super.callActivityOnStop(activity);
        if (needCallback(activity, mApplication)) {
            mCallback.onActivityStop(activity);
            if (debug) {
                Log.d(Constants.LOG_TAG,
                        "ProxyInstrumentationImp::callActivityOnStop, activity = "
                                + activity.getLocalClassName());
            }
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        super.callActivityOnDestroy(activity);
        // Removed for any activity, game or not; removing an absent entry changes nothing.
        mActivities.remove(activity);
        if (isGameActivity(activity, mApplication)) {
            // Refreshed before comparing, so the destroy callback fires only if this activity is
            // still the top task's base at that moment.
            getBaseActivity(mApplication);
            if (isBaseActivity(activity)) {
                mCallback.onActivityDestroy(activity);
                if (debug) {
                    Log.d(Constants.LOG_TAG,
                            "ProxyInstrumentationImp::callActivityOnDestroy, activity = "
                                    + activity.getLocalClassName());
                }
            }
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {
        LogUtils.log("ProxyInstrumentationImpl", "newActivity intent = "+intent);
        // If the weak reference has been cleared, no start info is recorded for this launch.
        if(mContext.get() != null) {
            obtainStartInfo(mContext.get(), intent);
        }
        // Creation is delegated to the wrapped original; the lifecycle overrides above call the
        // base class instead.
        return origInstrumentation.newActivity(cl, className, intent);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        LogUtils.log("ProxyInstrumentationImpl", "callActivityOnNewIntent intent = " + intent);
        // Uses the activity itself as the context, so this path does not depend on mContext.
        obtainStartInfo(activity, intent);
        origInstrumentation.callActivityOnNewIntent(activity, intent);
    }
}
