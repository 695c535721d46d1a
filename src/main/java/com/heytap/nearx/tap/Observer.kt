package com.heytap.nearx.tap

import android.net.Network
import com.heytap.common.model.NetworkType

/**
 * Told by NetworkMonitor what happens to the networks of its type.
 */
interface Observer {
    /**
     * NetworkMonitor delivers to this observer only the events of this type.
     */
    val type: NetworkType

    fun onAvailable(network: Network)

    fun onLost(network: Network)

    /** The manager found this network no longer usable: whatever is bound to it is let go. */
    fun onRelease(network: Network) {}
}
