package com.example.gamehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/**
 * Plays the device for the example: Robolectric launches the host's launcher Activity, which
 * prints what the SDKs answer. It is not a test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void launch() throws Exception {
        // The device's media player: every video lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 100));
        Activity host = Robolectric.buildActivity(GameHostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Android starts the Activities that the host started.
        Intent next;
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }
}
