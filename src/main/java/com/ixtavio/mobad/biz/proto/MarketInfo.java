/*
 * Wire protobuf message with an optional string at tag 1 and an optional 32-bit integer at tag 2,
 * plus a Builder and an adapter for the wire format. The adapter's decode fills a Builder field by
 * field and builds the result, while newBuilder copies an instance back into a Builder along with
 * its unknown fields. A null field counts as absent, so it is not encoded, not counted in the size
 * and not printed. Unknown tags found while decoding are kept and written back after the known
 * fields.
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

public final class MarketInfo extends Message<MarketInfo, MarketInfo.Builder> {
    public static final ProtoAdapter<MarketInfo> ADAPTER = new MarketInfoAdapter();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_VERNAME = "";

    public static final Integer DEFAULT_VERCODE = 100;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String verName;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer verCode;

    /**
     * Values are stored exactly as given, with no unknown fields attached.
     */
    public MarketInfo(String verName, Integer verCode) {
        this(verName, verCode, ByteString.EMPTY);
    }

    public MarketInfo(String verName, Integer verCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.verName = verName;
        this.verCode = verCode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.verName = verName;
        builder.verCode = verCode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MarketInfo)) return false;
        MarketInfo o = (MarketInfo) other;
        // Internal.equals compares by value and handles null, so two Integer objects holding the
        // same number match, and the unknown fields must match as well.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(verName, o.verName)
                && Internal.equals(verCode, o.verCode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cache as empty; because the fields are final, a computed hash stays
        // valid.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (verName != null ? verName.hashCode() : 0);
            result = result * 37 + (verCode != null ? verCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (verName != null) builder.append(", verName=").append(verName);
        if (verCode != null) builder.append(", verCode=").append(verCode);
        // The same separator swap applies: verName "1.2" with verCode 12 gives
        // "MarketInfo{verName=1.2, verCode=12}", and with both fields null the result is
        // "MarketInfo{}".
        return builder.replace(0, 2, "MarketInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MarketInfo, Builder> {
        public String verName;

        public Integer verCode;

        public Builder verName(String verName) {
            this.verName = verName;
            return this;
        }

        public Builder verCode(Integer verCode) {
            this.verCode = verCode;
            return this;
        }

        @Override
        public MarketInfo build() {
            // The public fields are read directly, so a value assigned without the setter still
            // reaches the message.
            return new MarketInfo(verName, verCode, super.buildUnknownFields());
        }
    }

    public static final class MarketInfoAdapter extends ProtoAdapter<MarketInfo> {
        public MarketInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MarketInfo.class);
        }

        @Override
        public int encodedSize(MarketInfo value) {
            // Must stay in step with encode. verCode is a varint: 100 takes one byte plus a
            // one-byte key, 2 in total, while a negative value is sign-extended to ten bytes plus
            // the key.
            return (value.verName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.verName) : 0)
                + (value.verCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.verCode) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MarketInfo value) throws IOException {
            if (value.verName != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.verName);
            if (value.verCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.verCode);
            // Unknown fields are written after the known ones, as raw bytes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MarketInfo decode(ProtoReader reader) throws IOException {
            MarketInfo.Builder builder = new MarketInfo.Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1; for a repeated tag, the last value read is
            // the one kept.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.verName(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.verCode(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded with the raw adapter for its wire
                        // encoding and kept in the builder for re-encoding.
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
        public MarketInfo redact(MarketInfo value) {
            // Only the unknown fields are removed; verName and verCode are left unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
