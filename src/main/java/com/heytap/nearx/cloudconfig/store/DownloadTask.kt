/*
 * Produces one DownloadResult per config item in two stages: a bounded retry loop fetches the
 * package body, then ConfigReader checks and reads it with the public key. The shared
 * DownloadErrorHandler gets ERROR_DOWNLOAD when no body came back, step 1 once one did, and
 * ERROR_READ when the reader refused it. Its result is the kind that PluginUnpackTask takes.
 */
package com.heytap.nearx.cloudconfig.store

import com.heytap.nearx.cloudconfig.bean.ConfigEntry
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import com.heytap.nearx.net.HttpClient
import java.io.IOException

/**
 * Fetches an item's signed package from "<host>/v1/config/<code>/<version>", trying again up to
 * retryTimes more times, and reads it through ConfigReader into a temp file.
 */
internal class DownloadTask(
    private val dirConfig: ConfigStore,
    private val httpClient: HttpClient,
    private val errorHandler: DownloadErrorHandler,
    private val item: UpdateConfigItem,
    private val publicKey: String,
    private val retryTimes: Int,
    private val host: String
) {

    fun execute(): DownloadResult {
        val url = "$host$DOWNLOAD_PATH${item.config_code}/${item.version}"
        var body: ByteArray? = null
        var tries = 0
        // tries is compared before it is incremented, so retryTimes 3 gives attempts at tries 0,
        // 1, 2 and 3: four in all, stopping early at the first body; retryTimes 0 gives one
        // attempt.
        while (body == null && tries++ <= retryTimes) {
            body = try {
                // A non-successful response becomes null, so an HTTP error is tried again just
                // like an IOException.
                httpClient.get(url).takeIf { it.isSuccessful() }?.body
            } catch (e: IOException) {
                null
            }
        }
        if (body == null) {
            // setErrorCode keeps only the first code, so an earlier error on this handler wins.
            errorHandler.setErrorCode(DownloadErrorHandler.ERROR_DOWNLOAD)
            return DownloadResult(false, "", null)
        }
        errorHandler.report(1)
        // A refused package is marked ERROR_READ, and the result is returned either way.
        return ConfigReader(dirConfig, body.inputStream(), publicKey) { ConfigEntry(it, dirConfig) }
            .readData()
            .also { if (!it.isSuccess()) errorHandler.setErrorCode(DownloadErrorHandler.ERROR_READ) }
    }

    companion object {
        const val DOWNLOAD_PATH = "/v1/config/"
    }
}
