/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): an HTTP request (method, url,
 * headers, body) for HttpClient.
 */
package com.ixtavio.cmn.func.net.http;

import java.util.Map;

public class HttpRequest {

    public final String method;
    public final String url;
    public final byte[] data;
    public final Map<String, String> headers;

    private HttpRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        data = builder.data;
        headers = builder.headers;
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private byte[] data;
        private Map<String, String> headers;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
