/*
 * Serializable value object carrying a pay request's parameters. The constructor sets only order
 * and amount, so type and the renewal fields stay 0 or null until they are assigned directly
 * through the public fields.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * 支付参数：CP 订单号、金额（分）、类型，自动续费时另有续费价格、周期、代扣商品 id 与签约回调地址
 */
public class PayInfo implements Serializable {
    public String order;
    public int amount;
    public int type;
    public int mRenewPrice;
    public int mRenewCycle;
    public String mWithholdProcudtId;
    public String mSignCallbackUrl;

    public PayInfo(String order, int amount) {
        this.order = order;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public int getmRenewPrice() {
        return mRenewPrice;
    }

    public int getmRenewCycle() {
        return mRenewCycle;
    }

    public String getmWithholdProcudtId() {
        return mWithholdProcudtId;
    }

    public String getmSignCallbackUrl() {
        return mSignCallbackUrl;
    }
}
