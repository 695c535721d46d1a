/*
 * Models a protobuf message, read and written through Wire, that declares no fields of its own.
 * Decode keeps every tag it meets as an unknown field, encode writes those bytes back unchanged,
 * and equals and hashCode compare only them. newBuilder and Builder.build carry the unknown fields
 * between message and builder. Redact clears them, so a redacted value encodes to zero bytes.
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
 * A material file of a float layer; it carries no known fields, and unknown ones survive a round trip.
 */
public final class MaterialFile extends Message<MaterialFile, MaterialFile.Builder> {
  /**
   * The constructor passes this adapter to Message, so every instance encodes and decodes through
   * MaterialFileAdapter.
   */
  public static final ProtoAdapter<MaterialFile> ADAPTER = new MaterialFileAdapter();

  public static final long serialVersionUID = 0L;

  public MaterialFile() {
    this(ByteString.EMPTY);
  }

  public MaterialFile(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MaterialFile)) return false;
    MaterialFile o = (MaterialFile) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, where 0 means not yet computed, so a value
    // whose hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty here, so replace only inserts the prefix and the result is always
    // MaterialFile{}.
    return builder.replace(0, 2, "MaterialFile{").append('}').toString();
  }

  public static final class MaterialFileAdapter extends ProtoAdapter<MaterialFile> {
    public MaterialFileAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, MaterialFile.class);
    }

    @Override
    public int encodedSize(MaterialFile value) {
      // The size is just the stored unknown bytes, which encode writes verbatim.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MaterialFile value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MaterialFile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            // Each field is decoded with the raw adapter of its wire type and kept with its tag,
            // so re-encoding reproduces it.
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
    public MaterialFile redact(MaterialFile value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MaterialFile, Builder> {
    public Builder() {
    }

    @Override
    public MaterialFile build() {
      return new MaterialFile(super.buildUnknownFields());
    }
  }
}
