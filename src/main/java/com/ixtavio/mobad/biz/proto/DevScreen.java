/*
 * Holds a screen's height, width and density as an immutable protobuf message built on the Wire
 * library, with a nested adapter that encodes, decodes and sizes it and a nested builder that
 * assembles instances. Decoding goes through the adapter's readFrom, which fills a Builder tag by
 * tag and then calls build. Encoding and sizing skip null fields and add any unknown fields kept
 * from decoding. newBuilder copies an instance back into a Builder, and redact uses that path to
 * drop unknown fields. hashCode caches its result in the inherited hashCode field.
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

/**
 * 屏幕相关信息
 */
public final class DevScreen extends Message<DevScreen, DevScreen.Builder> {
    /**
     * Each instance passes this shared adapter to the superclass, so every DevScreen is serialized
     * through it.
     */
    public static final ProtoAdapter<DevScreen> ADAPTER = new DevScreenAdapter();

    public static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Float DEFAULT_DENSITY = 0f;

    /**
     * 屏高
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    /**
     * 屏宽
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    /**
     * 显示屏幕密度，类型为浮点型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float density;

    public DevScreen(Integer height, Integer width, Float density) {
        // Messages created directly carry no unknown fields.
        this(height, width, density, ByteString.EMPTY);
    }

    public DevScreen(Integer height, Integer width, Float density, ByteString unknownFields) {
        // The superclass keeps the adapter and unknown fields; unknownFields() reads them back
        // later.
        super(ADAPTER, unknownFields);
        this.height = height;
        this.width = width;
        this.density = density;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.height = height;
        builder.width = width;
        builder.density = density;
        // Unknown fields are copied too, so a change made through the builder keeps bytes this
        // class cannot parse.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DevScreen)) return false;
        DevScreen o = (DevScreen) other;
        // Unknown fields take part in equality, so two messages with the same three values but
        // different unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(height, o.height)
                && Internal.equals(width, o.width)
                && Internal.equals(density, o.density);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the hash as not yet computed; a hash that really comes out as zero is just
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null field adds 0, so an all-null message hashes to the unknown fields' hash
            // multiplied through by 37.
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (density != null ? density.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (height != null) builder.append(", height=").append(height);
        if (width != null) builder.append(", width=").append(width);
        if (density != null) builder.append(", density=").append(density);
        // The first appended field's leading ", " is replaced by the class prefix. For example,
        // only height=1920 gives "DevScreen{height=1920}". With all fields null the buffer is
        // empty, and the result is "DevScreen{}".
        return builder.replace(0, 2, "DevScreen{").append('}').toString();
    }

    public static final class DevScreenAdapter extends ProtoAdapter<DevScreen> {
        public DevScreenAdapter() {
            // Messages are written as length-prefixed bytes when nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, DevScreen.class);
        }

        public int computeSize(DevScreen value) {
            // Unknown fields add their raw byte count, since they are written back unchanged, tags
            // included.
            return (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.height) : 0)
                    + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
                    + (value.density != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.density) : 0)
                    + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, DevScreen value) throws IOException {
            if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
            if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            if (value.density != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.density);
            // Unknown fields follow the known ones as raw bytes, keeping their original encoding.
            writer.writeBytes(value.unknownFields());
        }

        public DevScreen readFrom(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage after the loop, which
            // closes this message's bounds.
            long token = reader.beginMessage();
            // A tag of -1 marks the end of this message's fields.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.height(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.density(ProtoAdapter.FLOAT.decode(reader)); break;
                    default: {
                        // Unrecognized tags are decoded by their wire encoding and kept on the
                        // builder, so encoding the result again preserves them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fields absent from the input stay null.
            return builder.build();
        }

        public DevScreen stripUnknownFields(DevScreen value) {
            Builder builder = value.newBuilder();
            // The copy is cleared before building, so the result keeps the three fields and drops
            // only unknown data.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public DevScreen decode(ProtoReader reader) throws IOException {
            return readFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, DevScreen value) throws IOException {
            writeTo(writer, value);
        }

        @Override
        public int encodedSize(DevScreen value) {
            return computeSize(value);
        }

        @Override
        public DevScreen redact(DevScreen value) {
            // Redaction here only removes unknown fields; height, width and density are kept.
            return stripUnknownFields(value);
        }
    }

    public static final class Builder extends Message.Builder<DevScreen, Builder> {
        public Integer height;

        public Integer width;

        public Float density;

        /**
         * A null setter argument leaves the field out when encoding.
         */
        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder density(Float density) {
            this.density = density;
            return this;
        }

        @Override
        public DevScreen build() {
            // Unknown fields added to this builder are collected into one ByteString for the new
            // message.
            return new DevScreen(height, width, density, super.buildUnknownFields());
        }
    }
}
