/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): an HTTP answer (code, headers, body
 * stream) that close() ends.
 */
package com.ixtavio.cmn.func.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {

    public final int code;
    public final HttpHeaders headers;
    public final InputStream inputStream;
    private final HttpURLConnection connection;

    HttpResponse(int code, HttpHeaders headers, InputStream inputStream, HttpURLConnection connection) {
        this.code = code;
        this.headers = headers;
        this.inputStream = inputStream;
        this.connection = connection;
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
        connection.disconnect();
    }
}
