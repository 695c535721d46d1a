/*
 * Immutable protobuf message carrying three optional strings for region, language and country,
 * plus any unknown fields kept from decoding. The nested Builder assembles instances, and the
 * adapter shared as ADAPTER converts them to and from the wire format. Decoding fills a Builder
 * tag by tag before building the message. Encoding writes the non-null fields in tag order, then
 * the unknown bytes, and sizing skips the same null fields so that its count matches the encoded
 * output.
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
 * 本地信息
 */

public final class LocalInfo extends Message<LocalInfo, LocalInfo.Builder> {
  /**
   * Single adapter instance passed to every message through the constructor, which the inherited
   * encode and redact paths rely on.
   */
  public static final ProtoAdapter<LocalInfo> ADAPTER = new LocalInfoAdapter();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final String DEFAULT_COUNTRY = "";

  /**
   * 地区
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String region;

  /**
   * 语言
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language;

  /**
   * 国家
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  public LocalInfo(String region, String language, String country) {
    this(region, language, country, ByteString.EMPTY);
  }

  /**
   * The unknown-field bytes are kept as given and are written back out after the known fields
   * whenever the message is encoded.
   */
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocalInfo)) return false;
    LocalInfo o = (LocalInfo) other;
    // Retained unknown bytes take part in the comparison along with the three strings, and a null
    // string equals only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(region, o.region)
        && Internal.equals(language, o.language)
        && Internal.equals(country, o.country);
  }

  @Override
  public int hashCode() {
    // A stored value of zero means the hash has not been computed yet; each non-null field folds
    // in with multiplier 37 and a null field adds 0.
    int result = hashCode;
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
    // For region=CN alone the builder holds ", region=CN"; replacing its first two characters
    // gives LocalInfo{region=CN}, and an empty builder becomes LocalInfo{}.
    return builder.replace(0, 2, "LocalInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocalInfo, Builder> {
    public String region;

    public String language;

    public String country;

    /**
     * 地区
     */
    public Builder region(String region) {
      this.region = region;
      return this;
    }

    /**
     * 语言
     */
    public Builder language(String language) {
      this.language = language;
      return this;
    }

    /**
     * 国家
     */
    public Builder country(String country) {
      this.country = country;
      return this;
    }

    @Override
    public LocalInfo build() {
      return new LocalInfo(region, language, country, super.buildUnknownFields());
    }
  }

  /**
   * Uses the raw ProtoAdapter type, so the Object-typed overrides cast to LocalInfo and delegate
   * to the typed methods.
   */
  public static final class LocalInfoAdapter extends ProtoAdapter {
    public LocalInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LocalInfo.class);
    }

    public int sizeOf(LocalInfo value) {
      // Kept in step with writeInfo: each null field contributes zero bytes here and is skipped
      // there.
      return (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.region) : 0)
          + (value.language != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.language) : 0)
          + (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.country) : 0)
          + value.unknownFields().size();
    }

    public void writeInfo(ProtoWriter writer, LocalInfo value) throws IOException {
      if (value.region != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.region);
      if (value.language != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language);
      if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.country);
      writer.writeBytes(value.unknownFields());
    }

    public LocalInfo readInfo(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the message end; if a tag appears more than once, its
      // later value replaces the earlier one on the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.language(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.country(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any unrecognized tag is read with the raw adapter for its field encoding and kept,
            // so a decode followed by an encode preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    public LocalInfo redactInfo(LocalInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; region, language and country pass through unchanged.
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
      writeInfo(writer, (LocalInfo) value);
    }

    @Override
    public int encodedSize(Object value) {
      return sizeOf((LocalInfo) value);
    }

    @Override
    public Object redact(Object value) {
      return redactInfo((LocalInfo) value);
    }
  }
}
