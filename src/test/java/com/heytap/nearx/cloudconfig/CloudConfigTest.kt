/*
 * Robolectric tests for a cloud configuration store and its update checker. They cover reading
 * signed config packages, caching downloaded gzip payloads as plain files (type 2), SQLite
 * databases (type 1) or unpacked plugin directories (type 3), and whole update checks against a
 * local ConfigServer. Every test shares one ConfigStore with conditions "os=15". A listener and an
 * ILogic turn each callback into a string in events, and the UpdateChecker built from them
 * verifies packages with the server's public key. Helpers build the gzip, zip and SQLite payloads,
 * and tearDown clears the host override and stops the server after every test.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.ConfigStateListener
import com.heytap.nearx.cloudconfig.bean.ConfigEntry
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.retry.RetryPolicy
import com.heytap.nearx.cloudconfig.server.ConfigServer
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler
import com.heytap.nearx.cloudconfig.storage.CheckUpdateRequestHandler
import com.heytap.nearx.cloudconfig.storage.ConfigStore
import com.heytap.nearx.cloudconfig.storage.ILogic
import com.heytap.nearx.cloudconfig.storage.UpdateChecker
import com.heytap.nearx.cloudconfig.store.ConfigFileCache
import com.heytap.nearx.cloudconfig.store.ConfigReader
import com.heytap.nearx.cloudconfig.store.DbFileCache
import com.heytap.nearx.cloudconfig.store.DownloadResult
import com.heytap.nearx.cloudconfig.store.PluginUnpackTask
import com.heytap.nearx.cloudconfig.thread.TaskExecutor
import com.heytap.nearx.net.HttpClient
import com.sun.net.httpserver.HttpServer
import okio.Buffer
import okio.GzipSink
import okio.buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CloudConfigTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ConfigServer()
    private val store = newStore("os=15")
    /**
     * Callbacks can arrive on the TaskExecutor thread while the test thread reads and clears the
     * list, so a copy-on-write list is used.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Held as a field so the Wi-Fi test can read failureTimes after a failed download.
     */
    private val retryPolicy = RetryPolicy()

    /**
     * Each callback becomes one string such as "start:cfg_file@1" or "error:nope:-2", so tests can
     * compare the exact order of events.
     */
    private val listener = object : ConfigStateListener {
        override fun onHostUnavailable(networkType: String) { events += "unavailable:$networkType" }
        override fun onConfigChecking(configCode: String) { events += "checking:$configCode" }
        override fun onConfigDownloadStart(type: Int, configCode: String, version: Int) { events += "start:$configCode@$version" }
        override fun onConfigDeleted(type: Int, configCode: String, version: Int, path: String) { events += "deleted:$configCode" }
        override fun onConfigStateError(type: Int, configCode: String, errorCode: Int, throwable: Throwable) { events += "error:$configCode:$errorCode" }
    }

    private val logic = object : ILogic {
        override fun handleException(message: String, throwable: Throwable) { events += "exception:$message" }
        override fun createErrorHandler(item: UpdateConfigItem) = DownloadErrorHandler(item)
        override fun recordStatistics(context: Context, category: String, eventId: String, map: Map<String, String>) {}
    }

    /**
     * Uses the CN area and the same product id "p1" as the store; the tests point that area's host
     * at a server through a system property.
     */
    private val checker = UpdateChecker(store, Logger(), listener, HttpClient(), AreaHost(AreaCode.CN), retryPolicy,
        CheckUpdateRequestHandler(HttpClient(), "p1"), server.publicKey, logic)

    @After
    fun tearDown() {
        // The host override is a JVM-wide system property, so it is cleared to keep one test's
        // server address out of the next.
        System.clearProperty(AreaHost.HOST_KEY + "cn")
        server.stop()
    }

    /**
     * The conditions string tells stores apart: the cache test makes a second store with "os=14",
     * whose files deleteOtherConditions then removes.
     */
    private fun newStore(conditions: String) = ConfigStore(context, CloudEnv.TEST, "p1", "", conditions, null, true)

    /**
     * use closes the gzip sink, which writes the gzip trailer into the buffer before its bytes are
     * read out.
     */
    private fun gzip(bytes: ByteArray) = Buffer().also { b -> GzipSink(b).buffer().use { it.write(bytes) } }.readByteArray()

    private fun gzipFile(bytes: ByteArray) = File.createTempFile("download", ".gz").apply { writeBytes(gzip(bytes)) }

    /**
     * One entry, lib/a.so holding "so"; after unpacking it is expected as a.so directly in the
     * plugin's directory.
     */
    private fun pluginZip() = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("lib/a.so")); it.write("so".toByteArray()) }
    }.toByteArray()

    private fun sqliteBytes(table: String): ByteArray {
        // The empty temp file is deleted so that openOrCreateDatabase creates a real database file
        // at that path.
        val file = File.createTempFile("config", ".db").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply { execSQL("CREATE TABLE $table (k TEXT)"); close() }
        return file.readBytes()
    }

    /**
     * Opens the database read-only and lists its table names from sqlite_master, so a test can
     * check that the stored file is the database that was sent.
     */
    private fun tables(path: String) = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", arrayOf("table")).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    /**
     * Every ConfigEntry the reader creates through the factory lambda is also appended to traces,
     * so a test can see which entries were made.
     */
    private fun read(pack: ByteArray, traces: MutableList<ConfigEntry> = mutableListOf()) =
        ConfigReader(store, pack.inputStream(), server.publicKey) { ConfigEntry(it, store).also(traces::add) }.readData()

    /** Waits until the update check queued on TaskExecutor has run. */
    private fun check(vararg codes: String) {
        events.clear()
        // A refused check fails at once here, rather than showing up later as a mismatch in the
        // events.
        assertTrue(checker.checkUpdate(context, codes.toList()))
        val done = CountDownLatch(1)
        TaskExecutor.execute { done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }

    @Test
    fun configReaderWritesSignedPackageAndRefusesBadOnes() {
        val traces = mutableListOf<ConfigEntry>()
        // Name "cfg", type 2, version 3. The written file holds the gzip bytes as sent, not
        // decompressed, and exactly one entry with the result's path is traced.
        val result = read(server.pack("cfg", 2, 3, "hello".toByteArray()), traces)
        assertTrue(result.isSuccess())
        assertEquals(ConfigInfo("cfg", 2, 3), result.configData())
        assertEquals(gzip("hello".toByteArray()).toList(), File(result.filePath()).readBytes().toList())
        assertEquals(listOf("cfg" to result.path), traces.map { it.name to it.path })
        assertEquals(3, traces[0].version)
        assertTrue(store.hasConfig("cfg", 3))

        // the same version again is already marked
        assertFalse(read(server.pack("cfg", 2, 3, "hello".toByteArray())).isSuccess())
        // a body that does not match its signature
        val tampered = server.pack("bad", 2, 1, "x".toByteArray()).also { it[it.size - 1] = (it.last() + 1).toByte() }
        // Changing the last byte breaks the signature, so the read fails and no version 1 of "bad"
        // is recorded.
        assertFalse(read(tampered).isSuccess())
        assertFalse(store.hasConfig("bad", 1))
        // a name that is not a single file name
        assertFalse(read(server.pack("../cfg", 2, 4, "x".toByteArray())).isSuccess())
        // A name containing a slash is refused too, and the result carries an empty path.
        assertEquals("", read(server.pack("a/b", 2, 4, "x".toByteArray())).path)
    }

    @Test
    fun cachesStoreByTypeAndStoreKeepsNewest() {
        val dbHandler = DownloadErrorHandler(UpdateConfigItem("db", 1, 2))
        // Type 1, version 2: the gzip of a SQLite file is opened as a database, the error handler
        // records success and the store's version becomes 2.
        val (opened, dbPath) = DbFileCache(store, DownloadResult(true, gzipFile(sqliteBytes("rules")).path, ConfigInfo("db", 1, 2)), dbHandler).load()
        assertTrue(opened)
        assertTrue(dbHandler.isSuccess())
        assertTrue("rules" in tables(dbPath))
        assertEquals(2, store.getVersion("db"))

        // For type 2 the cache writes the decompressed text to its own file and then removes the
        // downloaded .gz.
        val gz = gzipFile("plain v1".toByteArray())
        val v1 = ConfigFileCache(store, DownloadResult(true, gz.path, ConfigInfo("f", 2, 1)), null).load()
        assertEquals("plain v1", File(v1).readText())
        assertFalse(gz.exists())
        val v2 = ConfigFileCache(store, DownloadResult(true, gzipFile("plain v2".toByteArray()).path, ConfigInfo("f", 2, 2)), null).load()
        assertEquals(2, store.getVersion("f"))

        // an older database version of "db" is left behind too, and plugin v1's unpacked directory
        context.openOrCreateDatabase(File(store.buildFilePath("db", 1, 1)).name, Context.MODE_PRIVATE, null).close()
        // Unpacks plugin versions 1 and 2. Each load yields one entry, and that entry's parent
        // directory belongs to its version.
        val (p1, p2) = (1..2).map { File(PluginUnpackTask(store, DownloadResult(true, gzipFile(pluginZip()).path, ConfigInfo("p", 3, it)), null).load().single().path!!) }
        // One entry per code, at its highest version; the assertions after it show that v1's file,
        // plugin v1's directory and the old database are gone.
        val local = store.getLocalConfigs()
        assertEquals(setOf(ConfigInfo("f", 2, 2), ConfigInfo("db", 1, 2), ConfigInfo("p", 3, 2)), local.toSet())
        assertEquals(3, local.size)
        assertFalse(File(v1).exists())
        assertTrue(File(v2).exists())
        assertFalse(p1.parentFile.exists())
        assertTrue(p2.exists())
        assertFalse(File(store.buildFilePath("db", 1, 1)).name in context.databaseList())

        // another conditions set's files go, and a deleted source takes its version with it
        val other = newStore("os=14")
        val otherFile = File(ConfigFileCache(other, DownloadResult(true, gzipFile("o".toByteArray()).path, ConfigInfo("f", 2, 1)), null).load())
        assertTrue(otherFile.exists())
        store.deleteOtherConditions()
        assertFalse(otherFile.exists())
        assertTrue(File(v2).exists())
        store.deleteLocalConfig("f", 2, File(v2))
        assertFalse(File(v2).exists())
        assertEquals(0, store.getVersion("f"))
    }

    @Test
    fun aSecondLoadWaitsForTheWriteInProgress() {
        // the download comes through a pipe, so the first load is still writing when the second starts
        val pipe = File.createTempFile("download", ".gz").apply { delete() }
        // mkfifo must exist on the host; exit code 0 means the named pipe was made.
        assertEquals(0, ProcessBuilder("mkfifo", pipe.path).start().waitFor())
        val cache = ConfigFileCache(store, DownloadResult(true, pipe.path, ConfigInfo("f", 2, 1)), null)
        // Matches ConfigInfo("f", 2, 1): buildFilePath takes code, version, type, the same order
        // as in the update-check test.
        val outFile = File(store.buildFilePath("f", 1, 2))
        // This load blocks reading the pipe until the writer closes it.
        val first = thread { cache.load() }
        val body = gzip("whole text".toByteArray())
        pipe.outputStream().use { feed ->
            feed.write(body, 0, 20)
            feed.flush()
            // Polls for up to about ten seconds (1000 × 10 ms) until the output file appears, the
            // sign that the first load is writing.
            repeat(1000) { if (!outFile.exists()) Thread.sleep(10) }
            var seen: String? = null
            val second = thread { seen = File(cache.load()).readText() }
            // Gives the second load 500 ms. If it read the half-written file instead of waiting,
            // the final text check fails.
            second.join(500)
            feed.write(body, 20, body.size - 20)
            // Closing the pipe gives the first load end of stream, so it can finish.
            feed.close()
            first.join()
            second.join()
            // seen is written on the second thread, and the join makes that write visible here.
            assertEquals("whole text", seen)
        }
    }

    @Test
    fun checkUpdateDownloadsStoresAndDeletes() {
        server.start()
        System.setProperty(AreaHost.HOST_KEY + "cn", server.host)
        // Arguments are code, type, version and body: a type 2 file, a type 1 database and a type
        // 3 plugin, each at version 1.
        server.put("cfg_file", 2, 1, "hello".toByteArray())
        server.put("cfg_db", 1, 1, sqliteBytes("rules"))
        server.put("cfg_plugin", 3, 1, pluginZip())

        check("cfg_file", "cfg_db", "cfg_plugin")
        // Every code is checked, in the order given, before any download starts.
        assertEquals(listOf("checking:cfg_file", "checking:cfg_db", "checking:cfg_plugin",
            "start:cfg_file@1", "start:cfg_db@1", "start:cfg_plugin@1"), events)
        val file = File(store.buildFilePath("cfg_file", 1, 2))
        assertEquals("hello", file.readText())
        assertTrue("rules" in tables(store.buildFilePath("cfg_db", 1, 1)))
        assertEquals(1, store.getVersion("cfg_file"))
        assertEquals(1, store.getVersion("cfg_db"))
        assertEquals("so", File(store.buildFilePath("cfg_plugin", 1, 3), "a.so").readText())
        assertEquals(1, store.getVersion("cfg_plugin"))
        // Three stored configs leave configVersion at 3; the deletion below takes it to 4.
        assertEquals(3, store.configVersion)
        assertEquals(-1, store.networkType())

        // Asking again for versions already held reports error -5 for each code.
        check("cfg_file", "cfg_db")
        assertEquals(listOf("error:cfg_file:-5", "error:cfg_db:-5"), events.filter { it.startsWith("error") })

        // Once the server drops cfg_file, the next check deletes the local file and resets its
        // version to 0.
        server.delete("cfg_file")
        check("cfg_file")
        assertEquals(listOf("checking:cfg_file", "deleted:cfg_file"), events)
        assertFalse(file.exists())
        assertEquals(0, store.getVersion("cfg_file"))
        assertEquals(4, store.configVersion)

        // a code the server does not know
        check("nope")
        assertEquals(listOf("checking:nope", "error:nope:-2"), events)
    }

    @Test
    fun aCheckWhoseRequestThrowsDoesNotHoldItsCodes() {
        // an answer that does not decode makes the check-update request throw
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, 1); it.responseBody.write(0xff); it.close() }
            start()
        }
        System.setProperty(AreaHost.HOST_KEY + "cn", "http://127.0.0.1:${broken.address.port}")
        check("cfg")
        broken.stop(0)
        assertEquals("checking:cfg", events.first())
        // Exactly two events: the check, then one exception reported through ILogic.
        assertTrue(events.size == 2 && events.last().startsWith("exception:"))

        server.start()
        System.setProperty(AreaHost.HOST_KEY + "cn", server.host)
        server.put("cfg", 2, 1, "v1".toByteArray())
        // The same code now checks and downloads normally, so the failed request left no hold on
        // "cfg".
        check("cfg")
        assertEquals(listOf("checking:cfg", "start:cfg@1"), events)
    }

    @Test
    @Suppress("DEPRECATION")
    fun wifiOnlyOffWifiFailsAndNoHostIsReported() {
        // No host has been set yet, so the check is refused and the host is reported unavailable
        // under the default network type, MOBILE.
        assertFalse(checker.checkUpdate(context, listOf("cfg")))
        assertEquals(listOf("unavailable:MOBILE"), events)

        server.start()
        System.setProperty(AreaHost.HOST_KEY + "cn", server.host)
        // wifiOnly marks this config for Wi-Fi only, while the active network is still mobile.
        server.put("cfg_wifi", 2, 1, "w".toByteArray(), wifiOnly = true)
        check("cfg_wifi")
        // The download starts and then fails with -12. Nothing is stored, the network type is
        // recorded as 1 and the retry policy notes one failure.
        assertEquals(listOf("checking:cfg_wifi", "start:cfg_wifi@1", "error:cfg_wifi:-12"), events)
        assertEquals(0, store.getVersion("cfg_wifi"))
        assertEquals(0, store.configVersion)
        assertEquals(1, store.networkType())
        assertEquals(1, retryPolicy.failureTimes.size)

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes a connected Wi-Fi the active network; after that the same check downloads and the
        // recorded failures are cleared.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        check("cfg_wifi")
        assertEquals(listOf("checking:cfg_wifi", "start:cfg_wifi@1"), events)
        assertEquals("w", File(store.buildFilePath("cfg_wifi", 1, 2)).readText())
        assertTrue(retryPolicy.failureTimes.isEmpty())
    }
}
