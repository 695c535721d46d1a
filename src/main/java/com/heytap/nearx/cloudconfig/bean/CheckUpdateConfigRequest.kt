/*
 * Defines a Wire protobuf message for a check-update request. It holds a repeated list of config
 * items, an optional product id, an optional system condition and a string-to-string map of custom
 * parameters. The companion ADAPTER writes tags 1 to 4 and then appends any unknown bytes kept
 * from an earlier decode. Its decode method rebuilds an instance from those tags. equals, hashCode
 * and toString all work over the same four fields, and redact passes nested messages through their
 * own adapters.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * custom_params has no default, so every caller must pass a map, even an empty one. unknownFields
 * keeps bytes for tags this class does not recognize, so they can be re-encoded.
 */
class CheckUpdateConfigRequest(
        @field:WireField(
                tag = 1,
                adapter = "com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
                label = WireField.Label.REPEATED
        )
        val item_list: List<CheckUpdateConfigItem> = emptyList(),
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val product_id: String? = null,
        @field:WireField(
                tag = 3,
                adapter = "com.heytap.nearx.cloudconfig.bean.SystemCondition#ADAPTER"
        )
        val system_condition: SystemCondition? = null,
        @field:WireField(
                tag = 4,
                keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val custom_params: Map<String, String>,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers, who use copy instead; any call throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        // unknownFields is part of equality, so two messages with the same four fields but
        // different preserved unknown bytes are not equal.
        return this.unknownFields == other.unknownFields
                && this.item_list == other.item_list
                && this.product_id == other.product_id
                && this.system_condition == other.system_condition
                && this.custom_params == other.custom_params
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed. For an
        // empty list, null id, null condition and empty map: 1, then 1*37+0=37, then 37*37+0=1369,
        // then 1369*37+0=50653. A hash that truly equals 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + system_condition.hashCode()
            result = result * 37 + custom_params.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty collections and null fields are left out, so a message with nothing set prints as
        // CheckUpdateConfigRequest{}.
        if (!item_list.isEmpty()) result += "item_list=$item_list"
        if (product_id != null) result += "product_id=$product_id"
        if (system_condition != null) result += "system_condition=$system_condition"
        if (!custom_params.isEmpty()) result += "custom_params=$custom_params"
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, including the preserved unknown bytes.
     */
    fun copy(
            item_list: List<CheckUpdateConfigItem> = this.item_list,
            product_id: String? = this.product_id,
            system_condition: SystemCondition? = this.system_condition,
            custom_params: Map<String, String> = this.custom_params,
            unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigRequest = CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object :
                ProtoAdapter<CheckUpdateConfigRequest>(
                        FieldEncoding.LENGTH_DELIMITED,
                        CheckUpdateConfigRequest::class.java
                ) {

            // Encodes tag 4 as one length-delimited entry per map pair.
            @JvmField
            val custom_paramsAdapter =
                    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

            override fun encodedSize(value: CheckUpdateConfigRequest): Int {
                // This must add up to exactly the bytes that encode writes. A null product_id or
                // system_condition adds 0, and the unknown bytes count at their raw size.
                return CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item_list) +
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                        SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                        custom_paramsAdapter.encodedSizeWithTag(4, value.custom_params) +
                        value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                custom_paramsAdapter.encodeWithTag(writer, 4, value.custom_params)
                // Unknown bytes go last, after the known tags, so data from an unrecognized tag
                // survives a decode-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val item_list = mutableListOf<CheckUpdateConfigItem>()
                var product_id: String? = null
                var system_condition: SystemCondition? = null
                val custom_params = mutableMapOf<String, String>()
                // forEachTag reads tags until the message ends. It returns the bytes gathered by
                // readUnknownField for tags outside 1 to 4.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Tag 1 may repeat, and each occurrence appends one item in wire order.
                        1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        // If tag 2 appears more than once, the last value wins.
                        2 -> product_id = ProtoAdapter.STRING.decode(reader)
                        3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                        // Each map pair arrives as its own tag-4 record and is merged in; a
                        // repeated key takes the later value.
                        4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigRequest(
                        item_list = item_list,
                        product_id = product_id,
                        system_condition = system_condition,
                        custom_params = custom_params,
                        unknownFields = unknownFields
                )
            }

            override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest {
                // product_id and custom_params are kept unchanged. Items and the condition are
                // redacted by their own adapters, and unknown bytes are dropped.
                return value.copy(
                        item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                        system_condition = value.system_condition?.let(SystemCondition.ADAPTER::redact),
                        unknownFields = ByteString.EMPTY
                )
            }
        }
    }
}
