/*
 * Holds one content item of an ad response as an immutable Wire protobuf message with twenty
 * tagged fields, and converts it to and from the wire format. Instances come from Builder.build,
 * which rejects any missing required field, or from ContentAdapter.decode, which fills a Builder
 * tag by tag and keeps unrecognised tags as unknown fields. ContentAdapter.encode writes the
 * fields in tag order, then those unknown bytes, and encodedSize must count exactly the same
 * bytes. newBuilder copies a message back into a Builder, and redact uses it to drop the unknown
 * fields.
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

public final class AdContentResponseDataContent extends Message<AdContentResponseDataContent, AdContentResponseDataContent.Builder>
{
	public static final String DEFAULT_TEMPLATE = "";
	public static final long serialVersionUID = 0L;
	/**
	 * Shared codec for this type; every constructor call passes it to Message so the base class
	 * can serialize any instance through it.
	 */
	public static final ProtoAdapter<AdContentResponseDataContent> ADAPTER = new ContentAdapter();
	public static final String DEFAULT_CONTENTID = "";
	public static final String DEFAULT_CONTENTYPE = "";
	public static final String DEFAULT_DIGEST = "";
	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_SOURCE = "";
	public static final String DEFAULT_TEXT = "";
	public static final String DEFAULT_VEDIOURL = "";
	public static final String DEFAULT_TARGETURL = "";
	public static final String DEFAULT_CATEGORY = "";
	public static final Long DEFAULT_PUBLISHTIME = Long.valueOf(0L);
	public static final Integer DEFAULT_COMMENTAMOUNT = Integer.valueOf(0);
	public static final Integer DEFAULT_CLICKAMOUNT = Integer.valueOf(0);
	public static final Integer DEFAULT_PLAYAMOUNT = Integer.valueOf(0);
	public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
	public static final Boolean DEFAULT_AUTOPLAY = Boolean.valueOf(false);
	public static final SurfingType DEFAULT_SURFINGTYPE = SurfingType.WEBVIEW;
	public static final String DEFAULT_URLHASH = "";
	/**
	 * Fields labeled REQUIRED (tags 1, 2, 4, 5, 6, 10, 13 and 19) are checked for null by
	 * Builder.build, so equals, hashCode and the adapter dereference them directly, while optional
	 * fields are guarded everywhere.
	 */
	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String contentId;
	@WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String contentype;
	/**
	 * Optional, so it may be null; the adapter then skips tag 3 entirely, and equals compares it
	 * null-safely.
	 */
	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String template;
	@WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String digest;
	@WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String title;
	@WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String source;
	@WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String text;
	/**
	 * Repeated, so it is never null in a built message and is held as an immutable list; each
	 * element is written as its own tag-8 record, and decode appends one element per record it
	 * meets.
	 */
	@WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
	public final List<String> imageUrls;
	@WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String vedioUrl;
	@WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String targetUrl;
	@WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String category;
	@WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
	public final List<String> tag;
	/**
	 * Required 64-bit value under tag 13; build refuses a null, so comparison, hashing and
	 * encoding use it unguarded.
	 */
	@WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
	public final Long publishTime;
	@WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
	public final Integer commentAmount;
	@WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
	public final Integer clickAmount;
	@WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT32")
	public final Integer playAmount;
	@WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#INT32")
	public final Integer duration;
	@WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
	public final Boolean autoPlay;
	/**
	 * Required enum under tag 19, encoded through SurfingType's own adapter; on decode, a number
	 * the enum does not know is kept as an unknown field and is not set here.
	 */
	@WireField(tag = 19, adapter = "com.ixtavio.mobad.contentad.proto.SurfingType#ADAPTER", label = WireField.Label.REQUIRED)
	public final SurfingType surfingType;
	@WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String urlHash;


	/**
	 * Convenience constructor for messages with no unknown fields; passing ByteString.EMPTY makes
	 * unknownFields().size() add zero to encodedSize.
	 */
	public AdContentResponseDataContent(final String contentId, final String contentype, final String template, final String digest, final String title, final String source, final String text, final List<String> imageUrls, final String vedioUrl, final String targetUrl, final String category, final List<String> tag, final Long publishTime, final Integer commentAmount, final Integer clickAmount, final Integer playAmount, final Integer duration, final Boolean autoPlay, final SurfingType surfingType, final String urlHash) {
		this(contentId, contentype, template, digest, title, source, text, imageUrls, vedioUrl, targetUrl, category, tag, publishTime, commentAmount, clickAmount, playAmount, duration, autoPlay, surfingType, urlHash, ByteString.EMPTY);
	}


	/**
	 * Unlike Builder.build, this constructor does not check required fields, so callers must pass
	 * non-null values for tags 1, 2, 4, 5, 6, 10, 13 and 19, because equals, hashCode and the
	 * adapter dereference them.
	 */
	public AdContentResponseDataContent(final String contentId, final String contentype, final String template, final String digest, final String title, final String source, final String text, final List<String> imageUrls, final String vedioUrl, final String targetUrl, final String category, final List<String> tag, final Long publishTime, final Integer commentAmount, final Integer clickAmount, final Integer playAmount, final Integer duration, final Boolean autoPlay, final SurfingType surfingType, final String urlHash, final ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.contentId = contentId;
		this.contentype = contentype;
		this.template = template;
		this.digest = digest;
		this.title = title;
		this.source = source;
		this.text = text;
		// Wrapping the lists as immutable copies keeps the message unchanged if the caller later
		// edits the list it passed, including a Builder's own list.
		this.imageUrls = Internal.immutableCopyOf("imageUrls", imageUrls);
		this.vedioUrl = vedioUrl;
		this.targetUrl = targetUrl;
		this.category = category;
		this.tag = Internal.immutableCopyOf("tag", tag);
		this.publishTime = publishTime;
		this.commentAmount = commentAmount;
		this.clickAmount = clickAmount;
		this.playAmount = playAmount;
		this.duration = duration;
		this.autoPlay = autoPlay;
		this.surfingType = surfingType;
		this.urlHash = urlHash;
	}

	/**
	 * The lists go through Internal.copyOf so edits made through the builder cannot reach this
	 * message's immutable lists, and unknown fields are carried over so a rebuilt message
	 * re-encodes them.
	 */
	@Override
	public Builder newBuilder() {
		final Builder builder = new Builder();
		builder.contentId = this.contentId;
		builder.contentype = this.contentype;
		builder.template = this.template;
		builder.digest = this.digest;
		builder.title = this.title;
		builder.source = this.source;
		builder.text = this.text;
		builder.imageUrls = Internal.copyOf("imageUrls", this.imageUrls);
		builder.vedioUrl = this.vedioUrl;
		builder.targetUrl = this.targetUrl;
		builder.category = this.category;
		builder.tag = Internal.copyOf("tag", this.tag);
		builder.publishTime = this.publishTime;
		builder.commentAmount = this.commentAmount;
		builder.clickAmount = this.clickAmount;
		builder.playAmount = this.playAmount;
		builder.duration = this.duration;
		builder.autoPlay = this.autoPlay;
		builder.surfingType = this.surfingType;
		builder.urlHash = this.urlHash;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(final Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof AdContentResponseDataContent)) {
			return false;
		}
		final AdContentResponseDataContent o = (AdContentResponseDataContent)other;
		// Unknown fields take part in equality, so two messages with the same known values but
		// different unrecognised tags are not equal. Required fields use plain equals because
		// build guarantees they are non-null, and optional ones go through the null-safe
		// Internal.equals.
		return this.unknownFields().equals(o.unknownFields()) && this.contentId.equals(o.contentId) && this.contentype.equals(o.contentype) && Internal.equals(this.template, o.template) && this.digest.equals(o.digest) && this.title.equals(o.title) && this.source.equals(o.source) && Internal.equals(this.text, o.text) && this.imageUrls.equals(o.imageUrls) && Internal.equals(this.vedioUrl, o.vedioUrl) && this.targetUrl.equals(o.targetUrl) && Internal.equals(this.category, o.category) && this.tag.equals(o.tag) && this.publishTime.equals(o.publishTime) && Internal.equals(this.commentAmount, o.commentAmount) && Internal.equals(this.clickAmount, o.clickAmount) && Internal.equals(this.playAmount, o.playAmount) && Internal.equals(this.duration, o.duration) && Internal.equals(this.autoPlay, o.autoPlay) && this.surfingType.equals(o.surfingType) && Internal.equals(this.urlHash, o.urlHash);
	}

	@Override
	public int hashCode() {
		// Caches the result in the inherited hashCode field and treats zero as not yet computed,
		// so a message whose real hash is zero recomputes it on every call.
		int result = this.hashCode;
		if (result == 0) {
			int hashCode = this.unknownFields().hashCode();
			// Each step multiplies by 37 and adds the next field's hash, with zero for a null
			// optional field; for example, unknown-field hash 0 and contentId hash 5 give 0*37+5 =
			// 5, then contentype hash 2 gives 5*37+2 = 187, and overflow simply wraps.
			hashCode = hashCode * 37 + this.contentId.hashCode();
			hashCode = hashCode * 37 + this.contentype.hashCode();
			hashCode = hashCode * 37 + ((this.template != null) ? this.template.hashCode() : 0);
			hashCode = hashCode * 37 + this.digest.hashCode();
			hashCode = hashCode * 37 + this.title.hashCode();
			hashCode = hashCode * 37 + this.source.hashCode();
			hashCode = hashCode * 37 + ((this.text != null) ? this.text.hashCode() : 0);
			hashCode = hashCode * 37 + this.imageUrls.hashCode();
			hashCode = hashCode * 37 + ((this.vedioUrl != null) ? this.vedioUrl.hashCode() : 0);
			hashCode = hashCode * 37 + this.targetUrl.hashCode();
			hashCode = hashCode * 37 + ((this.category != null) ? this.category.hashCode() : 0);
			hashCode = hashCode * 37 + this.tag.hashCode();
			hashCode = hashCode * 37 + this.publishTime.hashCode();
			hashCode = hashCode * 37 + ((this.commentAmount != null) ? this.commentAmount.hashCode() : 0);
			hashCode = hashCode * 37 + ((this.clickAmount != null) ? this.clickAmount.hashCode() : 0);
			hashCode = hashCode * 37 + ((this.playAmount != null) ? this.playAmount.hashCode() : 0);
			hashCode = hashCode * 37 + ((this.duration != null) ? this.duration.hashCode() : 0);
			hashCode = hashCode * 37 + ((this.autoPlay != null) ? this.autoPlay.hashCode() : 0);
			hashCode = hashCode * 37 + this.surfingType.hashCode();
			hashCode = hashCode * 37 + ((this.urlHash != null) ? this.urlHash.hashCode() : 0);
			// Because every input field is final, storing the value once lets later calls skip the
			// whole computation.
			this.hashCode = hashCode;
			result = hashCode;
		}
		return result;
	}

	@Override
	public String toString() {
		// Every part is prefixed with a comma and a space; contentId is always appended first, so
		// the buffer always begins with those two characters, which are replaced at the end.
		final StringBuilder builder = new StringBuilder();
		builder.append(", contentId=").append(this.contentId);
		builder.append(", contentype=").append(this.contentype);
		// Optional and repeated fields appear only when non-null or non-empty, so an empty
		// imageUrls list is left out and not shown as an empty list.
		if (this.template != null) {
			builder.append(", template=").append(this.template);
		}
		builder.append(", digest=").append(this.digest);
		builder.append(", title=").append(this.title);
		builder.append(", source=").append(this.source);
		if (this.text != null) {
			builder.append(", text=").append(this.text);
		}
		if (!this.imageUrls.isEmpty()) {
			builder.append(", imageUrls=").append(this.imageUrls);
		}
		if (this.vedioUrl != null) {
			builder.append(", vedioUrl=").append(this.vedioUrl);
		}
		builder.append(", targetUrl=").append(this.targetUrl);
		if (this.category != null) {
			builder.append(", category=").append(this.category);
		}
		if (!this.tag.isEmpty()) {
			builder.append(", tag=").append(this.tag);
		}
		builder.append(", publishTime=").append(this.publishTime);
		if (this.commentAmount != null) {
			builder.append(", commentAmount=").append(this.commentAmount);
		}
		if (this.clickAmount != null) {
			builder.append(", clickAmount=").append(this.clickAmount);
		}
		if (this.playAmount != null) {
			builder.append(", playAmount=").append(this.playAmount);
		}
		if (this.duration != null) {
			builder.append(", duration=").append(this.duration);
		}
		if (this.autoPlay != null) {
			builder.append(", autoPlay=").append(this.autoPlay);
		}
		builder.append(", surfingType=").append(this.surfingType);
		if (this.urlHash != null) {
			builder.append(", urlHash=").append(this.urlHash);
		}
		// Swaps the leading comma and space for the class name and a brace, so ", contentId=a,
		// contentype=b" becomes "AdContentResponseDataContent{contentId=a, contentype=b}".
		return builder.replace(0, 2, "AdContentResponseDataContent{").append('}').toString();
	}

	/**
	 * Encodes and decodes the message as a length-delimited protobuf record; encode and
	 * encodedSize must visit the same fields under the same null rules, because a caller embedding
	 * this message writes that size as its length prefix ahead of the bytes encode produces.
	 */
	public static final class ContentAdapter extends ProtoAdapter<AdContentResponseDataContent> {
		public ContentAdapter() {
			super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseDataContent.class);
		}

		@Override
		public int encodedSize(final AdContentResponseDataContent value) {
			// Adds the tagged size of each required field unconditionally and of each optional
			// field only when non-null; the repeated fields add nothing for an empty list.
			int size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.contentId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.contentype) + ((value.template != null) ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.template) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.digest) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.source) + ((value.text != null) ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.text) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.imageUrls) + ((value.vedioUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.vedioUrl) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.targetUrl) + ((value.category != null) ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.category) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.tag) + ProtoAdapter.INT64.encodedSizeWithTag(13, value.publishTime) + ((value.commentAmount != null) ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.commentAmount) : 0) + ((value.clickAmount != null) ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.clickAmount) : 0) + ((value.playAmount != null) ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.playAmount) : 0) + ((value.duration != null) ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.duration) : 0) + ((value.autoPlay != null) ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.autoPlay) : 0) + SurfingType.ADAPTER.encodedSizeWithTag(19, value.surfingType);
			if (value.urlHash != null) {
				size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.urlHash);
			}
			// Unknown fields are kept as already-encoded bytes, so their byte count is added as it
			// is.
			return size + value.unknownFields().size();
		}

		@Override
		public void encode(final ProtoWriter writer, final AdContentResponseDataContent value) throws IOException {
			// Writes fields in ascending tag order; a null optional field is skipped and therefore
			// reads back as null.
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.contentId);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.contentype);
			if (value.template != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 3, value.template);
			}
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.digest);
			ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
			ProtoAdapter.STRING.encodeWithTag(writer, 6, value.source);
			if (value.text != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 7, value.text);
			}
			// Writes one tag-8 string record per element, so an empty list produces no bytes.
			ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.imageUrls);
			if (value.vedioUrl != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 9, value.vedioUrl);
			}
			ProtoAdapter.STRING.encodeWithTag(writer, 10, value.targetUrl);
			if (value.category != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 11, value.category);
			}
			ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.tag);
			ProtoAdapter.INT64.encodeWithTag(writer, 13, value.publishTime);
			if (value.commentAmount != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 14, value.commentAmount);
			}
			if (value.clickAmount != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 15, value.clickAmount);
			}
			if (value.playAmount != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 16, value.playAmount);
			}
			if (value.duration != null) {
				ProtoAdapter.INT32.encodeWithTag(writer, 17, value.duration);
			}
			if (value.autoPlay != null) {
				ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.autoPlay);
			}
			// surfingType is required, so it is written without a null check.
			SurfingType.ADAPTER.encodeWithTag(writer, 19, value.surfingType);
			if (value.urlHash != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 20, value.urlHash);
			}
			// Unknown fields go last and unchanged, so tags this class does not know survive a
			// decode and re-encode.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public AdContentResponseDataContent decode(final ProtoReader reader) throws IOException {
			// Decoding into a Builder means the required-field check happens once, in build, after
			// every tag has been read.
			final Builder builder = new Builder();
			final long token = reader.beginMessage();
			int nextTag;
			// nextTag returns -1 at the end of this message's bytes; tags may arrive in any order,
			// and when a single-valued tag repeats, the later value overwrites the earlier one, so
			// the last occurrence wins.
			while ((nextTag = reader.nextTag()) != -1) {
				switch (nextTag) {
				case 1: {
					builder.contentId(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 2: {
					builder.contentype(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 3: {
					builder.template(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 4: {
					builder.digest(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 5: {
					builder.title(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 6: {
					builder.source(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 7: {
					builder.text(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				// Repeated tags append to the builder's mutable list, so input carrying tag 8
				// three times yields three urls in arrival order.
				case 8: {
					builder.imageUrls.add(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 9: {
					builder.vedioUrl(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 10: {
					builder.targetUrl(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 11: {
					builder.category(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 12: {
					builder.tag.add(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				case 13: {
					builder.publishTime(ProtoAdapter.INT64.decode(reader));
					continue;
				}
				case 14: {
					builder.commentAmount(ProtoAdapter.INT32.decode(reader));
					continue;
				}
				case 15: {
					builder.clickAmount(ProtoAdapter.INT32.decode(reader));
					continue;
				}
				case 16: {
					builder.playAmount(ProtoAdapter.INT32.decode(reader));
					continue;
				}
				case 17: {
					builder.duration(ProtoAdapter.INT32.decode(reader));
					continue;
				}
				case 18: {
					builder.autoPlay(ProtoAdapter.BOOL.decode(reader));
					continue;
				}
				case 19: {
					// An enum number that SurfingType does not know raises
					// EnumConstantNotFoundException; its raw value is kept as an unknown varint
					// field so re-encoding preserves it, but surfingType stays unset, and build
					// then fails unless a valid tag 19 also arrived.
					try {
						builder.surfingType(SurfingType.ADAPTER.decode(reader));
					}
					catch (final ProtoAdapter.EnumConstantNotFoundException e) {
						builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long)e.value);
					}
					continue;
				}
				case 20: {
					builder.urlHash(ProtoAdapter.STRING.decode(reader));
					continue;
				}
				default: {
					// Any other tag is read with the raw adapter for its wire encoding and kept,
					// so its bytes survive a round trip.
					final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
					builder.addUnknownField(nextTag, fieldEncoding, value);
					continue;
				}
				}
			}
			// Must be paired with the token from beginMessage so the reader returns to the bounds
			// of the enclosing data.
			reader.endMessage(token);
			// Throws if a required tag never appeared in the input.
			return builder.build();
		}

		/**
		 * Redaction here only drops unknown fields; no known field is marked redacted, so all of
		 * them are kept.
		 */
		@Override
		public AdContentResponseDataContent redact(final AdContentResponseDataContent value) {
			final Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	/**
	 * Mutable holder that callers or decode fill through public fields or chained setters; nothing
	 * is validated until build.
	 */
	public static final class Builder extends Message.Builder<AdContentResponseDataContent, Builder> {
		public String contentId;
		public String contentype;
		public String template;
		public String digest;
		public String title;
		public String source;
		public String text;
		public List<String> imageUrls;
		public String vedioUrl;
		public String targetUrl;
		public String category;
		public List<String> tag;
		public Long publishTime;
		public Integer commentAmount;
		public Integer clickAmount;
		public Integer playAmount;
		public Integer duration;
		public Boolean autoPlay;
		public SurfingType surfingType;
		public String urlHash;

		/**
		 * Starting with empty mutable lists lets decode append to imageUrls and tag without a null
		 * check.
		 */
		public Builder() {
			this.imageUrls = Internal.newMutableList();
			this.tag = Internal.newMutableList();
		}

		public Builder contentId(final String contentId) {
			this.contentId = contentId;
			return this;
		}

		public Builder contentype(final String contentype) {
			this.contentype = contentype;
			return this;
		}

		public Builder template(final String template) {
			this.template = template;
			return this;
		}

		public Builder digest(final String digest) {
			this.digest = digest;
			return this;
		}

		public Builder title(final String title) {
			this.title = title;
			return this;
		}

		public Builder source(final String source) {
			this.source = source;
			return this;
		}

		public Builder text(final String text) {
			this.text = text;
			return this;
		}

		/**
		 * Checks that the elements are not null, then keeps the caller's list itself; build copies
		 * it, so later edits to that list do not reach an already built message but do affect the
		 * next build.
		 */
		public Builder imageUrls(final List<String> imageUrls) {
			Internal.checkElementsNotNull(imageUrls);
			this.imageUrls = imageUrls;
			return this;
		}

		public Builder vedioUrl(final String vedioUrl) {
			this.vedioUrl = vedioUrl;
			return this;
		}

		public Builder targetUrl(final String targetUrl) {
			this.targetUrl = targetUrl;
			return this;
		}

		public Builder category(final String category) {
			this.category = category;
			return this;
		}

		/**
		 * Follows the same rule as imageUrls: elements are checked, and the list is held by
		 * reference until build copies it.
		 */
		public Builder tag(final List<String> tag) {
			Internal.checkElementsNotNull(tag);
			this.tag = tag;
			return this;
		}

		public Builder publishTime(final Long publishTime) {
			this.publishTime = publishTime;
			return this;
		}

		public Builder commentAmount(final Integer commentAmount) {
			this.commentAmount = commentAmount;
			return this;
		}

		public Builder clickAmount(final Integer clickAmount) {
			this.clickAmount = clickAmount;
			return this;
		}

		public Builder playAmount(final Integer playAmount) {
			this.playAmount = playAmount;
			return this;
		}

		public Builder duration(final Integer duration) {
			this.duration = duration;
			return this;
		}

		public Builder autoPlay(final Boolean autoPlay) {
			this.autoPlay = autoPlay;
			return this;
		}

		public Builder surfingType(final SurfingType surfingType) {
			this.surfingType = surfingType;
			return this;
		}

		public Builder urlHash(final String urlHash) {
			this.urlHash = urlHash;
			return this;
		}

		/**
		 * Only the eight required fields are checked; optional ones pass through as null.
		 */
		@Override
		public AdContentResponseDataContent build() {
			if (this.contentId == null || this.contentype == null || this.digest == null || this.title == null || this.source == null || this.targetUrl == null || this.publishTime == null || this.surfingType == null) {
				// The thrown exception names each required field that is still null.
				throw Internal.missingRequiredFields(this.contentId, "contentId", this.contentype, "contentype", this.digest, "digest", this.title, "title", this.source, "source", this.targetUrl, "targetUrl", this.publishTime, "publishTime", this.surfingType, "surfingType");
			}
			// super.buildUnknownFields gathers the unknown fields added by decode or newBuilder
			// into the bytes stored with the message.
			return new AdContentResponseDataContent(this.contentId, this.contentype, this.template, this.digest, this.title, this.source, this.text, this.imageUrls, this.vedioUrl, this.targetUrl, this.category, this.tag, this.publishTime, this.commentAmount, this.clickAmount, this.playAmount, this.duration, this.autoPlay, this.surfingType, this.urlHash, super.buildUnknownFields());
		}
	}
}
