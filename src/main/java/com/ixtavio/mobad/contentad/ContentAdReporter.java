package com.ixtavio.mobad.contentad;

import android.content.Context;

import com.ixtavio.cmn.base.log.LogTool;

/**
 * Reports the outcome of each content-ad request of an app: the server's code, or -2 when there
 * was no usable answer.
 */
public class ContentAdReporter {

    private static final String TAG = "ContentAdReporter";

    public final Context context;

    public final String appId;

    public ContentAdReporter(Context context, String appId) {
        // Only the application context is kept, so the reporter does not hold on to an Activity. A
        // null context throws.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * This only logs. code is the server's code, or -2 when there was no usable answer.
     */
    public void report(String posId, long seq, String requestId, int code) {
        LogTool.info(TAG, "report appId=" + appId + ",posId=" + posId + ",seq=" + seq + ",requestId=" + requestId
                + ",code=" + code);
    }
}
