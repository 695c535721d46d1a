package com.ixtavio.mobad.service;

import android.content.Context;

/**
 * Holds the application context of the context last given, so views don't keep an Activity.
 */
public class ContextHolder {
    /**
     * Holds only an application context, never a shorter-lived one unless it has no application
     * context.
     */
    private static volatile Context sAppContext;

    public static Context getAppContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // A null argument keeps the held context; a context with no application context is
            // held itself.
            sAppContext = app != null ? app : context;
        }
        return sAppContext;
    }
}
