/*
 * Holds one config item of a check-update answer as a proto message: code as a string at tag 1,
 * and type, version and download_under_wifi as int32 at tags 2 to 4, with any other tag kept as
 * unknown bytes. The Wire adapter in the companion writes the fields in tag order, then the
 * unknown bytes, and its decode accepts the tags in any order and leaves absent ones null. equals,
 * hashCode and toString cover all four fields plus the unknown bytes; copy makes a changed
 * instance, and redact uses it to drop only the unknown bytes.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Wire message for one config item of a check-update response: code, type, version and whether it downloads only on Wi-Fi.
 */
class UpdateConfigItem(
        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val config_code: String? = null,
        @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val type: Int? = null,
        @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val version: Int? = null,
        @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val download_under_wifi: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {
    /**
     * Instances are changed through copy; this builder always throws AssertionError.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        // Unknown bytes are compared along with the four fields, so the same config with different
        // unknown tags is not equal.
        return unknownFields == other.unknownFields
                && config_code == other.config_code
                && type == other.type
                && version == other.version
                && download_under_wifi == other.download_under_wifi
    }

    override fun hashCode(): Int {
        // The hash is cached in Message's hashCode field with 0 as "not computed"; a hash that
        // comes out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with factor 37 and a null counts as 0, so an item with only
            // version 2 set hashes as (unknown-bytes hash × 37 + 0) × 37 × 37 plus 2 × 37 plus 0.
            result = result * 37 + (config_code?.hashCode() ?: 0)
            result = result * 37 + (type?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (download_under_wifi?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (config_code != null) result += """config_code=$config_code"""
        if (type != null) result += """type=$type"""
        if (version != null) result += """version=$version"""
        if (download_under_wifi != null) result += """download_under_wifi=$download_under_wifi"""
        // Code "game_rules", version 2 and the other fields null give
        // UpdateConfigItem{config_code=game_rules, version=2}; null fields are left out entirely.
        return result.joinToString(", ", "UpdateConfigItem{", "}")
    }

    /**
     * Every argument defaults to the current value, so copy(version = 3) changes only the version
     * and keeps the unknown bytes.
     */
    fun copy(
            config_code: String? = this.config_code,
            type: Int? = this.type,
            version: Int? = this.version,
            download_under_wifi: Int? = this.download_under_wifi,
            unknownFields: ByteString = this.unknownFields
    ): UpdateConfigItem = UpdateConfigItem(config_code, type, version, download_under_wifi, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                UpdateConfigItem::class.java
        ) {
            override fun encodedSize(value: UpdateConfigItem): Int {
                // Null fields add 0 bytes, so the total matches what encode writes, plus the raw
                // unknown bytes.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) +
                        ProtoAdapter.INT32.encodedSizeWithTag(3, value.version) +
                        ProtoAdapter.INT32.encodedSizeWithTag(4, value.download_under_wifi) +
                        value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type)
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.download_under_wifi)
                // Unknown tags are written last, so a decode followed by an encode keeps them.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UpdateConfigItem {
                var config_code: String? = null
                var type: Int? = null
                var version: Int? = null
                var download_under_wifi: Int? = null
                // Reads tags until the message ends; repeated tags overwrite the earlier value,
                // and every tag above 4 or otherwise unknown lands in the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> type = ProtoAdapter.INT32.decode(reader)
                        3 -> version = ProtoAdapter.INT32.decode(reader)
                        4 -> download_under_wifi = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UpdateConfigItem(
                        config_code = config_code,
                        type = type,
                        version = version,
                        download_under_wifi = download_under_wifi,
                        unknownFields = unknownFields
                )
            }

            // Redacting keeps all four fields and drops only the unknown bytes.
            override fun redact(value: UpdateConfigItem): UpdateConfigItem = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
