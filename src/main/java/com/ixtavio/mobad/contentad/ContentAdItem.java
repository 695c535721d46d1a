/*
 * Wraps one feed content entry together with the reporter for its request, passing position id,
 * session key and sequence number up to AdItem.
 */
package com.ixtavio.mobad.contentad;

import com.ixtavio.mobad.ad.base.AdItem;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataContent;

/**
 * A content entry of the feed.
 */
public class ContentAdItem extends AdItem {

    public final AdContentResponseDataContent content;

    public final ContentAdReporter reporter;

    public ContentAdItem(AdContentResponseDataContent content, String posId, String sessionKey, long seq,
                         ContentAdReporter reporter) {
        super(posId, sessionKey, seq);
        this.content = content;
        this.reporter = reporter;
    }
}
