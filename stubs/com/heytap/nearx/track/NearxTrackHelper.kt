/*
 * Plain stand-in for the outside track SDK (2.0): whether the host has initialised it; nothing
 * here does, so only a host's (or a test's) own call sets it.
 */
package com.heytap.nearx.track

object NearxTrackHelper {
    @JvmStatic
    @Volatile
    var hasInit = false
}
