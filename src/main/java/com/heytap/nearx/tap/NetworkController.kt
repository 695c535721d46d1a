/*
 * Links ConnectivityManager to NetworkMonitor: for WIFI, CELLULAR or SUB_WIFI it files a
 * NetworkRequest whose callback forwards onAvailable and onLost together with the type. The
 * callback is kept per type so that stopObserver can unregister it. Both methods are synchronized,
 * so a start and a stop for the same type cannot interleave; other types are ignored.
 */
package com.heytap.nearx.tap

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.heytap.common.model.NetworkType
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the system for a network of each observed type and tells the monitor what becomes of it.
 */
class NetworkController(val context: Context, private val networkMonitor: NetworkMonitor) {

    /**
     * At most one callback per type: the map key is the type.
     */
    private val callbacks = ConcurrentHashMap<NetworkType, ConnectivityManager.NetworkCallback>()

    /**
     * Starting a type that is already observed replaces its request with a new one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun startObserver(networkType: NetworkType) {
        // Every request needs internet capability; the transport and, for SUB_WIFI, capability 30
        // narrow which network matches.
        val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        when (networkType) {
            NetworkType.WIFI -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            NetworkType.CELLULAR -> builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            NetworkType.SUB_WIFI -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addCapability(SUB_WIFI_CAPABILITY)
            else -> return
        }
        // Without a ConnectivityManager it returns before stopping, so a request already filed for
        // this type stays in place.
        val connectivityManager = getConnectivityManager(context) ?: return
        // The old callback has to be unregistered first; once its map entry is overwritten it
        // could no longer be found to unregister.
        stopObserver(networkType)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkMonitor.onAvailable(network, networkType)
            }

            override fun onLost(network: Network) {
                networkMonitor.onLost(network, networkType)
            }
        }
        // requestNetwork asks the system to bring up and keep a matching network, not only to
        // listen for one.
        connectivityManager.requestNetwork(builder.build(), callback)
        callbacks[networkType] = callback
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun stopObserver(networkType: NetworkType) {
        // Removing a type that was never started does nothing; without a ConnectivityManager the
        // entry is dropped but not unregistered.
        callbacks.remove(networkType)?.let {
            getConnectivityManager(context)?.unregisterNetworkCallback(it)
        }
    }

    companion object {
        // capability 30 marks the secondary Wi-Fi network
        internal const val SUB_WIFI_CAPABILITY = 30

        @JvmStatic
        fun getConnectivityManager(context: Context): ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
}
