/*
 * Parses a binary config package from an input stream, checks its ECDSA signature, writes the body
 * to a temp file and returns a DownloadResult that points at it. readData runs load through a
 * lazily built LoaderTask, and call runs load directly. parseConfig returns null, and load then
 * reports failure, for a name that is not a single path element, a name and version already
 * marked, a cached file at an equal or higher version, a bad signature, or any exception. The
 * stream is closed on every path. newTrace supplies a ConfigEntry for the name, and the entry for
 * a new package is marked in its store.
 */
package com.heytap.nearx.cloudconfig.store

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.api.Loader
import com.heytap.nearx.cloudconfig.bean.ConfigEntry
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.bean.FileStreams
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import java.io.File
import java.io.InputStream

internal class ConfigReader(
    private val dirConfig: ConfigStore,
    private val inputStream: InputStream,
    private val publicKey: String,
    private val newTrace: (name: String) -> ConfigEntry
) : Loader<DownloadResult> {

    private val helperLazy = lazy {
        object : LoaderTask<InputStream, DownloadResult>(this) {}
    }

    private val reader by helperLazy

    private var configName: String = ""

    override fun call(): DownloadResult = load()

    fun readData(): DownloadResult = reader.execute()

    fun load(): DownloadResult {
        val config = parseConfig(inputStream)
        return if (config == null) {
            // Failure carries an empty path and no ConfigInfo, so DownloadResult.info is null.
            DownloadResult(false, "", null)
        } else {
            // The type byte is widened to Int for ConfigInfo.
            DownloadResult(
                true, config.path,
                ConfigInfo(config.name, config.type.toInt(), config.version)
            )
        }
    }

    private fun parseConfig(ins: InputStream?): ConfigEntry? {
        // A null stream gives null without reading anything.
        ins ?: return null
        try {
            // header: two shorts, header length, name, version, type and signature; the rest is the body
            val source = FileStreams.bufferedSource(FileStreams.source(ins))
            // The magic and header shorts are read only to advance the stream; their values are
            // not checked.
            val magic = source.readShort()
            val header = source.readShort()
            val headerLength = source.readInt()
            val nameLen = source.readShort()
            val nameBytes = source.readByteArray(nameLen.toLong())
            val version = source.readInt()
            val type = source.readByte()
            // The signature fills the rest of the header: the header length, minus the
            // length short (2), name, version int (4) and type byte (1). Example: 80 with a 10-byte
            // name gives 80 - 2 - 10 - 4 - 1 = 63 bytes.
            val sign = source.readByteArray(headerLength - 2 - nameLen - 4 - 1L)
            // Reads everything left in the stream as the body.
            val body = source.readByteArray()
            source.close()
            // The name is decoded with the platform default charset.
            configName = String(nameBytes)
            if (!isSingleFileName(configName)) {
                return null
            }
            // Skips a config whose name and version are already marked in the store.
            if (dirConfig.hasConfig(configName, version)) {
                return null
            }
            val curV = dirConfig.getVersion(configName)
            val curPath = CachePaths.ConfigPathBuilder
                .buildPath(dirConfig, configName, curV, type.toInt())

            // Here a trace entry is filled with the cached version and path, but null is still
            // returned, so load reports failure.
            if (curV >= version && File(curPath).exists()) {
                newTrace(configName).also {
                    it.type = type
                    it.version = curV
                    it.path = curPath
                }
                return null
            }
            if (!SecurityUtils.ECDSA.verify(body, sign, publicKey)) {
                return null
            }
            val exportFileName = CachePaths.ConfigPathBuilder.buildPath(
                dirConfig, configName,
                version, suffix = "temp_config"
            )
            //解包文件
            FileStreams.bufferedSink(FileStreams.outputStream(File(exportFileName))).use {
                it.write(body)
                it.flush()
            }

            return newTrace(configName).also {
                it.type = type
                it.version = version
                it.path = exportFileName
                // Marking the name and version makes a later hasConfig check on the same pair
                // return true, so a repeated package is skipped.
                it.store.markConfig(it.name, version)
            }
        } catch (e: Exception) {
        } finally {
            // Runs after both the return and the catch, so the caller's stream is always closed.
            ins.close()
        }
        // Reached only when the catch ran, because every path through the try returns.
        return null
    }

    /**
     * Keeps the name to one path element: "a/b" gives File("a/b").name == "b", which does not
     * match, so it is rejected.
     */
    private fun isSingleFileName(name: String): Boolean {
        return name != "." && name != ".." && name.indexOf('\u0000') < 0 && File(name).name == name
    }
}
