/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): a response, by its status code.
 */
package com.heytap.nearx.okhttp3;

public final class Response {
    public final int code;

    public Response(int code) {
        this.code = code;
    }
}
