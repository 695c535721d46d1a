/*
 * Single hook the SDK calls when the game should exit.
 */
package com.nearme.game.sdk.callback;

/**
 * 游戏退出回调
 */
public interface GameExitCallback {

    void exitGame();
}
