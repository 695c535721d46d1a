/*
 * Models a protobuf message, read and written through Wire, for a content-ad response: an int32
 * code (tag 1), a string desc (tag 2) and a nested AdContentResponseData (tag 3). Non-null fields
 * are sized and written in tag order, with unknown fields appended last. Decode keeps unrecognised
 * tags so they survive re-encoding. equals and hashCode cover all three fields plus the unknown
 * fields. Redact keeps code and desc, redacts data and drops the unknown fields.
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
 * The content-ad response: result code, its description and the response data.
 */
public final class Response extends Message<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();

  public static final long serialVersionUID = 0L;

  /**
   * Decode does not fill in this default, so a response without tag 1 has a null code, not 0.
   * Comparing that with an int unboxes it and throws NullPointerException.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_DESC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseData#ADAPTER"
  )
  public final AdContentResponseData data;

  public Response(Integer code, String desc, AdContentResponseData data) {
    this(code, desc, data, ByteString.EMPTY);
  }

  public Response(Integer code, String desc, AdContentResponseData data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.desc = desc;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.desc = desc;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(desc, o.desc)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field and recomputed only while it holds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (desc != null) builder.append(", desc=").append(desc);
    if (data != null) builder.append(", data=").append(data);
    // The leading ", " of the first printed field is replaced by the prefix: code 0 alone prints
    // Response{code=0}.
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  public static final class ResponseAdapter extends ProtoAdapter<Response> {
    public ResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // INT32 writes negative values as ten-byte varints: code 0 costs 1 + 1 = 2 bytes, code 200
      // costs 1 + 2 = 3, and code -2 costs 1 + 10 = 11.
      return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.desc) : 0)
          + (value.data != null ? AdContentResponseData.ADAPTER.encodedSizeWithTag(3, value.data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      // Fields go out in tag order followed by the unknown bytes. This must agree with
      // encodedSize, which sizes the same fields.
      if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.desc);
      if (value.data != null) AdContentResponseData.ADAPTER.encodeWithTag(writer, 3, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later occurrence of a tag overwrites the earlier value; a repeated tag 3 replaces
          // data rather than merging with it.
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.data(AdContentResponseData.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by the raw adapter for their wire type and stored with
            // it, so encode writes them back after the known fields.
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
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      // Only data has nested content to redact; code and desc are kept.
      if (builder.data != null) builder.data = AdContentResponseData.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Builder fields are public and unchecked, so build may produce a response with any field null.
   */
  public static final class Builder extends Message.Builder<Response, Builder> {
    public Integer code;

    public String desc;

    public AdContentResponseData data;

    public Builder() {
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder data(AdContentResponseData data) {
      this.data = data;
      return this;
    }

    @Override
    public Response build() {
      return new Response(code, desc, data, super.buildUnknownFields());
    }
  }
}
