/*
 * Holds one ad slot's result in a content-ad response as an immutable Wire protobuf message with
 * two required fields: an int32 expiry in seconds (tag 1) and a nested AdPosData (tag 2).
 * Instances come from Builder, which refuses to build while either field is missing, or from
 * AdContentResponseDataAdAdapter, which reads tags into a Builder and calls build at the end, so a
 * decode that lacks either tag fails. Encoding writes tag 1, then tag 2, then any unknown fields
 * kept from decoding, so tags this class does not recognise survive a decode and re-encode.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 每个广告位的返回数据
 */
public final class AdContentResponseDataAd extends Message<AdContentResponseDataAd, AdContentResponseDataAd.Builder> {
    /**
     * Shared codec for this type; each instance hands it to the Message constructor, and the
     * nested field in other messages is read and written through it.
     */
    public static final ProtoAdapter<AdContentResponseDataAd> ADAPTER = new AdContentResponseDataAdAdapter();

    public static final long serialVersionUID = 0L;

    /**
     * build and decode do not substitute this default; an absent expireSeconds makes them throw
     * instead.
     */
    public static final Integer DEFAULT_EXPIRESECONDS = 0;

    /**
     * 该键值表示广告超时时间
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer expireSeconds;

    /**
     * 广告及广告所属的广告位信息
     */
    @WireField(
            tag = 2,
            adapter = "com.ixtavio.mobad.contentad.proto.AdPosData#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final AdPosData adPosData;

    public AdContentResponseDataAd(Integer expireSeconds, AdPosData adPosData) {
        this(expireSeconds, adPosData, ByteString.EMPTY);
    }

    /**
     * No null checks happen here, and equals, hashCode and the adapter dereference both fields, so
     * callers must pass non-null values or go through Builder.build.
     */
    public AdContentResponseDataAd(Integer expireSeconds, AdPosData adPosData, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.expireSeconds = expireSeconds;
        this.adPosData = adPosData;
    }

    /**
     * Copies the field values and the retained unknown fields into a new Builder, so an edited
     * copy can be built without changing this immutable instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.expireSeconds = expireSeconds;
        builder.adPosData = adPosData;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdContentResponseDataAd)) return false;
        AdContentResponseDataAd o = (AdContentResponseDataAd) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different extra tags from the wire are not equal.
        return unknownFields().equals(o.unknownFields())
                && expireSeconds.equals(o.expireSeconds)
                && adPosData.equals(o.adPosData);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that works out to exactly 0 is recomputed on every call. For example, with an
        // unknown-field hash of h and expireSeconds 5, the fold gives h*37 + 5 and then that value
        // times 37 plus the hash of adPosData.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + expireSeconds.hashCode();
            result = result * 37 + adPosData.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", expireSeconds=").append(expireSeconds);
        builder.append(", adPosData=").append(adPosData);
        // Each append starts with ", ", so replacing the first two characters with the prefix
        // drops the leading separator: ", expireSeconds=30, adPosData=…" becomes
        // "AdContentResponseDataAd{expireSeconds=30, adPosData=…}".
        return builder.replace(0, 2, "AdContentResponseDataAd{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AdContentResponseDataAd, Builder> {
        /**
         * 该键值表示广告超时时间
         */
        public Integer expireSeconds;

        /**
         * 广告及广告所属的广告位信息
         */
        public AdPosData adPosData;

        public Builder() {
        }

        /**
         * 该键值表示广告超时时间
         */
        public Builder expireSeconds(Integer expireSeconds) {
            this.expireSeconds = expireSeconds;
            return this;
        }

        /**
         * 广告及广告所属的广告位信息
         */
        public Builder adPosData(AdPosData adPosData) {
            this.adPosData = adPosData;
            return this;
        }

        @Override
        public AdContentResponseDataAd build() {
            // Both fields are required, and the thrown exception names whichever of them are still
            // null.
            if (expireSeconds == null || adPosData == null) {
                throw Internal.missingRequiredFields(expireSeconds, "expireSeconds", adPosData, "adPosData");
            }
            return new AdContentResponseDataAd(expireSeconds, adPosData, super.buildUnknownFields());
        }
    }

    public static final class AdContentResponseDataAdAdapter extends ProtoAdapter<AdContentResponseDataAd> {
        public AdContentResponseDataAdAdapter() {
            // LENGTH_DELIMITED because, when nested, the message is written as a length-prefixed
            // block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseDataAd.class);
        }

        @Override
        public int encodedSize(AdContentResponseDataAd value) {
            // Must equal exactly what encode writes: both tagged fields plus the raw unknown-field
            // bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.expireSeconds)
                    + AdPosData.ADAPTER.encodedSizeWithTag(2, value.adPosData)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdContentResponseDataAd value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.expireSeconds);
            AdPosData.ADAPTER.encodeWithTag(writer, 2, value.adPosData);
            // Unknown fields are appended after the known ones, so bytes kept from decoding are
            // written back unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdContentResponseDataAd decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bounds opened by beginMessage are used up. A tag that
            // repeats overwrites the earlier value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.expireSeconds(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.adPosData(AdPosData.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded by its wire type and kept on the builder
                        // rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build enforces the required fields, so input missing tag 1 or tag 2 throws here
            // instead of yielding a partial message.
            return builder.build();
        }

        @Override
        public AdContentResponseDataAd redact(AdContentResponseDataAd value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into the nested slot data and drops unknown fields, while
            // expireSeconds is kept as it is.
            builder.adPosData = AdPosData.ADAPTER.redact(builder.adPosData);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
