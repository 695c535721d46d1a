/*
 * Holds a check-update reply as a Wire protobuf message with an error code, a repeated list of
 * UpdateConfigItem entries, a product id and a product max version, and converts it to and from
 * protobuf bytes. The companion ADAPTER does the conversion: encodedSize and encode write tags 1
 * to 4 in order and then append any unknown fields, while decode accepts tags in any order and
 * rebuilds an instance. equals, hashCode and toString cover the same four fields, and copy creates
 * changed instances, which redact builds on.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The unknownFields bytes hold tags this class does not recognise, so a decoded message re-encodes
 * them unchanged.
 */
class CheckUpdateConfigResponse(
        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val error_code: Int? = null,
        @WireField(tag = 2, adapter = "com.heytap.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER", label = WireField.Label.REPEATED)
        val item_list: List<UpdateConfigItem> = emptyList(),
        @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val product_id: String? = null,
        @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val product_max_version: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing {
        // Throws on every call because the builder type is Nothing, so no builder can exist; use
        // copy to derive changed messages.
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // Unknown fields count toward equality, so two replies with identical known fields but
        // different extra bytes are not equal.
        return unknownFields == other.unknownFields
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // The Message base class caches the hash here, and 0 means not yet computed. For an
        // all-default message the steps give 0, then 0*37+1 (the empty list's hash) = 1, then 37,
        // then 1369.
        var result = hashCode
        if (result == 0) {
            result = if (error_code != null) error_code!!.hashCode() else 0
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (if (product_id != null) product_id!!.hashCode() else 0)
            result = result * 37 + (if (product_max_version != null) product_max_version!!.hashCode() else 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (error_code != null) result += """error_code=$error_code"""
        // An empty list is skipped just like a null field, so an all-default message prints
        // CheckUpdateConfigResponse{}.
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (product_max_version != null) result += """product_max_version=$product_max_version"""
        return result.joinToString(", ", "CheckUpdateConfigResponse{", "}")
    }

    fun copy(
            error_code: Int? = this.error_code,
            item_list: List<UpdateConfigItem> = this.item_list,
            product_id: String? = this.product_id,
            product_max_version: Int? = this.product_max_version,
            unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigResponse = CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigResponse::class.java
        ) {
            override fun encodedSize(value: CheckUpdateConfigResponse): Int {
                // This sum must equal the number of bytes encode writes, because it becomes the
                // length prefix when this message is nested. Null fields and an empty list add 0.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code)+
                        UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item_list)+
                        ProtoAdapter.STRING.encodedSizeWithTag(3, value.product_id)+
                        ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version) +value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                // Unknown bytes go last, after the known tags.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var error_code: Int? = null
                val item_list = mutableListOf<UpdateConfigItem>()
                var product_id: String? = null
                var product_max_version: Int? = null
                // forEachTag reads until the end of the message, passing each tag to the block. It
                // returns the unrecognised fields, which the else branch keeps through
                // readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a scalar tag appears more than once, the last value wins. Each
                        // occurrence of tag 2 appends one item.
                        1 -> error_code = ProtoAdapter.INT32.decode(reader)
                        2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                        3 -> product_id = ProtoAdapter.STRING.decode(reader)
                        4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigResponse(
                        error_code = error_code,
                        item_list = item_list,
                        product_id = product_id,
                        product_max_version = product_max_version,
                        unknownFields = unknownFields
                )
            }

            // Each item is redacted by its own adapter, and unknown bytes are dropped. error_code,
            // product_id and product_max_version are kept as they are.
            override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(
                    item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
