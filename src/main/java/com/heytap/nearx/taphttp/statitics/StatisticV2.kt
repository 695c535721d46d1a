package com.heytap.nearx.taphttp.statitics

import com.heytap.logging.Logger
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

object StatisticV2 {

    /**
     * Returns false for an uninitialised tracker and for NoClassDefFoundError; an ordinary
     * Exception reports true.
     */
    fun statistic(logger: Logger, map: Map<String, String>, eventId: String): Boolean {

        var success: Boolean
        try {
            if (NearxTrackHelper.hasInit) {
                // Each map entry becomes one event field before the commit.
                val event = TrackEvent("", eventId)
                for (entry in map.entries) {
                    event.add(entry.key, entry.value)
                }
                event.commit(TrackContext.get(HttpStatHelper.APP_CODE))
                logger.log("Statistics-Helper", "统计数据已通过2.0上报")
                success = true
            } else {
                // An uninitialised tracker sends nothing, so the caller reports another way.
                success = false
            }

        } catch (e: Exception) {
            success = true
        } catch (e: Throwable) {
            // A missing tracking SDK class counts as a failure
            success = e !is NoClassDefFoundError
        }

        return success
    }
}
