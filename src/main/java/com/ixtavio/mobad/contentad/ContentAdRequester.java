/*
 * Builds content-feed ad requests, sends them and turns the replies into a mixed list of content
 * and ad items for a callback. loadAd sets up the reporter and device services on the caller's
 * thread, then hands the work to a pool thread. There requestAd, synchronized on the shared
 * singleton, assembles a protobuf Request from device, app and page data, posts it and decodes the
 * protobuf Response. handleResponse raises the shared requestSeq and pullTimes counters only on
 * success codes, and buildAdList interleaves ads into the content at the positions the server
 * names while queuing some first materials for preload. Every failure path ends in onAdFailed(-1,
 * ...) when a callback is given.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.base.device.BuildInfo;
import com.ixtavio.cmn.base.device.LocaleInfo;
import com.ixtavio.cmn.base.device.ManufacturerInfo;
import com.ixtavio.cmn.base.device.RomInfo;
import com.ixtavio.cmn.base.io.stream.StreamTool;
import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.cmn.base.tools.app.AppTool;
import com.ixtavio.cmn.base.tools.carrier.CarrierTool;
import com.ixtavio.cmn.base.tools.net.NetTool;
import com.ixtavio.cmn.base.tools.screen.ScreenTool;
import com.ixtavio.cmn.biz.config.RegionTool;
import com.ixtavio.cmn.biz.config.RouteDataTool;
import com.ixtavio.cmn.cache.FileCacheTool;
import com.ixtavio.cmn.codec.compress.GzipTool;
import com.ixtavio.cmn.func.net.http.HttpClient;
import com.ixtavio.cmn.func.net.http.HttpHeaders;
import com.ixtavio.cmn.func.net.http.HttpRequest;
import com.ixtavio.cmn.func.net.http.HttpResponse;
import com.ixtavio.cmn.privacy.PrivacyTool;
import com.ixtavio.cmn.util.AppStoreTool;
import com.ixtavio.cmn.util.UuidTool;
import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdContentRequestData;
import com.ixtavio.mobad.contentad.proto.AdContentRequestDataAd;
import com.ixtavio.mobad.contentad.proto.AdContentRequestDataContent;
import com.ixtavio.mobad.contentad.proto.AdContentRequestHeader;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataAd;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataContent;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.contentad.proto.Request;
import com.ixtavio.mobad.contentad.proto.Response;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.service.device.DeviceIdManager;
import com.ixtavio.mobad.service.instant.InstantAppManager;
import com.ixtavio.mobad.service.location.LocationManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentAdRequester {

    private static final String TAG = "ContentAd";

    /**
     * Lazily created by getInstance; volatile so the double-checked locking there publishes a
     * fully built object to other threads.
     */
    public static volatile ContentAdRequester instance = null;

    /**
     * Created once by initReporter on the first loadAd and then reused; requestAd calls report on
     * it without a null check, so it relies on loadAd having set it first.
     */
    public ContentAdReporter reporter;

    /**
     * requestSeq and pullTimes are read and raised only inside requestAd, which pool threads run
     * one at a time, so overlapping loads send distinct sequence numbers.
     */
    public long requestSeq = 1;

    /**
     * Counts successful page-1 (hot start) loads; it is sent as downPullTimes, one higher when the
     * current request is itself a page-1 load.
     */
    public int pullTimes = 0;

    public static ContentAdRequester getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (null == instance) {
            synchronized (ContentAdRequester.class) {
                if (null == instance) {
                    instance = new ContentAdRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Does its work only until reporter is set, so the context and appId passed to later loadAd
     * calls never replace the first ones. The device id, instant app and location managers are
     * initialised here because requestAd reads from all three.
     */
    private void initReporter(Context context, String appId) {
        if (null != reporter) {
            return;
        }

        reporter = new ContentAdReporter(context, appId);
        DeviceIdManager.getInstance().init(context);
        InstantAppManager.getInstance().init(context);
        LocationManager.getInstance().init(context);
    }

    /**
     * Returns at once; the request runs on a ThreadPoolTool thread, so the callback methods are
     * invoked on that thread, not on the caller's.
     */
    public void loadAd(final Context context, final String appId, final String posId, final String sessionKey,
                       final String channelId, final int pages, final String contentPlatform, final String mpkgName,
                       final int mversionCode, final String mversionName, final ContentAdCallback callback) {
        initReporter(context, appId);

        ThreadPoolTool.executeTask(new Runnable() {
            @Override
            public void run() {
                requestAd(context, appId, posId, sessionKey, channelId,
                        pages, contentPlatform, mpkgName, mversionCode, mversionName, callback);
            }
        });
    }

    /**
     * Being synchronized on the singleton, loads run one after another, so the counters read here
     * are the ones handleResponse later raises. Every path that receives a response closes it
     * exactly once.
     */
    private synchronized void requestAd(Context context, String appId, String posId, String sessionKey,
                           String channelId, int pages, String contentPlatform, String mpkgName,
                           int mversionCode, String mversionName, final ContentAdCallback callback) {

        // Index 0 is passed to lat and index 1 to lon below, each as a string through PrivacyTool.
        double[] loc = LocationManager.getInstance().getLocation();
        // A new id for each request; it is sent in the header and passed to every report call for
        // this request.
        String requestId = UuidTool.generate();

        boolean hotStart = false;
        // Only page 1 counts as a hot start; it decides whether pullTimes is raised and whether
        // downPullTimes is sent one ahead.
        if (pages == 1) {
            hotStart = true;
        }

        HttpRequest httpRequest = null;

        try {

            AdContentRequestHeader requestHeader = new AdContentRequestHeader.Builder()
                    .requestId(requestId)
                    .imei(DeviceIdManager.getInstance().getImei())
                    .ouId(DeviceIdManager.getInstance().getOuId())
                    .duId(DeviceIdManager.getInstance().getDuId())
                    .guId(DeviceIdManager.getInstance().getGuId())
                    .ouidStatus(DeviceIdManager.getInstance().getOuidStatus())
                    .anId(PrivacyTool.getAndroidId(context))
                    .mac(PrivacyTool.getMac(context))
                    .androidVersion(BuildInfo.getAndroidVersion())
                    .osVersion(RomInfo.getOsVersion())
                    .romVersion(RomInfo.getRomVersion())
                    .manu(ManufacturerInfo.getManufacturer(context))
                    .model(BuildInfo.getModel())
                    .net(getNetworkType(context))
                    .carrier(getCarrierName(context))
                    .appStoreVc(AppStoreTool.getVersionCode(context))
                    .appStoreVn(AppStoreTool.getVersionName(context))
                    .instantAppVc(InstantAppManager.getInstance().getInstantAppVc())
                    .instantGameVc(InstantAppManager.getInstance().getInstantGameVc())
                    .lon(PrivacyTool.getLongitude(context, String.valueOf(loc[1])))
                    .lat(PrivacyTool.getLatitude(context, String.valueOf(loc[0])))
                    .language(LocaleInfo.getLanguage())
                    .screenH(ScreenTool.getScreenHeight(context))
                    .screenW(ScreenTool.getScreenWidth(context))
                    .screenOri(ScreenTool.getScreenOrientation(context))
                    .ua(getUserAgent())
                    .region(RegionTool.getRegion(context))
                    .timeStamp(System.currentTimeMillis())
                    .sdkVc(100)
                    .sdkVn("1.0.0")
                    .build();

            // wheelBrush carries requestSeq, which rises only after a success, so a failed
            // request's number is sent again next time. downPullTimes example: pullTimes is 2 and
            // pages is 1, so 3 is sent; after a success pullTimes becomes 3.
            AdContentRequestData requestData = new AdContentRequestData.Builder()
                    .appID(appId)
                    .pkgName(mpkgName)
                    .versionCode(mversionCode + "")
                    .versionName(mversionName)
                    .wheelBrush(requestSeq)
                    .downPullTimes(hotStart ? pullTimes + 1 : pullTimes)
                    .adData(new AdContentRequestDataAd.Builder()
                            .posId(posId)
                            .posSize("0x0")
                            .build())
                    .conData(new AdContentRequestDataContent.Builder()
                            .channelID(channelId)
                            .contentPlatform(contentPlatform)
                            .pages(pages)
                            .build())
                    .build();


            Request request = new Request.Builder()
                    .protocolVersion("1.0")
                    .header(requestHeader)
                    .data(requestData)
                    .build();

            LogTool.debug(TAG, "ContentAd requtst:" + request.toString());

            byte[] requestBody = request.encode();

            Map<String, String> head = new HashMap<>();
            head.put("Content-Type", "application/x-protobuf");
            head.put("Accept-Encoding", "gzip");
            head.put("Accept", "application/x-protobuf");
            head.put("Route-Data", RouteDataTool.getRouteData(context));

            // Bodies of 1024 bytes or more are gzipped and Content-Encoding is set to match; a
            // 1500-byte encoding is compressed, a 900-byte one is sent as is.
            if (requestBody.length >= 1024) {
                LogTool.info(TAG, "data.length >= 1024 ,need gzip compress.");
                requestBody = GzipTool.compress(requestBody);
                head.put("Content-Encoding", "gzip");
            }

            httpRequest = new HttpRequest.Builder().setMethod("POST").setUrl("https://ac.ads.example/pull/ac")
                    .setData(requestBody).setHeaders(head).build();
        } catch (Exception e) {
            // Any failure while building or encoding lands here, before any network call: it is
            // reported with -2 and the callback gets -1.
            LogTool.debug(TAG, "request fail" + e);

            reporter.report(posId, requestSeq, requestId, -2);

            if (null != callback) {
                callback.onAdFailed(-1, "unknown error.");
            }
            return;
        }

        // execute may return null; that and any status other than 200 are handled alike below.
        HttpResponse response = HttpClient.getInstance().execute(context, httpRequest);

        if (null == response || response.code != HttpURLConnection.HTTP_OK) {
            LogTool.debug(TAG, "response fail" + (response == null ? "null" : "code:" + response.code));

            reporter.report(posId, requestSeq, requestId, -2);
            if (null != response) {
                response.close();
            }

            if (null != callback) {
                callback.onAdFailed(-1, "unknown error.");
            }
            return;
        }

        // A 200 reply with no body stream still counts as a failure and is reported with -2.
        if (response.inputStream == null) {
            LogTool.debug(TAG, "response fail with inputStream null");

            reporter.report(posId, requestSeq, requestId, -2);
            response.close();

            if (null != callback) {
                callback.onAdFailed(-1, "unknown error.");
            }
            return;
        }

        // Only a Content-Encoding of gzip, in any letter case, triggers decompression; a missing
        // headers object or header leaves the bytes as read.
        boolean needUnCompress = false;
        HttpHeaders headers = response.headers;

        if (null != headers) {
            String contentEncoding = headers.get("Content-Encoding");
            if (null != contentEncoding) {
                needUnCompress = "gzip".equalsIgnoreCase(contentEncoding);
            }
        }

        byte[] data = StreamTool.toByteArray(response.inputStream);

        LogTool.info(TAG, "needUnCompress=" + needUnCompress);
        if (needUnCompress) {
            data = GzipTool.decompress(data);
        }

        // An empty or null body after decompression is reported with -2; a decoded body is
        // reported with the server's own code before handleResponse runs.
        if (data != null && data.length > 0) {
            try {
                Response adResponse = Response.ADAPTER.decode(data);

                reporter.report(posId, requestSeq, requestId, adResponse.code);
                LogTool.debug(TAG, "response data:" + adResponse.toString());

                handleResponse(context, posId, sessionKey, hotStart, adResponse, callback);
            } catch (Exception e) {
                // Catches decode failures and also anything thrown from handleResponse, including
                // from the callback, so a callback that throws in onAdLoaded then receives
                // onAdFailed as well. A decode failure sends no report. This path closes the
                // response and returns, so the close at the end is not reached a second time.
                LogTool.debug(TAG, "response fail", e);

                response.close();

                if (null != callback) {
                    callback.onAdFailed(-1, "unknown error.");
                }
                return;
            }
        } else {
            LogTool.debug(TAG, "response fail with data null");

            reporter.report(posId, requestSeq, requestId, -2);

            if (null != callback) {
                callback.onAdFailed(-1, "unknown error.");
            }
        }

        response.close();
    }

    /**
     * Drops ads whose typeCode is "2" and whose pkg names an app already installed; other ads, and
     * ads of that type with an empty pkg, are kept in order. A null or empty list is returned as
     * is rather than copied.
     */
    private List<Ad> filterAds(Context context, List<Ad> ads) {
        if (null == ads || ads.size() <= 0) {
            return ads;
        }

        List<Ad> filterAds = new ArrayList<>();
        for (Ad ad : ads) {
            if ("2".equals(ad.typeCode) && !TextUtils.isEmpty(ad.pkg)) {
                if (AppTool.isAppInstalled(context, ad.pkg)) {
                    LogTool.info(TAG, "filter ad:" + ad);
                    continue;
                }
            }

            filterAds.add(ad);
        }
        return filterAds;
    }

    /**
     * Code 0 needs contentData and may carry ads, code 1 yields content only, and code 99 or any
     * other code fails. Only codes 0 and 1 raise requestSeq, and pullTimes only on a hot start,
     * and both happen before buildAdList reads requestSeq.
     */
    private void handleResponse(Context context, String posId, String sessionKey, boolean hotStart,
                                Response response, ContentAdCallback callback) {
        LogTool.info(TAG, "doResponse code:" + response.code);

        switch (response.code) {
            case 0:
                // A code 0 reply without content fails without touching the counters, so the next
                // request reuses the same sequence number.
                if (response.data.contentData == null) {
                    LogTool.info(TAG, "response content null");
                    if (null != callback) {
                        callback.onAdFailed(-1, "unknown error.");
                    }
                    return;
                }

                requestSeq++;
                if (hotStart) {
                    pullTimes++;
                }

                List<AdContentResponseDataContent> newContents = response.data.contentData;
                List<Ad> newAds = null;
                List<Integer> newAdIndexes = null;
                long duration = 0;

                AdContentResponseDataAd adContentRespData = response.data.adData;
                // Ads, their positions and the expiry are taken only when adPosData is present;
                // otherwise the list holds content alone and duration stays 0.
                if (null != adContentRespData && null != adContentRespData.adPosData) {
                    newAds = filterAds(context, adContentRespData.adPosData.ads);
                    newAdIndexes = response.data.renderingStrategy;
                    duration = response.data.adData.expireSeconds.intValue();
                }

                if (null != callback) {
                    callback.onAdLoaded(buildAdList(context, posId, sessionKey, newContents, newAds, newAdIndexes, duration),
                            response.data.contentPlatform);
                }

                break;
            case 1:
                requestSeq++;
                if (hotStart) {
                    pullTimes++;
                }

                if (null != callback) {
                    // contentData is not checked here; buildAdList turns a null list into an empty
                    // one, so the callback then receives an empty list.
                    callback.onAdLoaded(buildAdList(context, posId, sessionKey, response.data.contentData, null, null, 0), response.data.contentPlatform);
                }

                break;
            case 99:
                LogTool.info(TAG, "response fail with msg:" + response.desc);
                if (null != callback) {
                    callback.onAdFailed(-1, "unknown error.");
                }
                break;
            default:
                LogTool.info(TAG, "response fail with msg:" + response.desc);
                if (null != callback) {
                    callback.onAdFailed(-1, "unknown error.");
                }
                break;
        }
    }

    private boolean isStyleFour(Ad ad) {
        return "4".equals(ad.styleCode);
    }

    /**
     * Walks the contents in order and places ad k just before the content whose index equals
     * newAdIndexes[k]. The indexes must rise, because once a position is passed that ad and every
     * later one are skipped. Example with 3 contents and 2 ads: indexes [0, 2] give ad1, c0, c1,
     * ad2, c2, while [2, 0] give c0, c1, ad1, c2 and drop the second ad.
     */
    private List<AdItem> buildAdList(Context context, String posId, String sessionKey, List<AdContentResponseDataContent> newContents, List<Ad> newAds,
                                     List<Integer> newAdIndexes, long duration) {
        List<AdItem> adItems = new ArrayList<>();

        if (null == newContents || newContents.size() <= 0) {
            return adItems;
        }

        // MAX_VALUE in both turns insertion off when ads or indexes are missing, since adIndex <
        // adMax is then false. Otherwise adMax is the shorter list's size, so any extra ads or
        // indexes are ignored.
        int adIndex = Integer.MAX_VALUE;
        int adMax = Integer.MAX_VALUE;
        if (newAds != null && newAds.size() > 0 && newAdIndexes != null && newAdIndexes.size() > 0) {
            adIndex = 0;
            adMax = Math.min(newAds.size(), newAdIndexes.size());
        }

        // Gathered across the whole batch and handed to the preloader in a single call after the
        // loop.
        Set<MaterialFileData> materialSet = new HashSet<>();
        for (int i = 0; i < newContents.size(); i++) {
            AdContentResponseDataContent content = newContents.get(i);

            // handleResponse has already raised requestSeq for the next request, so this batch's
            // own sequence is one less.
            ContentAdItem item = new ContentAdItem(content, posId, sessionKey, requestSeq - 1, reporter);

            if (adIndex < adMax && newAdIndexes.get(adIndex) == i) {
                Ad ad = newAds.get(adIndex);

                // 样式4的广告预加载首个素材
                if (null != ad && isStyleFour(ad) && null != ad.mats && ad.mats.size() > 0) {
                    Mat mat = ad.mats.get(0);
                    MaterialFileData material = new MaterialFileData();
                    material.setUrl(mat.url);
                    // A missing md5 is stored as an empty string rather than null.
                    material.setMd5(ad.mats.get(0).md5 == null ? "" : ad.mats.get(0).md5);
                    material.setSavePath(FileCacheTool.getCachePath(context, mat.url));
                    materialSet.add(material);
                }

                // Raised before the wrapper is built, so wrappers get 1-based positions: the first
                // ad placed gets 1.
                adIndex++;
                ContentAdWrapper adWrapper = new ContentAdWrapper(context, ad, adIndex, posId, sessionKey, duration, requestSeq - 1, reporter);
                adItems.add(adWrapper);
            }

            adItems.add(item);
        }

        preloadMaterials(materialSet);

        return adItems;
    }

    /**
     * Skips the preloader call when no style-4 ad supplied a material.
     */
    private void preloadMaterials(Set<MaterialFileData> materialSet) {
        if (materialSet == null || materialSet.size() <= 0) {
            return;
        }

        MaterialPreloader.getInstance().preload(materialSet);
    }

    /**
     * Maps NetTool's lower-case names to 2G, 3G, 4G or WIFI; a null context or any other name
     * gives UNKNOW.
     */
    public static String getNetworkType(Context context) {
        String networkType = "UNKNOW";
        if (context == null) {
            return networkType;
        }
        String netType = NetTool.getNetType(context);
        char typeIndex;
        // Switches on the string's hash and confirms with equals; a hash match that then fails
        // equals falls through the later cases, whose equals also fail, down to default.
        switch (netType.hashCode()) {
            case 1653:
                if (netType.equals("2g")) {
                    typeIndex = 0;
                    break;
                }
            case 1684:
                if (netType.equals("3g")) {
                    typeIndex = 1;
                    break;
                }
            case 1715:
                if (netType.equals("4g")) {
                    typeIndex = 2;
                    break;
                }
            case 3649301:
                if (netType.equals("wifi")) {
                    typeIndex = 3;
                    break;
                }
            default:
                typeIndex = 65535;
                break;
        }
        // 65535 matches no case, so networkType keeps its UNKNOW default.
        switch (typeIndex) {
            case 0:
                networkType = "2G";
                break;
            case 1:
                networkType = "3G";
                break;
            case 2:
                networkType = "4G";
                break;
            case 3:
                networkType = "WIFI";
                break;
        }
        return networkType;
    }

    /**
     * Maps the carrier tags mobile, unicom and telecom to display names; a null context or any
     * other tag gives an empty string.
     */
    public static String getCarrierName(Context context) {
        String carrier = "";
        if (context == null) {
            return carrier;
        }
        String carrierTag = CarrierTool.getCarrierTag(context);
        char carrierIndex;
        // Same hash-then-equals pattern as getNetworkType: a failed equals falls through to
        // default.
        switch (carrierTag.hashCode()) {
            case -1429363305:
                if (carrierTag.equals("telecom")) {
                    carrierIndex = 2;
                    break;
                }
            case -1068855134:
                if (carrierTag.equals("mobile")) {
                    carrierIndex = 0;
                    break;
                }
            case -840542575:
                if (carrierTag.equals("unicom")) {
                    carrierIndex = 1;
                    break;
                }
            default:
                carrierIndex = 65535;
                break;
        }
        // 65535 matches no case, so carrier stays an empty string.
        switch (carrierIndex) {
            case 0:
                carrier = "中国移动";
                break;
            case 1:
                carrier = "联通";
                break;
            case 2:
                carrier = "电信";
                break;
        }
        return carrier;
    }

    /**
     * Reads the JVM's http.agent property; it returns null when the property is unset, while a
     * thrown exception leaves the empty string.
     */
    public static String getUserAgent() {
        String ua = "";
        try {
            ua = System.getProperty("http.agent");
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
        LogTool.info(TAG, "getUserAgent=" + (ua != null ? ua : "null"));
        return ua;
    }

    /**
     * Both methods run on the pool thread that ran requestAd. From this class onAdFailed always
     * receives code -1 and the message "unknown error.".
     */
    public interface ContentAdCallback {
        void onAdLoaded(List<AdItem> ads, String contentPlatform);

        void onAdFailed(int code, String msg);
    }
}
