/*
 * Runs each SDK's entry point once from onCreate and prints every result through print, which
 * writes "[example] " plus the line to standard output. onCreate calls the steps in a fixed order:
 * splash ad, reward video, dual network, HTTP call statistics, cloud config, content feed, then
 * the game center. The cloud-config and content-feed steps block the calling thread on a
 * CountDownLatch, and each wait ends after 30 or 10 seconds at the latest. The game-center step
 * chains its calls through callbacks: pay starts only after a successful login, and exit runs only
 * after pay answers.
 */
package com.example.gamehost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.ixtavio.adserver.ContentAdServer;
import com.ixtavio.cmn.func.net.http.HttpClient;
import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.ContentAdItem;
import com.ixtavio.mobad.contentad.ContentAdRequester;
import com.ixtavio.mobad.contentad.ContentAdWrapper;
import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.cmn.ad.IRewardVideoWidgetListener;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.reward.video.registry.RewardListenerRegistry;
import com.ixtavio.mobad.splash.SplashAdHelper;
import com.ixtavio.mobad.splash.view.AdViewCreator;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.nearx.cloudconfig.CloudEnv;
import com.heytap.nearx.cloudconfig.api.AreaHost;
import com.heytap.nearx.cloudconfig.api.ConfigStateListener;
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem;
import com.heytap.nearx.cloudconfig.retry.RetryPolicy;
import com.heytap.nearx.cloudconfig.server.ConfigServer;
import com.heytap.nearx.cloudconfig.stat.DownloadErrorHandler;
import com.heytap.nearx.cloudconfig.storage.CheckUpdateRequestHandler;
import com.heytap.nearx.cloudconfig.storage.ConfigStore;
import com.heytap.nearx.cloudconfig.storage.ILogic;
import com.heytap.nearx.cloudconfig.storage.UpdateChecker;
import com.heytap.nearx.cloudconfig.thread.TaskExecutor;

import java.util.Arrays;
import java.util.Map;

/**
 * The example game's launcher Activity: it does the host's part, calling each SDK's entry once
 * and printing what comes back.
 */
public class GameHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to be called first; skipping it makes Android throw
        // SuperNotCalledException once onCreate returns.
        super.onCreate(savedInstanceState);
        print("game host started: " + getPackageName());
        // The splash goes first because it adds its view to this Activity's window through
        // addContentView.
        showSplashAd();
        // startActivity only hands VideoActivity to Android here; under ExampleRun the started
        // Activity is taken from the Instrumentation's record and set up after this onCreate
        // returns.
        showRewardVideo();
        showDualNetwork();
        showCallStat();
        checkCloudConfig();
        // Blocks for up to 10 s until the feed answers, so every earlier step has already printed
        // before it.
        loadContentAds();
        // Runs last; its login, pay and exit answers arrive later through callbacks, after
        // onCreate has returned.
        gameCenter();
    }

    /** Loads one page of the content feed from the ad server stand-in and prints its items. */
    private void loadContentAds() {
        // A single try covers the server start, the property, loadAd and the wait, so a failure in
        // any of them is printed instead of ending onCreate.
        try {
            ContentAdServer server = new ContentAdServer();
            // Set before loadAd is called, so any lookup of this property during the request sees
            // the local server's address.
            System.setProperty(HttpClient.HOST_PROPERTY + "ac.ads.example", server.getAddress());
            // Count of one: whichever callback comes first, success or failure, releases the wait
            // below.
            final CountDownLatch done = new CountDownLatch(1);
            ContentAdRequester.getInstance().loadAd(this, "example-app", "feed-pos", "session-1", "news", 1,
                    "example-platform", getPackageName(), 1, "1.0", new ContentAdRequester.ContentAdCallback() {
                        @Override
                        public void onAdLoaded(List<AdItem> ads, String contentPlatform) {
                            print("content ads loaded from " + contentPlatform + ": " + ads.size() + " items");
                            for (AdItem item : ads) {
                                // Anything that is not a ContentAdWrapper is cast to
                                // ContentAdItem, so the loop expects the list to hold only those
                                // two kinds.
                                print(item instanceof ContentAdWrapper ? "  ad: " + ((ContentAdWrapper) item).ad.title
                                        : "  content: " + ((ContentAdItem) item).content.title);
                            }
                            done.countDown();
                        }

                        @Override
                        public void onAdFailed(int code, String msg) {
                            print("content ads failed: " + code + " " + msg);
                            done.countDown();
                        }
                    });
            // await returns false on timeout and that result is ignored, so after 10 s with no
            // answer the method goes on as if the feed had answered.
            done.await(10, TimeUnit.SECONDS);
            // Stopped whether a callback came or the wait timed out.
            server.stop();
        } catch (Exception e) {
            print("content ads: " + e);
        }
    }

    /** Ad SDK: one image splash rendered into this Activity. */
    private void showSplashAd() {
        MaterialFileData image = new MaterialFileData();
        // copyAsset returns the path even when the copy failed, so the save path is always set,
        // though the file may be missing.
        image.setSavePath(copyAsset("opos_module_biz_ui_port_splash_icon_bg_img.png", "splash.png"));
        MaterialData material = new MaterialData();
        material.setInteractionType(1);
        SplashAdHelper.SplashInfo info = new SplashAdHelper.SplashInfo();
        info.ad = new SplashAdHelper.SplashAd();
        // newAd wraps this same material in a one-element list, and the line below also sets it as
        // the splash's own material.
        info.ad.itemData = newAd(material);
        info.ad.itemData.setSkippable(true);
        info.ad.materialData = material;
        info.ad.materialFile = image;
        info.materialType = SplashAdHelper.MATERIAL_TYPE_IMAGE;
        AdViewCreator creator = new AdViewCreator(this);
        // The view is bound to the splash info before render reads it; the second argument is
        // passed as null.
        creator.bind(info, null);
        creator.setInteractionListener(new InteractionListener() {
            public void onAdClick(View view, int[] points, ClickRegion region) { print("splash onAdClick " + region); }
            public void onVolumeClick() { print("splash onVolumeClick"); }
            public void onSkip() { print("splash onSkip"); }
            public void onAttach() { print("splash onAttach"); }
            public void onDetach() { print("splash onDetach"); }
            public void onVisibilityChanged(boolean visible) { print("splash onVisibilityChanged " + visible); }
        });
        // render builds the view tree that getView returns on the next line.
        creator.render();
        // addContentView places the splash over the Activity's existing content and reuses the
        // layout params the creator already set on its view.
        addContentView(creator.getView(), creator.getView().getLayoutParams());
        // The countdown is set after the view is attached to the window.
        creator.updateCountdown(5);
        // Reads the creator's fields directly; a null bottomConvertBar prints false.
        print("splash rendered: creative=" + creator.creativeView.getClass().getSimpleName() + ", convert bar=" + (creator.bottomConvertBar != null));
    }

    /** Ad SDK: a reward listener registered for a play id, and VideoActivity started once. */
    private void showRewardVideo() {
        // Registered before the Intent is sent; the key "example-play" must equal the
        // EXTRA_KEY_PLAY_ID extra below for the listener to be found under that id.
        RewardListenerRegistry.put("example-play", new IRewardVideoWidgetListener() {
            public void onVideoClick(View v, int[] c, AdItemData a, MaterialFileData m, long t, ClickRegion r, boolean cta) { print("reward onVideoClick " + r); }
            public void onVideoPlayStartReport(AdItemData a, MaterialFileData m) { print("reward onVideoPlayStartReport"); }
            public void onVideoPlayPause(AdItemData a, MaterialFileData m, long p) { print("reward onVideoPlayPause " + p); }
            public void onVideoPlayComplete(AdItemData a, MaterialFileData m) { print("reward onVideoPlayComplete"); }
            public void onVideoPlayProcess(AdItemData a, MaterialFileData m, long p) { print("reward onVideoPlayProcess " + p); }
            public void onVideoClose(View v, int[] c, AdItemData a, MaterialFileData m, long p) { print("reward onVideoClose " + p); }
            public void onError(int code, String msg) { print("reward onError " + code + " " + msg); }
            public void onRenderSuccess(AdItemData a) { print("reward onRenderSuccess"); }
            public void onFeedBackClick(int tag) { print("reward onFeedBackClick " + tag); }
        });
        MaterialFileData video = new MaterialFileData();
        video.setUrl("file://" + copyAsset("opos_module_biz_ui_reward_video_close_img.png", "reward.mp4"));
        MaterialData material = new MaterialData();
        material.setMaterialType(3);
        startActivity(new Intent(this, VideoActivity.class)
                .putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, VideoActivity.ACTION_TYPE_PLAY_REWARD_VIDEO)
                .putExtra(VideoActivity.EXTRA_KEY_PLAY_ID, "example-play")
                .putExtra(VideoActivity.EXTRA_KEY_VIDEO_PLAY_MODE, 2)
                .putExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA, newAd(material))
                .putExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA, video));
        print("reward video started: " + video.getUrl());
    }

    /**
     * The list is Collections.singletonList, so it holds exactly the given material and cannot be
     * added to.
     */
    private static AdItemData newAd(MaterialData material) {
        AdItemData ad = new AdItemData();
        ad.setMaterialDataList(Collections.singletonList(material));
        return ad;
    }

    /** The ad's downloaded files stand here as an asset copied into the cache (the player here does not decode). */
    private String copyAsset(String asset, String name) {
        // FileOutputStream below overwrites any earlier file of the same name in the cache dir.
        File file = new File(getCacheDir(), name);
        // try-with-resources closes both streams, also when reading or writing throws.
        try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream; the loop also stops on 0, which read(byte[])
            // returns only for an empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // The error is printed and the path is still returned, so the caller may get a partial
            // or absent file.
            print("copy failed: " + e);
        }
        return file.getAbsolutePath();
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
        // Call is built as a lambda whose single method returns the request above, so every event
        // below refers to the same request.
        Call call = () -> request;
        // Loopback address on port 443; both the DNS result and the connect events use it.
        final InetSocketAddress server = new InetSocketAddress(InetAddress.getLoopbackAddress(), 443);
        // Only route and protocol are implemented; the route carries the same WIFI network type as
        // the request.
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
        // The events follow one call's lifecycle in order: call start, DNS, connect, connection
        // acquired, request headers, response headers, response body, call end.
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
        // The response body is reported as 0 bytes long.
        listener.responseBodyEnd(call, 0);
        listener.callEnd(call);
        // Prints the second element of the most recent entry in NearMeStatistics.events; if
        // nothing was recorded, size() - 1 is -1 and get throws IndexOutOfBoundsException, which
        // nothing here catches.
        print("http call stat: " + NearMeStatistics.events.get(NearMeStatistics.events.size() - 1).getSecond());
    }

    /** Cloud config: one checkUpdate against the config-server stand-in, printing the listener's events. */
    private void checkCloudConfig() {
        ConfigServer server = new ConfigServer().start();
        // AreaHost.host() reads HOST_KEY plus the area code's name in lower case, so for
        // AreaCode.CN it reads "cloudconfig.host.cn", the property set here.
        System.setProperty(AreaHost.HOST_KEY + "cn", server.getHost());
        server.put("game_rules", 2, 1, "{\"maxPlayers\":4}".getBytes(), false);
        ConfigStore store = new ConfigStore(this, CloudEnv.RELEASE, "example", "", "sdk=35", null, false);
        // Every listener event is printed, so the output shows which states the check went
        // through.
        ConfigStateListener listener = new ConfigStateListener() {
            public void onHostUnavailable(String networkType) { print("cloud config: host unavailable on " + networkType); }
            public void onConfigChecking(String code) { print("cloud config: checking " + code); }
            public void onConfigDownloadStart(int type, String code, int version) { print("cloud config: download " + code + " v" + version); }
            public void onConfigDeleted(int type, String code, int version, String path) { print("cloud config: deleted " + code); }
            public void onConfigStateError(int type, String code, int errorCode, Throwable t) { print("cloud config: " + code + " error " + errorCode); }
        };
        ILogic logic = new ILogic() {
            public void handleException(String message, Throwable t) { print("cloud config: exception " + t); }
            public DownloadErrorHandler createErrorHandler(UpdateConfigItem item) { return new DownloadErrorHandler(item); }
            public void recordStatistics(Context context, String category, String eventId, Map<String, String> map) { print("cloud config: stat " + map); }
        };
        // The AreaHost uses AreaCode.CN, matching the property set above, and the public key comes
        // from the same server that stores the config.
        UpdateChecker checker = new UpdateChecker(store, new Logger(""), listener, new com.heytap.nearx.net.HttpClient(10_000), new AreaHost(AreaCode.CN),
                new RetryPolicy(3), new CheckUpdateRequestHandler(new com.heytap.nearx.net.HttpClient(10_000), "example", Collections.emptyMap()),
                server.getPublicKey(), logic);
        // Prints the value checkUpdate returns right away; the update itself continues on the
        // executor.
        print("cloud config: checkUpdate queued " + checker.checkUpdate(this, Arrays.asList("game_rules")));
        CountDownLatch done = new CountDownLatch(1);
        // The latch is released by a task given to TaskExecutor after checkUpdate, so the wait
        // ends when the executor reaches that task, or after 30 s.
        TaskExecutor.INSTANCE.execute(done::countDown);
        try {
            // An interrupt is swallowed and the method goes on to print whatever the store holds
            // by then.
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        // 0 is passed as the second argument to getVersion for "game_rules".
        print("cloud config: game_rules v" + store.getVersion("game_rules", 0) + ", product version " + store.getConfigVersion());
        server.stop();
    }

    /** Game-center SDK: init, children monitor fed one touch, login, one pay, exit without the dialog. */
    private void gameCenter() {
        // init comes before getInstance, which the next line relies on to return the SDK.
        GameCenterSDK.init("example-app-secret", this);
        final GameCenterSDK sdk = GameCenterSDK.getInstance();
        // The children monitor is started before it is fed a touch.
        sdk.startChildrenMonitor(this);
        // obtain's arguments are down time 0, event time 0, ACTION_DOWN, x 100, y 200, meta state
        // 0.
        sdk.touchMonitor(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        print("game center children monitor gathered touch: " + GameCenterSDK.mGCInternal.mDataAcquisitionTool.mTouch);
        sdk.doLogin(this, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                print("game center login: " + resultMsg);
                // Pay starts only inside the login's onSuccess, so a failed login never reaches
                // pay or exit.
                sdk.doPay(GameHostActivity.this, new PayInfo("example-order-1", 600), new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        print("game center pay: " + resultMsg);
                        // Exit runs after a successful pay, and also after a failed one below.
                        gameCenterExit();
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        print("game center pay failed: " + resultCode + " " + resultMsg);
                        gameCenterExit();
                    }
                });
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // On login failure the chain stops here, with no pay and no exit.
                print("game center login failed: " + resultCode + " " + resultMsg);
            }
        });
    }

    private void gameCenterExit() {
        GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
            @Override
            public void exitGame() {
                print("game center exit: exitGame");
            }
        }, false);
    }

    /**
     * Static, so the anonymous callbacks and any other class in the package can print with the
     * same prefix.
     */
    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
