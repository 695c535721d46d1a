/*
 * Plain stand-in for the outside track SDK (2.0): an event of a group and id whose fields are
 * added one by one, then committed to a TrackContext.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext

class TrackEvent(val eventGroup: String, val eventId: String) {
    val properties = LinkedHashMap<String, String>()

    fun add(key: String, value: String): TrackEvent = apply { properties[key] = value }

    fun commit(context: TrackContext) {
        context.events.add(this)
    }

    override fun toString() = "$eventGroup/$eventId $properties"
}
