package com.heytap.nearx.taphttp.statitics

import com.heytap.logging.Logger
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

object StatisticV2 {

    /**
     * Returns false only for NoClassDefFoundError; an uninitialised tracker or an ordinary
     * Exception both report true.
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
                // An uninitialised tracker skips sending but still returns true, so the event is
                // silently dropped.
                success = true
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
