/*
 * Defines an immutable Wire protocol-buffer message that holds four app-identity strings, an int64
 * value, nested ad and content sub-messages and a required int32 count. The nested adapter
 * converts it to and from the wire format. It hands tags 6 and 7 to the ADAPTER constants of the
 * sub-message classes and keeps any unrecognized tags as unknown fields. Decoding fills a Builder
 * field by field and finishes with build(), which rejects a message lacking downPullTimes.
 * newBuilder() goes the other way, so an instance can be copied, changed and rebuilt.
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

public final class AdContentRequestData extends Message<AdContentRequestData, AdContentRequestData.Builder> {
	public static final long serialVersionUID = 0;

	/**
	 * Shared, stateless codec passed to the Message superclass; encoding, decoding and redaction
	 * of instances go through it.
	 */
	public static final ProtoAdapter<AdContentRequestData> ADAPTER = new AdContentRequestDataAdapter();

	/**
	 * Proto default values for the fields; decode and the builder leave absent fields null rather
	 * than filling them with these.
	 */
	public static final String DEFAULT_APPID = "";

	public static final String DEFAULT_PKGNAME = "";

	public static final String DEFAULT_VERSIONNAME = "";

	public static final String DEFAULT_VERSIONCODE = "";

	public static final Long DEFAULT_WHEELBRUSH = 0L;

	public static final Integer DEFAULT_DOWNPULLTIMES = 0;

	/**
	 * The tag numbers and adapters in these annotations must match the switch cases in decode and
	 * the tags used in encode and encodedSize, or values would be read into the wrong field.
	 */
	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String appID;

	@WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String pkgName;

	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String versionName;

	@WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String versionCode;

	@WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
	public final Long wheelBrush;

	@WireField(tag = 6, adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestDataAd#ADAPTER")
	public final AdContentRequestDataAd adData;

	@WireField(tag = 7, adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestDataContent#ADAPTER")
	public final AdContentRequestDataContent conData;

	/**
	 * The only field marked REQUIRED, which is why equals, hashCode, toString and the adapter use
	 * it without a null check while the other fields are guarded.
	 */
	@WireField(
			tag = 8,
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED
	)
	public final Integer downPullTimes;

	/**
	 * Convenience form for a message with no unknown fields.
	 */
	public AdContentRequestData(String appID, String pkgName, String versionName, String versionCode, Long wheelBrush, AdContentRequestDataAd adData, AdContentRequestDataContent conData, Integer downPullTimes) {
		this(appID, pkgName, versionName, versionCode, wheelBrush, adData, conData, downPullTimes, ByteString.EMPTY);
	}

	/**
	 * Stores the references as given without validation; only Builder.build() enforces the
	 * required field.
	 */
	public AdContentRequestData(String appID, String pkgName, String versionName, String versionCode, Long wheelBrush, AdContentRequestDataAd adData, AdContentRequestDataContent conData, Integer downPullTimes, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.appID = appID;
		this.pkgName = pkgName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.wheelBrush = wheelBrush;
		this.adData = adData;
		this.conData = conData;
		this.downPullTimes = downPullTimes;
	}

	/**
	 * Copies every field and the unknown-field bytes, so a builder that is edited and rebuilt
	 * keeps data this class does not model.
	 */
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.appID = appID;
		builder.pkgName = pkgName;
		builder.versionName = versionName;
		builder.versionCode = versionCode;
		builder.wheelBrush = wheelBrush;
		builder.adData = adData;
		builder.conData = conData;
		builder.downPullTimes = downPullTimes;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof AdContentRequestData)) {
			return false;
		}
		AdContentRequestData o = (AdContentRequestData) other;
		// Unknown fields take part in equality, so two messages with the same known values but
		// different unrecognized tags are unequal.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(appID, o.appID)
				&& Internal.equals(pkgName, o.pkgName)
				&& Internal.equals(versionName, o.versionName)
				&& Internal.equals(versionCode, o.versionCode)
				&& Internal.equals(wheelBrush, o.wheelBrush)
				&& Internal.equals(adData, o.adData)
				&& Internal.equals(conData, o.conData)
				&& downPullTimes.equals(o.downPullTimes);
	}

	public int hashCode() {
		// The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
		// message whose hash works out to 0 is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step multiplies the running value by 37 before adding a field's hash, with null
			// fields counting as 0, so the order of fields affects the result.
			result = result * 37 + ((appID != null) ? appID.hashCode() : 0);
			result = result * 37 + ((pkgName != null) ? pkgName.hashCode() : 0);
			result = result * 37 + ((versionName != null) ? versionName.hashCode() : 0);
			result = result * 37 + ((versionCode != null) ? versionCode.hashCode() : 0);
			result = result * 37 + ((wheelBrush != null) ? wheelBrush.hashCode() : 0);
			result = result * 37 + ((adData != null) ? adData.hashCode() : 0);
			result = result * 37 + ((conData != null) ? conData.hashCode() : 0);
			result = result * 37 + downPullTimes.hashCode();
			this.hashCode = result;
		}
		return result;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (appID != null) {
			builder.append(", appID=").append(appID);
		}
		if (pkgName != null) {
			builder.append(", pkgName=").append(pkgName);
		}
		if (versionName != null) {
			builder.append(", versionName=").append(versionName);
		}
		if (versionCode != null) {
			builder.append(", versionCode=").append(versionCode);
		}
		if (wheelBrush != null) {
			builder.append(", wheelBrush=").append(wheelBrush);
		}
		if (adData != null) {
			builder.append(", adData=").append(adData);
		}
		if (conData != null) {
			builder.append(", conData=").append(conData);
		}
		// Because downPullTimes is appended unconditionally, the buffer starts with ", " at this
		// point, and the replace below swaps that for the class name; e.g. appID a and
		// downPullTimes 3 give AdContentRequestData{appID=a, downPullTimes=3}.
		builder.append(", downPullTimes=").append(downPullTimes);
		return builder
				.replace(0, 2, "AdContentRequestData{")
				.append('}')
				.toString();
	}

	public static final class AdContentRequestDataAdapter extends ProtoAdapter<AdContentRequestData> {
		public AdContentRequestDataAdapter() {
			// LENGTH_DELIMITED makes Wire write this message with a length prefix when it is
			// nested inside another message.
			super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestData.class);
		}

		@Override
		public int encodedSize(AdContentRequestData value) {
			// Must equal the byte count that encode writes, since it is used for length prefixes;
			// e.g. appID "ab" costs 1 key byte + 1 length byte + 2 data bytes = 4, and
			// downPullTimes 3 costs 1 key byte + 1 varint byte = 2.
			return (value.appID != null ? STRING.encodedSizeWithTag(1, value.appID) : 0)
					+ (value.pkgName != null ? STRING.encodedSizeWithTag(2, value.pkgName) : 0)
					+ (value.versionName != null ? STRING.encodedSizeWithTag(3, value.versionName) : 0)
					+ (value.versionCode != null ? STRING.encodedSizeWithTag(4, value.versionCode) : 0)
					+ (value.wheelBrush != null ? INT64.encodedSizeWithTag(5, value.wheelBrush) : 0)
					+ (value.adData != null ? AdContentRequestDataAd.ADAPTER.encodedSizeWithTag(6, value.adData) : 0)
					+ (value.conData != null ? AdContentRequestDataContent.ADAPTER.encodedSizeWithTag(7, value.conData) : 0)
					+ INT32.encodedSizeWithTag(8, value.downPullTimes)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, AdContentRequestData value) throws IOException {
			// Fields are written in tag order and skipped when null, matching the null checks in
			// encodedSize.
			if (value.appID != null) STRING.encodeWithTag(writer, 1, value.appID);
			if (value.pkgName != null) STRING.encodeWithTag(writer, 2, value.pkgName);
			if (value.versionName != null) STRING.encodeWithTag(writer, 3, value.versionName);
			if (value.versionCode != null) STRING.encodeWithTag(writer, 4, value.versionCode);
			if (value.wheelBrush != null) INT64.encodeWithTag(writer, 5, value.wheelBrush);
			if (value.adData != null) AdContentRequestDataAd.ADAPTER.encodeWithTag(writer, 6, value.adData);
			if (value.conData != null) AdContentRequestDataContent.ADAPTER.encodeWithTag(writer, 7, value.conData);
			// Written even when the value is 0; a negative count takes ten varint bytes, because
			// protobuf sign-extends int32 values.
			INT32.encodeWithTag(writer, 8, value.downPullTimes);
			// Unknown fields are appended as the raw bytes captured during decode, so they come
			// after all known fields.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public AdContentRequestData decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// The token from beginMessage must be passed to endMessage, which closes this
			// message's bounds in the reader.
			long token = reader.beginMessage();
			// nextTag returns -1 at the end of this message; a tag that appears twice overwrites
			// the earlier value in the builder.
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					case 1: builder.appID(STRING.decode(reader)); break;
					case 2: builder.pkgName(STRING.decode(reader)); break;
					case 3: builder.versionName(STRING.decode(reader)); break;
					case 4: builder.versionCode(STRING.decode(reader)); break;
					case 5: builder.wheelBrush(INT64.decode(reader)); break;
					case 6: builder.adData(AdContentRequestDataAd.ADAPTER.decode(reader)); break;
					case 7: builder.conData(AdContentRequestDataContent.ADAPTER.decode(reader)); break;
					case 8: builder.downPullTimes(INT32.decode(reader)); break;
					default: {
						// Unrecognized tags are read with the generic adapter for their wire type
						// and kept, so re-encoding preserves them.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						Object value = fieldEncoding.rawProtoAdapter().decode(reader);
						builder.addUnknownField(tag, fieldEncoding, value);
					}
				}
			}
			reader.endMessage(token);
			// Throws if tag 8 never appeared in the input.
			return builder.build();
		}

		@Override
		public AdContentRequestData redact(AdContentRequestData value) {
			// Redaction recurses into the nested messages and drops unknown fields; the scalar
			// fields carry no redaction mark and are kept as they are.
			Builder builder = value.newBuilder();
			if (builder.adData != null) builder.adData = AdContentRequestDataAd.ADAPTER.redact(builder.adData);
			if (builder.conData != null) builder.conData = AdContentRequestDataContent.ADAPTER.redact(builder.conData);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	/**
	 * Mutable, unsynchronized staging object; its public fields can be set directly or through the
	 * chaining setters.
	 */
	public static final class Builder extends Message.Builder<AdContentRequestData, Builder> {
		public String appID;

		public String pkgName;

		public String versionName;

		public String versionCode;

		public Long wheelBrush;

		public AdContentRequestDataAd adData;

		public AdContentRequestDataContent conData;

		public Integer downPullTimes;

		public Builder() {
		}

		public Builder appID(String appID) {
			this.appID = appID;
			return this;
		}

		public Builder pkgName(String pkgName) {
			this.pkgName = pkgName;
			return this;
		}

		public Builder versionName(String versionName) {
			this.versionName = versionName;
			return this;
		}

		public Builder versionCode(String versionCode) {
			this.versionCode = versionCode;
			return this;
		}

		public Builder wheelBrush(Long wheelBrush) {
			this.wheelBrush = wheelBrush;
			return this;
		}

		public Builder adData(AdContentRequestDataAd adData) {
			this.adData = adData;
			return this;
		}

		public Builder conData(AdContentRequestDataContent conData) {
			this.conData = conData;
			return this;
		}

		public Builder downPullTimes(Integer downPullTimes) {
			this.downPullTimes = downPullTimes;
			return this;
		}

		public AdContentRequestData build() {
			// Reports the missing field by name; no other field is checked.
			if (downPullTimes == null) {
				throw Internal.missingRequiredFields(downPullTimes, "downPullTimes");
			}
			return new AdContentRequestData(appID, pkgName, versionName, versionCode, wheelBrush, adData, conData, downPullTimes, super.buildUnknownFields());
		}
	}
}
