/*
 * Defines the single browse mode WEBVIEW, with wire value 0, and a Wire ProtoAdapter that encodes
 * it. fromValue maps an int back to its constant.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire enum for how an ad's or content's target is browsed.
 */
public enum SurfingType implements WireEnum {
    WEBVIEW(0);

    public static final ProtoAdapter<SurfingType> ADAPTER = ProtoAdapter.newEnumAdapter(SurfingType.class);

    public final int value;

    SurfingType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Any value other than 0 returns null, so callers that decode unknown wire values must handle
     * null.
     */
    public static SurfingType fromValue(int value) {
        switch (value) {
            case 0: return WEBVIEW;
            default: return null;
        }
    }
}
