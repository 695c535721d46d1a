/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): one call, holding its request.
 */
package com.heytap.nearx.okhttp3;

public interface Call {
    Request request();
}
