/*
 * Result of an SDK request: success with a message, or failure with a message and a code.
 */
package com.nearme.game.sdk.callback;

/**
 * 接口请求回调
 */
public interface ApiCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
