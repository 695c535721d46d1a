/*
 * Models a protobuf message, read and written through Wire, for a content-ad request: a string
 * protocolVersion (tag 1), a nested AdContentRequestHeader (tag 2) and a nested
 * AdContentRequestData (tag 3). Encoding writes non-null fields in tag order and then any unknown
 * fields. Decoding fills a Builder field by field and keeps unrecognised tags. Nested messages go
 * through their own ADAPTERs for size, encoding, decoding and redaction, and all three fields may
 * be null.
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
 * The content-ad request: protocol version, device header and request data.
 */
public final class Request extends Message<Request, Request.Builder> {
  public static final ProtoAdapter<Request> ADAPTER = new RequestAdapter();

  public static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this default; a request without tag 1 has a null protocolVersion.
   */
  public static final String DEFAULT_PROTOCOLVERSION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String protocolVersion;

  /**
   * Nested messages are encoded length-delimited under tag 2, so the header's own encodedSize
   * decides the length prefix written before it.
   */
  @WireField(
      tag = 2,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestHeader#ADAPTER"
  )
  public final AdContentRequestHeader header;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestData#ADAPTER"
  )
  public final AdContentRequestData data;

  public Request(String protocolVersion, AdContentRequestHeader header, AdContentRequestData data) {
    this(protocolVersion, header, data, ByteString.EMPTY);
  }

  public Request(String protocolVersion, AdContentRequestHeader header, AdContentRequestData data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.protocolVersion = protocolVersion;
    this.header = header;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.protocolVersion = protocolVersion;
    builder.header = header;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Request)) return false;
    Request o = (Request) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(protocolVersion, o.protocolVersion)
        && Internal.equals(header, o.header)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    // Combines the unknown fields and all three fields with multiplier 37 and caches the result;
    // the nested messages contribute their own hashCode.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (protocolVersion != null ? protocolVersion.hashCode() : 0);
      result = result * 37 + (header != null ? header.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (protocolVersion != null) builder.append(", protocolVersion=").append(protocolVersion);
    if (header != null) builder.append(", header=").append(header);
    if (data != null) builder.append(", data=").append(data);
    // Nested messages print through their own toString. The first ", " is replaced by the prefix,
    // so an empty request prints Request{}.
    return builder.replace(0, 2, "Request{").append('}').toString();
  }

  public static final class RequestAdapter extends ProtoAdapter<Request> {
    public RequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Request.class);
    }

    @Override
    public int encodedSize(Request value) {
      // A nested field costs a tag byte, a length varint and the message size. A header whose
      // encodedSize is 10 adds 1 + 1 + 10 = 12, and protocolVersion "1.0" adds 1 + 1 + 3 = 5.
      return (value.protocolVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.protocolVersion) : 0)
          + (value.header != null ? AdContentRequestHeader.ADAPTER.encodedSizeWithTag(2, value.header) : 0)
          + (value.data != null ? AdContentRequestData.ADAPTER.encodedSizeWithTag(3, value.data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Request value) throws IOException {
      // Must write exactly what encodedSize counted, since the writer uses that size as the length
      // prefix when this request is nested in another message.
      if (value.protocolVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.protocolVersion);
      if (value.header != null) AdContentRequestHeader.ADAPTER.encodeWithTag(writer, 2, value.header);
      if (value.data != null) AdContentRequestData.ADAPTER.encodeWithTag(writer, 3, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Request decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1 at the end of this message's bytes; endMessage then
      // closes the scope opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.protocolVersion(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2 or 3 replaces the earlier nested message instead of merging with it.
          case 2: builder.header(AdContentRequestHeader.ADAPTER.decode(reader)); break;
          case 3: builder.data(AdContentRequestData.ADAPTER.decode(reader)); break;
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
    public Request redact(Request value) {
      Builder builder = value.newBuilder();
      // Redaction is passed down to header and data; protocolVersion is kept as is.
      if (builder.header != null) builder.header = AdContentRequestHeader.ADAPTER.redact(builder.header);
      if (builder.data != null) builder.data = AdContentRequestData.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The Builder's fields are public and build checks none of them, so any field may be null in the
   * built request.
   */
  public static final class Builder extends Message.Builder<Request, Builder> {
    public String protocolVersion;

    public AdContentRequestHeader header;

    public AdContentRequestData data;

    public Builder() {
    }

    public Builder protocolVersion(String protocolVersion) {
      this.protocolVersion = protocolVersion;
      return this;
    }

    public Builder header(AdContentRequestHeader header) {
      this.header = header;
      return this;
    }

    public Builder data(AdContentRequestData data) {
      this.data = data;
      return this;
    }

    @Override
    public Request build() {
      return new Request(protocolVersion, header, data, super.buildUnknownFields());
    }
  }
}
