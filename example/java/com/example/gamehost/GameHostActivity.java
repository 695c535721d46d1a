package com.example.gamehost;

import android.app.Activity;
import android.os.Bundle;

import com.ixtavio.adserver.ContentAdServer;
import com.ixtavio.cmn.func.net.http.HttpClient;
import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.ContentAdItem;
import com.ixtavio.mobad.contentad.ContentAdRequester;
import com.ixtavio.mobad.contentad.ContentAdWrapper;

import java.util.List;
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
        loadContentAds();
    }

    /** Loads one page of the content feed from the ad server stand-in and prints its items. */
    private void loadContentAds() {
        try {
            ContentAdServer server = new ContentAdServer();
            System.setProperty(HttpClient.HOST_PROPERTY + "ac.ads.example", server.getAddress());
            final CountDownLatch done = new CountDownLatch(1);
            ContentAdRequester.getInstance().loadAd(this, "example-app", "feed-pos", "session-1", "news", 1,
                    "example-platform", getPackageName(), 1, "1.0", new ContentAdRequester.ContentAdCallback() {
                        @Override
                        public void onAdLoaded(List<AdItem> ads, String contentPlatform) {
                            print("content ads loaded from " + contentPlatform + ": " + ads.size() + " items");
                            for (AdItem item : ads) {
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
            done.await(10, TimeUnit.SECONDS);
            server.stop();
        } catch (Exception e) {
            print("content ads: " + e);
        }
    }

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
