/*
 * Plain stand-in for the outside statistics SDK (1.0): the events it takes.
 */
package com.heytap.statistics.event

open class BaseEvent

/** An event of the given category and id with its fields. */
class CustomEvent(val category: String, val eventId: String, val map: Map<String, String>) : BaseEvent() {
    override fun toString() = "$category/$eventId $map"
}
