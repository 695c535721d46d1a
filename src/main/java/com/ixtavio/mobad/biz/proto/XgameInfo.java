/*
 * Holds an immutable record of an installed flag and two version strings, and turns it into
 * protobuf wire bytes and back using the Wire library. The Builder gathers values and build()
 * creates the message along with any unrecognized fields. The nested adapter writes each present
 * field under tags 1 to 3 and then copies the unknown bytes. Decoding reads tags into a Builder
 * until the message ends. A null field is left out of the encoding, the size and toString.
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

public final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {
    /**
     * The constructors pass this adapter to Message, so encoding and size both come from this
     * instance.
     */
    public static final ProtoAdapter<XgameInfo> ADAPTER = new XgameInfoAdapter();
    /**
     * 是否安装 xgame
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean installed;
    /**
     * xgame 版本
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String version;
    /**
     * SDK 的版本号
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;
    public static final long serialVersionUID = 0L;
    /**
     * Neither the constructors nor build() apply these defaults, so a field that was never set
     * stays null rather than false or empty.
     */
    public static final Boolean DEFAULT_INSTALLED = false;
    public static final String DEFAULT_VERSION = "";
    public static final String DEFAULT_SDKVERSION = "";

    public XgameInfo(Boolean installed, String version, String sdkVersion) {
        this(installed, version, sdkVersion, ByteString.EMPTY);
    }

    public XgameInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public XgameInfo.Builder newBuilder() {
        XgameInfo.Builder builder = new XgameInfo.Builder();
        builder.installed = this.installed;
        builder.version = this.version;
        builder.sdkVersion = this.sdkVersion;
        // Copying the unknown fields lets a message edited through its builder keep the extra tags
        // it was decoded with.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof XgameInfo)) {
            return false;
        } else {
            XgameInfo o = (XgameInfo) other;
            // Unknown fields are compared too, so two messages with the same three values but
            // different unread extra tags are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.installed, o.installed) && Internal.equals(this.version, o.version) && Internal.equals(this.sdkVersion, o.sdkVersion);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field that Message supplies, and 0 means not yet
        // computed, so a hash that truly comes to 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.installed != null ? this.installed.hashCode() : 0);
            result = result * 37 + (this.version != null ? this.version.hashCode() : 0);
            result = result * 37 + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.installed != null) {
            builder.append(", installed=").append(this.installed);
        }

        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }

        if (this.sdkVersion != null) {
            builder.append(", sdkVersion=").append(this.sdkVersion);
        }

        // Each part starts with ", ", so the first two characters are swapped for the class
        // prefix: with only version "1.2" set, ", version=1.2" becomes "XgameInfo{version=1.2}",
        // and with no fields set the result is "XgameInfo{}".
        return builder.replace(0, 2, "XgameInfo{").append('}').toString();
    }

    public static final class XgameInfoAdapter extends ProtoAdapter<XgameInfo> {
        public XgameInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, XgameInfo.class);
        }

        @Override
        public int encodedSize(XgameInfo value) {
            // This must match what encode writes: each non-null field's tag and value plus the raw
            // unknown bytes, which already hold their own tags.
            return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0) + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.version) : 0) + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XgameInfo value) throws IOException {
            if (value.installed != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
            }

            if (value.version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
            }

            if (value.sdkVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
            }

            // Unknown fields are written last, as stored tagged bytes, so any tags this class does
            // not know survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XgameInfo decode(ProtoReader reader) throws IOException {
            XgameInfo.Builder builder = new XgameInfo.Builder();

            // The token from beginMessage is handed back to endMessage when nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag appears more than once, each later value overwrites the earlier
                        // one, so the last one wins.
                        builder.installed(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.sdkVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 3 are read by their wire encoding and kept, not
                        // skipped, so encoding the message again reproduces them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public XgameInfo redact(XgameInfo value) {
            XgameInfo.Builder builder = value.newBuilder();
            // Only the unknown fields are removed; the three known fields are not marked as
            // redacted, so their values stay.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<XgameInfo, XgameInfo.Builder> {
        public Boolean installed;
        public String version;
        public String sdkVersion;

        public XgameInfo.Builder installed(Boolean installed) {
            this.installed = installed;
            return this;
        }

        public XgameInfo.Builder version(String version) {
            this.version = version;
            return this;
        }

        public XgameInfo.Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public XgameInfo build() {
            // No field is checked here, so any of the three may be null in the built message.
            return new XgameInfo(this.installed, this.version, this.sdkVersion, super.buildUnknownFields());
        }
    }
}
