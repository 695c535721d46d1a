package com.example.gamehost;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.Logger;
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
import com.heytap.nearx.net.HttpClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The example game's launcher Activity: it does the host's part, calling each SDK's entry once
 * and printing what comes back.
 */
public class GameHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("game host started: " + getPackageName());
        checkCloudConfig();
    }

    /** Cloud config: one checkUpdate against the config-server stand-in, printing the listener's events. */
    private void checkCloudConfig() {
        ConfigServer server = new ConfigServer().start();
        System.setProperty(AreaHost.HOST_KEY + "cn", server.getHost());
        server.put("game_rules", 2, 1, "{\"maxPlayers\":4}".getBytes(), false);
        ConfigStore store = new ConfigStore(this, CloudEnv.RELEASE, "example", "", "sdk=35", null, false);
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
        UpdateChecker checker = new UpdateChecker(store, new Logger(""), listener, new HttpClient(10_000), new AreaHost(AreaCode.CN),
                new RetryPolicy(3), new CheckUpdateRequestHandler(new HttpClient(10_000), "example", Collections.emptyMap()),
                server.getPublicKey(), logic);
        print("cloud config: checkUpdate queued " + checker.checkUpdate(this, Arrays.asList("game_rules")));
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.INSTANCE.execute(done::countDown);
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        print("cloud config: game_rules v" + store.getVersion("game_rules", 0) + ", product version " + store.getConfigVersion());
        server.stop();
    }

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
