/*
 * Holds one config code and its version as a proto message, together with the Wire adapter that
 * reads and writes it: field 1 as a string, field 2 as int32, and any other tag kept as unknown
 * bytes. equals, hashCode and toString cover the same two fields plus the unknown bytes, and copy
 * builds a new instance, which is how redact drops them. Either field may be null; a null field is
 * left out of the encoding and out of toString.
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
 * Wire message for one config code and its local version, as sent in a check-update request.
 */
class CheckUpdateConfigItem(
        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val config_code: String? = null,
        @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val version: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin code builds changed instances with copy instead; calling this throws AssertionError.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Unknown bytes are compared too, so two items with the same code and version but
        // different unknown fields are not equal.
        return unknownFields == other.unknownFields
                && config_code == other.config_code
                && version == other.version
    }

    override fun hashCode(): Int {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; a hash
        // that really is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (config_code?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (config_code != null) result += """config_code=$config_code"""
        if (version != null) result += """version=$version"""
        // For code "game_rules" and version 2 this gives
        // CheckUpdateConfigItem{config_code=game_rules, version=2}; with both fields null it gives
        // CheckUpdateConfigItem{}.
        return result.joinToString(", ", "CheckUpdateConfigItem{", "}")
    }

    fun copy(
            config_code: String? = this.config_code,
            version: Int? = this.version,
            unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem::class.java
        ) {
            override fun encodedSize(value: CheckUpdateConfigItem): Int {
                // encodedSizeWithTag counts 0 bytes for a null value, so it matches encode, which
                // writes nothing for null.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                        value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                // Unknown fields are written back after the known ones, so tags this class does
                // not know survive a decode followed by an encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var config_code: String? = null
                var version: Int? = null
                // forEachTag reads tags until the message ends and returns the bytes of the tags
                // handled by readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigItem(
                        config_code = config_code,
                        version = version,
                        unknownFields = unknownFields
                )
            }

            // Redacting keeps code and version and drops only the unknown bytes.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
