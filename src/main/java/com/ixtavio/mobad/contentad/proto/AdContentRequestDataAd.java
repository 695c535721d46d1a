/*
 * Defines an immutable Wire message that AdContentRequestData carries as its ad part, with a
 * required posId string and an optional posSize string. Its adapter writes the two fields followed
 * by any unknown-field bytes. Decoding fills a Builder whose build() refuses a missing posId.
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

public final class AdContentRequestDataAd extends Message<AdContentRequestDataAd, AdContentRequestDataAd.Builder> {
	public static final long serialVersionUID = 0;

	/**
	 * Stateless codec, also named by the annotation on AdContentRequestData.adData, through which
	 * the parent encodes, decodes and redacts this part.
	 */
	public static final ProtoAdapter<AdContentRequestDataAd> ADAPTER = new AdContentRequestDataAdAdapter();

	public static final String DEFAULT_POSID = "";

	public static final String DEFAULT_POSSIZE = "";

	/**
	 * Required, so posId is used without null checks in equals, hashCode, toString and the
	 * adapter.
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED
	)
	public final String posId;

	@WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String posSize;

	public AdContentRequestDataAd(String posId, String posSize) {
		this(posId, posSize, ByteString.EMPTY);
	}

	public AdContentRequestDataAd(String posId, String posSize, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.posId = posId;
		this.posSize = posSize;
	}

	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.posId = posId;
		builder.posSize = posSize;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof AdContentRequestDataAd)) {
			return false;
		}
		AdContentRequestDataAd o = (AdContentRequestDataAd) other;
		// Unknown fields count toward equality, as in the parent message.
		return unknownFields().equals(o.unknownFields())
				&& posId.equals(o.posId)
				&& Internal.equals(posSize, o.posSize);
	}

	public int hashCode() {
		// Cached in the inherited hashCode field; 0 means not yet computed, so a hash that is
		// itself 0 is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + posId.hashCode();
			result = result * 37 + ((posSize != null) ? posSize.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		// posId is appended first and unconditionally, so the leading ", " exists for the replace
		// below; e.g. posId p1 with no posSize gives AdContentRequestDataAd{posId=p1}.
		builder.append(", posId=").append(posId);
		if (posSize != null) {
			builder.append(", posSize=").append(posSize);
		}
		return builder
				.replace(0, 2, "AdContentRequestDataAd{")
				.append('}')
				.toString();
	}

	public static final class AdContentRequestDataAdAdapter extends ProtoAdapter<AdContentRequestDataAd> {
		public AdContentRequestDataAdAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestDataAd.class);
		}

		@Override
		public int encodedSize(AdContentRequestDataAd value) {
			// Must match encode byte for byte; posId "p1" takes 1 key byte, 1 length byte and 2
			// data bytes, 4 in all.
			return STRING.encodedSizeWithTag(1, value.posId)
					+ (value.posSize != null ? STRING.encodedSizeWithTag(2, value.posSize) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, AdContentRequestDataAd value) throws IOException {
			STRING.encodeWithTag(writer, 1, value.posId);
			if (value.posSize != null) STRING.encodeWithTag(writer, 2, value.posSize);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public AdContentRequestDataAd decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			// Unrecognized tags are kept as unknown fields; a repeated tag keeps its last value.
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					case 1: builder.posId(STRING.decode(reader)); break;
					case 2: builder.posSize(STRING.decode(reader)); break;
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
		public AdContentRequestDataAd redact(AdContentRequestDataAd value) {
			// Neither field is marked for redaction, so only the unknown fields are dropped.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends Message.Builder<AdContentRequestDataAd, Builder> {
		public String posId;

		public String posSize;

		public Builder() {
		}

		public Builder posId(String posId) {
			this.posId = posId;
			return this;
		}

		public Builder posSize(String posSize) {
			this.posSize = posSize;
			return this;
		}

		public AdContentRequestDataAd build() {
			// Null here means tag 1 was absent during decode or was never set on the builder.
			if (posId == null) {
				throw Internal.missingRequiredFields(posId, "posId");
			}
			return new AdContentRequestDataAd(posId, posSize, super.buildUnknownFields());
		}
	}
}
