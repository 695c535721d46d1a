/*
 * Carries a developer-supplied identifier in two optional string forms, origin (tag 1) and secret
 * (tag 2), as an immutable Wire message. Unlike the slot messages, nothing here is required:
 * Builder.build does not throw, absent fields stay null, and the adapter writes only the non-null
 * fields. A message with neither field therefore encodes to nothing but its unknown fields.
 * Decoding collects tags into a Builder and keeps any unrecognised tags, so they are written back
 * on re-encode.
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
 * 开发者自定义ID
 */
public final class InstantIds extends Message<InstantIds, InstantIds.Builder> {
    /**
     * Shared codec for this type; each instance hands it to the Message constructor.
     */
    public static final ProtoAdapter<InstantIds> ADAPTER = new InstantIdsAdapter();

    public static final long serialVersionUID = 0L;

    /**
     * Neither build nor decode substitutes these defaults, so a field that is absent stays null.
     */
    public static final String DEFAULT_ORIGIN = "";

    public static final String DEFAULT_SECRET = "";

    /**
     * 开发者自己传入的明文id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String origin;

    /**
     * 开发者自己传入的密文id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secret;

    public InstantIds(String origin, String secret) {
        this(origin, secret, ByteString.EMPTY);
    }

    /**
     * Either string may be null; equals, hashCode, toString and the adapter all treat null as
     * absent rather than failing.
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
        // Internal.equals treats two nulls as equal, so two messages that lack the same field
        // still compare equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(origin, o.origin)
                && Internal.equals(secret, o.secret);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null field contributes 0 to the fold by 37. The result is cached unless the whole
            // sum comes to 0.
            result = result * 37 + (origin != null ? origin.hashCode() : 0);
            result = result * 37 + (secret != null ? secret.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are left out. With both fields null the builder is empty, replace(0, 2, …)
        // simply inserts the prefix, and the result is "InstantIds{}".
        if (origin != null) builder.append(", origin=").append(origin);
        if (secret != null) builder.append(", secret=").append(secret);
        return builder.replace(0, 2, "InstantIds{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<InstantIds, Builder> {
        /**
         * 开发者自己传入的明文id
         */
        public String origin;

        /**
         * 开发者自己传入的密文id
         */
        public String secret;

        public Builder() {
        }

        /**
         * 开发者自己传入的明文id
         */
        public Builder origin(String origin) {
            this.origin = origin;
            return this;
        }

        /**
         * 开发者自己传入的密文id
         */
        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public InstantIds build() {
            // There is no required-field check, so any combination of null fields builds
            // successfully.
            return new InstantIds(origin, secret, super.buildUnknownFields());
        }
    }

    public static final class InstantIdsAdapter extends ProtoAdapter<InstantIds> {
        public InstantIdsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, InstantIds.class);
        }

        @Override
        public int encodedSize(InstantIds value) {
            // Absent fields add no bytes, which matches encode skipping them as well.
            return (value.origin != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.origin) : 0)
                    + (value.secret != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.secret) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InstantIds value) throws IOException {
            // The null checks keep absent fields off the wire, so decode finds them missing and
            // leaves them null.
            if (value.origin != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin);
            if (value.secret != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.secret);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InstantIds decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A repeated tag replaces the earlier value. Any other tag falls through to the
            // default branch and is kept together with its wire encoding.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.origin(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.secret(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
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
        public InstantIds redact(InstantIds value) {
            // Redaction here only drops unknown fields; origin and secret carry over unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
