/*
 * Holds a protobuf message pairing a required int32 event (tag 1) with a repeated list of url
 * strings (tag 2), read and written through the Wire library. TrackAdapter encodes and decodes it.
 * Builder gathers fields, and build() rejects a message with no event. newBuilder() turns a
 * message back into an editable builder. The message's url list is immutable while the builder's
 * is mutable, and unknown tags are carried along as raw bytes so they survive a decode-encode
 * round trip.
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
import java.util.List;

import okio.ByteString;

public final class Track extends Message<Track, Track.Builder> {
  public static final ProtoAdapter<Track> ADAPTER = new TrackAdapter();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_EVENT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer event;

  /**此 track对应的统计链接
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Track(Integer event, List<String> urls) {
    this(event, urls, ByteString.EMPTY);
  }

  /**
   * event is expected to be non-null, since equals, hashCode and the adapter dereference it
   * without checks; Builder.build guarantees this for messages made through the builder.
   */
  public Track(Integer event, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event = event;
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    // The builder is given a mutable list so entries can be appended to it, whereas the message
    // keeps its immutable one.
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Track)) return false;
    Track o = (Track) other;
    return unknownFields().equals(o.unknownFields())
        && event.equals(o.event)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event.hashCode();
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event=").append(event);
    // event is always printed and urls only when non-empty, giving e.g. Track{event=3, urls=[a]}
    // or Track{event=3}.
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "Track{").append('}').toString();
  }

  public static final class TrackAdapter extends ProtoAdapter<Track> {
    public TrackAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Track.class);
    }

    @Override
    public int encodedSize(Track value) {
      // For event=5 and urls=["ab"], the tag plus a one-byte varint is 2 bytes, and the tag,
      // length and two characters are 4 bytes, so 6 in total before unknown fields; an empty list
      // adds 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.event)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Track value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Track decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 appends one url, so the list keeps wire order; this relies on
          // the Builder constructor having created the list.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public Track redact(Track value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public Integer event;

    public List<String> urls;

    public Builder() {
      // Starts empty so decode can append urls without a setter call.
      urls = Internal.newMutableList();
    }

    public Builder event(Integer event) {
      this.event = event;
      return this;
    }

    public Builder urls(List<String> urls) {
      // The given list is stored as is, not copied, and a list with null elements is rejected
      // here.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public Track build() {
      if (event == null) {
        throw Internal.missingRequiredFields(event, "event");
      }
      return new Track(event, urls, super.buildUnknownFields());
    }
  }
}
