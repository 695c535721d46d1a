/*
 * Turns a successful DownloadResult into plugin files: the temp body is gunzipped, unzipped into
 * the plugin directory, and each file's name, MD5 hex, size and absolute path are collected. The
 * optional handler is told step 2 before unpacking, step 3 after, and step 4 with the directory
 * once the stored version has moved on. Any exception goes to reportError, which sets ERROR_STORE
 * when no code was set yet.
 */
package com.heytap.nearx.cloudconfig.store

import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.bean.FileStreams
import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import okio.buffer
import okio.source
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unpacks a plugin download (a gzip-compressed zip) into the plugin directory for its name and
 * version, one PluginInfo for each file in it.
 */
internal class PluginUnpackTask(
    private val dirConfig: ConfigStore,
    private val data: DownloadResult,
    private val callback: DownloadErrorHandler?
) {

    /**
     * Being lazy, this is first read inside the try, after the success check, so a null info
     * throws there and is reported through reportError.
     */
    private val configBean: ConfigInfo by lazy {
        data.info!!
    }

    /**
     * The path is rebuilt on each access from the config's id and version.
     */
    private val pluginDir: File
        get() = File(CachePaths.ConfigPathBuilder.buildPath(dirConfig, configBean.configId, configBean.version, 3))

    fun load(): List<PluginInfo> {
        // A failed download returns no plugins and reports no step here; its error code was set
        // during the download.
        if (!data.isSuccess()) return emptyList()
        callback?.report(2)
        val plugins = mutableListOf<PluginInfo>()
        try {
            val dir = pluginDir.apply { mkdirs() }
            val temp = File(data.path)
            ZipInputStream(FileStreams.bufferedSource(FileStreams.gzipSource(FileStreams.inputStream(temp))).inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        // only the file name is kept, so every plugin file lands in the plugin directory
                        val file = File(dir, File(entry.name).name)
                        // writeAll stops at the end of the current entry, as ZipInputStream reads
                        // as ended there until nextEntry is called.
                        FileStreams.bufferedSink(FileStreams.outputStream(file)).use { it.writeAll(zip.source()) }
                        // The MD5 is taken by reading the written file back.
                        plugins.add(PluginInfo(file.name, file.source().buffer().use { it.readByteString().md5().hex() }, file.length(), file.absolutePath))
                    }
                    entry = zip.nextEntry
                }
            }
            temp.delete()
            callback?.report(3)
            // With no files the version is not stored and the step stays 3, so the handler reports
            // failure with ERROR_STORE.
            if (plugins.isNotEmpty()) {
                dirConfig.setVersion(configBean.configId, configBean.version)
                callback?.report(DownloadErrorHandler.STEP_STORED, dir.absolutePath)
            }
        } catch (e: Exception) {
            // Files written before the exception are still returned in the list.
            callback?.reportError(e)
        }
        return plugins
    }
}
