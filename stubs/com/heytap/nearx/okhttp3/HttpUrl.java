/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): a request's url, parsed by
 * java.net.URI.
 */
package com.heytap.nearx.okhttp3;

import java.net.URI;

public final class HttpUrl {
    private final URI uri;

    public HttpUrl(String url) {
        this.uri = URI.create(url);
    }

    public String host() {
        return uri.getHost();
    }

    public String encodedPath() {
        return uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
