/*
 * Wire protobuf message with three optional fields: an installed flag (tag 1), a version string
 * (tag 2) and an sdk version string (tag 3), plus any unrecognized fields kept as raw bytes. Its
 * fields are final, so changes go through Builder: newBuilder() copies a message into a builder
 * and build() makes a new message. The nested adapter writes each non-null field with its tag and
 * then the unknown bytes. When decoding, it reads tags until the message ends and routes unknown
 * tags into the builder, so they survive a decode/encode round trip.
 */
package com.ixtavio.mobad.strategy.proto;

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
 * xgame信息
 */
public final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {
  public static final ProtoAdapter<XgameInfo> ADAPTER = new ProtoAdapter_XgameInfo();

  public static final long serialVersionUID = 0L;

  /**
   * The decoder never applies these defaults, so a field missing on the wire stays null.
   */
  public static final Boolean DEFAULT_INSTALLED = false;

  public static final String DEFAULT_VERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  /**
   * 是否安装xgame了
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean installed;

  /**
   * xgame的版本
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  /**
   * xgame sdk 版本号
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  public XgameInfo(Boolean installed, String version, String sdkVersion) {
    this(installed, version, sdkVersion, ByteString.EMPTY);
  }

  /**
   * The unknown fields passed to super are written back out by encodeInfo after the known fields.
   */
  public XgameInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.installed = installed;
    this.version = version;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.installed = installed;
    builder.version = version;
    builder.sdkVersion = sdkVersion;
    // Carrying the unknown fields over means building an unchanged builder gives a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof XgameInfo)) return false;
    XgameInfo o = (XgameInfo) other;
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different unrecognized data are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(installed, o.installed)
        && Internal.equals(version, o.version)
        && Internal.equals(sdkVersion, o.sdkVersion);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (installed != null ? installed.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (installed != null) builder.append(", installed=").append(installed);
    if (version != null) builder.append(", version=").append(version);
    if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
    // Each present field starts with ", ", and the replace swaps the first separator for the
    // prefix; with only installed=true, ", installed=true" becomes "XgameInfo{installed=true}",
    // and with every field null the result is "XgameInfo{}".
    return builder.replace(0, 2, "XgameInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<XgameInfo, Builder> {
    public Boolean installed;

    public String version;

    public String sdkVersion;

    public Builder() {
    }

    /**
     * 是否安装xgame了
     */
    public Builder installed(Boolean installed) {
      this.installed = installed;
      return this;
    }

    /**
     * xgame的版本
     */
    public Builder version(String version) {
      this.version = version;
      return this;
    }

    /**
     * xgame sdk 版本号
     */
    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public XgameInfo build() {
      // buildUnknownFields gathers whatever addUnknownField collected during decoding, or what
      // newBuilder copied.
      return new XgameInfo(installed, version, sdkVersion, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_XgameInfo extends ProtoAdapter {
    public ProtoAdapter_XgameInfo() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, XgameInfo.class);
    }

    public int encodedSize(XgameInfo value) {
      // This must match exactly what encodeInfo writes; for example, installed=true alone takes
      // one key byte plus one varint byte, 2 bytes in all.
      return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0)
          + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.version) : 0)
          + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0)
          + value.unknownFields().size();
    }

    public void encodeInfo(ProtoWriter writer, XgameInfo value) throws IOException {
      if (value.installed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
      if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
      // Unknown fields are appended as their original encoded bytes, after tags 1 to 3.
      writer.writeBytes(value.unknownFields());
    }

    public XgameInfo decodeFrom(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader checks that the
      // message's length was fully used.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // builder value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.installed(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire encoding and kept
            // rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redaction here only strips unknown fields; the three known fields are kept unchanged.
     */
    public XgameInfo withoutUnknownFields(XgameInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
      return decodeFrom(reader);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeInfo(writer, (XgameInfo) value);
    }

    @Override
    public int encodedSize(Object value) {
      return encodedSize((XgameInfo) value);
    }

    @Override
    public Object redact(Object value) {
      return withoutUnknownFields((XgameInfo) value);
    }
  }
}
