package com.heytap.nearx.cloudconfig.util

import android.content.Context

object AppNameResolver {

    /**
     * The app's label, or null when it cannot be read.
     */
    fun getAppName(context: Context): String? = try {
        // Any exception while loading the label gives null instead of reaching the caller.
        context.applicationInfo.loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
        null
    }
}
