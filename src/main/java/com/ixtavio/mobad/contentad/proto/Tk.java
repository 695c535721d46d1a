/*
 * Holds a protobuf message of two optional strings, tkRef at tag 1 and tkCon at tag 2, read and
 * written through the Wire library. TkAdapter turns it to and from wire bytes. Builder collects
 * fields while decoding or editing, build() makes the immutable Tk, and newBuilder() goes back the
 * other way. Unknown tags met while decoding are kept as raw bytes and written out again on
 * encode, so they survive a round trip. A null field means absent and is skipped when encoding.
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

public final class Tk extends Message<Tk, Tk.Builder> {
  public static final ProtoAdapter<Tk> ADAPTER = new TkAdapter();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_TKREF = "";

  public static final String DEFAULT_TKCON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tkRef;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tkCon;

  public Tk(String tkRef, String tkCon) {
    this(tkRef, tkCon, ByteString.EMPTY);
  }

  /**
   * Both strings may be null; unknownFields carries tags this class does not model and takes part
   * in equals and hashCode.
   */
  public Tk(String tkRef, String tkCon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tkRef = tkRef;
    this.tkCon = tkCon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tkRef = tkRef;
    builder.tkCon = tkCon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tk)) return false;
    Tk o = (Tk) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tkRef, o.tkRef)
        && Internal.equals(tkCon, o.tkCon);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tkRef != null ? tkRef.hashCode() : 0);
      result = result * 37 + (tkCon != null ? tkCon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tkRef != null) builder.append(", tkRef=").append(tkRef);
    if (tkCon != null) builder.append(", tkCon=").append(tkCon);
    // Each part starts with ", ", so replacing the first two characters yields e.g. Tk{tkRef=a,
    // tkCon=b}; with both fields null the builder is empty and the result is Tk{}.
    return builder.replace(0, 2, "Tk{").append('}').toString();
  }

  public static final class TkAdapter extends ProtoAdapter<Tk> {
    public TkAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Tk.class);
    }

    @Override
    public int encodedSize(Tk value) {
      // Must agree byte for byte with encode: null fields add nothing, and unknown fields add
      // their raw length.
      return (value.tkRef != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tkRef) : 0)
          + (value.tkCon != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.tkCon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tk value) throws IOException {
      if (value.tkRef != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tkRef);
      if (value.tkCon != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tkCon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tk decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value,
      // since the setter simply overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tkRef(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tkCon(ProtoAdapter.STRING.decode(reader)); break;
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
    public Tk redact(Tk value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; both strings are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Tk, Builder> {
    public String tkRef;

    public String tkCon;

    public Builder() {
    }

    public Builder tkRef(String tkRef) {
      this.tkRef = tkRef;
      return this;
    }

    public Builder tkCon(String tkCon) {
      this.tkCon = tkCon;
      return this;
    }

    @Override
    public Tk build() {
      return new Tk(tkRef, tkCon, super.buildUnknownFields());
    }
  }
}
