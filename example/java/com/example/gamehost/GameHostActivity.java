package com.example.gamehost;

import android.app.Activity;
import android.os.Bundle;

import com.heytap.common.Logger;
import com.heytap.common.model.NetworkType;
import com.heytap.nearx.okhttp3.Address;
import com.heytap.nearx.okhttp3.Call;
import com.heytap.nearx.okhttp3.Connection;
import com.heytap.nearx.okhttp3.HttpUrl;
import com.heytap.nearx.okhttp3.Protocol;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.okhttp3.Response;
import com.heytap.nearx.okhttp3.Route;
import com.heytap.nearx.tap.DualNetworkManager;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.quic.stats.QuicStatEventListener;
import com.heytap.statistics.NearMeStatistics;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;

/**
 * The example game's launcher Activity: it does the host's part, calling each SDK's entry once
 * and printing what comes back.
 */
public class GameHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("game host started: " + getPackageName());
        showDualNetwork();
        showCallStat();
    }

    /** The dual network manager and the networks it holds. */
    private void showDualNetwork() {
        DualNetworkManager manager = DualNetworkManager.getOrCreate(this);
        print("dual network: wifi=" + manager.hasWifiNetwork() + " cellular=" + manager.hasCellularNetwork()
                + " subWifi=" + manager.hasSubWifiNetwork());
    }

    /** One HTTP call's events, as the client tells them, through the statistics listener. */
    private void showCallStat() {
        final Request request = new Request(new HttpUrl("https://example.test/config"), NetworkType.WIFI);
        Call call = () -> request;
        final InetSocketAddress server = new InetSocketAddress(InetAddress.getLoopbackAddress(), 443);
        Connection connection = new Connection() {
            @Override
            public Route route() {
                return new Route(new Address(NetworkType.WIFI), server, 0);
            }

            @Override
            public Protocol protocol() {
                return Protocol.HTTP_2;
            }
        };
        QuicStatEventListener listener = new QuicStatEventListener(null, null, new HttpStatHelper(this, new Logger("")));
        listener.callStart(call);
        listener.dnsStart(call, "example.test");
        listener.dnsEnd(call, "example.test", Collections.singletonList(server.getAddress()));
        listener.connectStart(call, server, Proxy.NO_PROXY);
        listener.connectEnd(call, server, Proxy.NO_PROXY, Protocol.HTTP_2);
        listener.connectionAcquired(call, connection);
        listener.requestHeadersStart(call);
        listener.requestHeadersEnd(call, request);
        listener.responseHeadersStart(call);
        listener.responseHeadersEnd(call, new Response(200));
        listener.responseBodyStart(call);
        listener.responseBodyEnd(call, 0);
        listener.callEnd(call);
        print("http call stat: " + NearMeStatistics.events.get(NearMeStatistics.events.size() - 1).getSecond());
    }

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
