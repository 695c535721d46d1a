/*
 * Stand-in for the content-ad server behind ContentAdRequester (https://ac.ads.example/pull/ac):
 * the JDK's HTTP server on 127.0.0.1. It decodes each Request and answers a Response built from
 * it: five contents for the asked page and channel, the ads set here at the strategy indexes set
 * here, gzipped when the client accepts it; it serves the ads' materials under /mat/. The caller
 * points the code at it with System.setProperty(HttpClient.HOST_PROPERTY + "ac.ads.example",
 * server.getAddress()).
 */
package com.ixtavio.adserver;

import com.ixtavio.cmn.codec.compress.GzipTool;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdContentResponseData;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataAd;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataContent;
import com.ixtavio.mobad.contentad.proto.AdPosData;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.contentad.proto.Request;
import com.ixtavio.mobad.contentad.proto.Response;
import com.ixtavio.mobad.contentad.proto.SurfingType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentAdServer {

    /** The HTTP status of the answers to /pull/ac. */
    public volatile int httpStatus = 200;
    /** The Response code: 0 contents and ads, 1 contents only, anything else neither. */
    public volatile int code = 0;
    public volatile List<Ad> ads;
    public volatile List<Integer> renderingStrategy = Arrays.asList(0, 3);
    /** The last Request received, and the Content-Encoding it came with. */
    public volatile Request lastRequest;
    public volatile String lastContentEncoding;

    private final HttpServer server;

    public ContentAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pull/ac", this::pull);
        server.createContext("/mat/", this::material);
        server.start();
        ads = Arrays.asList(
                ad("ad-1", "1", "4").title("Style-4 ad")
                        .mats(Arrays.asList(new Mat.Builder().url(getAddress() + "/mat/ad-1.jpg").build())).build(),
                ad("ad-2", "2", "1").title("Download ad").pkg("com.example.adapp").build());
    }

    /** An ad with the given id, type and style and its required fields set. */
    public static Ad.Builder ad(String id, String typeCode, String styleCode) {
        return new Ad.Builder().id(id).typeCode(typeCode).styleCode(styleCode).countdown(5L).showSkipBn(true)
                .reqInterval(0).actionType(0).meterialId(id).forceJsInit(false).gbClickToas(false);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void pull(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        lastContentEncoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if ("gzip".equalsIgnoreCase(lastContentEncoding)) {
            body = GzipTool.decompress(body);
        }
        Request request = Request.ADAPTER.decode(body);
        lastRequest = request;
        if (httpStatus != 200) {
            exchange.sendResponseHeaders(httpStatus, -1);
            exchange.close();
            return;
        }

        Response.Builder response = new Response.Builder().code(code).desc(code <= 1 ? "ok" : "no content");
        if (code <= 1) {
            List<AdContentResponseDataContent> contents = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                String id = request.data.conData.channelID + "-" + request.data.conData.pages + "-" + i;
                contents.add(new AdContentResponseDataContent.Builder().contentId(id).title("Content " + id)
                        .contentype("1").digest("").source("stand-in").targetUrl(getAddress() + "/content/" + id)
                        .publishTime(System.currentTimeMillis()).surfingType(SurfingType.WEBVIEW).build());
            }
            AdContentResponseData.Builder data = new AdContentResponseData.Builder().resId(request.header.requestId)
                    .contentData(contents).contentPlatform(request.data.conData.contentPlatform);
            if (code == 0) {
                data.adData(new AdContentResponseDataAd.Builder().expireSeconds(1800)
                        .adPosData(new AdPosData.Builder().ads(ads).templateId("feed").posType(1).build()).build())
                        .renderingStrategy(renderingStrategy);
            }
            response.data(data.build());
        }

        byte[] answer = response.build().encode();
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            answer = GzipTool.compress(answer);
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        send(exchange, answer);
    }

    private void material(HttpExchange exchange) throws IOException {
        send(exchange, ("material " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, byte[] answer) throws IOException {
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
