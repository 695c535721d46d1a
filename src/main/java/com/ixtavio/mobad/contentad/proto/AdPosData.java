/*
 * Describes one ad slot's payload: a list of ads (tag 1, repeated), the slot's template id (tag 2)
 * and the slot's ad type (tag 3); the last two are required. It is the nested value inside
 * AdContentResponseDataAd and is encoded and decoded through AdPosDataAdapter. That adapter
 * appends each ad as it is read and checks the required fields only when build runs at the end.
 * The constructor turns the ads list into a read-only list, and newBuilder hands out a mutable
 * copy, so instances stay fixed while builders can be edited.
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

/**
 * 广告及广告所属的广告位信息
 */
public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
    /**
     * Shared codec for this type, also used by AdContentResponseDataAd to read and write its tag-2
     * field.
     */
    public static final ProtoAdapter<AdPosData> ADAPTER = new AdPosDataAdapter();

    public static final long serialVersionUID = 0L;

    /**
     * build and decode never fill in these defaults, because templateId and posType are both
     * required.
     */
    public static final String DEFAULT_TEMPLATEID = "";

    public static final Integer DEFAULT_POSTYPE = 0;

    /**
     * 返回的广告，一个数组可能有多条广告。
     */
    @WireField(
            tag = 1,
            adapter = "com.ixtavio.mobad.contentad.proto.Ad#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Ad> ads;

    /**
     * 广告位对应的模板ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String templateId;

    /**
     * 广告位广告类型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer posType;

    public AdPosData(List<Ad> ads, String templateId, Integer posType) {
        this(ads, templateId, posType, ByteString.EMPTY);
    }

    public AdPosData(List<Ad> ads, String templateId, Integer posType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Wire's immutableCopyOf keeps a read-only list, so the ads cannot be changed through this
        // message.
        this.ads = Internal.immutableCopyOf("ads", ads);
        this.templateId = templateId;
        this.posType = posType;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Gives the builder its own mutable list, so adding ads to builder.ads leaves this
        // message's list untouched.
        builder.ads = Internal.copyOf("ads", ads);
        builder.templateId = templateId;
        builder.posType = posType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdPosData)) return false;
        AdPosData o = (AdPosData) other;
        // List equality is order-sensitive, so the same ads in a different order make the messages
        // unequal.
        return unknownFields().equals(o.unknownFields())
                && ads.equals(o.ads)
                && templateId.equals(o.templateId)
                && posType.equals(o.posType);
    }

    @Override
    public int hashCode() {
        // Cached the same way as the other messages, with 0 meaning not yet computed. The list
        // hash folds in every ad, so that cost is paid once per instance unless the result is 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ads.hashCode();
            result = result * 37 + templateId.hashCode();
            result = result * 37 + posType.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty ads list is left out of the text, while templateId and posType always appear,
        // for example "AdPosData{templateId=t1, posType=2}".
        if (!ads.isEmpty()) builder.append(", ads=").append(ads);
        builder.append(", templateId=").append(templateId);
        builder.append(", posType=").append(posType);
        return builder.replace(0, 2, "AdPosData{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AdPosData, Builder> {
        /**
         * 返回的广告，一个数组可能有多条广告。
         */
        public List<Ad> ads;

        /**
         * 广告位对应的模板ID
         */
        public String templateId;

        /**
         * 广告位广告类型
         */
        public Integer posType;

        public Builder() {
            // Starts with an empty mutable list so that decode can add each ad directly without a
            // setter.
            ads = Internal.newMutableList();
        }

        /**
         * 返回的广告，一个数组可能有多条广告。
         */
        public Builder ads(List<Ad> ads) {
            // Rejects a list that contains null elements. The caller's list is kept by reference
            // here and is only copied when build passes it to the constructor.
            Internal.checkElementsNotNull(ads);
            this.ads = ads;
            return this;
        }

        /**
         * 广告位对应的模板ID
         */
        public Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        /**
         * 广告位广告类型
         */
        public Builder posType(Integer posType) {
            this.posType = posType;
            return this;
        }

        @Override
        public AdPosData build() {
            // Only templateId and posType are checked, so an empty ads list is valid and gives a
            // slot with no ads.
            if (templateId == null || posType == null) {
                throw Internal.missingRequiredFields(templateId, "templateId", posType, "posType");
            }
            return new AdPosData(ads, templateId, posType, super.buildUnknownFields());
        }
    }

    public static final class AdPosDataAdapter extends ProtoAdapter<AdPosData> {
        public AdPosDataAdapter() {
            // LENGTH_DELIMITED because this message is always written as a length-prefixed nested
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class);
        }

        @Override
        public int encodedSize(AdPosData value) {
            // The repeated adapter sizes each ad as its own tag-1 entry, and an empty list adds
            // nothing.
            return Ad.ADAPTER.asRepeated().encodedSizeWithTag(1, value.ads)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.templateId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.posType)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdPosData value) throws IOException {
            // Ads are written in list order, each as a separate tag-1 field, before the two
            // required scalars.
            Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdPosData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 entry appends one ad, so three ads arrive as three separate tags
                    // and are rebuilt in that order. Tags 2 and 3 overwrite their earlier value if
                    // they repeat.
                    case 1: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
                    case 2: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // If tag 2 or tag 3 never appeared, build throws and the whole decode fails.
            return builder.build();
        }

        @Override
        public AdPosData redact(AdPosData value) {
            Builder builder = value.newBuilder();
            // Redacts each ad inside the builder's copied list, leaving this instance's list
            // unchanged, then drops the unknown fields.
            Internal.redactElements(builder.ads, Ad.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
