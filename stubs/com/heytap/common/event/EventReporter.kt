/*
 * Stand-in for the outside com.heytap.common library: the receiver of the HTTP call events,
 * each with the event's own arguments.
 */
package com.heytap.common.event

import com.heytap.common.EventType

interface EventReporter {
    fun report(eventType: EventType, callInfo: CallEventInfo, vararg args: Any)
}
