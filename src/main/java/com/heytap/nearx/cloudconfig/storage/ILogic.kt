package com.heytap.nearx.cloudconfig.storage

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler

/**
 * The cloud-config controller's part in an update check: its error handling and statistics.
 */
interface ILogic {

    fun handleException(message: String, throwable: Throwable)

    /**
     * The returned handler records one item's download steps and its first error.
     */
    fun createErrorHandler(item: UpdateConfigItem): DownloadErrorHandler

    fun recordStatistics(context: Context, category: String, eventId: String, map: Map<String, String>)
}
