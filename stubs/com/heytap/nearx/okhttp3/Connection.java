/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): the connection a call got,
 * with its route and negotiated protocol (null when none was negotiated).
 */
package com.heytap.nearx.okhttp3;

public interface Connection {
    Route route();

    Protocol protocol();
}
