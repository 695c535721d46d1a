/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): a request, its url and the
 * network type it asks for.
 */
package com.heytap.nearx.okhttp3;

import com.heytap.common.model.NetworkType;

public final class Request {
    public final HttpUrl url;
    private final NetworkType networkType;

    public Request(HttpUrl url, NetworkType networkType) {
        this.url = url;
        this.networkType = networkType;
    }

    public NetworkType networkType() {
        return networkType;
    }
}
