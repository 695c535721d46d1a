/*
 * Decompresses a gzip download into a database file whose path comes from the config id, version
 * and type. It then opens that file read-only with SQLite, and once the open succeeds it records
 * the version in the ConfigStore. load returns a pair of the pass flag and the path; the path
 * comes back even when decompression or the check fails. result runs load through a lazily built
 * LoaderTask. The loading flag is set by the first writer in decompress and cleared in
 * verifyDatabase once the open returns, and data.info must be non-null.
 */
package com.heytap.nearx.cloudconfig.store

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.api.Loader
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.bean.FileStreams
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class DbFileCache(
    private val dirConfig: ConfigStore,
    private val data: DownloadResult,
    private val callback: DownloadErrorHandler?
) : Loader<Pair<Boolean, String>> {


    private val loading: AtomicBoolean = AtomicBoolean(false)

    private val configLazy = lazy {
        data.info!!
    }

    private val configBean: ConfigInfo by configLazy


    private val helperLazy = lazy {
        object : LoaderTask<DownloadResult, Pair<Boolean, String>>(this) {}
    }
    private val helper by helperLazy

    override fun call(): Pair<Boolean, String> = load()

    val result: Pair<Boolean, String>
        get() = helper.execute()

    /**
     * Recomputed on every read; unlike a fixed-type path, it uses the config's own type.
     */
    private val filePath: String
        get() = CachePaths.ConfigPathBuilder.buildPath(
            dirConfig,
            configBean.configId,
            configBean.version,
            configBean.type
        )

    /**
     * Synchronized on the instance, so the flag check and the write happen for one caller at a
     * time.
     */
    @Synchronized
    private fun decompress(download: DownloadResult): File? {
        if (download.isSuccess()) {
            callback?.report(2)
            // Only the caller that flips false to true writes the file; any other caller, let in
            // once the writer is done, returns an existing output and just drops its temp download.
            val load = loading.compareAndSet(false, true)
            val outFile = File(filePath)
            if (!load && outFile.exists()) {
                val temp = File(download.path)
                if (temp.exists()) temp.delete()
                return outFile
            }
            // Creates missing parent directories so the output stream can open the file.
            outFile.parentFile?.let {
                if (!it.exists()) it.mkdirs()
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
                // The error is reported, and null is returned, which load turns into a false pass.
                callback?.reportError(e)
            }
        }
        return null
    }


    private fun verifyDatabase(dbFile: File): Boolean {
        if (dbFile.exists()) {
            callback?.report(3)
            try {
                dbFile.setWritable(true)
                // If the file is not a valid database, openDatabase throws an SQLException. The
                // catch below handles it, and the flag is not cleared on that path.
                val db = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                loading.set(false)
                // True is returned, and the version stored, only after the database opened and was
                // closed again.
                if (db.isOpen) {
                    db.close()
                    callback?.report(DownloadErrorHandler.STEP_STORED, filePath)
                    dirConfig.setVersion(configBean.configId, configBean.version)
                    return true
                }
            } catch (e: SQLException) {
                callback?.reportError(e)
            }
        }
        return false
    }


    fun load(): Pair<Boolean, String> {
        val dbFile = decompress(data)
        // A null file from decompress skips verification and yields false.
        val pass = dbFile?.let { verifyDatabase(it) } ?: false
        return Pair(pass, filePath)
    }

}
