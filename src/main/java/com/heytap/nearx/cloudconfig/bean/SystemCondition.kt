/*
 * Holds the conditions dimension as a proto message with one int32 field, tag 1, plus any unknown
 * tags as raw bytes, and the Wire adapter that reads and writes it. equals, hashCode and toString
 * cover dimen and the unknown bytes, and redact goes through copy to drop the unknown bytes. A
 * null dimen is left out of the encoding and out of toString.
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
 * Wire message for the system conditions of a check-update request: the conditions dimension.
 */
class SystemCondition(
        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val dimen: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {
    /**
     * Changed instances come from copy; calling this throws AssertionError.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SystemCondition) return false
        // Unknown bytes take part in equality, so equal dimen values with different unknown fields
        // are not equal.
        return unknownFields == other.unknownFields
                && dimen == other.dimen
    }

    override fun hashCode(): Int {
        // Cached in Message's hashCode field, where 0 means not yet computed; a hash of exactly 0
        // is recomputed each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (dimen?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (dimen != null) result += """dimen=$dimen"""
        // dimen 3 gives SystemCondition{dimen=3}; a null dimen gives SystemCondition{}.
        return result.joinToString(", ", "SystemCondition{", "}")
    }

    fun copy(
            dimen: Int? = this.dimen,
            unknownFields: ByteString = this.unknownFields
    ): SystemCondition = SystemCondition(dimen, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : ProtoAdapter<SystemCondition>(
                FieldEncoding.LENGTH_DELIMITED,
                SystemCondition::class.java
        ) {
            override fun encodedSize(value: SystemCondition): Int {
                // A null dimen adds 0 bytes, matching encode, which writes nothing for it.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.dimen) +
                        value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: SystemCondition) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.dimen)
                // Unknown tags are written after field 1, so they survive a decode followed by an
                // encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SystemCondition {
                var dimen: Int? = null
                // Reads to the end of the message; every tag other than 1 is kept in the returned
                // unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> dimen = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SystemCondition(
                        dimen = dimen,
                        unknownFields = unknownFields
                )
            }

            // Keeps dimen and drops only the unknown bytes.
            override fun redact(value: SystemCondition): SystemCondition = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
