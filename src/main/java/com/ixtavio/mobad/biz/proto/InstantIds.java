/*
 * Defines an immutable Wire protobuf message with two optional string fields, origin and secret,
 * plus any unknown fields read from input. Builder collects values and build creates the message,
 * while newBuilder copies one back for editing. ProtoAdapter_InstantIds encodes the set fields in
 * tag order followed by the unknown bytes, and decode rebuilds a message through a Builder.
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

public final class InstantIds extends Message<InstantIds, InstantIds.Builder> {
    public static final ProtoAdapter<InstantIds> ADAPTER = new ProtoAdapter_InstantIds();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_ORIGIN = "";

    public static final String DEFAULT_SECRET = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String origin;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secret;

    public InstantIds(String origin, String secret) {
        this(origin, secret, ByteString.EMPTY);
    }

    /**
     * Fields may be null, meaning not set; encode then skips them and toString leaves them out.
     */
    public InstantIds(String origin, String secret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.origin = origin;
        this.secret = secret;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.origin = origin;
        builder.secret = secret;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InstantIds)) return false;
        InstantIds o = (InstantIds) other;
        return unknownFields().equals(o.unknownFields())
        && Internal.equals(origin, o.origin)
        && Internal.equals(secret, o.secret);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 stands for not yet computed. Each field
        // is folded in by multiplying the running result by 37 and adding the field's hash, with
        // null counted as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (origin != null ? origin.hashCode() : 0);
            result = result * 37 + (secret != null ? secret.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (origin != null) builder.append(", origin=").append(origin);
        if (secret != null) builder.append(", secret=").append(secret);
        // The first part's leading ", " is replaced by the class prefix: with origin "o" and
        // secret "s" set, ", origin=o, secret=s" becomes "InstantIds{origin=o, secret=s}".
        return builder.replace(0, 2, "InstantIds{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<InstantIds, Builder> {
        public String origin;

        public String secret;

        public Builder() {
        }

        public Builder origin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public InstantIds build() {
            return new InstantIds(origin, secret, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_InstantIds extends ProtoAdapter<InstantIds> {
        public ProtoAdapter_InstantIds() {
            // Length-delimited because the message is embedded in others as a length-prefixed
            // field.
            super(FieldEncoding.LENGTH_DELIMITED, InstantIds.class);
        }

        @Override
        public int encodedSize(InstantIds value) {
            // Has to match encode byte for byte: a null field contributes nothing, and unknown
            // fields add their raw length.
            return (value.origin != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.origin) : 0)
            + (value.secret != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.secret) : 0)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InstantIds value) throws IOException {
            if (value.origin != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin);
            if (value.secret != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.secret);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InstantIds decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1; a repeated tag 1 or 2 overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.origin(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.secret(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are read by wire type and kept, so re-encoding carries them
                        // through.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public InstantIds redact(InstantIds value) {
            // Only unknown fields are removed; origin and secret are copied into the result
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
