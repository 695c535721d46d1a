/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): the protocol a connection
 * speaks, by its name.
 */
package com.heytap.nearx.okhttp3;

public final class Protocol {
    public static final Protocol HTTP_1_1 = new Protocol("HTTP_1_1");
    public static final Protocol HTTP_2 = new Protocol("HTTP_2");
    public static final Protocol QUIC = new Protocol("QUIC");

    private final String name;

    private Protocol(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
