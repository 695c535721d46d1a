package com.heytap.nearx.cloudconfig.util.net

import android.content.Context
import android.net.ConnectivityManager

/**
 * The kind of network the device is on: "WIFI", "MOBILE", or "UNKNOWN" when it has none or it
 * cannot be read.
 */
object NetworkType {

    const val WIFI = "WIFI"
    const val MOBILE = "MOBILE"
    const val UNKNOWN = "UNKNOWN"

    @Suppress("DEPRECATION")
    fun current(context: Context): String {
        // A missing or refused connectivity service gives UNKNOWN instead of an exception.
        val info = try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        // Connected networks of any transport other than Wi-Fi or mobile also report UNKNOWN.
        return when {
            info == null || !info.isConnected -> UNKNOWN
            info.type == ConnectivityManager.TYPE_WIFI -> WIFI
            info.type == ConnectivityManager.TYPE_MOBILE -> MOBILE
            else -> UNKNOWN
        }
    }
}
