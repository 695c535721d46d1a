/*
 * Sits between NetworkController's callbacks and the Observers: each event is passed on only to
 * registered observers of the matching type, and releaseNetwork adds the onRelease event.
 */
package com.heytap.nearx.tap

import android.net.Network
import com.heytap.common.model.NetworkType
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands what happens to each network type on to the observers of that type.
 */
class NetworkMonitor {

    /**
     * Copy-on-write, so observers can be added or removed while an event is being passed on to a
     * snapshot.
     */
    private val observers = CopyOnWriteArraySet<Observer>()

    fun registerObserver(observer: Observer) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: Observer) {
        observers.remove(observer)
    }

    fun unregisterAll() {
        observers.clear()
    }

    fun onAvailable(network: Network, networkType: NetworkType) {
        // filter first copies the matching observers into a list, then each is called in set
        // order.
        observers.filter { it.type == networkType }.forEach { it.onAvailable(network) }
    }

    fun onLost(network: Network, networkType: NetworkType) {
        observers.filter { it.type == networkType }.forEach { it.onLost(network) }
    }

    fun releaseNetwork(network: Network, networkType: NetworkType) {
        observers.filter { it.type == networkType }.forEach { it.onRelease(network) }
    }
}
