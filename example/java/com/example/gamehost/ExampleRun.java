package com.example.gamehost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the device for the example: Robolectric launches the host's launcher Activity, which
 * prints what the SDKs answer. It is not a test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void launch() {
        Robolectric.buildActivity(GameHostActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }
}
