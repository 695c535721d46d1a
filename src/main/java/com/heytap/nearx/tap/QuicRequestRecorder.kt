package com.heytap.nearx.tap

import com.heytap.nearx.okhttp3.Request
import java.util.WeakHashMap

/**
 * Keeps per request the server ip it went to and the response code it got; a request's record
 * goes with the request.
 */
object QuicRequestRecorder {

    class Record {
        /**
         * Volatile because a Record returned by get is read outside the lock.
         */
        @Volatile
        var serverIp = ""

        @Volatile
        var responseCode = 0

        override fun toString() = "$serverIp $responseCode"
    }

    /**
     * Weak keys drop a record once its request is unreachable. Access is synchronized because
     * WeakHashMap is not thread-safe.
     */
    private val records = WeakHashMap<Request, Record>()

    @Synchronized
    fun get(request: Request): Record? = records[request]

    @Synchronized
    fun recordServerIp(request: Request, ip: String) {
        records.getOrPut(request) { Record() }.serverIp = ip
    }

    @Synchronized
    fun recordResponseCode(request: Request, code: Int) {
        records.getOrPut(request) { Record() }.responseCode = code
    }
}
