/*
 * Process helpers for the game: naming the current process, reading a process's parent id from
 * procfs, ending the game's own process, ending its plugin subprocesses, and asking whether the
 * game is in the foreground. The process-name and foreground checks delegate to ProcessUtil and
 * ForegroundHelper.
 */
package com.nearme.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.nearme.game.sdk.common.hook.ForegroundHelper;
import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;
import com.nearme.plugin.framework.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class AppUtil {

    public static final String TAG = "AppUtil";

    public static String getCurrentProcessName(Context context) {
        return ProcessUtil.getCurrentProcessName(context);
    }

    /**
     * 读取 /proc/pid/stat 中的父进程号，读取失败返回 -1
     */
    public static int getPPid(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
            String stat = reader.readLine();
            // 进程名可能含空格，从最后一个 ')' 之后取字段：state ppid ...
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            // For a stat line "123 (my game) S 45 …", the text after ") " splits into ["S", "45",
            // …], so fields[1] gives 45.
            return Integer.parseInt(fields[1]);
        } catch (Exception e) {
            // An unreadable file, an empty file (readLine returns null) and a malformed line all
            // end here.
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 关闭游戏的 Activity 并杀死游戏进程
     */
    public static void exitGameProcess(Context context) {
        LogUtils.log(TAG, "exitGameProcess");
        // The game's Activities are finished first; once killProcess runs on the process's own
        // pid, nothing later in this process runs.
        ProxyInstrumentationImp.finishGameActivities();
        Process.killProcess(Process.myPid());
    }

    /**
     * 杀死 SDK 插件进程（包名加 ':' 的子进程）
     */
    public static void exitSdkPluginProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        // A running process such as "com.game:plugin" matches, while the main process "com.game"
        // has no colon and is spared.
        String pluginProcessPrefix = context.getPackageName() + ":";
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(pluginProcessPrefix)) {
                LogUtils.log(TAG, "exitSdkPluginProcess " + info.processName);
                Process.killProcess(info.pid);
            }
        }
    }

    public static boolean isGameForeground(Context context) {
        return ForegroundHelper.isGameForeGround(context);
    }
}
