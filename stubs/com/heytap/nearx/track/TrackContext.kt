/*
 * Plain stand-in for the outside track SDK (2.0): one app code's context, which keeps the events
 * committed to it so that they can be read back.
 */
package com.heytap.nearx.track

import com.heytap.nearx.track.event.TrackEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TrackContext private constructor(val appId: Int) {
    val events = CopyOnWriteArrayList<TrackEvent>()

    companion object {
        private val contexts = ConcurrentHashMap<Int, TrackContext>()

        @JvmStatic
        fun get(appId: Int): TrackContext = contexts.getOrPut(appId) { TrackContext(appId) }
    }
}
