/*
 * Tracks whether the game is in the foreground with a counter that callers raise and lower as
 * activities come and go. Until increment has been called at least once, the counter is not
 * trusted and isGameForeGround asks ActivityManager about running processes instead. After that,
 * the counter alone decides. All state is static and shared by the whole process.
 */
package com.nearme.game.sdk.common.hook;

import android.app.ActivityManager;
import android.content.Context;

import com.nearme.game.sdk.common.util.ProcessUtil;

import java.util.List;

public class ForegroundHelper {

    /**
     * Latches true on the first increment and is never reset, so the process-based fallback is
     * used only before counting begins.
     */
    public static boolean incrementCalled = false;
    public static int foregroundActivitiesCount = 0;

    // if switch off, foreground counting is disabled.
    public static final boolean HELPER_SWITCH = true;

    public static void increment() {
        if (HELPER_SWITCH) {
            incrementCalled = true;
            ++foregroundActivitiesCount;
        }
    }

    /**
     * Clamped at zero, so an unmatched decrement is ignored; for example, a decrement followed by
     * an increment gives 1, not 0.
     */
    public static void decrement() {
        if (HELPER_SWITCH) {
            if (foregroundActivitiesCount > 0) {
                --foregroundActivitiesCount;
            }
        }
    }

    public static boolean isGameForeGround(Context context) {
        if (!HELPER_SWITCH) {
            return true;
        }
        if (!incrementCalled) {
            return isGameForeGroundByProcess(context);
        }
        return foregroundActivitiesCount > 0;
    }

    //NOTE: may be inaccurate when the app runs multiple processes.
    public static boolean isGameForeGroundByProcess(Context context) {
        // Stays false when no process matches, when the list is null, or when any call throws,
        // because the empty catch keeps it.
        boolean findCurAppProcessInfo = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager
                .getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                    // This is a substring match: a running process named "pkg:remote" matches a
                    // current name "pkg", so another process of the app can answer for this one.
                    if (appProcessInfo.processName.contains(ProcessUtil.getCurrentProcessName(context))) {
                        // Both foreground and foreground-service importance count as being in
                        // front.
                        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            // app is in foreground
                            findCurAppProcessInfo = true;
                            break;
                        } else if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                            // app is in foreground
                            findCurAppProcessInfo = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return findCurAppProcessInfo;
    }
}
