package com.example.gamehost;

import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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
        Robolectric.buildActivity(GameHostActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The game-center SDK sends from its own threads and answers on the main looper.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void restoreInstrumentation() throws Exception {
        // Robolectric's teardown needs its own Instrumentation, which the game-center SDK wrapped.
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        Object hooked = ReflectionHelpers.getField(thread, "mInstrumentation");
        if (hooked instanceof ProxyInstrumentationImp) {
            ReflectionHelpers.setField(thread, "mInstrumentation", ((ProxyInstrumentationImp) hooked).origInstrumentation);
        }
    }
}
