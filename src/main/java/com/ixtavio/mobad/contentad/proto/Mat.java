/*
 * Models a protobuf message, read and written through Wire, for an ad material with string url
 * (tag 1) and md5 (tag 2). encodedSize and encode skip null fields and append unknown fields after
 * the known ones. Decode fills a Builder and keeps unrecognised tags so they round-trip. equals
 * and hashCode cover both fields and the unknown fields, and redact keeps url and md5 but drops
 * the unknown fields.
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
 * A material file of an ad: its url and md5; either may be null, and a null field is neither encoded nor printed.
 */
public final class Mat extends Message<Mat, Mat.Builder> {
  public static final ProtoAdapter<Mat> ADAPTER = new MatAdapter();

  public static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this default, so an absent url stays null. An empty string sent on the
   * wire decodes as "" and is encoded again since it isn't null.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_MD5 = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String md5;

  public Mat(String url, String md5) {
    this(url, md5, ByteString.EMPTY);
  }

  public Mat(String url, String md5, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.md5 = md5;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.md5 = md5;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Mat)) return false;
    Mat o = (Mat) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(md5, o.md5);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field; a computed hash of 0 looks like not yet computed and is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (md5 != null ? md5.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (md5 != null) builder.append(", md5=").append(md5);
    // replace drops the leading ", " of the first appended field. With only url "a" the builder
    // holds ", url=a" and the result is Mat{url=a}; with neither field it is Mat{}.
    return builder.replace(0, 2, "Mat{").append('}').toString();
  }

  public static final class MatAdapter extends ProtoAdapter<Mat> {
    public MatAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Mat.class);
    }

    @Override
    public int encodedSize(Mat value) {
      // Each present string costs a tag byte, a length varint and its UTF-8 bytes: url "ab" alone
      // gives 1 + 1 + 2 = 4.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mat value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.md5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Mat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message, bounded by beginMessage, are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice keeps the later value, since the builder setter overwrites.
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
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
    public Mat redact(Mat value) {
      // Keeps url and md5 and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Mat, Builder> {
    public String url;

    public String md5;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder md5(String md5) {
      this.md5 = md5;
      return this;
    }

    @Override
    public Mat build() {
      return new Mat(url, md5, super.buildUnknownFields());
    }
  }
}
