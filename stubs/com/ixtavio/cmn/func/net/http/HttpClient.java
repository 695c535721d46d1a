/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): runs an HttpRequest on
 * HttpURLConnection; null when the transport fails. The system property "cmn.http.host.<host>"
 * (e.g. http://127.0.0.1:8080) sends the requests for that host to the given server instead.
 */
package com.ixtavio.cmn.func.net.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    public static final String HOST_PROPERTY = "cmn.http.host.";

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpResponse execute(Context context, HttpRequest request) {
        try {
            URL url = new URL(request.url);
            String server = System.getProperty(HOST_PROPERTY + url.getHost());
            if (server != null) {
                url = new URL(server + url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.data != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.data);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, new HttpHeaders(connection.getHeaderFields()), in, connection);
        } catch (IOException e) {
            return null;
        }
    }
}
