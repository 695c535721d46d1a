/*
 * Wire protobuf message with three optional string fields at tags 1 to 3, plus a Builder for
 * constructing and copying it and an adapter for the wire format. The adapter's decode fills a
 * Builder tag by tag and then calls build, while newBuilder copies an instance back into a Builder
 * together with its unknown fields. A null field means absent: encode, encodedSize, equals,
 * hashCode and toString all skip or tolerate it. Unknown tags read during decode are kept as raw
 * values and written back after the known fields, so they survive a decode-then-encode round trip.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LocalInfo extends Message<LocalInfo, LocalInfo.Builder> {
    /**
     * Every constructor hands this shared adapter to the base Message, which uses it for encoding
     * and decoding.
     */
    public static final ProtoAdapter<LocalInfo> ADAPTER = new LocalInfoAdapter();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_REGION = "";

    public static final String DEFAULT_LANGUAGE = "";

    public static final String DEFAULT_COUNTRY = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String region;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String country;

    /**
     * Takes no unknown fields; any null argument stays null and is later left out of the encoding.
     */
    public LocalInfo(String region, String language, String country) {
        this(region, language, country, ByteString.EMPTY);
    }

    public LocalInfo(String region, String language, String country, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.region = region;
        this.language = language;
        this.country = country;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.region = region;
        builder.language = language;
        builder.country = country;
        // Copying the unknown fields lets build on this builder reproduce them, so newBuilder
        // followed by build loses no unrecognised data.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocalInfo)) return false;
        LocalInfo o = (LocalInfo) other;
        // Unknown fields take part in equality, so two messages with the same three strings but
        // different unrecognised bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(region, o.region)
                && Internal.equals(language, o.language)
                && Internal.equals(country, o.country);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed;
        // a result that happens to be zero is recomputed on each call. Caching is valid because
        // every field is final.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (region != null) builder.append(", region=").append(region);
        if (language != null) builder.append(", language=").append(language);
        if (country != null) builder.append(", country=").append(country);
        // Each present field is appended with a leading ", ", and replacing the first two
        // characters turns that separator into the prefix, e.g. only language "en" gives
        // "LocalInfo{language=en}". With every field null the builder is empty, the replace end is
        // clamped to length zero, and the result is "LocalInfo{}".
        return builder.replace(0, 2, "LocalInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LocalInfo, Builder> {
        public String region;

        public String language;

        public String country;

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        @Override
        public LocalInfo build() {
            // build reads the public fields directly, so values assigned without the setters are
            // included as well.
            return new LocalInfo(region, language, country, super.buildUnknownFields());
        }
    }

    public static final class LocalInfoAdapter extends ProtoAdapter<LocalInfo> {
        public LocalInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LocalInfo.class);
        }

        @Override
        public int encodedSize(LocalInfo value) {
            // Must match encode byte for byte, because it supplies the length prefix when this
            // message is nested. Each present string costs a one-byte key, a varint length and its
            // UTF-8 bytes, e.g. region "US" adds 1 + 1 + 2 = 4.
            return (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.region) : 0)
                + (value.language != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.language) : 0)
                + (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.country) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LocalInfo value) throws IOException {
            if (value.region != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.region);
            if (value.language != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language);
            if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.country);
            // Unknown fields go out last, as the raw values kept during decoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LocalInfo decode(ProtoReader reader) throws IOException {
            LocalInfo.Builder builder = new LocalInfo.Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag appears more than once, each
            // occurrence overwrites the previous one, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.region(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.language(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.country(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read with the adapter that matches their wire
                        // encoding and stored in the builder, so encode can write them back.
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
        public LocalInfo redact(LocalInfo value) {
            // Redaction keeps region, language and country as they are and only drops the unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
