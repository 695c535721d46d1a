/*
 * Mutable holder for five strings: origin, secret, master and slave package names, and an order
 * id. Each is a public field with a getter and a setter.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

public class GRParams implements Serializable {
    public String mOrigin;
    public String mSecret;
    public String mMasterPkgName;
    public String mSlavePkgName;
    public String mOrderId;

    public GRParams() {
    }

    /**
     * Sets only origin and secret. The package names and the order id stay null until their
     * setters run.
     */
    public GRParams(String origin, String secret) {
        mOrigin = origin;
        mSecret = secret;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        mSecret = secret;
    }

    public String getMasterPkgName() {
        return mMasterPkgName;
    }

    public void setMasterPkgName(String masterPkgName) {
        mMasterPkgName = masterPkgName;
    }

    public String getSlavePkgName() {
        return mSlavePkgName;
    }

    public void setSlavePkgName(String slavePkgName) {
        mSlavePkgName = slavePkgName;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Like every setter here, it stores the value as given, with no null or empty check.
     */
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }
}
