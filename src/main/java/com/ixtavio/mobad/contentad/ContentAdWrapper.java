package com.ixtavio.mobad.contentad;

import android.content.Context;

import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.proto.Ad;

/**
 * An ad placed among the feed's contents; index is its 1-based position among the batch's ads and
 * duration the seconds it stays valid.
 */
public class ContentAdWrapper extends AdItem {

    public final Context context;

    public final Ad ad;

    public final int index;

    public final long duration;

    public final ContentAdReporter reporter;

    public ContentAdWrapper(Context context, Ad ad, int index, String posId, String sessionKey, long duration,
                            long seq, ContentAdReporter reporter) {
        super(posId, sessionKey, seq);
        // Unlike ContentAdReporter, this keeps the context exactly as passed in.
        this.context = context;
        this.ad = ad;
        this.index = index;
        this.duration = duration;
        this.reporter = reporter;
    }
}
