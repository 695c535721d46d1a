/*
 * Robolectric tests for DualNetworkManager, which finds Wi-Fi and cellular networks, follows them
 * through a registered network callback and binds sockets to them. When it cannot, it falls back
 * to the default route. setUp empties the shadow ConnectivityManager before each test, so only
 * networks added through addNetwork exist. A replacement Network shadow, registered through
 * @Config, throws on connected sockets, which lets the tests force a failed bind.
 */
package com.heytap.nearx.tap

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.heytap.common.model.NetworkType
import com.heytap.nearx.okhttp3.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.Socket
import java.net.SocketException

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DualNetworkManagerTest.ConnectedSocketShadowNetwork::class])
class DualNetworkManagerTest {

    /** Refuses a connected socket, as the platform's Network.bindSocket does. */
    @Implements(Network::class)
    class ConnectedSocketShadowNetwork : ShadowNetwork() {
        @Implementation
        override fun bindSocket(socket: Socket) {
            // Throwing before super means a refused socket is never recorded as bound.
            if (socket.isConnected) throw SocketException("Socket is connected")
            super.bindSocket(socket)
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var connectivity: ShadowConnectivityManager

    @Before
    fun setUp() {
        connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        connectivity.clearAllNetworks()
    }

    /**
     * Registers a connected network under netId and gives it one transport plus the listed
     * capabilities.
     */
    private fun addNetwork(netId: Int, transport: Int, vararg capabilities: Int): Network {
        val network = ShadowNetwork.newInstance(netId)
        connectivity.addNetwork(
            network,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 0, true, NetworkInfo.State.CONNECTED)
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        capabilities.forEach { shadowOf(caps).addCapability(it) }
        connectivity.setNetworkCapabilities(network, caps)
        return network
    }

    @Test
    fun wifiIsFoundFollowedThroughTheObserverAndBound() {
        val wifi = addNetwork(10, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val manager = DualNetworkManager(context)
        // A Wi-Fi with INTERNET is enough; no cellular network exists yet.
        assertTrue(manager.hasWifiNetwork(true))
        assertFalse(manager.hasCellularNetwork())

        manager.startObserver(NetworkType.WIFI)
        // startObserver registers exactly one network callback, which the test then drives by
        // hand.
        val callback = connectivity.networkCallbacks.single()
        callback.onLost(wifi)
        // onLost makes the manager forget the Wi-Fi.
        assertFalse(manager.hasWifiNetwork())

        val newWifi = addNetwork(11, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callback.onAvailable(newWifi)
        // A network announced through onAvailable becomes the one the manager returns.
        assertEquals(newWifi, manager.getWifiNetwork(true))

        val socket = Socket()
        assertEquals(NetworkType.WIFI, manager.bindSocket(socket, NetworkType.WIFI))
        // The socket is bound to the newly announced network, not the lost one.
        assertTrue(shadowOf(newWifi).isSocketBound(socket))
        // No cellular network: the socket stays on the default route.
        assertEquals(NetworkType.DEFAULT, manager.bindSocket(Socket(), NetworkType.CELLULAR))

        manager.stopObserver(NetworkType.WIFI)
        // stopObserver unregisters the callback and forgets the Wi-Fi.
        assertTrue(connectivity.networkCallbacks.isEmpty())
        assertFalse(manager.hasWifiNetwork())
    }

    @Test
    fun roamingCellularIsRefusedAndAFailedBindFallsBackUntilANewNetwork() {
        addNetwork(20, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // A cellular network without NOT_ROAMING is not offered.
        assertFalse(DualNetworkManager(context).hasCellularNetwork())
        addNetwork(
            21, NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING
        )
        val wifi = addNetwork(22, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val manager = DualNetworkManager(context)
        // Adding NOT_ROAMING makes the second cellular network acceptable.
        assertTrue(manager.hasCellularNetwork(true))

        // Claims to be connected, so the shadow's bindSocket throws.
        val connected = object : Socket() {
            override fun isConnected() = true
        }
        // The failed bind falls back to DEFAULT. Afterwards a Wi-Fi address also resolves to
        // DEFAULT, while a cellular one still resolves to CELLULAR.
        assertEquals(NetworkType.DEFAULT, manager.bindSocket(connected, NetworkType.WIFI))
        val address = Address(NetworkType.WIFI)
        manager.resolveAddressNetwork(address)
        assertEquals(NetworkType.DEFAULT, address.network)
        val cellular = Address(NetworkType.CELLULAR)
        manager.resolveAddressNetwork(cellular)
        assertEquals(NetworkType.CELLULAR, cellular.network)

        manager.startObserver(NetworkType.WIFI)
        // A Wi-Fi announced through the callback lifts the fallback, so Wi-Fi addresses resolve to
        // WIFI again.
        connectivity.networkCallbacks.single().onAvailable(wifi)
        val again = Address(NetworkType.WIFI)
        manager.resolveAddressNetwork(again)
        assertEquals(NetworkType.WIFI, again.network)

        // a Wi-Fi that lost INTERNET is stale: the bind falls back and the observer hears it released
        val released = mutableListOf<Network>()
        // Watches Wi-Fi and records each network the manager releases.
        manager.registerObserver(object : Observer {
            override val type = NetworkType.WIFI
            override fun onAvailable(network: Network) {}
            override fun onLost(network: Network) {}
            override fun onRelease(network: Network) { released += network }
        })
        shadowOf(context.getSystemService(ConnectivityManager::class.java)!!.getNetworkCapabilities(wifi))
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertEquals(NetworkType.DEFAULT, manager.bindSocket(Socket(), NetworkType.WIFI))
        // The Wi-Fi that lost INTERNET is released exactly once.
        assertEquals(listOf(wifi), released)
    }
}
