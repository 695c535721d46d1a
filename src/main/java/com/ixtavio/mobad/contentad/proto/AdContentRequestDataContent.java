/*
 * Defines an immutable Wire protobuf message holding a channel ID, a page number and a content
 * platform, with a Builder to create it and an adapter to turn it into bytes and back. newBuilder
 * copies the fields out and build creates a new message, failing when the page number is missing.
 * The adapter's decode fills a Builder tag by tag and finishes with build, so parsed bytes also
 * fail without a page number. Unrecognized tags are kept and written back out.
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

public final class AdContentRequestDataContent extends Message<AdContentRequestDataContent, AdContentRequestDataContent.Builder> {
    public static final ProtoAdapter<AdContentRequestDataContent> ADAPTER = new AdContentRequestDataContentAdapter();

    public static final long serialVersionUID = 0L;

    /**
     * Nothing in this class applies these defaults, so a field that is not set stays null rather
     * than taking these values.
     */
    public static final String DEFAULT_CHANNELID = "";

    public static final Integer DEFAULT_PAGES = 0;

    public static final String DEFAULT_CONTENTPLATFORM = "";

    /**
     * 频道id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channelID;

    /**
     * 请求页码, 不可为空
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer pages;

    /**
     * 内容平台类型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String contentPlatform;

    public AdContentRequestDataContent(String channelID, Integer pages, String contentPlatform) {
        this(channelID, pages, contentPlatform, ByteString.EMPTY);
    }

    /**
     * Neither constructor checks pages, but equals, hashCode and the adapter call methods on it,
     * so callers must pass a non-null value; the Builder enforces this.
     */
    public AdContentRequestDataContent(String channelID, Integer pages, String contentPlatform, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.channelID = channelID;
        this.pages = pages;
        this.contentPlatform = contentPlatform;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channelID = channelID;
        builder.pages = pages;
        builder.contentPlatform = contentPlatform;
        // Carries over unrecognized fields so that a message rebuilt from this builder encodes
        // them again unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdContentRequestDataContent)) return false;
        AdContentRequestDataContent o = (AdContentRequestDataContent) other;
        // Unknown fields count toward equality, so two messages with equal known fields but
        // different unrecognized bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(channelID, o.channelID)
                && pages.equals(o.pages)
                && Internal.equals(contentPlatform, o.contentPlatform);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the Message base field, where 0 means not yet computed; a hash that
        // really works out to 0 is recomputed on every call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (channelID != null ? channelID.hashCode() : 0);
            result = result * 37 + pages.hashCode();
            result = result * 37 + (contentPlatform != null ? contentPlatform.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (channelID != null) builder.append(", channelID=").append(channelID);
        builder.append(", pages=").append(pages);
        if (contentPlatform != null) builder.append(", contentPlatform=").append(contentPlatform);
        // Each part starts with ", ", and replacing the first two characters with the class prefix
        // removes that leading separator: channelID "a", pages 2 and no platform give
        // AdContentRequestDataContent{channelID=a, pages=2}.
        return builder.replace(0, 2, "AdContentRequestDataContent{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AdContentRequestDataContent, Builder> {
        public String channelID;

        public Integer pages;

        public String contentPlatform;

        public Builder() {
        }

        /**
         * 频道id
         */
        public Builder channelID(String channelID) {
            this.channelID = channelID;
            return this;
        }

        /**
         * 请求页码, 不可为空
         */
        public Builder pages(Integer pages) {
            this.pages = pages;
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
        public AdContentRequestDataContent build() {
            // Enforces the required tag 2; because decode also ends here, bytes without a page
            // number fail to parse instead of producing a message with null pages.
            if (pages == null) {
                throw Internal.missingRequiredFields(pages, "pages");
            }
            return new AdContentRequestDataContent(channelID, pages, contentPlatform, super.buildUnknownFields());
        }
    }

    public static final class AdContentRequestDataContentAdapter extends ProtoAdapter<AdContentRequestDataContent> {
        public AdContentRequestDataContentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestDataContent.class);
        }

        @Override
        public int encodedSize(AdContentRequestDataContent value) {
            // Must add up to exactly what encode writes, field by field, because Wire uses this
            // size as the length prefix when the message is nested; the optional strings count
            // only when non-null.
            return (value.channelID != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelID) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.pages)
                    + (value.contentPlatform != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.contentPlatform) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdContentRequestDataContent value) throws IOException {
            if (value.channelID != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelID);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pages);
            if (value.contentPlatform != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.contentPlatform);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdContentRequestDataContent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the bounds that beginMessage set; if a tag appears
            // twice, the later value overwrites the earlier one.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.channelID(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.pages(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.contentPlatform(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Reads an unrecognized tag with the raw adapter for its wire type and
                        // stores it on the builder, so it survives re-encoding.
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
        public AdContentRequestDataContent redact(AdContentRequestDataContent value) {
            // No field here is redacted, so redaction only drops unknown fields; build still
            // passes because the source message already has pages.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
