/*
 * Round-trips Builder-made protocol messages through encode() and ADAPTER.decode() and compares
 * them with equals. The messages are the content-ad request and response, plus one message each
 * from the biz and strategy protos. Equality after decoding shows that every field set here
 * survives the bytes, including nested messages, repeated fields and the SurfingType enum. Nothing
 * touches Android, so the class runs as a plain JUnit test without a runner.
 */
package com.ixtavio.mobad.contentad.proto;

import static org.junit.Assert.assertEquals;

import com.ixtavio.mobad.biz.proto.FloatLayerInfo;
import com.ixtavio.mobad.biz.proto.MaterialFile;
import com.ixtavio.mobad.strategy.proto.XgameInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ContentAdProtoTest {

    @Test
    public void requestAndResponseSurviveTheWire() throws Exception {
        Request request = new Request.Builder()
                .protocolVersion("1.0")
                .data(new AdContentRequestData.Builder()
                        .appID("app").downPullTimes(2)
                        .adData(new AdContentRequestDataAd.Builder().posId("pos").build())
                        .conData(new AdContentRequestDataContent.Builder().channelID("ch").pages(3).build())
                        .build())
                .build();
        // Decoding builds a new message, so the equality check compares field values, not
        // identity.
        Request decodedRequest = Request.ADAPTER.decode(request.encode());
        assertEquals(request, decodedRequest);
        // Scalar fields come back boxed, hence the Integer comparison.
        assertEquals(Integer.valueOf(3), decodedRequest.data.conData.pages);

        AdContentResponseDataContent content = new AdContentResponseDataContent.Builder()
                .contentId("c1").contentype("news").digest("d").title("t").source("s")
                .targetUrl("http://127.0.0.1/c1").publishTime(1L).surfingType(SurfingType.WEBVIEW)
                .build();
        Response response = new Response.Builder()
                .code(0).desc("ok")
                .data(new AdContentResponseData.Builder()
                        .contentData(Collections.singletonList(content))
                        .renderingStrategy(Arrays.asList(1, 4))
                        .adData(new AdContentResponseDataAd.Builder().expireSeconds(60)
                                .adPosData(new AdPosData.Builder().templateId("tpl").posType(1).build())
                                .build())
                        .build())
                .build();
        // The response nests content, ad and position messages and a repeated int list, all
        // checked by the single equality below.
        Response decoded = Response.ADAPTER.decode(response.encode());
        assertEquals(response, decoded);
        assertEquals(Integer.valueOf(0), decoded.code);
        assertEquals(SurfingType.WEBVIEW, decoded.data.contentData.get(0).surfingType);
        assertEquals(Arrays.asList(1, 4), decoded.data.renderingStrategy);

        // biz.proto and strategy.proto messages round-trip too.
        FloatLayerInfo layer = new FloatLayerInfo.Builder().iconFileList(new MaterialFile()).title("t").desc("d")
                .imgFileList(Arrays.asList(new MaterialFile(), new MaterialFile())).build();
        FloatLayerInfo decodedLayer = FloatLayerInfo.ADAPTER.decode(layer.encode());
        assertEquals(layer, decodedLayer);
        assertEquals(2, decodedLayer.imgFileList.size());
        XgameInfo xgame = new XgameInfo.Builder().installed(true).version("1.0").sdkVersion("2").build();
        // A boolean and two strings, checked by equality alone.
        assertEquals(xgame, XgameInfo.ADAPTER.decode(xgame.encode()));
    }
}
