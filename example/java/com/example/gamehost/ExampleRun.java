package com.example.gamehost;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Plays the device for the example: Robolectric launches the host's launcher Activity, which
 * prints what the SDKs answer. It is not a test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void launch() throws Exception {
        // Android binds the Services that the host binds (the game-center SDK's ProxyApiService).
        System.setProperty("robolectric.bindRealServices", "true");
        // The device's media player: every video lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 100));
        // setup() takes the Activity through create, start and resume, so everything onCreate
        // calls without waiting has run by the next line.
        Robolectric.buildActivity(GameHostActivity.class).setup();
        // Runs the main-looper tasks posted so far, so Activities started from posted work are
        // recorded before the loop below reads them.
        ShadowLooper.idleMainLooper();
        // Android starts the Activities that the host started. The game-center SDK wraps the
        // Instrumentation; Android's record of started Activities stays with the original.
        ShadowInstrumentation instrumentation = Shadow.extract(originalInstrumentation());
        Intent next;
        // Each recorded start is taken off the queue and built, and anything that Activity starts
        // joins the same queue. The loop ends once the queue is empty.
        while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity")) != null) {
            // Only explicit Intents are handled here, because the class is taken from the Intent's
            // component name.
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        // Moves the clock 4 s, past the 3 s that every video is given above, so the reward video
        // plays to its end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The game-center SDK sends from its own threads and answers on the main looper.
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 20 ms give the SDK's threads about 2 s of real time to post their
            // answers.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void restoreInstrumentation() throws Exception {
        // Robolectric's teardown needs its own Instrumentation, which the game-center SDK wrapped.
        ReflectionHelpers.setField(activityThread(), "mInstrumentation", originalInstrumentation());
    }

    private static Object activityThread() throws Exception {
        return ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
    }

    private static Instrumentation originalInstrumentation() throws Exception {
        Instrumentation current = ReflectionHelpers.getField(activityThread(), "mInstrumentation");
        // Unwraps one level only. If the SDK's wrapper is in place its original is returned,
        // otherwise the current Instrumentation is returned.
        return current instanceof ProxyInstrumentationImp ? ((ProxyInstrumentationImp) current).origInstrumentation : current;
    }
}
