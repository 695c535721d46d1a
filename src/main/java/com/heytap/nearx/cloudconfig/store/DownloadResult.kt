package com.heytap.nearx.cloudconfig.store

import com.heytap.nearx.cloudconfig.bean.ConfigInfo

/**
 * What a download gives: whether the package was accepted, the path of its body and its config.
 */
class DownloadResult(val success: Boolean, val path: String, val info: ConfigInfo?) {

    fun isSuccess() = success

    /**
     * Null when the download failed before the package could be read.
     */
    fun configData() = info

    fun filePath() = path
}
