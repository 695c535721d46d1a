/*
 * Defines a Wire protobuf response message holding an ID, an optional nested ad message, a list of
 * nested content messages, a list of integers and a platform string, along with its Builder and
 * binary adapter. The constructor freezes both lists as immutable copies, and newBuilder hands
 * back mutable copies, so editing through a builder never changes an existing message. The adapter
 * decodes by appending each tag-3 and tag-4 entry to the builder's lists. redact goes down into
 * the ad and into each content element through their own adapters.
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
import java.util.List;

import okio.ByteString;

public final class AdContentResponseData extends Message<AdContentResponseData, AdContentResponseData.Builder> {
    public static final ProtoAdapter<AdContentResponseData> ADAPTER = new AdContentResponseDataAdapter();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_RESID = "";

    public static final String DEFAULT_CONTENTPLATFORM = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String resId;

    /**
     * 广告数据
     */
    @WireField(
            tag = 2,
            adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseDataAd#ADAPTER"
    )
    public final AdContentResponseDataAd adData;

    /**
     * Repeated field: each element is written as its own tag-3 entry, and element order is kept
     * through encode, decode and equals.
     */
    @WireField(
            tag = 3,
            adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseDataContent#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AdContentResponseDataContent> contentData;

    /**
     * Encoded with asRepeated, so each value gets its own tag 4 rather than sharing one packed
     * block.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> renderingStrategy;

    /**
     * 内容平台类型
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String contentPlatform;

    public AdContentResponseData(String resId, AdContentResponseDataAd adData, List<AdContentResponseDataContent> contentData, List<Integer> renderingStrategy, String contentPlatform) {
        this(resId, adData, contentData, renderingStrategy, contentPlatform, ByteString.EMPTY);
    }

    public AdContentResponseData(String resId, AdContentResponseDataAd adData, List<AdContentResponseDataContent> contentData, List<Integer> renderingStrategy, String contentPlatform, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.resId = resId;
        this.adData = adData;
        // Stores immutable copies, so a caller or Builder that keeps changing its list afterward
        // cannot change this message, and the cached hash stays valid.
        this.contentData = Internal.immutableCopyOf("contentData", contentData);
        this.renderingStrategy = Internal.immutableCopyOf("renderingStrategy", renderingStrategy);
        this.contentPlatform = contentPlatform;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.resId = resId;
        builder.adData = adData;
        // The builder gets mutable copies so that its setters, and redact (which edits contentData
        // in place), never touch this message's frozen lists.
        builder.contentData = Internal.copyOf("contentData", contentData);
        builder.renderingStrategy = Internal.copyOf("renderingStrategy", renderingStrategy);
        builder.contentPlatform = contentPlatform;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdContentResponseData)) return false;
        AdContentResponseData o = (AdContentResponseData) other;
        // Lists compare element by element and in order, so the same contents in a different order
        // are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(resId, o.resId)
                && Internal.equals(adData, o.adData)
                && contentData.equals(o.contentData)
                && renderingStrategy.equals(o.renderingStrategy)
                && Internal.equals(contentPlatform, o.contentPlatform);
    }

    @Override
    public int hashCode() {
        // Uses the same cached-hash scheme as the request message; the lists are hashed without a
        // null check because the constructor stores a copied list for each.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (resId != null ? resId.hashCode() : 0);
            result = result * 37 + (adData != null ? adData.hashCode() : 0);
            result = result * 37 + contentData.hashCode();
            result = result * 37 + renderingStrategy.hashCode();
            result = result * 37 + (contentPlatform != null ? contentPlatform.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (resId != null) builder.append(", resId=").append(resId);
        if (adData != null) builder.append(", adData=").append(adData);
        // Empty lists are left out, like null fields; with nothing set at all, replace on the
        // empty buffer just inserts the prefix, giving AdContentResponseData{}.
        if (!contentData.isEmpty()) builder.append(", contentData=").append(contentData);
        if (!renderingStrategy.isEmpty()) builder.append(", renderingStrategy=").append(renderingStrategy);
        if (contentPlatform != null) builder.append(", contentPlatform=").append(contentPlatform);
        return builder.replace(0, 2, "AdContentResponseData{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AdContentResponseData, Builder> {
        public String resId;

        public AdContentResponseDataAd adData;

        public List<AdContentResponseDataContent> contentData;

        public List<Integer> renderingStrategy;

        public String contentPlatform;

        public Builder() {
            // The lists start empty and mutable so that decode can append to them directly without
            // calling the setters.
            contentData = Internal.newMutableList();
            renderingStrategy = Internal.newMutableList();
        }

        public Builder resId(String resId) {
            this.resId = resId;
            return this;
        }

        /**
         * 广告数据
         */
        public Builder adData(AdContentResponseDataAd adData) {
            this.adData = adData;
            return this;
        }

        public Builder contentData(List<AdContentResponseDataContent> contentData) {
            // Rejects a list that contains null elements; the list itself is kept without copying
            // until build makes the immutable copy.
            Internal.checkElementsNotNull(contentData);
            this.contentData = contentData;
            return this;
        }

        public Builder renderingStrategy(List<Integer> renderingStrategy) {
            Internal.checkElementsNotNull(renderingStrategy);
            this.renderingStrategy = renderingStrategy;
            return this;
        }

        /**
         * 内容平台类型
         */
        public Builder contentPlatform(String contentPlatform) {
            this.contentPlatform = contentPlatform;
            return this;
        }

        @Override
        public AdContentResponseData build() {
            // There is no required-field check here, unlike the request message, so an input with
            // no known tags decodes to a message with null scalars and empty lists.
            return new AdContentResponseData(resId, adData, contentData, renderingStrategy, contentPlatform, super.buildUnknownFields());
        }
    }

    public static final class AdContentResponseDataAdapter extends ProtoAdapter<AdContentResponseData> {
        public AdContentResponseDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseData.class);
        }

        @Override
        public int encodedSize(AdContentResponseData value) {
            // Optional message and string fields count only when non-null; each repeated adapter
            // counts every element with its own tag and gives zero for an empty list, and the
            // total must match encode.
            return (value.resId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.resId) : 0)
                    + (value.adData != null ? AdContentResponseDataAd.ADAPTER.encodedSizeWithTag(2, value.adData) : 0)
                    + AdContentResponseDataContent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.contentData)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.renderingStrategy)
                    + (value.contentPlatform != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.contentPlatform) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdContentResponseData value) throws IOException {
            if (value.resId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resId);
            if (value.adData != null) AdContentResponseDataAd.ADAPTER.encodeWithTag(writer, 2, value.adData);
            // Repeated fields are passed to the writer without an emptiness check, and an empty
            // list writes no bytes.
            AdContentResponseDataContent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.contentData);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.renderingStrategy);
            if (value.contentPlatform != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.contentPlatform);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdContentResponseData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.resId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.adData(AdContentResponseDataAd.ADAPTER.decode(reader)); break;
                    // Each tag-3 or tag-4 entry adds one element to the builder's list in the
                    // order it was read, while a repeated tag 1, 2 or 5 replaces the earlier
                    // value.
                    case 3: builder.contentData.add(AdContentResponseDataContent.ADAPTER.decode(reader)); break;
                    case 4: builder.renderingStrategy.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.contentPlatform(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are decoded by wire type and kept on the builder, so
                        // they are written back after the known fields on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AdContentResponseData redact(AdContentResponseData value) {
            Builder builder = value.newBuilder();
            // Nested values are redacted by their own adapters: the ad is replaced with its
            // redacted form, and redactElements swaps each content element for its redacted form
            // inside the builder's mutable copy; the integer list needs no change.
            if (builder.adData != null) builder.adData = AdContentResponseDataAd.ADAPTER.redact(builder.adData);
            Internal.redactElements(builder.contentData, AdContentResponseDataContent.ADAPTER);
            // Dropping unknown fields means unrecognized data is never carried into the redacted
            // message.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
