/*
 * Enumerates two protobuf enum constants with their wire numbers, mapped both ways by getValue and
 * fromValue, and read and written as enums through ADAPTER.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ImgType implements WireEnum {
    TYPE_16_8(1),

    TYPE_16_9(2);

    public static final ProtoAdapter<ImgType> ADAPTER = ProtoAdapter.newEnumAdapter(ImgType.class);

    public final int value;

    ImgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns null for any number other than 1 or 2.
     */
    public static ImgType fromValue(int value) {
        switch (value) {
            case 1: return TYPE_16_8;
            case 2: return TYPE_16_9;
            default: return null;
        }
    }
}
