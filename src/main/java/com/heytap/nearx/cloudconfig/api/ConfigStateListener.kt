package com.heytap.nearx.cloudconfig.api

/**
 * Hears every outcome of an update check; the library's caller hands it in.
 */
interface ConfigStateListener {

    fun onHostUnavailable(networkType: String)

    fun onConfigChecking(configCode: String)

    fun onConfigDownloadStart(type: Int, configCode: String, version: Int)

    fun onConfigDeleted(type: Int, configCode: String, version: Int, path: String)

    fun onConfigStateError(type: Int, configCode: String, errorCode: Int, throwable: Throwable)
}
