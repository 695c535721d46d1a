package com.heytap.nearx.cloudconfig.stat

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.util.net.NetworkType

/**
 * Follows one config item's download through its steps (1 downloaded, 2 unpacking, 3 checking,
 * 4 stored) and keeps the first error; the item succeeded when it was stored with no error.
 */
class DownloadErrorHandler(private val item: UpdateConfigItem) {

    private var step = 0
    private var path: String? = null
    private var errorCode = 0
    private var errorMessage: String? = null

    /**
     * A null path leaves the last reported path in place.
     */
    fun report(step: Int, path: String? = null) {
        this.step = step
        if (path != null) this.path = path
    }

    /**
     * Any throwable counts as a store error unless a code was already set. Only the first message
     * is kept.
     */
    fun reportError(throwable: Throwable) {
        if (errorCode == 0) errorCode = ERROR_STORE
        if (errorMessage == null) errorMessage = throwable.toString()
    }

    fun setErrorCode(code: Int) {
        if (errorCode == 0) errorCode = code
    }

    fun isSuccess() = errorCode == 0 && step == STEP_STORED

    /**
     * An item that stops short of STEP_STORED with no code set still reports ERROR_STORE, so an
     * unfinished item never shows code 0.
     */
    fun errorCode() = if (errorCode == 0 && step != STEP_STORED) ERROR_STORE else errorCode

    fun errorMessage() = errorMessage ?: "step $step, error ${errorCode()}"

    fun statisticsMap(context: Context): Map<String, String> = mapOf(
        "config_id" to (item.config_code ?: ""),
        "config_type" to "${item.type}",
        "config_version" to "${item.version}",
        "step" to "$step",
        "path" to (path ?: ""),
        "net_type" to NetworkType.current(context),
        "success" to "${isSuccess()}",
        "error_code" to "${errorCode()}",
        "error_message" to if (isSuccess()) "" else errorMessage()
    )

    companion object {
        const val STEP_STORED = 4
        // the package could not be fetched
        const val ERROR_DOWNLOAD = -6
        // the package was refused by ConfigReader (signature, name or version)
        const val ERROR_READ = -7
        // unpacking or storing failed
        const val ERROR_STORE = -9
    }
}
