package com.heytap.quic.stats

import android.os.SystemClock
import com.heytap.common.EventType
import com.heytap.common.Logger
import com.heytap.common.event.CallEventInfo
import com.heytap.common.event.EventReporter
import com.heytap.common.model.NetworkType
import com.heytap.nearx.okhttp3.Address
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Connection
import com.heytap.nearx.okhttp3.HttpUrl
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.tap.CallTracker
import com.heytap.nearx.tap.QuicRequestRecorder
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class QuicStatEventListenerTest {

    /**
     * Event types in the order the listener reported them.
     */
    private val events = mutableListOf<EventType>()
    private val reporter = object : EventReporter {
        override fun report(eventType: EventType, callInfo: CallEventInfo, vararg args: Any) {
            events.add(eventType)
        }
    }
    private val helper = HttpStatHelper(RuntimeEnvironment.getApplication(), Logger())
    /**
     * Both hostname and address are given, so no DNS lookup happens, and the stat reports
     * 127.0.0.1.
     */
    private val server = InetSocketAddress(InetAddress.getByAddress("quic.test", byteArrayOf(127, 0, 0, 1)), 443)
    private val connection = object : Connection {
        override fun route() = Route(Address(NetworkType.WIFI), server, 1)
        override fun protocol() = Protocol.QUIC
    }

    private fun newCall(): Call {
        val request = Request(HttpUrl("https://quic.test/a/b"), NetworkType.WIFI)
        return Call { request }
    }

    /**
     * Events the track path recorded under the statistics helper's app code.
     */
    private fun tracked() = TrackContext.get(HttpStatHelper.APP_CODE).events

    @Before
    fun setUp() {
        tracked().clear()
        NearMeStatistics.events.clear()
    }

    /** One attempt from request headers to response headers, [code] answered. */
    private fun exchange(listener: QuicStatEventListener, call: Call, code: Int) {
        // An attempt with this connection acquired is recorded as QUIC; attempts without it show
        // HTTP.
        listener.connectionAcquired(call, connection)
        listener.requestHeadersStart(call)
        listener.requestHeadersEnd(call, call.request())
        // These 20 ms become the attempt's request time, and the 3 ms below become its
        // response-header time.
        SystemClock.sleep(20)
        listener.responseHeadersStart(call)
        SystemClock.sleep(3)
        listener.responseHeadersEnd(call, Response(code))
    }

    private fun redirectThen200(listener: QuicStatEventListener): Call {
        val call = newCall()
        // The first attempt gets DNS 5 ms, connect 10 + 7 = 17 ms and TLS 7 ms. The second attempt
        // reuses the connection and records 0 for all three.
        listener.callStart(call)
        listener.dnsStart(call, "quic.test")
        SystemClock.sleep(5)
        listener.dnsEnd(call, "quic.test", listOf(server.address))
        listener.connectStart(call, server, Proxy.NO_PROXY)
        SystemClock.sleep(10)
        listener.secureConnectStart(call)
        SystemClock.sleep(7)
        listener.secureConnectEnd(call, null)
        listener.connectEnd(call, server, Proxy.NO_PROXY, Protocol.QUIC)
        exchange(listener, call, 302)
        val stat = CallTracker.callStat(call)!!
        // The redirect resets the QUIC figures.
        assertEquals(listOf(0L, 0L, 0L), listOf(stat.quicDnsTime, stat.quicConnectTime, stat.quicHeaderTime))
        // On the second attempt, the QUIC header time becomes 20 + 3 = 23 ms and the body time 4
        // ms.
        exchange(listener, call, 200)
        listener.responseBodyStart(call)
        SystemClock.sleep(4)
        listener.responseBodyEnd(call, 10)
        listener.callEnd(call)
        return call
    }

    @Test
    fun redirectedCallKeepsAlignedAttemptsAndReportsThroughV2ElseV1() {
        // With the track helper marked initialised, the call summary goes to the track path, not
        // NearMeStatistics.
        NearxTrackHelper.hasInit = true
        val call = redirectThen200(QuicStatEventListener(null, reporter, helper))
        val stat = CallTracker.callStat(call)!!
        // Each list holds one entry per attempt in the same order, so index 1 belongs to the 200
        // attempt.
        assertEquals(listOf(5L, 0L), stat.dnsTimes)
        assertEquals(listOf(17L, 0L), stat.connectTimes)
        assertEquals(listOf(7L, 0L), stat.tlsTimes)
        assertEquals(listOf(20L, 20L), stat.requestTimes)
        assertEquals(listOf(3L, 3L), stat.responseHeaderTimes)
        assertEquals(listOf("QUIC", "QUIC"), stat.protocols)
        assertEquals(listOf(23L, 4L), listOf(stat.quicHeaderTime, stat.quicBodyTime))
        assertEquals("quic.test", stat.quicDomain)
        // Recorded as server IP and final status code.
        assertEquals("127.0.0.1 200", QuicRequestRecorder.get(call.request()).toString())
        assertEquals(EventType.CALL_START, events.first())
        assertEquals(EventType.CALL_END, events.last())

        // Event 10001 sums up the call; list values are joined with commas, as in "5,0".
        val callEvent = tracked().single { it.eventId == "10001" }.properties
        assertEquals("true", callEvent["success"])
        assertEquals("200", callEvent["code"])
        assertEquals("5,0", callEvent["dnsTimes"])
        // Event 10002 comes once per response-header exchange and once for the body.
        assertEquals(listOf("header", "header", "body"), tracked().filter { it.eventId == "10002" }.map { it.properties["stage"] })
        assertTrue(NearMeStatistics.events.isEmpty())

        NearxTrackHelper.hasInit = false
        redirectThen200(QuicStatEventListener(null, reporter, helper))
        // With hasInit false, the summary goes to NearMeStatistics under the same app code.
        val (appCode, event) = NearMeStatistics.events.single { (it.second as CustomEvent).eventId == "10001" }
        assertEquals(HttpStatHelper.APP_CODE, appCode)
        assertEquals("17,0", (event as CustomEvent).map["connectTimes"])
        // Still the first run's four events, one 10001 and three 10002; the second run added none
        // to the track path.
        assertEquals(4, tracked().size)

        // A 3xx that is not followed, such as a 304, is the call's answer.
        NearMeStatistics.events.clear()
        val listener = QuicStatEventListener(null, reporter, helper)
        val notModified = newCall()
        // Only callStart and one exchange: no DNS or connect step is needed for the summary.
        listener.callStart(notModified)
        exchange(listener, notModified, 304)
        listener.callEnd(notModified)
        val closed = NearMeStatistics.events.map { (it.second as CustomEvent) }.single { it.eventId == "10001" }.map
        assertEquals(listOf("true", "304"), listOf(closed["success"], closed["code"]))
    }

    @Test
    fun failedConnectUnknownHostAndReadTimeoutAddOneEntryPerAttempt() {
        NearxTrackHelper.hasInit = false
        val listener = QuicStatEventListener(null, reporter, helper)
        val call = newCall()
        listener.callStart(call)
        listener.dnsStart(call, "quic.test")
        listener.dnsEnd(call, "quic.test", listOf(server.address))
        listener.connectStart(call, server, Proxy.NO_PROXY)
        val refused = ConnectException("refused")
        listener.connectFailed(call, server, Proxy.NO_PROXY, null, refused)
        // The attempt ended before any stage completed, yet every per-attempt list still gets one
        // entry.
        listener.callFailed(call, refused)
        val stat = CallTracker.callStat(call)!!
        listOf(stat.dnsTimes, stat.connectTimes, stat.tlsTimes, stat.requestTimes, stat.responseHeaderTimes)
            .forEach { assertEquals(1, it.size) }
        // No QUIC connection was acquired, so the attempt shows HTTP; the server IP comes from
        // connectStart.
        assertEquals(listOf("HTTP"), stat.protocols)
        assertEquals(listOf("127.0.0.1"), stat.serverIps)
        // A single report marks the call failed and carries the exception message.
        val report = (NearMeStatistics.events.single().second as CustomEvent).map
        assertEquals("false", report["success"])
        assertTrue(report["error"]!!.contains("refused"))

        val unknown = newCall()
        val next = QuicStatEventListener(null, reporter, helper)
        next.callStart(unknown)
        next.dnsStart(unknown, "quic.test")
        // Failing during DNS still closes the attempt with one entry per list.
        next.callFailed(unknown, UnknownHostException("quic.test"))
        val unknownStat = CallTracker.callStat(unknown)!!
        assertEquals(listOf("HTTP"), unknownStat.protocols)
        assertEquals(1, unknownStat.dnsTimes.size)
        assertEquals(1, unknownStat.responseHeaderTimes.size)

        val timedOut = newCall()
        val third = QuicStatEventListener(null, reporter, helper)
        third.callStart(timedOut)
        third.dnsStart(timedOut, "quic.test")
        // Fails after request headers start on the QUIC connection, and the attempt still gets one
        // entry in each list.
        third.connectionAcquired(timedOut, connection)
        third.requestHeadersStart(timedOut)
        third.callFailed(timedOut, SocketTimeoutException("read"))
        val timedOutStat = CallTracker.callStat(timedOut)!!
        listOf(timedOutStat.dnsTimes, timedOutStat.connectTimes, timedOutStat.tlsTimes, timedOutStat.requestTimes, timedOutStat.responseHeaderTimes)
            .forEach { assertEquals(1, it.size) }
    }
}
