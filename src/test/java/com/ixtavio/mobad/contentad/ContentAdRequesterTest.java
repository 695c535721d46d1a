/*
 * Exercises ContentAdRequester end to end against a local ContentAdServer. Each test routes the
 * HTTP client's host for the ad domain to that server through a system property, clears the
 * requester singleton, then calls loadAd and blocks on a latch until one of the callbacks fires.
 * Server fields set before a load decide its answer: HTTP status, response code, ads and rendering
 * strategy. The first test fakes installed packages, Wi-Fi, a SIM operator, a location permission
 * and a GPS fix, then checks how ads are placed among content items and what the request carries.
 * The second covers failures, content-only answers and gzip for large bodies.
 */
package com.ixtavio.mobad.contentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixtavio.adserver.ContentAdServer;
import com.ixtavio.cmn.cache.FileCacheTool;
import com.ixtavio.cmn.func.net.http.HttpClient;
import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdContentRequestHeader;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.contentad.proto.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContentAdRequesterTest {

    private Application context;
    private ContentAdServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ContentAdServer();
        // The property name is HOST_PROPERTY followed by the host name; it is set before each test
        // and cleared after, so no test sends to another test's server.
        System.setProperty(HttpClient.HOST_PROPERTY + "ac.ads.example", server.getAddress());
        // Each test starts from a new requester, so the pull counters checked below begin from
        // scratch.
        ContentAdRequester.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpClient.HOST_PROPERTY + "ac.ads.example");
    }

    @Test
    public void loadAdPlacesAdsAmongContentsFromDeviceRequest() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Installed so that ad b, which names this package, is left out of the result.
        shadowOf(context.getPackageManager()).installPackage(installed);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The header's carrier field is expected to be derived from this operator code.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        // The permission must be granted for the simulated fix to be readable; the header then
        // carries latitude and longitude as strings.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        location.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        String matUrl = server.getAddress() + "/mat/a.jpg";
        // Ad a carries one material file served by the same test server, which the requester is
        // expected to cache.
        Ad styleFour = ContentAdServer.ad("a", "1", "4")
                .mats(Arrays.asList(new Mat.Builder().url(matUrl).md5("m").build())).build();
        Ad installedApp = ContentAdServer.ad("b", "2", "1").pkg("com.example.installed").build();
        Ad download = ContentAdServer.ad("c", "2", "1").pkg("com.example.notinstalled").build();
        server.ads = Arrays.asList(styleFour, installedApp, download);
        // With five contents and the installed-app ad dropped, ads go before content 0 and before
        // content 3, giving 2 + 5 = 7 items.
        server.renderingStrategy = Arrays.asList(0, 3);

        Result result = load("news", 1);

        // ad a, contents 0-2, ad c (b is installed), contents 3-4
        assertEquals("platform-x", result.contentPlatform);
        assertEquals(7, result.items.size());
        String[] expected = {"a", "news-1-0", "news-1-1", "news-1-2", "c", "news-1-3", "news-1-4"};
        for (int i = 0; i < expected.length; i++) {
            AdItem item = result.items.get(i);
            // Each item is either a wrapper holding an ad or an item holding content, so the id is
            // read from whichever it is.
            String id = item instanceof ContentAdWrapper ? ((ContentAdWrapper) item).ad.id : ((ContentAdItem) item).content.contentId;
            assertEquals(expected[i], id);
            // Every item of the first load carries sequence 1.
            assertEquals(1, item.seq);
        }
        // Ad c keeps index 2, its place in server.ads (a, b, c), even though b was dropped.
        assertEquals(2, ((ContentAdWrapper) result.items.get(4)).index);
        assertEquals(1800, ((ContentAdWrapper) result.items.get(4)).duration);

        Request request = server.lastRequest;
        AdContentRequestHeader header = request.header;
        assertEquals(Build.MODEL, header.model);
        assertEquals(Build.VERSION.RELEASE, header.androidVersion);
        assertEquals("WIFI", header.net);
        assertEquals("联通", header.carrier);
        assertEquals("31.5", header.lat);
        assertEquals("121.25", header.lon);
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, (int) header.screenW);
        assertTrue(header.requestId.length() > 0);
        assertEquals("app-1", request.data.appID);
        assertEquals("pos-1", request.data.adData.posId);
        assertEquals(1, (int) request.data.conData.pages);
        // Both pull counters are 1 on the first load of this requester.
        assertEquals(1, (long) request.data.wheelBrush);
        assertEquals(1, (int) request.data.downPullTimes);
        // A small request body goes out without Content-Encoding.
        assertNull(server.lastContentEncoding);

        File material = new File(FileCacheTool.getCachePath(context, matUrl));
        // The material download runs in the background; this polls up to 50 × 100 ms = 5 s for the
        // cached file.
        for (int i = 0; i < 50 && !material.exists(); i++) {
            Thread.sleep(100);
        }
        assertEquals("material /mat/a.jpg", new String(Files.readAllBytes(material.toPath()), "UTF-8"));
        // On success the reporter logs code=0.
        assertTrue(ShadowLog.getLogsForTag("ContentAdReporter").get(0).msg.endsWith("code=0"));

        // The next hot-start load counts one more pull.
        load("news", 1);
        // A second successful load raises both counters to 2.
        assertEquals(2, (long) server.lastRequest.data.wheelBrush);
        assertEquals(2, (int) server.lastRequest.data.downPullTimes);
    }

    @Test
    public void otherAnswersAndLargeBodies() throws Exception {
        server.httpStatus = 500;
        // An HTTP 500 reaches the callback as -1, while the reporter logs code=-2.
        assertEquals(-1, load("news", 2).failCode);
        assertTrue(ShadowLog.getLogsForTag("ContentAdReporter").get(0).msg.endsWith("code=-2"));

        server.httpStatus = 200;
        server.code = 99;
        // A response code of 99 also fails the load with -1.
        assertEquals(-1, load("news", 2).failCode);
        // Failed loads leave the sequence where it was.
        assertEquals(1, (long) server.lastRequest.data.wheelBrush);

        // Code 1 returns contents without ads: all five items are content items.
        server.code = 1;
        Result contentOnly = load("news", 2);
        assertEquals(5, contentOnly.items.size());
        assertTrue(contentOnly.items.get(0) instanceof ContentAdItem);
        assertNull(server.lastContentEncoding);

        // An 1100-character channel id makes the body large enough to be sent gzipped, and the id
        // must still arrive intact.
        char[] longChannel = new char[1100];
        Arrays.fill(longChannel, 'x');
        server.code = 0;
        Result large = load(new String(longChannel), 2);
        assertEquals("gzip", server.lastContentEncoding);
        assertEquals(new String(longChannel), server.lastRequest.data.conData.channelID);
        assertEquals(7, large.items.size());
        assertEquals(0, (int) server.lastRequest.data.downPullTimes);
    }

    /**
     * Sends fixed app, position and session ids with the given channel and page count, and fails
     * the test if no callback comes within 10 s.
     */
    private Result load(String channelId, int pages) throws InterruptedException {
        Result result = new Result();
        ContentAdRequester.getInstance().loadAd(context, "app-1", "pos-1", "session-1", channelId, pages,
                "platform-x", "com.example.gamehost", 1, "1.0", result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /**
     * Either callback counts the latch down once, so load returns after the first answer; only the
     * fields of the callback that fired are set.
     */
    private static class Result implements ContentAdRequester.ContentAdCallback {
        final CountDownLatch done = new CountDownLatch(1);
        List<AdItem> items;
        String contentPlatform;
        int failCode;

        @Override
        public void onAdLoaded(List<AdItem> ads, String contentPlatform) {
            this.items = ads;
            this.contentPlatform = contentPlatform;
            done.countDown();
        }

        @Override
        public void onAdFailed(int code, String msg) {
            this.failCode = code;
            done.countDown();
        }
    }
}
