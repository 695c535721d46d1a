package com.nearme.game.sdk.common.hook;

import android.app.Activity;

/**
 * Base callback: start and stop keep ForegroundHelper's count of visible game activities, the
 * other calls do nothing unless overridden.
 */
public class InstrumentationCallbackImpl implements InstrumentationCallback {

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Start and stop must stay paired. A subclass that overrides either without calling super
        // leaves ForegroundHelper's count wrong.
        ForegroundHelper.increment();
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
        ForegroundHelper.decrement();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
