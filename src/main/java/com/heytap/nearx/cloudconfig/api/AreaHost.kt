package com.heytap.nearx.cloudconfig.api

import com.heytap.baselib.cloudctrl.database.AreaCode

/**
 * The config server of an area. Its address is the setting (system property)
 * "cloudconfig.host.<area>", e.g. cloudconfig.host.cn; null when it is not set.
 */
class AreaHost(private val areaCode: AreaCode) {

    /**
     * Read on every call, so a change to the property takes effect at once. Example: AreaCode.CN
     * reads cloudconfig.host.cn.
     */
    fun host(): String? = System.getProperty("$HOST_KEY${areaCode.name.lowercase()}")

    companion object {
        const val HOST_KEY = "cloudconfig.host."
    }
}
