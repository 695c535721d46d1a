/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the Route-Data header value that
 * lets the server route a request, made of the region and the calling package.
 */
package com.ixtavio.cmn.biz.config;

import android.content.Context;

public class RouteDataTool {

    public static String getRouteData(Context context) {
        return "region=" + RegionTool.getRegion(context) + ";pkg=" + context.getPackageName();
    }
}
