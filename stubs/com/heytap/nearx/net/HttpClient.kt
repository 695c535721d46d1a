/*
 * Stand-in for the outside com.heytap.nearx.net HTTP client: the GET and POST that the cloud-config
 * code calls, sent through the JDK's HttpURLConnection.
 */
package com.heytap.nearx.net

import java.net.HttpURLConnection
import java.net.URL

class HttpClient(private val timeoutMillis: Int = 10_000) {

    class Response(val code: Int, val body: ByteArray) {
        fun isSuccessful() = code in 200..299
    }

    fun get(url: String): Response = send(url, "GET", null, null)

    fun post(url: String, body: ByteArray, contentType: String): Response = send(url, "POST", body, contentType)

    private fun send(url: String, method: String, body: ByteArray?, contentType: String?): Response {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            conn.connectTimeout = timeoutMillis
            conn.readTimeout = timeoutMillis
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", contentType)
                conn.outputStream.use { it.write(body) }
            }
            val code = conn.responseCode
            val stream = if (code < 400) conn.inputStream else conn.errorStream
            return Response(code, stream?.use { it.readBytes() } ?: ByteArray(0))
        } finally {
            conn.disconnect()
        }
    }
}
