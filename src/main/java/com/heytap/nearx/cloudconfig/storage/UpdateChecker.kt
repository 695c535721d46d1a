/*
 * Checks config items against the server for newer versions and applies the answer to local
 * storage. checkUpdate queues the work on TaskExecutor. requestUpdate marks codes as in flight in
 * checkingSet, calls checkUpdateRequest and verifies that every requested code came back.
 * applyUpdates then reports, deletes or downloads each item, and downloadItem hands a successful
 * DownloadTask result to a file, database or plugin loader according to the item type. Download
 * failures add entries to wifiFlags, which decide the network type saved in dirConfig and whether
 * iRetryPolicy records a failure.
 */
package com.heytap.nearx.cloudconfig.storage

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.net.HttpClient
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.api.ConfigStateListener
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.util.net.NetworkType
import com.heytap.nearx.cloudconfig.thread.TaskExecutor
import com.heytap.nearx.cloudconfig.retry.RetryPolicy
import com.heytap.nearx.cloudconfig.store.ConfigFileCache
import com.heytap.nearx.cloudconfig.store.DbFileCache
import com.heytap.nearx.cloudconfig.store.DownloadTask
import com.heytap.nearx.cloudconfig.store.PluginUnpackTask
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

internal class UpdateChecker(private val dirConfig: ConfigStore,
					private val logger: Logger,
					private val stateListener: ConfigStateListener,
					private val httpClient: HttpClient,
					private val areaHost: AreaHost,
					private val iRetryPolicy: RetryPolicy,
					private val checkUpdateRequest: CheckUpdateRequestHandler,
					private val signatureKey: String,
					private val iLogic: ILogic) {
    /**
     * Codes whose download applyUpdates has started. It is guarded by lock, and removeCheckingCode
     * takes codes out one at a time.
     */
    private val pendingCodes = mutableListOf<String>()
    /**
     * A zero-length array used only as the monitor for pendingCodes.
     */
    private val lock = ByteArray(0)
    /**
     * Codes that are part of a check request right now. A concurrent requestUpdate skips any code
     * found here, so the same code is not in two requests at once. Elements may be null because
     * config_code is nullable; it is unwrapped with !! elsewhere.
     */
    private val checkingSet = CopyOnWriteArraySet<String?>()
    // 1: 仅Wifi下载的配置项因网络不匹配失败, 0: 网络状态未知
    private val wifiFlags = mutableListOf<Int>()


    /**
     * Returns false only when no host is available, after notifying the listener. Otherwise it
     * schedules the check and returns true before any network work, so true means queued, not
     * updated. Empty keys are dropped and each remaining key is paired with its stored version, so
     * keys ["a", ""] with local version 3 for "a" become [("a", 3)].
     */
    fun checkUpdate(context: Context, keyList: List<String>): Boolean {
        val host = areaHost.host()
        return if (host == null || host.isEmpty()) {
            stateListener.onHostUnavailable(NetworkType.current(context))
            false
        } else {
            TaskExecutor.execute(java.lang.Runnable {
                val filterList = keyList.filter {
                    !it.isNullOrEmpty()
                }.map { k ->
                    CheckUpdateConfigItem(k,localVersion(k))
                }
                requestUpdate(context, filterList)
            })
            true
        }
    }

    /**
     * This value is sent to the server, and applyUpdates compares it with the version in the
     * response.
     */
    private fun localVersion(configCode: String): Int {
        return dirConfig.getVersion(configCode)
    }

    /**
     * Any Exception thrown in here, including from !! on a null response field, ends in the catch
     * below and goes to iLogic.handleException.
     */
    private fun requestUpdate(context: Context, list: List<CheckUpdateConfigItem>) {
        try {
            // Filtering and adding happen in one synchronized block, so two threads cannot both
            // see a code as absent and both request it. The CopyOnWriteArraySet alone would keep
            // the check and the add as separate steps.
            val checkingList = synchronized(checkingSet) {
                val checkingCodeList = list.filter { !checkingSet.contains(it.config_code) }
                // This is a non-local return out of requestUpdate, since synchronized is inline.
                // It is taken when every code is already being checked.
                if (checkingCodeList.isEmpty()) return
                val codeList = checkingCodeList.map { it.config_code }
                codeList.forEach {
                    stateListener.onConfigChecking(it.toString())
                }
                checkingSet.addAll(codeList)
                checkingCodeList
            }

            log("will checking $checkingList", "Request")

            val response = try {
                checkUpdateRequest.request(areaHost.host(), checkingList, dirConfig.conditionsDimen)
            } finally {
                // Codes are released as soon as the request returns or throws, before any download
                // starts. A new check for the same code can therefore start while this one is still
                // downloading.
                checkingSet.removeAll(checkingList.map { it.config_code })
            }

            // A false result means the listener has already received -11 for the first missing
            // code. Nothing else is done and no retry failure is recorded.
            if (checkResponse(checkingList, response)) {
                if (response.error_code == 200) {
                    if (!response.item_list.isNullOrEmpty()) {
                        // Items are applied only when product_max_version is positive. The stored
                        // configVersion advances only when every download in applyUpdates returned
                        // true.
                        if (response.product_max_version != null && response.product_max_version!! > 0) {
                            val allDownloaded = applyUpdates(context, response.item_list)

                            if (allDownloaded) {
                                // On full success the max version is saved, the saved network type
                                // is set to -1 and the retry policy is reset.
                                dirConfig.configVersion = response.product_max_version!!
                                dirConfig.saveNetworkType(-1)
                                iRetryPolicy.reset()
                            } else {
                                if (wifiFlags.contains(1)) dirConfig.saveNetworkType(1)  //有配置项只使用wifi下载
                                else dirConfig.saveNetworkType(0)

                                // When the saved type is 1, a failure is recorded only if the
                                // device is not on WiFi now. For any other saved type a failure is
                                // always recorded.
                                if (dirConfig.networkType() == 1) {
                                    //若下次为 WIFI 移动数据不重试
                                    if (!dirConfig.isWifiNetwork()) iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
                                } else {
                                    iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
                                }
                            }
                            // Runs after both the success branch and the failure branch of
                            // applying updates.
                            dirConfig.deleteOtherConditions()
                            return
                        }
                        // Reached when items came back but the max version is null or not
                        // positive. Only items with version <= 0 are reported with -2, and
                        // configVersion is left unchanged.
                        log("unavailable checkUpdate Request, maxVersion is 0", "Request")
                        val errorList = arrayListOf<UpdateConfigItem>()
                        response.item_list.forEach {
                            if (it.version!! <= 0) errorList.add(it)
                        }
                        errorList.forEach {
                            reportErrorCode(it.config_code!!, it.type)
                        }
                        return
                    }
                    // A 200 reply with no items still reports -101 for every requested code and
                    // records a retry failure, yet any positive max version is still saved.
                    log("config update list is empty, need not to pull new configs", "Request")
                    reportErrorList(checkingList)
                    response.product_max_version?.let {
                        if (it > 0) dirConfig.configVersion = it
                    }
                    return
                }
                // A reply code other than 200 reports -101 for every requested code and records
                // one retry failure.
                log("request failed, errorCode is ${response.error_code}. please check network , request params or server response", "Request")
                reportErrorList(checkingList)
            }
        } catch (e: Exception) {
            log("checkUpdateRequest failed, reason is $e", "Request")
            iLogic.handleException(e.message
                    ?: "", e)
        }
    }

    /**
     * Returns true unless some item that needed a download failed; items that are only reported or
     * deleted do not affect the result. Example: server 5 and local 5 reports -5. Local 7 against
     * server 5 reports -5, or -8 for type 3. Local 3 against server 5 downloads.
     */
    private fun applyUpdates(context: Context, list: List<UpdateConfigItem>): Boolean {
        var allDownloaded = true
        for (item in list) {
            val configVersion = item.version ?: 0
            val configCode = item.config_code!!
            val localVersion = localVersion(configCode)

            when {
                configVersion > 0 -> {
                    if (localVersion == configVersion) {
                        reportExists(item)
                    } else if (localVersion > configVersion) {
                        if (item.type != 3) {
                            reportExists(item)
                        } else {
                            reportDeleted(item, localVersion)
                        }
                    }else{
                        log("start download ConfigItem: $item", "Down[${item.config_code}]")
                        stateListener.onConfigDownloadStart(item.type!!, configCode, configVersion)

                        // The code is added to pendingCodes before its download starts.
                        synchronized(lock) {
                            pendingCodes.add(configCode)
                        }
                        // Boolean `and` evaluates both sides, so downloadItem is still called for
                        // each later item after an earlier failure.
                        allDownloaded = allDownloaded and downloadItem(context, item)
                    }
                }
                // -1 means the server removed the item. For types other than 3, the file at the
                // local version's path is deleted if it exists, otherwise -8 is reported with
                // version -1. Type 3 only reports -8 with the local version.
                configVersion == -1 -> {
                    if (item.type != 3) {
                        val zipFile = File(CachePaths.ConfigPathBuilder.configFilePath(dirConfig, configCode, localVersion, item.type!!))
                        if (zipFile.exists()) {
                            dirConfig.deleteLocalConfig(configCode, item.type!!, zipFile)
                            log("start delete local ConfigItem: $zipFile", "Clean")
                            stateListener.onConfigDeleted(item.type!!, configCode, configVersion,zipFile.path)
                        } else {
                            log("unavailable module was found $configCode", "Clean")
                            reportDeleted(item, configVersion)
                        }
                    } else {
                        reportDeleted(item, localVersion)
                    }
                }
                // -2 is reported as an invalid product id or config code.
                configVersion == -2 -> {
                    reportErrorCode(configCode, item.type)
                }
                // 0 means the item is disabled on the server. It is reported with -3, and the type
                // defaults to 0 when null.
                configVersion == 0 -> {
                    val msg = "后台已停用配置，配置项code [$configCode]，请检查对应配置项是否正确！！"
                    logger.warn("DataSource", msg)
                    stateListener.onConfigStateError(item.type ?: 0, configCode, -3, IllegalArgumentException(msg))
                }
                else -> {

                }
            }
        }
        return allDownloaded
    }

    /**
     * Returns false if a WiFi-only item is skipped off WiFi (error -12, no attempt), if the task
     * throws, or if the error handler ends in a non-success state. A result that fails isSuccess
     * is only logged here; the handler's state decides the return value.
     */
    private fun downloadItem(context: Context, item: UpdateConfigItem): Boolean {
        val netType = NetworkType.current(context)

        var downResult = true
        val logTag = "Down[${item.config_code}]"

        val downloadErrorHandler = iLogic.createErrorHandler(item)

        log("检查网络状态: 当前为「${if (item.download_under_wifi != null && item.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载"}」", logTag)

        // The download is attempted unless download_under_wifi is 1 and the current network is not
        // WIFI.
        if (item.download_under_wifi == null || item.download_under_wifi != 1 || netType == NetworkType.WIFI) {
            try {
                // The retry count comes from the policy as an Int. host()!! throws if the host has
                // become null since checkUpdate, and the catch below handles that.
                val downloadTask = DownloadTask(dirConfig, httpClient, downloadErrorHandler, item, signatureKey, iRetryPolicy.retryTime().toInt(), areaHost.host()!!)
                val result = downloadTask.execute()
                if (result.isSuccess()) {
                    log("配置项 [${result.configData()?.configId}]下载校验成功，文件目录为: ${result.filePath()}", logTag)
                    // Type 1 is loaded into the database, 2 into the file directory and 3 into the
                    // plugin directory. Any other type is only logged.
                    when (item.type) {
                        2 -> {
                            log("解压配置项[${result.configData()?.configId}] 并存放至文件目录", logTag)
                            ConfigFileCache(dirConfig, result, downloadErrorHandler).load()
                        }
                        1 -> {
                            log("解压配置项[${result.configData()?.configId}] 并存放至 数据库", logTag)
                            DbFileCache(dirConfig, result, downloadErrorHandler).load()
                        }
                        3 -> {
                            log("解压配置项[${result.configData()?.configId}] 存放至插件包目录", logTag)
                            PluginUnpackTask(dirConfig, result, downloadErrorHandler).load()
                        }
                        else -> {
                            log("未知的配置项${result.configData()?.configId}]，解压失败", logTag)
                        }
                    }
                } else {
                    log("配置项 [${result.configData()?.configId}] 下载失败...", logTag)
                }
            } catch (t: Throwable) {
                downloadErrorHandler.reportError(t)
                downResult = false
            } finally {
                // finally runs after success, failure or a throw. After a failure the network is
                // read again: UNKNOWN adds 0 to wifiFlags, and a WiFi-only item failing on WiFi
                // adds 1. These flags pick the saved network type in requestUpdate.
                if (!downloadErrorHandler.isSuccess()) {
                    downResult = false
                    stateListener.onConfigStateError(item.type!!, item.config_code!!, downloadErrorHandler.errorCode(), IllegalStateException("下载失败异常配置项：${item.config_code}, 错误信息 ：message-> ${downloadErrorHandler.errorMessage()}"))
                    val networkType = NetworkType.current(context)
                    log("cloudConfig:[${item.config_code!!}].... 下载失败了,当前网络状态：$networkType", logTag)
                    if (networkType == NetworkType.UNKNOWN) wifiFlags.add(0)
                    else if (networkType == NetworkType.WIFI && item.download_under_wifi != null && item.download_under_wifi == 1) wifiFlags.add(1)
                }
                // Statistics are recorded for every attempted download, whatever its outcome.
                downloadErrorHandler.statisticsMap(context).run {
                    iLogic.recordStatistics(context, "10010", "10011", this)
                }
            }
        } else {
            downResult = false
            // Adds 1 so that requestUpdate saves network type 1 for this failed check.
            wifiFlags.add(1)
            downloadErrorHandler.setErrorCode(-12)
            stateListener.onConfigStateError(item.type!!, item.config_code!!, downloadErrorHandler.errorCode(), IllegalStateException("当前设备网络类型 [$netType] 与下载配置项：${item.config_code} 设置网络类型 [WIFI]" + " 不匹配 ,请检查当前设置网络..."))
        }

        return downResult
    }

    /**
     * Reports -2, with the type defaulting to 0 when null.
     */
    private fun reportErrorCode(configCode: String, type: Int?) {
        val errorMsg = "非法的产品id 或 配置项code [$configCode]，请检查配置后台对应配置项是否正确！！"
        logger.warn("DataSource", errorMsg)
        stateListener.onConfigStateError(if (type != null) type else 0, configCode, -2, IllegalArgumentException(errorMsg))
    }

    /**
     * Records one retry failure per call, not per code, then reports -101 with type 0 for each
     * code.
     */
    private fun reportErrorList(list: List<CheckUpdateConfigItem>) {
        iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
        list.forEach {
            stateListener.onConfigStateError(0, it.config_code!!, -101, IllegalStateException("配置项 ：" + it.config_code + " 请求检查更新出错....."))
        }
    }

    /**
     * Reports -5 when the local copy is the same version as the server's or newer.
     */
    private fun reportExists(item: UpdateConfigItem) {
        stateListener.onConfigStateError(item.type!!, item.config_code!!, -5, IllegalArgumentException("配置项已存在。"))
    }

    /**
     * Reports -8, and the given version is the one named in the message.
     */
    private fun reportDeleted(item: UpdateConfigItem, configVersion: Int) {
        val errorMsg = "后台已删除停用配置，配置项code [${item.config_code!!}]，配置项Version [$configVersion]，请检查对应配置项是否正确！！"
        stateListener.onConfigStateError(item.type!!, item.config_code!!, -8, IllegalArgumentException(errorMsg))
    }

    private fun log(msg: Any, tag: String) {
        logger.debug(tag, msg.toString())
    }

    /**
     * Returns false at the first requested code missing from a non-empty response. Extra response
     * codes are allowed, and an empty or null list passes so requestUpdate can handle it. Example:
     * request [a, b] with response [a] reports -11 for b and returns false.
     */
    private fun checkResponse(list: List<CheckUpdateConfigItem>, response: CheckUpdateConfigResponse): Boolean {
        val listResponse = ArrayList<String>()
        if (!response.item_list.isNullOrEmpty()) {
            response.item_list.forEach {
                listResponse.add(it.config_code!!)
            }
            for (item in list) {
                if (!listResponse.contains(item.config_code)) {
                    stateListener.onConfigStateError(0, item.config_code!!, -11, IllegalStateException("response config_code:$listResponse no match request config_code:${item.config_code}, response data:${response.item_list}"))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Removes configId from pendingCodes under lock. An id that is not present is ignored.
     */
    fun removeCheckingCode(configId: String, productId: Int, updateType: Int) {
        synchronized(lock) {
            if (pendingCodes.contains(configId)) {
                pendingCodes.remove(configId)
            }
        }

    }
}
