/*
 * Represents a plugin descriptor as a Wire protobuf message with a name, an md5 string, a size and
 * a path, and converts it to and from protobuf bytes through the companion ADAPTER. Encoding
 * writes tags 1 to 4 in order and then the unknown bytes, while decoding accepts any tag order and
 * keeps tags it does not recognise. equals, hashCode and toString cover the same four fields, and
 * copy backs redact.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class PluginInfo(
        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val pluginName: String? = null,
        @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val md5: String? = null,
        @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
        val size: Long? = null,
        @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val path: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing {
        // Always throws because the builder type is Nothing; derive changed instances with copy.
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Unknown bytes take part in equality alongside the four named fields.
        return unknownFields == other.unknownFields
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, with 0 meaning not computed. When all four
        // fields are null, every step gives 0, so the cache stays 0 and the hash is recomputed on
        // each call.
        var result = hashCode
        if (result == 0) {
            result = if (pluginName != null) pluginName!!.hashCode() else 0
            result = result * 37 + (if (md5 != null) md5!!.hashCode() else 0)
            result = result * 37 + (if (size != null) size!!.hashCode() else 0)
            result = result * 37 + (if (path != null) path!!.hashCode() else 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        // Only non-null fields are printed, so PluginInfo() prints PluginInfo{}.
        return result.joinToString(", ", "PluginInfo{", "}")
    }

    fun copy(
            pluginName: String? = this.pluginName,
            md5: String? = this.md5,
            size: Long? = this.size,
            path: String? = this.path,
            unknownFields: ByteString = this.unknownFields
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                PluginInfo::class.java
        ) {
            override fun encodedSize(value: PluginInfo): Int {
                // This must match what encode writes, since nested use relies on it for the length
                // prefix. Each null field adds 0 bytes.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName)+
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5)+
                        ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.path) +value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
                // Unknown bytes are appended after the known tags.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // The returned ByteString holds every tag not matched below, so re-encoding keeps
                // it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> md5 = ProtoAdapter.STRING.decode(reader)
                        // The unsigned 64-bit varint lands in a signed Long, so sizes above
                        // Long.MAX_VALUE read as negative. Encoding writes the same bits back.
                        3 -> size = ProtoAdapter.UINT64.decode(reader)
                        4 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                        pluginName = pluginName,
                        md5 = md5,
                        size = size,
                        path = path,
                        unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; pluginName, md5, size and path are all kept.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
