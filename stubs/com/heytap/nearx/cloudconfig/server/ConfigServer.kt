/*
 * Stand-in for the cloud-config server behind UpdateChecker, for tests and the example: it listens
 * on 127.0.0.1 only, holds config packages (gzip'd body signed with its own EC test key), answers
 * check-update with their versions and serves each package. AreaHost's setting
 * (cloudconfig.host.<area>) points the code at host.
 */
package com.heytap.nearx.cloudconfig.server

import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okio.Buffer
import okio.GzipSink
import okio.buffer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class ConfigServer {

    private class Config(val type: Int, val version: Int, val wifiOnly: Boolean, val pack: ByteArray)

    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    private val configs = ConcurrentHashMap<String, Config>()
    private val deleted = ConcurrentHashMap<String, Int>()
    @Volatile
    private var productVersion = 0
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The Base64 X.509 public key that the packages' signatures check against. */
    val publicKey: String = Base64.getEncoder().encodeToString(keys.public.encoded)

    val host: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): ConfigServer = apply {
        server.createContext("/v1/checkUpdate") { exchange -> exchange.answer(checkUpdate(exchange)) }
        server.createContext("/v1/config/") { exchange ->
            val (code, version) = exchange.requestURI.path.removePrefix("/v1/config/").split("/")
            val config = configs[code]?.takeIf { "${it.version}" == version }
            if (config == null) exchange.answer(null, 404) else exchange.answer(config.pack)
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Holds (or replaces) a config; type 1 is SQLite, 2 a file, 3 a plugin zip. */
    fun put(code: String, type: Int, version: Int, content: ByteArray, wifiOnly: Boolean = false) {
        configs[code] = Config(type, version, wifiOnly, pack(code, type, version, content))
        deleted.remove(code)
        productVersion++
    }

    /** Drops a config: check-update answers it with version -1 from then on. */
    fun delete(code: String) {
        configs.remove(code)?.let { deleted[code] = it.type }
        productVersion++
    }

    /**
     * A config package as the server sends it: magic, header short, header length, name, version,
     * type and signature, then the gzip'd content as the body.
     */
    fun pack(name: String, type: Int, version: Int, content: ByteArray, signKey: PrivateKey = keys.private): ByteArray {
        val body = Buffer().also { b -> GzipSink(b).buffer().use { it.write(content) } }.readByteArray()
        val sign = Signature.getInstance("SHA256withECDSA").run {
            initSign(signKey)
            update(body)
            sign()
        }
        val nameBytes = name.toByteArray()
        return Buffer()
            .writeShort(0x4e58)
            .writeShort(1)
            .writeInt(2 + nameBytes.size + 4 + 1 + sign.size)
            .writeShort(nameBytes.size)
            .write(nameBytes)
            .writeInt(version)
            .writeByte(type)
            .write(sign)
            .write(body)
            .readByteArray()
    }

    private fun checkUpdate(exchange: HttpExchange): ByteArray {
        val request = CheckUpdateConfigRequest.ADAPTER.decode(exchange.requestBody.readBytes())
        val items = request.item_list.map { item ->
            val code = item.config_code
            val config = configs[code]
            when {
                config != null -> UpdateConfigItem(code, config.type, config.version, if (config.wifiOnly) 1 else 0)
                deleted.containsKey(code) -> UpdateConfigItem(code, deleted[code], -1, 0)
                else -> UpdateConfigItem(code, 0, -2, 0)
            }
        }
        return CheckUpdateConfigResponse(200, items, request.product_id, productVersion).encode()
    }

    private fun HttpExchange.answer(body: ByteArray?, status: Int = 200) {
        sendResponseHeaders(status, if (body == null) -1 else body.size.toLong())
        body?.let { responseBody.write(it) }
        close()
    }
}
