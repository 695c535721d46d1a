/*
 * Sends one custom event through the statistics SDK under HttpStatHelper.APP_CODE and returns
 * whether the caller may treat it as handled.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.logging.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

object StatisticV1 {
    fun statistic(context: Context, logger: Logger, map: Map<String, String>, eventId: String): Boolean {
        var success: Boolean
        try {
            NearMeStatistics.onBaseEvent(context, HttpStatHelper.APP_CODE, CustomEvent("10000", eventId, map))
            logger.log("Statistics-Helper", "统计数据已通过1.0上报")
            success = true
        } catch (e: Exception) {
            // An ordinary Exception still returns true, so false comes only from a
            // NoClassDefFoundError.
            success = true
        } catch (e: Throwable) {
            // A missing statistics SDK class counts as a failure
            success = e !is NoClassDefFoundError
        }
        return success
    }
}
