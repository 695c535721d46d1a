/*
 * Immutable protobuf message holding an optional installed flag and two optional version strings,
 * plus any unknown fields kept from decoding. Instances are made through the nested Builder or the
 * constructors, and are encoded and decoded by the shared adapter exposed as ADAPTER. Reading
 * fills a Builder tag by tag and then builds the message. Writing emits each non-null field with
 * its tag, followed by the retained unknown bytes, and the size calculation mirrors that same
 * selection.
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
 * 即时包信息
 */

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
  /**
   * Shared adapter that every instance receives through its constructor; encoding, decoding,
   * sizing and redaction all route through it.
   */
  public static final ProtoAdapter<InstantInfo> ADAPTER = new InstantInfoAdapter();

  public static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_INSTALLED = false;

  public static final String DEFAULT_VERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  /**
   * 是否安装即时包
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean installed;

  /**
   * 即时包的版本信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  /**
   * 即时包sdk版本
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  public InstantInfo(Boolean installed, String version, String sdkVersion) {
    this(installed, version, sdkVersion, ByteString.EMPTY);
  }

  public InstantInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.installed = installed;
    this.version = version;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public Builder newBuilder() {
    // Copies the field references and the unknown bytes, so calling build() on an unchanged
    // builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.installed = installed;
    builder.version = version;
    builder.sdkVersion = sdkVersion;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantInfo)) return false;
    InstantInfo o = (InstantInfo) other;
    // Unknown fields count toward equality, so two messages with identical fields but different
    // retained unknown bytes are unequal; a null field matches only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(installed, o.installed)
        && Internal.equals(version, o.version)
        && Internal.equals(sdkVersion, o.sdkVersion);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, with zero meaning not yet computed; a hash
    // that is genuinely zero is simply recomputed on each call and gives the same value.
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
    // Every present field was appended with a leading comma and space, so replacing the first two
    // characters swaps that prefix for the class name: installed=true alone becomes
    // InstantInfo{installed=true}. With no fields set the builder is empty, and the result is
    // InstantInfo{}.
    return builder.replace(0, 2, "InstantInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InstantInfo, Builder> {
    public Boolean installed;

    public String version;

    public String sdkVersion;

    /**
     * 是否安装即时包
     */
    public Builder installed(Boolean installed) {
      this.installed = installed;
      return this;
    }

    /**
     * 即时包的版本信息
     */
    public Builder version(String version) {
      this.version = version;
      return this;
    }

    /**
     * 即时包sdk版本
     */
    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public InstantInfo build() {
      return new InstantInfo(installed, version, sdkVersion, super.buildUnknownFields());
    }
  }

  /**
   * Extends the raw ProtoAdapter type, so the typed methods do the work and the overrides at the
   * end cast their Object arguments; any other type throws ClassCastException.
   */
  public static final class InstantInfoAdapter extends ProtoAdapter {
    public InstantInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class);
    }

    public int sizeOf(InstantInfo value) {
      // Must count exactly the bytes writeInfo emits: the same null checks skip absent fields in
      // both, and unknown bytes add their raw length.
      return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0)
          + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.version) : 0)
          + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0)
          + value.unknownFields().size();
    }

    public void writeInfo(ProtoWriter writer, InstantInfo value) throws IOException {
      if (value.installed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
      if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
      writer.writeBytes(value.unknownFields());
    }

    public InstantInfo readInfo(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; a repeated tag overwrites the
      // earlier builder value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.installed(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded with the raw adapter for their wire encoding and
            // stored on the builder, so writeInfo emits them again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    public InstantInfo redactInfo(InstantInfo value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; installed, version and sdkVersion are carried
      // over as they are.
      builder.clearUnknownFields();
      return builder.build();
    }

    // The raw adapter entry points delegate to the typed methods above.
    @Override
    public Object decode(ProtoReader reader) throws IOException {
      return readInfo(reader);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      writeInfo(writer, (InstantInfo) value);
    }

    @Override
    public int encodedSize(Object value) {
      return sizeOf((InstantInfo) value);
    }

    @Override
    public Object redact(Object value) {
      return redactInfo((InstantInfo) value);
    }
  }
}
