/*
 * Defines an immutable protobuf message, handled through the Wire library, with one optional icon
 * file, an optional title and description, and a list of image files. Instances come from the
 * Builder or the constructors, and newBuilder copies a message back into a Builder for edits.
 * ProtoAdapter_FloatLayerInfo converts between message and bytes. Decode fills a Builder tag by
 * tag and then calls build, while encode and encodedSize walk the same fields in tag order. Tags
 * the adapter does not know are kept as unknown fields and written back unchanged after the known
 * ones.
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
import java.util.List;

import okio.ByteString;

public final class FloatLayerInfo extends Message<FloatLayerInfo, FloatLayerInfo.Builder> {
    /**
     * Passed to the superclass in the constructor, so encoding any instance goes through this
     * adapter.
     */
    public static final ProtoAdapter<FloatLayerInfo> ADAPTER = new ProtoAdapter_FloatLayerInfo();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_DESC = "";

    @WireField(
            tag = 1,
            adapter = "com.ixtavio.mobad.biz.proto.MaterialFile#ADAPTER"
    )
    public final MaterialFile iconFileList;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String desc;

    @WireField(
            tag = 4,
            adapter = "com.ixtavio.mobad.biz.proto.MaterialFile#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MaterialFile> imgFileList;

    public FloatLayerInfo(MaterialFile iconFileList, String title, String desc, List<MaterialFile> imgFileList) {
        this(iconFileList, title, desc, imgFileList, ByteString.EMPTY);
    }

    public FloatLayerInfo(MaterialFile iconFileList, String title, String desc, List<MaterialFile> imgFileList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.iconFileList = iconFileList;
        this.title = title;
        this.desc = desc;
        // The list is copied into an unmodifiable one, so later changes to the caller's or
        // builder's list do not reach the message, and equals, hashCode and toString use it
        // without a null check.
        this.imgFileList = Internal.immutableCopyOf("imgFileList", imgFileList);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.iconFileList = iconFileList;
        builder.title = title;
        builder.desc = desc;
        // A mutable copy, so adding to the builder's list leaves this message's list untouched.
        builder.imgFileList = Internal.copyOf("imgFileList", imgFileList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FloatLayerInfo)) return false;
        FloatLayerInfo o = (FloatLayerInfo) other;
        return unknownFields().equals(o.unknownFields())
        && Internal.equals(iconFileList, o.iconFileList)
        && Internal.equals(title, o.title)
        && Internal.equals(desc, o.desc)
        && imgFileList.equals(o.imgFileList);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (iconFileList != null ? iconFileList.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + imgFileList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (iconFileList != null) builder.append(", iconFileList=").append(iconFileList);
        if (title != null) builder.append(", title=").append(title);
        if (desc != null) builder.append(", desc=").append(desc);
        if (!imgFileList.isEmpty()) builder.append(", imgFileList=").append(imgFileList);
        // Each part starts with ", ", and replacing the first two characters swaps that leading
        // separator for the class prefix. With only title "a" set, ", title=a" becomes
        // "FloatLayerInfo{title=a}"; with nothing set, the empty builder gives "FloatLayerInfo{}".
        return builder.replace(0, 2, "FloatLayerInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FloatLayerInfo, Builder> {
        public MaterialFile iconFileList;

        public String title;

        public String desc;

        public List<MaterialFile> imgFileList;

        public Builder() {
            imgFileList = Internal.newMutableList();
        }

        public Builder iconFileList(MaterialFile iconFileList) {
            this.iconFileList = iconFileList;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder imgFileList(List<MaterialFile> imgFileList) {
            // Rejects a list that holds null elements; the list itself is stored, not copied,
            // until build copies it.
            Internal.checkElementsNotNull(imgFileList);
            this.imgFileList = imgFileList;
            return this;
        }

        @Override
        public FloatLayerInfo build() {
            return new FloatLayerInfo(iconFileList, title, desc, imgFileList, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_FloatLayerInfo extends ProtoAdapter<FloatLayerInfo> {
        public ProtoAdapter_FloatLayerInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, FloatLayerInfo.class);
        }

        @Override
        public int encodedSize(FloatLayerInfo value) {
            // Must count exactly the bytes encode writes: null single fields add nothing, the
            // repeated field adds one tagged entry per element, and unknown fields add their raw
            // length.
            return (value.iconFileList != null ? MaterialFile.ADAPTER.encodedSizeWithTag(1, value.iconFileList) : 0)
            + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
            + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) : 0)
            + MaterialFile.ADAPTER.asRepeated().encodedSizeWithTag(4, value.imgFileList)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FloatLayerInfo value) throws IOException {
            if (value.iconFileList != null) MaterialFile.ADAPTER.encodeWithTag(writer, 1, value.iconFileList);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            MaterialFile.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.imgFileList);
            // Unknown fields go last, after all known tags, so a decoded message re-encodes with
            // them kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FloatLayerInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; for tags 1 to 3 a later occurrence
            // overwrites an earlier one, while each tag 4 appends one more image file.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.iconFileList(MaterialFile.ADAPTER.decode(reader)); break;
                    case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.imgFileList.add(MaterialFile.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Reads the value by its wire type alone, so it can be kept as an unknown
                        // field and the loop stays aligned with the following tags.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FloatLayerInfo redact(FloatLayerInfo value) {
            // newBuilder gives a copied list, so redacting its elements in place leaves the input
            // message as it was. Title and desc pass through unchanged, nested files are redacted
            // by their own adapter, and unknown fields are dropped.
            Builder builder = value.newBuilder();
            if (builder.iconFileList != null) builder.iconFileList = MaterialFile.ADAPTER.redact(builder.iconFileList);
            Internal.redactElements(builder.imgFileList, MaterialFile.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
