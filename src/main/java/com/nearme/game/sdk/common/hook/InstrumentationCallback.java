/*
 * Six hooks, one for each Activity lifecycle step from create to destroy, each given the Activity
 * concerned.
 */
package com.nearme.game.sdk.common.hook;

import android.app.Activity;

/**
 * 游戏 Activity 生命周期回调，由 ProxyInstrumentationImp 调用.
 */
public interface InstrumentationCallback {

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
