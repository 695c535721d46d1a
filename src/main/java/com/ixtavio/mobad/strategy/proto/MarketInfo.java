/*
 * Holds a protobuf message with two optional fields, a version name (tag 1, string) and a version
 * code (tag 2, int32), built on the Wire runtime. Instances are immutable and are made through
 * Builder, directly or via newBuilder. MarketInfoAdapter handles the wire format. Decoding fills a
 * Builder tag by tag, and encoding writes each non-null field and then any unknown fields. Fields
 * missing from the input stay null.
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

public final class MarketInfo extends Message<MarketInfo, MarketInfo.Builder> {

  public static final ProtoAdapter<MarketInfo> ADAPTER = new MarketInfoAdapter();

  public static final String DEFAULT_VERNAME = "";

  public static final Integer DEFAULT_VERCODE = 100;

  public static final long serialVersionUID = 0L;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING",
  tag = 1)
  public final String verName;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32",
  tag = 2)
  public final Integer verCode;

  public MarketInfo(String verName, Integer verCode) {
    this(verName, verCode, ByteString.EMPTY);
  }

  /**
   * Unknown fields are kept so that re-encoding writes back tags this class does not declare.
   */
  public MarketInfo(String verName, Integer verCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verName = verName;
    this.verCode = verCode;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown fields, so building the copy unchanged gives an equal
    // message.
    Builder builder = new Builder();
    builder.verName = verName;
    builder.verCode = verCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarketInfo)) return false;
    MarketInfo o = (MarketInfo) other;
    // Unknown fields count toward equality, so two messages with the same declared fields can
    // still differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(verName, o.verName)
        && Internal.equals(verCode, o.verCode);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (verName != null ? verName.hashCode() : 0);
      result = result * 37 + (verCode != null ? verCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (verName != null) builder.append(", verName=").append(verName);
    if (verCode != null) builder.append(", verCode=").append(verCode);
    // Each part starts with ", ", and the first two characters are swapped for the prefix. For
    // example, verName "a" and verCode 3 give "MarketInfo{verName=a, verCode=3}". With both fields
    // null the text is "MarketInfo{}".
    return builder.replace(0, 2, "MarketInfo{").append('}').toString();
  }

  public static final class MarketInfoAdapter extends ProtoAdapter<MarketInfo> {

    public MarketInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, MarketInfo.class);
    }

    @Override
    public int encodedSize(MarketInfo value) {
      // Must match encode exactly: a null field adds no bytes, not even its tag.
      return (value.verName != null ? STRING.encodedSizeWithTag(1, value.verName) : 0)
          + (value.verCode != null ? INT32.encodedSizeWithTag(2, value.verCode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarketInfo value) throws IOException {
      if (value.verName != null) STRING.encodeWithTag(writer, 1, value.verName);
      if (value.verCode != null) INT32.encodeWithTag(writer, 2, value.verCode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarketInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage below to bound this message's bytes within the stream.
      long token = reader.beginMessage();
      for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
        switch (tag) {
          case 1:
            // A repeated tag overwrites the earlier value, so the last one wins.
            builder.verName(STRING.decode(reader)); break;
          case 2:
            builder.verCode(INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are kept as unknown fields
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
    public MarketInfo redact(MarketInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; both declared fields are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MarketInfo, Builder> {

    public String verName;

    public Integer verCode;

    public Builder() {
    }

    public Builder verName(String verName) {
      this.verName = verName;
      return this;
    }

    public Builder verCode(Integer verCode) {
      this.verCode = verCode;
      return this;
    }

    @Override
    public MarketInfo build() {
      return new MarketInfo(verName, verCode, super.buildUnknownFields());
    }
  }
}
