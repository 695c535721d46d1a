/*
 * Debug messages go out only while sDebug is set, errors always go to Log.e, and getExceptionInfo
 * turns a throwable's full stack trace into a string for them.
 */
package com.nearme.plugin.framework;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 插件框架日志工具
 */
public class LogUtils {

    public static String TAG = "PluginFramework";

    public static boolean sDebug = false;

    public static void log(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getExceptionInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
