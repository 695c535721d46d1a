package com.example.gamehost;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

/**
 * The example game's launcher Activity: it does the host's part, calling each SDK's entry once
 * and printing what comes back.
 */
public class GameHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("game host started: " + getPackageName());
        gameCenter();
    }

    /** Game-center SDK: init, children monitor fed one touch, login, one pay, exit without the dialog. */
    private void gameCenter() {
        GameCenterSDK.init("example-app-secret", this);
        final GameCenterSDK sdk = GameCenterSDK.getInstance();
        sdk.startChildrenMonitor(this);
        sdk.touchMonitor(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        print("game center children monitor gathered touch: " + GameCenterSDK.mGCInternal.mDataAcquisitionTool.mTouch);
        sdk.doLogin(this, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                print("game center login: " + resultMsg);
                sdk.doPay(GameHostActivity.this, new PayInfo("example-order-1", 600), new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        print("game center pay: " + resultMsg);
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

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
