/*
 * Registered for one order, the receiver ignores broadcasts for other orders. On the first match
 * it unregisters itself before reading the result, so a repeated broadcast for that order is not
 * delivered again.
 */
package com.nearme.game.sdk.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.plugin.framework.LogUtils;

/**
 * Receives the pay broadcast ("nearme.pay.response" or "nearme.plugin.aciton.notify.cp_sms_pay")
 * for the order that the pay request answered with, hands its result to the caller's callback
 * once and unregisters itself.
 */
public class PayResultReceiver extends BroadcastReceiver {

    public static final String TAG = "PayResultReceiver";
    public static final String EXTRA_ORDER = "order";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_RESULT_MSG = "resultMsg";

    public final String mOrder;
    public final ApiCallback mCallback;

    public PayResultReceiver(String order, ApiCallback callback, ApiCallback requestCallback) {
        mOrder = order;
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // mOrder must not be null; a broadcast without the order extra gives null and is ignored.
        if (!mOrder.equals(intent.getStringExtra(EXTRA_ORDER))) {
            return;
        }
        context.unregisterReceiver(this);
        // A missing code counts as failed, so such a broadcast reaches onFailure.
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, ApiResult.RESULT_CODE_FAILED);
        String resultMsg = intent.getStringExtra(EXTRA_RESULT_MSG);
        LogUtils.log(TAG, "pay result " + resultCode + " for " + mOrder);
        // With no callback the result is only logged; the receiver is already unregistered at this
        // point.
        if (mCallback == null) {
            return;
        }
        if (ApiResult.RESULT_CODE_SUCCESS == resultCode) {
            mCallback.onSuccess(resultMsg);
        } else {
            mCallback.onFailure(resultMsg, resultCode);
        }
    }
}
