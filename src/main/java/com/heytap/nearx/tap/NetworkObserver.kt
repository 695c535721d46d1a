/*
 * Writes its type's network into a DualNetworkManager that it holds weakly: an available network
 * is set, and a lost one is cleared if it is the one held. Once the manager has been collected,
 * every event is dropped.
 */
package com.heytap.nearx.tap

import android.net.Network
import com.heytap.common.model.NetworkType
import java.lang.ref.WeakReference

/**
 * Keeps the manager's network of its type up to date.
 */
class NetworkObserver(
    private val manager: WeakReference<DualNetworkManager>,
    override val type: NetworkType
) : Observer {

    /**
     * The latest available network replaces whatever the manager held for this type.
     */
    override fun onAvailable(network: Network) {
        update(network)
    }

    override fun onLost(network: Network) {
        // Null for other types or a collected manager, so onLost then clears nothing unless the
        // lost network is null too.
        val current = when (type) {
            NetworkType.WIFI -> manager.get()?.wifiNetwork
            NetworkType.CELLULAR -> manager.get()?.cellularNetwork
            NetworkType.SUB_WIFI -> manager.get()?.subWifiNetwork
            else -> null
        }
        // Only the network that the manager holds is cleared.
        if (current == network) {
            update(null)
        }
    }

    private fun update(network: Network?) {
        // A collected manager makes this a no-op.
        val manager = manager.get() ?: return
        when (type) {
            NetworkType.WIFI -> manager.updateWifiNetwork(network)
            NetworkType.CELLULAR -> manager.updateCellularNetwork(network)
            NetworkType.SUB_WIFI -> manager.updateSubWifiNetwork(network)
            else -> {
            }
        }
    }
}
