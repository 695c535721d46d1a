package com.heytap.nearx.tap

import android.os.SystemClock
import com.heytap.common.bean.QuicTimings
import com.heytap.common.model.NetworkType
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.taphttp.statitics.bean.CallAttachInfo
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import java.util.WeakHashMap

/**
 * Keeps per call a CallAttachInfo holding its tap, its CallStat, network type and DNS type. A
 * call's entry goes with the call.
 */
object CallTracker {
    private const val KEY_TAP = "tap"
    private const val KEY_CALL_STAT = "callStat"
    private const val KEY_NETWORK_TYPE = "networkType"
    private const val KEY_DNS_TYPE = "dnsType"

    /**
     * Weak keys let an entry go once nothing else holds its call. Every access is synchronized
     * because WeakHashMap is not thread-safe.
     */
    private val attachInfos = WeakHashMap<Call, CallAttachInfo>()

    /**
     * This creates the entry on first use, so even a read such as callStat or dnsType adds one.
     */
    private fun attachInfo(call: Call): CallAttachInfo = attachInfos.getOrPut(call) { CallAttachInfo() }

    /** The call's stage marks, made at the call's first event. */
    @Synchronized
    fun tap(call: Call): Tap? = attachInfo(call).run {
        // The Tap is created and stored on the first request, so every later event of the call
        // gets the same Tap.
        getAttachInfo(KEY_TAP) as? Tap ?: Tap().also { addAttachInfo(KEY_TAP, it) }
    }

    @Synchronized
    fun callStat(call: Call): CallStat? = attachInfo(call).getAttachInfo(KEY_CALL_STAT) as? CallStat

    @Synchronized
    fun attachCallStat(call: Call, stat: CallStat) {
        attachInfo(call).addAttachInfo(KEY_CALL_STAT, stat)
    }

    @Synchronized
    fun attachNetworkType(call: Call, networkType: NetworkType?) {
        attachInfo(call).addAttachInfo(KEY_NETWORK_TYPE, networkType)
    }

    /** The DNS type that the client attached to the call, null when none was. */
    @Synchronized
    fun dnsType(call: Call): Int? = attachInfo(call).getAttachInfo(KEY_DNS_TYPE) as? Int

    /**
     * Each mark keeps the uptime at which the call reached that stage; a later mark of the same
     * stage (the next attempt) replaces it.
     */
    class Tap : QuicTimings {
        private val marks = HashMap<String, Long>()

        private fun mark(stage: String) {
            // Uptime rather than wall time, so clock changes do not affect marks and deep sleep is
            // not counted.
            marks[stage] = SystemClock.uptimeMillis()
        }

        /**
         * A stage never reached reads as 0, so subtracting it yields a raw uptime instead of a
         * duration.
         */
        private fun time(stage: String) = marks[stage] ?: 0L

        fun markCallStart() = mark("callStart")
        fun markCallEnd() = mark("callEnd")
        fun markDnsStart() = mark("dnsStart")
        fun markDnsEnd() = mark("dnsEnd")
        fun markConnectStart() = mark("connectStart")
        fun markConnectEnd() = mark("connectEnd")
        // A failed connect ends the connect stage too.
        fun markConnectFailed() = mark("connectEnd")
        fun markSecureConnectStart() = mark("secureConnectStart")
        fun markSecureConnectEnd() = mark("secureConnectEnd")
        fun markRequestHeadersStart() = mark("requestHeadersStart")
        fun markRequestHeadersEnd() = mark("requestHeadersEnd")
        fun markRequestBodyStart() = mark("requestBodyStart")
        fun markRequestBodyEnd() = mark("requestBodyEnd")
        fun markResponseHeadersStart() = mark("responseHeadersStart")
        fun markResponseHeadersEnd() = mark("responseHeadersEnd")
        fun markResponseBodyStart() = mark("responseBodyStart")
        fun markResponseBodyEnd() = mark("responseBodyEnd")

        override fun dnsStartTime() = time("dnsStart")
        override fun dnsEndTime() = time("dnsEnd")
        override fun connectStartTime() = time("connectStart")
        override fun connectEndTime() = time("connectEnd")
        override fun secureConnectStartTime() = time("secureConnectStart")
        override fun secureConnectEndTime() = time("secureConnectEnd")
        /**
         * Request start is the request headers start. The body marks and the call start and end
         * marks feed none of these times.
         */
        override fun requestStartTime() = time("requestHeadersStart")
        override fun responseHeadersStartTime() = time("responseHeadersStart")
        override fun responseHeadersEndTime() = time("responseHeadersEnd")
        override fun bodyStartTime() = time("responseBodyStart")
        override fun bodyEndTime() = time("responseBodyEnd")
    }
}
