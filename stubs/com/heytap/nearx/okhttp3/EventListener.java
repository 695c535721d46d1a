/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): the listener that the client
 * tells each stage of a call, in the call's order; every event does nothing until overridden.
 */
package com.heytap.nearx.okhttp3;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public abstract class EventListener {
    public void callStart(Call call) {}
    public void dnsStart(Call call, String domainName) {}
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {}
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {}
    public void connectSocketEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {}
    public void secureConnectStart(Call call) {}
    public void secureConnectEnd(Call call, Handshake handshake) {}
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {}
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
            IOException ioe) {}
    public void connectionAcquired(Call call, Connection connection) {}
    public void connectionReleased(Call call, Connection connection) {}
    public void newSteam(Call call) {}
    public void requestHeadersStart(Call call) {}
    public void requestHeadersEnd(Call call, Request request) {}
    public void requestBodyStart(Call call) {}
    public void requestBodyEnd(Call call, long byteCount) {}
    public void requestEnd(Call call, boolean success) {}
    public void responseHeadersStart(Call call) {}
    public void responseHeadersEnd(Call call, Response response) {}
    public void responseBodyStart(Call call) {}
    public void responseBodyEnd(Call call, long byteCount) {}
    public void responseEnd(Call call, boolean success, Response response) {}
    public void callEnd(Call call) {}
    public void callFailed(Call call, IOException ioe) {}
}
