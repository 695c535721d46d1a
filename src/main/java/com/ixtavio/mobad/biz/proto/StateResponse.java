/*
 * A Wire protobuf message holding two required int32 values, code at tag 1 and validTime at tag
 * 10, plus any unrecognised fields kept as raw bytes. The nested adapter encodes it and decodes
 * it. Decoding fills a Builder, whose build() rejects a message that lacks either value.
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

public final class StateResponse extends Message<StateResponse, StateResponse.Builder> {
   public static final ProtoAdapter<StateResponse> ADAPTER = new StateResponse.StateResponseAdapter();
   public static final long serialVersionUID = 0L;
   public static final Integer DEFAULT_CODE = 0;
   public static final Integer DEFAULT_VALIDTIME = 0;
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer code;
   @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer validTime;

   public StateResponse(Integer code, Integer validTime) {
      this(code, validTime, ByteString.EMPTY);
   }

   /**
    * Keeping unknownFields lets a decoded message be re-encoded without dropping fields this class
    * does not read.
    */
   public StateResponse(Integer code, Integer validTime, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.code = code;
      this.validTime = validTime;
   }

   @Override
   public StateResponse.Builder newBuilder() {
      StateResponse.Builder builder = new StateResponse.Builder();
      builder.code = this.code;
      builder.validTime = this.validTime;
      // Unknown fields are copied as well, so newBuilder().build() round-trips the message
      // unchanged.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof StateResponse)) {
         return false;
      } else {
         StateResponse response = (StateResponse)other;
         // Unknown fields count toward equality, so two messages with the same code and validTime
         // but different extra bytes are not equal.
         return this.unknownFields().equals(response.unknownFields()) && this.code.equals(response.code) && this.validTime.equals(response.validTime);
      }
   }

   @Override
   public int hashCode() {
      // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash
      // that really is 0 is recomputed on every call. Example: with unknown-field hash h, code 2
      // and validTime 5, the result is (h*37+2)*37+5.
      int result = this.hashCode;
      if(result == 0) {
         result = (this.unknownFields().hashCode() * 37 + this.code.hashCode()) * 37 + this.validTime.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", code=").append(this.code);
      builder.append(", validTime=").append(this.validTime);
      // Each field is appended with a leading ", ", and replacing the first two characters adds
      // the prefix, giving for example "StateResponse{code=0, validTime=30}".
      return builder.replace(0, 2, "StateResponse{").append('}').toString();
   }

   public static final class StateResponseAdapter extends ProtoAdapter {
      public StateResponseAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, StateResponse.class);
      }

      public int computeSize(StateResponse response) {
         // This must match the bytes writeTo emits: the same two tags plus the length of the raw
         // unknown bytes.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, response.code) + ProtoAdapter.INT32.encodedSizeWithTag(10, response.validTime) + response.unknownFields().size();
      }

      public void writeTo(ProtoWriter writer, StateResponse response) throws IOException {
         ProtoAdapter.INT32.encodeWithTag(writer, 1, response.code);
         ProtoAdapter.INT32.encodeWithTag(writer, 10, response.validTime);
         // Unknown fields are already tag-encoded, so they are written verbatim after the known
         // ones.
         writer.writeBytes(response.unknownFields());
      }

      public StateResponse readFrom(ProtoReader reader) throws IOException {
         StateResponse.Builder builder = new StateResponse.Builder();

         // The token from beginMessage is handed back to endMessage, which bounds reading to this
         // message when it is nested inside another.
         long token = reader.beginMessage();
         int tag;
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
            // If a tag repeats, the later value overwrites the earlier one in the builder.
            case 1:
               builder.code(ProtoAdapter.INT32.decode(reader));
               break;
            case 10:
               builder.validTime(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               // Tags other than 1 and 10 are decoded with the raw adapter for their wire type and
               // kept, so they survive re-encoding.
               FieldEncoding encoding = reader.peekFieldEncoding();
               Object value = encoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, encoding, value);
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      public StateResponse redactedCopy(StateResponse response) {
         StateResponse.Builder builder = response.newBuilder();
         // Only unknown fields are removed; code and validTime are carried into the copy.
         builder.clearUnknownFields();
         return builder.build();
      }

      @Override
      public Object decode(ProtoReader reader) throws IOException {
         return readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, Object value) throws IOException {
         writeTo(writer, (StateResponse)value);
      }

      @Override
      public int encodedSize(Object value) {
         return computeSize((StateResponse)value);
      }

      @Override
      public Object redact(Object value) {
         return redactedCopy((StateResponse)value);
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<StateResponse, StateResponse.Builder> {
      public Integer code;
      public Integer validTime;

      public StateResponse.Builder code(Integer code) {
         this.code = code;
         return this;
      }

      public StateResponse.Builder validTime(Integer validTime) {
         this.validTime = validTime;
         return this;
      }

      @Override
      public StateResponse build() {
         // Both values are required. If one is null, the thrown error names the missing field, for
         // example "validTime" when only code was set.
         if(this.code != null && this.validTime != null) {
            return new StateResponse(this.code, this.validTime, super.buildUnknownFields());
         } else {
            throw Internal.missingRequiredFields(this.code, "code", this.validTime, "validTime");
         }
      }
   }
}
