/*
 * Plain stand-in for the outside statistics SDK (1.0): it sends nothing and keeps each event it
 * is given, with its app code, so that it can be read back.
 */
package com.heytap.statistics

import android.content.Context
import com.heytap.statistics.event.BaseEvent
import java.util.concurrent.CopyOnWriteArrayList

object NearMeStatistics {
    @JvmField
    val events = CopyOnWriteArrayList<Pair<Int, BaseEvent>>()

    @JvmStatic
    fun onBaseEvent(context: Context, appCode: Int, event: BaseEvent) {
        events.add(appCode to event)
    }
}
