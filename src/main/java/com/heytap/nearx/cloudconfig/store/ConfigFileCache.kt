/*
 * Decompresses a gzip download into a cache file whose path comes from the config id and version,
 * then records that version in the ConfigStore if the file exists and is readable. Both call and
 * result end in load; result goes through a LoaderTask wrapper built on first use. The loading
 * flag is set by the first writer in decompress and cleared in checkFile, so a second caller on
 * the same instance reuses the written file. data.info must be non-null, because configBean
 * unwraps it with !! on its first read.
 */
package com.heytap.nearx.cloudconfig.store

import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.api.Loader
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.bean.FileStreams
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

internal class ConfigFileCache(
    private val dirConfig: ConfigStore,
    private val data: DownloadResult,
    private val callback: DownloadErrorHandler?
) : Loader<String> {


    private val loading: AtomicBoolean = AtomicBoolean(false)

    private val configLazy = lazy {
        // Runs on the first read of configBean, which happens in filePath, so a DownloadResult
        // without info fails there with a NullPointerException.
        data.info!!
    }

    private val configBean: ConfigInfo by configLazy


    private val helperLazy = lazy {
        object : LoaderTask<DownloadResult, String>(this) {}
    }
    private val helper by helperLazy

    override fun call(): String = load()

    /**
     * Each read runs the whole load again through the lazily built LoaderTask.
     */
    val result: String
        get() = helper.execute()

    /**
     * Recomputed on every read from dirConfig and configBean.
     */
    private val filePath: String
        get() = CachePaths.ConfigPathBuilder.buildPath(
            dirConfig,
            configBean.configId,
            configBean.version,
            2
        )


    /**
     * Synchronized on the instance, so the flag check and the file write happen for one caller at
     * a time.
     */
    @Synchronized
    private fun decompress(download: DownloadResult): File {
        val outFile = File(filePath)
        // For a failed download nothing is written, and the path is returned whether or not a file
        // is there.
        if (download.isSuccess()) {
            callback?.report(2)
            val load = loading.compareAndSet(false, true)
            // A caller that did not win the flag waits for the writer, then finds the file already
            // written, reuses it and discards its temp download.
            if (!load && outFile.exists()) {
                val temp = File(download.path)
                if (temp.exists()) temp.delete()
                return outFile
            }
            try {
                // The download is opened first, so a temp already taken leaves the output untouched.
                FileStreams.gzipSource(
                    FileStreams
                        .inputStream(File(download.path))
                ).use { ins ->
                    FileStreams.bufferedSink(FileStreams.outputStream(outFile)).use { it.writeAll(ins) }
                }
                File(download.path).delete()
                return outFile
            } catch (e: Exception) {
                // The error is only reported, and the method falls through to return outFile with
                // the temp download left in place.
                callback?.reportError(e)
            }
        }
        return outFile
    }


    private fun checkFile(file: File) {
        if (file.exists()) {
            callback?.report(3)
            try {
                file.setWritable(true)
                // Clearing the flag lets the next successful call win it again and rewrite the
                // file instead of reusing it.
                loading.set(false)
                if (file.canRead()) {
                    callback?.report(DownloadErrorHandler.STEP_STORED, filePath)
                    // The version is stored only for a readable file; a missing file leaves the
                    // store unchanged.
                    dirConfig.setVersion(configBean.configId, configBean.version)
                }
            } catch (e: SQLException) {
                callback?.reportError(e)
            }
        }
    }


    /**
     * Returns the absolute path even when decompression failed, so callers cannot tell failure
     * from the returned value alone.
     */
    fun load(): String {
        return decompress(data).also {
            checkFile(it)
        }.absolutePath
    }

}
