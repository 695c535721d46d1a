/*
 * Forwards each OkHttp call event to an optional delegate and reporter, marks timestamps on the
 * call's tap from CallTracker, and builds per-attempt timing lists in a CallStat. callStart gets
 * the stat from HttpStatHelper and binds it to the call; every later stat step looks it up and is
 * skipped when none is bound. DNS, connect and TLS durations are first held in instance fields,
 * then appended as one slot per attempt at connectionAcquired, connectFailed or callFailed.
 * Request and response header durations are appended at the response header events and padded so
 * the lists stay aligned by attempt. A non-3xx response ends the stat at responseHeadersEnd; a 3xx
 * resets the QUIC figures and is ended in callEnd if it is not followed.
 */
package com.heytap.quic.stats

import android.os.SystemClock
import com.heytap.common.EventType
import com.heytap.common.bean.DnsType
import com.heytap.common.bean.QuicTimings
import com.heytap.common.event.CallEventInfo
import com.heytap.common.event.EventReporter
import com.heytap.common.util.StatValues
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Connection
import com.heytap.nearx.okhttp3.EventListener
import com.heytap.nearx.okhttp3.Handshake
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.tap.CallTracker
import com.heytap.nearx.tap.QuicRequestRecorder
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

/**
 * This listener forwards every event to delegate and reporter, then records timings in the
 * CallStat linked to the call. The fields dnsTime, connectTime, tlsTime, lastConnectFailed and
 * lastConnectionAcquired are shared across calls, so one instance should serve one call at a time.
 */
class QuicStatEventListener(
    @JvmField val delegate: EventListener?,
    @JvmField val reporter: EventReporter?,
    @JvmField val statHelper: HttpStatHelper?
) : EventListener() {

    /**
     * Duration between the tap's DNS start and end marks, set in dnsEnd and clamped at 0; it stays
     * in place until the next dnsEnd or resetQuicStats and is copied into dnsTimes once per
     * attempt.
     */
    @JvmField
    var dnsTime = 0L

    /**
     * Duration between the tap's connect start and end marks, set in connectEnd; it is appended to
     * connectTimes alongside dnsTime and tlsTime.
     */
    @JvmField
    var connectTime = 0L

    /**
     * Duration of the secure handshake, set in secureConnectEnd; it keeps its previous value on
     * attempts that have no handshake.
     */
    @JvmField
    var tlsTime = 0L

    /**
     * Set true by connectFailed, which has already appended a full slot to every list, so
     * callFailed must not add another; cleared by dnsStart and requestHeadersStart.
     */
    @JvmField
    var lastConnectFailed = false

    /**
     * Set true once connectionAcquired has appended the DNS, connect and TLS entries, so
     * callFailed does not append them a second time; cleared by dnsStart at the next attempt.
     */
    @JvmField
    var lastConnectionAcquired = false

    /**
     * Compared by exact, case-sensitive equality with callStat.protocol, which connectionAcquired
     * fills from the connection's protocol name.
     */
    @JvmField
    val quicProtocol = "QUIC"

    private fun newCallInfo(call: Call): CallEventInfo =
        CallEventInfo(call)

    /**
     * Appends the current dnsTime, connectTime and tlsTime as one new entry in each of the three
     * lists, so they grow together by one per attempt.
     */
    private fun copyTimings(stat: CallStat, timings: QuicTimings) {
        stat.dnsTimes.add(dnsTime)
        stat.connectTimes.add(connectTime)
        stat.tlsTimes.add(tlsTime)
    }

    // Yields 0 when the end lies before the start.
    private fun durationBetween(start: Long, end: Long): Long {
        // For example, start 120 and end 150 give 30, while start 150 and end 120 give 0 rather
        // than -30.
        return if (start > end) 0 else end - start
    }

    /**
     * Runs when a 3xx response arrives, so the next hop measures its own QUIC figures.
     * quicStartTime is stamped with the current uptime, and protocol is emptied, so isQuicProtocol
     * stays false until connectionAcquired sets it again.
     */
    private fun resetQuicStats(stat: CallStat) {
        dnsTime = 0L
        connectTime = 0L
        tlsTime = 0L
        stat.quicStartTime = SystemClock.uptimeMillis()
        stat.protocol = ""
        stat.quicDnsTime = 0L
        stat.quicConnectTime = 0L
        stat.quicHeaderTime = 0L
        stat.quicErrorMessage.clear()
    }

    /**
     * Returns null when no stat was bound, which happens when statHelper is null or its callStart
     * gave null.
     */
    private fun Call.getCallStat(): CallStat? =
        CallTracker.callStat(this)

    private fun Call.bindCallStat(stat: CallStat) {
        CallTracker.attachCallStat(this, stat)
    }

    private fun isQuicProtocol(protocol: String): Boolean {
        return protocol == quicProtocol
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        delegate?.callStart(call)
        reporter?.report(EventType.CALL_START, newCallInfo(call))
        CallTracker.tap(call)?.markCallStart()
        val url = call.request().url
        // The stat is keyed by host, encoded path and network type; binding it here lets every
        // later event find it.
        val stat =
            statHelper?.callStart(
                url.host(),
                url.encodedPath(),
                call.request().networkType()
            )
        if (stat != null) {
            call.bindCallStat(stat)
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        delegate?.callEnd(call)
        reporter?.report(EventType.CALL_END, newCallInfo(call))
        CallTracker.tap(call)?.markCallEnd()
        val callStat = call.getCallStat()
        if (callStat != null) {
            if (isQuicProtocol(callStat.protocol)) {
                val tap = CallTracker.tap(call)
                if (tap != null) {
                    // This is a plain difference, unlike the list entries, which go through
                    // durationBetween.
                    callStat.quicBodyTime = tap.bodyEndTime() - tap.bodyStartTime()
                    statHelper?.callQuicBody(callStat, true)
                }
            }
            // The last response was a 3xx that was not followed, such as a 304.
            if (callStat.statusCode in 300..399) {
                // A non-3xx response has already ended the stat in responseHeadersEnd, so only the
                // 3xx case is ended here; this stops the same stat being ended twice.
                statHelper?.callEnd(callStat, true)
            }
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        delegate?.callFailed(call, ioe)
        reporter?.report(EventType.CALL_FAILED, newCallInfo(call), ioe)
        CallTracker.tap(call)?.markCallEnd()
        val callStat = call.getCallStat()
        if (callStat != null) {
            // The exception is recorded before the lists are completed and before the stat is
            // ended with false.
            statHelper?.callException(callStat, ioe)
            if (ioe is UnknownHostException) {
                // A host lookup failure stops the call before any connection reports a protocol,
                // so this gives protocols an entry.
                callStat.protocols.add("HTTP")
            }
            val tap = CallTracker.tap(call)
            // When connectFailed was the last step, it has already appended a full slot to every
            // list.
            if (!lastConnectFailed && tap != null) {
                // An attempt that acquired its connection has these entries from connectionAcquired.
                if (!lastConnectionAcquired) {
                    copyTimings(callStat, tap)
                }
                // Pad the lists so that every attempt keeps its own slot.
                if (callStat.connectTimes.size - callStat.requestTimes.size == 2) {
                    // Example: connectTimes holds 3 and requestTimes holds 1, so this pads to 2
                    // and the check below adds the third entry.
                    callStat.requestTimes.add(0L)
                }
                // Slots that responseHeadersStart or responseHeadersEnd already filled stay as they
                // are.
                if (callStat.requestTimes.size < callStat.connectTimes.size) {
                    callStat.requestTimes.add(durationBetween(tap.requestStartTime(), tap.responseHeadersStartTime()))
                }

                // The same alignment is applied one level down, so responseHeaderTimes ends with
                // as many entries as requestTimes. Headers never arrived, so the entry is 0.
                if (callStat.requestTimes.size - callStat.responseHeaderTimes.size == 2) {
                    callStat.responseHeaderTimes.add(0L)
                }
                if (callStat.responseHeaderTimes.size < callStat.requestTimes.size) {
                    callStat.responseHeaderTimes.add(0L)
                }
            }
            // The stat is ended as failed, and for QUIC the body is also reported as failed.
            statHelper?.callEnd(callStat, false)
            if (isQuicProtocol(callStat.protocol)) {
                statHelper?.callQuicBody(callStat, false)
            }
        }
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        delegate?.requestHeadersStart(call)
        reporter?.report(EventType.REQUEST_HEADER_START, newCallInfo(call))
        CallTracker.tap(call)?.markRequestHeadersStart()
        // Reaching request headers means this attempt got a connection rather than failing to
        // connect.
        lastConnectFailed = false
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        delegate?.requestHeadersEnd(call, request)
        reporter?.report(EventType.REQUEST_HEADER_END, newCallInfo(call), request)
        CallTracker.tap(call)?.markRequestHeadersEnd()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        delegate?.requestBodyStart(call)
        reporter?.report(EventType.REQUEST_BODY_START, newCallInfo(call))
        CallTracker.tap(call)?.markRequestBodyStart()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        delegate?.requestBodyEnd(call, byteCount)
        reporter?.report(EventType.REQUEST_BODY_END, newCallInfo(call), byteCount)
        CallTracker.tap(call)?.markRequestBodyEnd()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        delegate?.dnsStart(call, domainName)
        reporter?.report(EventType.DNS_START, newCallInfo(call), domainName)
        CallTracker.tap(call)?.markDnsStart()
        val callStat = call.getCallStat()
        if (callStat != null) {
            // A DNS lookup starts a new attempt, so both flags are cleared here, but only when a
            // stat is bound.
            lastConnectFailed = false
            lastConnectionAcquired = false
            // This is provisional; connectionAcquired replaces it with the resolved address's host
            // name when one is present.
            callStat.quicDomain = domainName
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        delegate?.dnsEnd(call, domainName, inetAddressList)
        reporter?.report(EventType.DNS_END, newCallInfo(call), domainName, inetAddressList)
        CallTracker.tap(call)?.markDnsEnd()
        val callStat = call.getCallStat()
        if (callStat != null) {
            val tap = CallTracker.tap(call)
            if (tap != null) {
                // dnsTime is clamped at 0, while quicDnsTime below keeps the raw difference.
                dnsTime = durationBetween(tap.dnsStartTime(), tap.dnsEndTime())
                callStat.quicDnsTime = tap.dnsEndTime() - tap.dnsStartTime()
            }
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        delegate?.connectStart(call, inetSocketAddress, proxy)
        reporter?.report(EventType.CONNECTION_START, newCallInfo(call), inetSocketAddress, proxy)
        CallTracker.tap(call)?.markConnectStart()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        delegate?.connectionAcquired(call, connection)
        // The route's network is attached to the call before any stat lookup, so this happens even
        // when no stat is bound.
        CallTracker.attachNetworkType(call, connection.route().address().network)
        reporter?.report(
            EventType.CONNECTION_ACQUIRED,
            newCallInfo(call),
            connection.route().socketAddress() ?: ""
        )
        val callStat = call.getCallStat()
        if (callStat != null) {
            val tap = CallTracker.tap(call)
            if (tap != null) {
                // Appends this attempt's DNS, connect and TLS entries and marks the attempt as
                // acquired, so callFailed skips its own copy.
                copyTimings(callStat, tap)
                lastConnectionAcquired = true
            }
            val dnsType = connection.route().dnsType
            // Empty when the connection reports no protocol, in which case isQuicProtocol is false
            // for this call.
            callStat.protocol = StatValues.stringOrEmpty(connection.protocol()?.name())
            // protocols gains one entry per acquired connection, so a redirect chain lists each
            // hop's protocol in order.
            callStat.protocols.add(callStat.protocol)
            statHelper?.connAcquire(
                callStat,
                StatValues.stringOrEmpty(connection.route().socketAddress().address?.hostAddress),
                DnsType.fromValue(dnsType),
                connection.route().address().network
            )
            connection.route().socketAddress().address?.hostName?.let {
                callStat.quicDomain = it
            }
        }
        // The server address is recorded for the request whether or not a stat is bound; it is
        // empty when the socket address has no resolved address.
        QuicRequestRecorder.recordServerIp(
            call.request(),
            StatValues.stringOrEmpty(connection.route().socketAddress().address?.hostAddress)
        )
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        delegate?.connectionReleased(call, connection)
        reporter?.report(EventType.CONNECTION_RELEASED, newCallInfo(call), connection)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        reporter?.report(
            EventType.CONNECTION_END,
            newCallInfo(call),
            inetSocketAddress,
            proxy,
            protocol ?: Object(),
            call.request().url.toString()
        )
        CallTracker.tap(call)?.markConnectEnd()
        val callStat = call.getCallStat()
        if (callStat != null) {
            val tap = CallTracker.tap(call)
            if (tap != null) {
                // connectTime is clamped like dnsTime, while quicConnectTime keeps the raw
                // difference.
                connectTime = durationBetween(tap.connectStartTime(), tap.connectEndTime())
                callStat.quicConnectTime = tap.connectEndTime() - tap.connectStartTime()
            }
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        reporter?.report(
            EventType.CONNECTION_FAILED,
            newCallInfo(call),
            inetSocketAddress,
            proxy,
            ioe
        )
        CallTracker.tap(call)?.markConnectFailed()
        val callStat = call.getCallStat()
        if (callStat != null) {
            // A failed connect closes its attempt here by appending one entry to each of the five
            // lists, with 0 for the request and header phases that never ran.
            lastConnectFailed = true
            callStat.dnsTimes.add(dnsTime)
            callStat.connectTimes.add(connectTime)
            callStat.tlsTimes.add(tlsTime)
            callStat.requestTimes.add(0L)
            // Example: requestTimes has just grown to 3 while responseHeaderTimes holds 1, so this
            // pads to 2 and the add below brings it to 3.
            if (callStat.requestTimes.size - callStat.responseHeaderTimes.size == 2) {
                callStat.responseHeaderTimes.add(0L)
            }
            callStat.responseHeaderTimes.add(0L)
            // Falls back to "HTTP" when the attempt had no negotiated protocol.
            callStat.protocol = protocol?.name() ?: "HTTP"
            callStat.protocols.add(callStat.protocol)
            // The DNS type comes from CallTracker and is 0 when none is recorded.
            val dnsType = DnsType.fromValue(StatValues.intOrZero(CallTracker.dnsType(call)))
            statHelper?.connFailed(
                callStat,
                StatValues.stringOrEmpty(inetSocketAddress.address?.hostAddress),
                dnsType,
                ioe
            )
        }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        delegate?.secureConnectStart(call)
        reporter?.report(EventType.SECURE_CONNECT_START, newCallInfo(call))
        CallTracker.tap(call)?.markSecureConnectStart()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        delegate?.secureConnectEnd(call, handshake)
        reporter?.report(
            EventType.SECURE_CONNECT_END,
            newCallInfo(call),
            handshake ?: Object(),
            call.request().url.toString()
        )
        CallTracker.tap(call)?.markSecureConnectEnd()
        val callStat = call.getCallStat()
        if (callStat != null) {
            val tap = CallTracker.tap(call)
            if (tap != null) {
                // Only tlsTime is updated; unlike DNS and connect, the handshake has no
                // QUIC-specific field.
                tlsTime = durationBetween(tap.secureConnectStartTime(), tap.secureConnectEndTime())
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        delegate?.responseHeadersStart(call)
        reporter?.report(EventType.RESPONSE_HEADER_START, newCallInfo(call))
        CallTracker.tap(call)?.markResponseHeadersStart()
        val callStat = call.getCallStat()
        if (callStat != null) {
            val tap = CallTracker.tap(call)
            if (tap != null) {
                // Example: connectTimes holds 2 and requestTimes holds 0, so one 0 is padded in
                // and the measured entry makes 2, matching the attempts.
                if (callStat.connectTimes.size - callStat.requestTimes.size == 2) {
                    callStat.requestTimes.add(0L)
                }
                // Measured from the request start mark to the first response header mark.
                callStat.requestTimes.add(durationBetween(tap.requestStartTime(), tap.responseHeadersStartTime()))
            }
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        delegate?.responseHeadersEnd(call, response)
        reporter?.report(EventType.RESPONSE_HEADER_END, newCallInfo(call), response)
        CallTracker.tap(call)?.markResponseHeadersEnd()
        // The response code is recorded for the request even when no stat is bound.
        QuicRequestRecorder.recordResponseCode(call.request(), StatValues.intOrZero(response.code))
        val callStat = call.getCallStat()
        if (callStat != null) {
            val statusCode = StatValues.intOrZero(response.code)
            statHelper?.callResponseHeadersEnd(callStat, statusCode, callStat.protocol)
            val tap = CallTracker.tap(call)
            if (tap != null) {
                if (isQuicProtocol(callStat.protocol)) {
                    // Spans from the request start mark to the end of the response headers, as a
                    // raw difference.
                    callStat.quicHeaderTime = tap.responseHeadersEndTime() - tap.requestStartTime()
                    statHelper?.callQuicEnd(callStat, true)
                }
                // Example: requestTimes holds 3 and responseHeaderTimes holds 1, so a 0 is padded
                // in before this attempt's entry.
                if (callStat.requestTimes.size - callStat.responseHeaderTimes.size == 2) {
                    callStat.responseHeaderTimes.add(0L)
                }
                callStat.responseHeaderTimes.add(
                    durationBetween(tap.responseHeadersStartTime(), tap.responseHeadersEndTime())
                )
            }
            // A redirect starts a new attempt, so the QUIC figures begin again; callEnd closes the
            // stat if it is not followed.
            if (statusCode in 300..399) {
                resetQuicStats(callStat)
            } else {
                // Only non-3xx responses end the stat here and set bodyException.
                statHelper?.callEnd(callStat, true)
                callStat.bodyException = true
            }
        }
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        delegate?.responseBodyStart(call)
        reporter?.report(EventType.RESPONSE_BODY_START, newCallInfo(call))
        CallTracker.tap(call)?.markResponseBodyStart()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        delegate?.responseBodyEnd(call, byteCount)
        reporter?.report(EventType.RESPONSE_BODY_END, newCallInfo(call), byteCount)
        CallTracker.tap(call)?.markResponseBodyEnd()
    }

    /**
     * This method and the three after it only pass the event to the delegate, with no report, tap
     * mark or stat change.
     */
    override fun newSteam(call: Call) {
        super.newSteam(call)
        delegate?.newSteam(call)
    }

    override fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        delegate?.connectSocketEnd(call, inetSocketAddress, proxy)
    }

    override fun requestEnd(call: Call, success: Boolean) {
        super.requestEnd(call, success)
        delegate?.requestEnd(call, success)
    }

    override fun responseEnd(call: Call, success: Boolean, response: Response?) {
        super.responseEnd(call, success, response)
        delegate?.responseEnd(call, success, response)
    }
}
