/*
 * Stand-in for the outside com.heytap.common logging library: the members that the cloud-config
 * and network code call, written to android.util.Log.
 */
package com.heytap.common

import android.util.Log

class Logger(private val prefix: String = "") {

    fun log(tag: String, msg: String) = debug(tag, msg)

    fun debug(tag: String, msg: String) {
        Log.d(prefix + tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(prefix + tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(prefix + tag, msg, throwable)
    }
}
