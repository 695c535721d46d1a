package com.ixtavio.mobad.ad.base;

/**
 * One item of a loaded ad list: the position, session and request sequence it was loaded for.
 */
public abstract class AdItem {

    public final String posId;

    public final String sessionKey;

    /**
     * All three fields are final, so an item never moves to another request.
     */
    public final long seq;

    protected AdItem(String posId, String sessionKey, long seq) {
        this.posId = posId;
        this.sessionKey = sessionKey;
        this.seq = seq;
    }
}
