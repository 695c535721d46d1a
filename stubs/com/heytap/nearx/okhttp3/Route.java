/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): the way a connection goes, its
 * address, the resolved socket address and how that was resolved (a DnsType value).
 */
package com.heytap.nearx.okhttp3;

import java.net.InetSocketAddress;

public final class Route {
    private final Address address;
    private final InetSocketAddress socketAddress;
    public final int dnsType;

    public Route(Address address, InetSocketAddress socketAddress, int dnsType) {
        this.address = address;
        this.socketAddress = socketAddress;
        this.dnsType = dnsType;
    }

    public Address address() {
        return address;
    }

    public InetSocketAddress socketAddress() {
        return socketAddress;
    }
}
