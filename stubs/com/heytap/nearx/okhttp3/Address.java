/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): a route's address, with the
 * network type that its sockets are to be bound to.
 */
package com.heytap.nearx.okhttp3;

import com.heytap.common.model.NetworkType;

public final class Address {
    public NetworkType network;

    public Address(NetworkType network) {
        this.network = network;
    }
}
