/*
 * Builds and reports per-call statistics on one CallStat: callStart opens it, the connection
 * methods append one server ip and DNS type per attempt, the error and header methods fill in
 * outcome fields, and callEnd or the QUIC stage methods flatten it into a string map. Callers pass
 * the same CallStat through all of a call's events, with callStart first, since all totals are
 * measured from its start times. No method here synchronizes on the CallStat.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.Context
import android.os.SystemClock
import com.heytap.common.bean.DnsType
import com.heytap.common.model.NetworkType
import com.heytap.logging.Logger
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import java.io.IOException

/**
 * Opens a CallStat at a call's start, fills it from the client's events and reports it when the
 * call ends, through StatisticV2 and, when that fails, StatisticV1.
 */
class HttpStatHelper(private val context: Context, private val logger: Logger) {

    fun callStart(host: String, path: String, networkType: NetworkType?): CallStat {
        return CallStat(host, path, networkType).apply {
            // uptimeMillis is monotonic, so wall-clock changes do not skew totalTime; it does not
            // count deep sleep.
            startTime = SystemClock.uptimeMillis()
            // The QUIC reports count their total from the same start.
            quicStartTime = startTime
        }
    }

    fun connAcquire(stat: CallStat, serverIp: String, dnsType: DnsType, networkType: NetworkType?) {
        // Appended on each attempt, as connFailed also does, so serverIps and dnsTypes stay
        // aligned.
        stat.serverIps.add(serverIp)
        stat.dnsTypes.add(dnsType.value)
        // Overwritten on each acquire, so the report shows the last connection's network.
        stat.networkType = networkType
    }

    fun connFailed(stat: CallStat, serverIp: String, dnsType: DnsType, ioe: IOException) {
        stat.serverIps.add(serverIp)
        stat.dnsTypes.add(dnsType.value)
        // Errors pile up with ';', e.g. two failed connects give "ex1;ex2;" in the report.
        stat.errorMessage.append(ioe.toString()).append(';')
    }

    fun callResponseHeadersEnd(stat: CallStat, statusCode: Int, protocol: String) {
        stat.statusCode = statusCode
        logger.log(TAG, "${stat.host}${stat.path} $protocol $statusCode")
    }

    fun callException(stat: CallStat, ioe: IOException) {
        stat.errorMessage.append(ioe.toString()).append(';')
        // protocol stays "" until set on the CallStat, so until then errors go only to
        // errorMessage.
        if (stat.protocol == QUIC) {
            stat.quicErrorMessage.append(ioe.toString()).append(';')
        }
    }

    fun callQuicEnd(stat: CallStat, success: Boolean) {
        // Header and body reports differ only in their stage value.
        report(quicMap(stat, success, "header"), QUIC_EVENT_ID)
    }

    fun callQuicBody(stat: CallStat, success: Boolean) {
        report(quicMap(stat, success, "body"), QUIC_EVENT_ID)
    }

    fun callEnd(stat: CallStat, success: Boolean) {
        stat.success = success
        stat.endTime = SystemClock.uptimeMillis()
        // totalTime is endTime minus startTime, e.g. 1000 and 1450 give "450"; lists join with
        // commas, dnsTypes [1, 2] giving "1,2"; a null networkType becomes "null".
        val map = mapOf(
            "host" to stat.host,
            "path" to stat.path,
            "networkType" to stat.networkType.toString(),
            "success" to success.toString(),
            "bodyException" to stat.bodyException.toString(),
            "code" to stat.statusCode.toString(),
            "error" to stat.errorMessage.toString(),
            "totalTime" to (stat.endTime - stat.startTime).toString(),
            "protocols" to stat.protocols.joinToString(","),
            "serverIps" to stat.serverIps.joinToString(","),
            "dnsTypes" to stat.dnsTypes.joinToString(","),
            "dnsTimes" to stat.dnsTimes.joinToString(","),
            "connectTimes" to stat.connectTimes.joinToString(","),
            "tlsTimes" to stat.tlsTimes.joinToString(","),
            "requestTimes" to stat.requestTimes.joinToString(","),
            "responseHeaderTimes" to stat.responseHeaderTimes.joinToString(",")
        )
        report(map, CALL_EVENT_ID)
    }

    private fun quicMap(stat: CallStat, success: Boolean, stage: String) = mapOf(
        "domain" to stat.quicDomain,
        "stage" to stage,
        "success" to success.toString(),
        "dnsTime" to stat.quicDnsTime.toString(),
        "connectTime" to stat.quicConnectTime.toString(),
        "headerTime" to stat.quicHeaderTime.toString(),
        "bodyTime" to stat.quicBodyTime.toString(),
        "totalTime" to (SystemClock.uptimeMillis() - stat.quicStartTime).toString(),
        "error" to stat.quicErrorMessage.toString()
    )

    private fun report(map: Map<String, String>, eventId: String) {
        // StatisticV1 is used only when StatisticV2 returns false.
        if (!StatisticV2.statistic(logger, map, eventId)) {
            StatisticV1.statistic(context, logger, map, eventId)
        }
    }

    companion object {
        private const val TAG = "HttpStatHelper"
        private const val QUIC = "QUIC"
        /**
         * Full-call reports go under this event id, QUIC stage reports under the next.
         */
        private const val CALL_EVENT_ID = "10001"
        private const val QUIC_EVENT_ID = "10002"

        /** The app code under which the statistics SDKs file this library's events. */
        const val APP_CODE = 20001
    }
}
