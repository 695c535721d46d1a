/*
 * Adds a carrier-pay branch to the success and failure results that ApiCallback carries.
 */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

/**
 * 单机支付回调，无网络或需运营商支付时回调 onCallCarrierPay
 */
public interface SinglePayCallback extends ApiCallback {

    void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay);
}
