/*
 * Tracks the device's Wi-Fi, secondary Wi-Fi and cellular networks and binds sockets to whichever
 * one a request asks for. The three networks are read from the connectivity manager at
 * construction, later replaced through the update methods, and re-checked against their
 * capabilities before each validated use; a network that no longer qualifies is handed to the
 * monitor for release. bindSocket and resolveAddressNetwork share per-type fallback flags: a
 * failed bind sets the flag so later address resolution answers DEFAULT, and a successful bind, a
 * non-null update or stopping that type's observer clears it. Per-type observing is switched on
 * and off through startObserver and stopObserver, and one process-wide instance is reached through
 * getOrCreate.
 */
package com.heytap.nearx.tap

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.heytap.common.Logger
import com.heytap.common.model.NetworkType
import com.heytap.nearx.okhttp3.Address
import java.lang.ref.WeakReference
import java.net.Socket

/**
 * By default the controller is built on the same monitor instance that this class registers
 * observers with and releases networks through.
 */
class DualNetworkManager(
    val context: Context,
    private val networkMonitor: NetworkMonitor = NetworkMonitor(),
    private val networkController: NetworkController = NetworkController(context, networkMonitor)
) {

    @Volatile
    var logger: Logger? = null

    @Volatile
    var wifiNetwork: Network? = null

    @Volatile
    var subWifiNetwork: Network? = null

    @Volatile
    var cellularNetwork: Network? = null

    @Volatile
    private var dualConfig: DualConfig? = null

    /**
     * Fallback flags are set only when bindSocket throws for that type, and they make
     * resolveNetworkType answer DEFAULT until a successful bind, a non-null update or a stop
     * clears them.
     */
    @Volatile
    private var cellularFallback = false

    @Volatile
    private var wifiFallback = false

    @Volatile
    private var subWifiFallback = false

    /**
     * Each observer is created at most once between a start and a stop, and it holds this manager
     * only through a weak reference.
     */
    @Volatile
    private var cellularObserver: NetworkObserver? = null

    @Volatile
    private var wifiObserver: NetworkObserver? = null

    @Volatile
    private var subWifiObserver: NetworkObserver? = null

    init {
        // Networks are only queried on API 21 and up; on older devices the three fields start out
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refreshNetworks(context)
        }
    }

    /**
     * Checks run in the order WIFI, CELLULAR, SUB_WIFI, so each network fills at most one field,
     * and when several networks match one type the last one in allNetworks wins. A null
     * connectivity manager leaves every field unchanged.
     */
    private fun refreshNetworks(context: Context) {
        val connectivityManager =
            NetworkController.getConnectivityManager(context)
        connectivityManager?.run {
            allNetworks.forEach {
                when {
                    isNetworkSatisfied(it, NetworkType.WIFI) -> {
                        wifiNetwork = it
                    }
                    isNetworkSatisfied(it, NetworkType.CELLULAR) -> {
                        cellularNetwork = it
                    }
                    isNetworkSatisfied(it, NetworkType.SUB_WIFI) -> {
                        subWifiNetwork = it
                    }
                }
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isNetworkSatisfied(network: Network?, networkType: NetworkType): Boolean {
        if (network == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false

        var wifiAvailable = false
        var cellularTransport = false
        var hasCapabilityInternet = false
        // Starts true so that below API 28, where the not-roaming capability is not read, no
        // network is ever rejected for roaming.
        var hasCapabilityNotRoaming = true
        var subWifiAvailable = false

        val connectivityManager =
            NetworkController.getConnectivityManager(context)
        connectivityManager?.run {
            // If the manager or the capabilities are null, hasCapabilityInternet stays false and
            // the result is false for every type.
            getNetworkCapabilities(network)?.run {
                // capability 30 marks the secondary Wi-Fi network
                if (hasCapability(NetworkController.SUB_WIFI_CAPABILITY)) {
                    subWifiAvailable = true
                    logger?.debug(TAG, "subwifi is isSatisfied: $subWifiAvailable")
                } else {
                    // Only networks without the secondary capability reach this test, so a
                    // secondary Wi-Fi network never qualifies as WIFI.
                    wifiAvailable = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    logger?.debug(TAG, "wifi is isSatisfied: $wifiAvailable")
                }
                cellularTransport = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                hasCapabilityInternet = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    hasCapabilityNotRoaming = hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                }
            }
        }

        // Internet capability is required for every type, while roaming only disqualifies
        // CELLULAR. Example: on API 28 a roaming cellular network with internet gives false for
        // CELLULAR, whereas a Wi-Fi network with internet gives true for WIFI whatever its roaming
        // flag.
        return hasCapabilityInternet && (hasCapabilityNotRoaming || networkType != NetworkType.CELLULAR) && when (networkType) {
            NetworkType.WIFI -> {
                wifiAvailable
            }
            NetworkType.CELLULAR -> {
                cellularTransport
            }
            NetworkType.SUB_WIFI -> {
                subWifiAvailable
            }
            else -> {
                false
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun startWifiObserver() {
        // The observer is registered only once, but the controller is started on every call;
        // resetCellularObserver relies on this to restart the controller without registering a
        // second observer.
        if (wifiObserver == null) {
            wifiObserver = NetworkObserver(WeakReference(this), NetworkType.WIFI).apply {

                networkMonitor.registerObserver(this)
            }
        }
        networkController.startObserver(NetworkType.WIFI)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun stopWifiObserver() {
        // Stopping also forgets the stored network and the fallback flag, so validated lookups for
        // Wi-Fi return null until a non-null update arrives.
        networkController.stopObserver(NetworkType.WIFI)
        wifiObserver?.run {

            networkMonitor.unregisterObserver(this)
        }
        wifiObserver = null
        wifiNetwork = null
        wifiFallback = false
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun startSubWifiObserver() {
        if (subWifiObserver == null) {
            subWifiObserver = NetworkObserver(WeakReference(this), NetworkType.SUB_WIFI).apply {

                networkMonitor.registerObserver(this)
            }
        }
        networkController.startObserver(NetworkType.SUB_WIFI)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun stopSubWifiObserver() {
        // The same teardown as for Wi-Fi, applied to the secondary Wi-Fi state.
        networkController.stopObserver(NetworkType.SUB_WIFI)
        subWifiObserver?.run {

            networkMonitor.unregisterObserver(this)
        }
        subWifiObserver = null
        subWifiNetwork = null
        subWifiFallback = false
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun startCellularObserver() {
        if (cellularObserver == null) {
            cellularObserver = NetworkObserver(WeakReference(this), NetworkType.CELLULAR).apply {

                networkMonitor.registerObserver(this)
            }
        }
        networkController.startObserver(NetworkType.CELLULAR)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    private fun stopCellularObserver() {
        // The same teardown as for Wi-Fi, applied to the cellular state.
        networkController.stopObserver(NetworkType.CELLULAR)
        cellularObserver?.run {

            networkMonitor.unregisterObserver(this)
        }
        cellularObserver = null
        cellularNetwork = null
        cellularFallback = false
    }

    /**
     * Rewrites the address in place. A null address is ignored and DEFAULT is kept; any other
     * requested type becomes either itself or DEFAULT, as decided by resolveNetworkType.
     */
    fun resolveAddressNetwork(address: Address?) {
        address ?: return
        if (address.network != NetworkType.DEFAULT) {
            address.network = resolveNetworkType(address.network)
        }
    }

    @Synchronized
    private fun resolveNetworkType(networkType: NetworkType): NetworkType {
        // Example: a request for CELLULAR with a usable cellularNetwork stays CELLULAR, unless an
        // earlier bindSocket on cellular threw, in which case cellularFallback turns it into
        // DEFAULT below. Types other than the three always become DEFAULT, because selectNetwork
        // returns null for them. The call may also release a stale network as a side effect.
        var targetType = networkType.takeIf { selectNetwork(it) != null } ?: NetworkType.DEFAULT

        if ((targetType == NetworkType.CELLULAR && cellularFallback) || (targetType == NetworkType.WIFI && wifiFallback) || (targetType == NetworkType.SUB_WIFI && subWifiFallback)) {
            targetType = NetworkType.DEFAULT
            logger?.debug(
                TAG,
                "request network $networkType fall back to default"
            )
        }
        return targetType
    }

    @Synchronized
    private fun selectNetwork(networkType: NetworkType): Network? {
        // The stored field is only a candidate; it is validated on every call before being
        // returned.
        val result = when (networkType) {
            NetworkType.WIFI -> {
                wifiNetwork
            }
            NetworkType.CELLULAR -> {
                cellularNetwork
            }
            NetworkType.SUB_WIFI -> {
                subWifiNetwork
            }
            else -> null
        }
        // When the candidate fails the check, the stored network of that type is passed to the
        // monitor for release and null is returned; the field itself is not cleared here.
        if (isNetworkSatisfied(result, networkType)) {
            logger?.debug(TAG, "candidate is available")
        } else {
            when (networkType) {
                NetworkType.CELLULAR -> {
                    cellularNetwork?.let {
                        releaseNetwork(it, networkType)
                    }
                }
                NetworkType.WIFI -> {
                    wifiNetwork?.let {
                        releaseNetwork(it, networkType)
                    }
                }
                NetworkType.SUB_WIFI -> {
                    subWifiNetwork?.let {
                        releaseNetwork(it, networkType)
                    }
                }
                else -> null
            }

            return null
        }
        return result
    }

    private fun releaseNetwork(targetNetwork: Network, networkType: NetworkType) {
        networkMonitor.releaseNetwork(targetNetwork, networkType)
    }

    fun getWifiNetwork(isValidate: Boolean): Network? {
        // With isValidate the network is re-checked and released if it no longer qualifies;
        // without it the stored field is returned as is, even if it would fail the check.
        return if (isValidate) selectNetwork(NetworkType.WIFI) else wifiNetwork
    }

    //更新 wifiNetwork
    @Synchronized
    fun updateWifiNetwork(network: Network?) {
        // A non-null network clears an earlier bind failure, so the type can be chosen again; a
        // null network leaves the flag as it was.
        wifiNetwork = network
        if (network != null) {
            wifiFallback = false
        }
    }

    fun getSubWifiNetwork(isValidate: Boolean): Network? {
        return if (isValidate) selectNetwork(NetworkType.SUB_WIFI) else subWifiNetwork
    }

    //更新 subWifiNetwork
    @Synchronized
    fun updateSubWifiNetwork(network: Network?) {
        // A non-null network clears the secondary Wi-Fi fallback, while null leaves it unchanged.
        subWifiNetwork = network
        if (network != null) {
            subWifiFallback = false
        }
    }

    fun getCellularNetwork(isValidate: Boolean): Network? {
        return if (isValidate) selectNetwork(NetworkType.CELLULAR) else cellularNetwork
    }

    //更新cellularNetwork
    @Synchronized
    fun updateCellularNetwork(network: Network?) {
        // A non-null network clears the cellular fallback, while null leaves it unchanged.
        cellularNetwork = network
        if (network != null) {
            cellularFallback = false
        }
    }

    @JvmOverloads
    fun hasWifiNetwork(isValidate: Boolean = false): Boolean {
        // The default false checks only the stored field, so true can mean a network that a
        // validated lookup would reject.
        return getWifiNetwork(isValidate) != null
    }

    @JvmOverloads
    fun hasSubWifiNetwork(isValidate: Boolean = false): Boolean {
        return getSubWifiNetwork(isValidate) != null
    }


    @JvmOverloads
    fun hasCellularNetwork(isValidate: Boolean = false): Boolean {
        return getCellularNetwork(isValidate) != null
    }

    fun setLogger2(logger: Logger) {
        this.logger = logger
    }

    fun setDualConfig(dualConfig: DualConfig) {
        this.dualConfig = dualConfig
    }

    fun registerObserver(observer: Observer?) {
        logger?.run {
            debug(
                TAG,
                "registerObserver: ${observer?.type}"
            )
        }
        // A null observer is only logged, and nothing is registered.
        observer?.run {
            networkMonitor.registerObserver(this)
        }
    }

    fun unregisterObserver(observer: Observer?) {
        logger?.run {
            debug(
                TAG,
                "unregisterObserver: ${observer?.type}"
            )
        }
        // A null observer is only logged, and nothing is unregistered.
        observer?.run {
            networkMonitor.unregisterObserver(this)
        }
    }

    fun unregisterAll() {
        networkMonitor.unregisterAll()
    }

    /**
     * 主动开启某种网络类型的监听
     */
    @Synchronized
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun startObserver(networkType: NetworkType) {
        // Types other than WIFI, CELLULAR and SUB_WIFI are ignored.
        when (networkType) {
            NetworkType.WIFI -> {
                startWifiObserver()
            }
            NetworkType.CELLULAR -> {
                startCellularObserver()
            }
            NetworkType.SUB_WIFI -> {
                startSubWifiObserver()
            }
            else -> {

            }
        }
    }

    /**
     * 主动关闭传入的网络类型
     */
    @Synchronized
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun stopObserver(networkType: NetworkType) {
        // Types other than WIFI, CELLULAR and SUB_WIFI are ignored, so their state is left
        // untouched.
        when (networkType) {
            NetworkType.WIFI -> {
                stopWifiObserver()
            }
            NetworkType.CELLULAR -> {
                stopCellularObserver()
            }
            NetworkType.SUB_WIFI -> {
                stopSubWifiObserver()
            }
            else -> {

            }
        }
    }

    /**
     * 绑定 socket 到 指定网络
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun bindSocket(socket: Socket, networkType: NetworkType): NetworkType {
        // Below API 21 the socket is left unbound and DEFAULT is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                logger?.run {
                    debug(TAG, "expected bind network: $networkType")
                }
                // This is a validated lookup: a stale network is released, and the else branch
                // then returns DEFAULT without binding the socket.
                val result = selectNetwork(networkType)
                if (result != null) {
                    // The bind runs outside the lock, and only the flag update below is
                    // synchronized.
                    result.bindSocket(socket)
                    synchronized(this) {
                        when (networkType) {
                            NetworkType.CELLULAR -> {
                                cellularFallback = false
                            }
                            NetworkType.WIFI -> {
                                wifiFallback = false
                            }
                            NetworkType.SUB_WIFI -> {
                                subWifiFallback = false
                            }
                            else -> null
                        }
                    }

                    logger?.run {
                        debug(TAG, "target network bind: $networkType")
                    }
                } else {
                    logger?.run {
                        debug(
                            TAG,
                            "target network is null: ${NetworkType.DEFAULT}"
                        )
                    }
                    return NetworkType.DEFAULT
                }
                // Returning the requested type tells the caller that the socket is now bound to
                // that network.
                return networkType
            } catch (e: Throwable) {
                logger?.run {
                    error(
                        TAG,
                        "bind socket error: $e"
                    )
                }
                // The failure marks the type, so resolveNetworkType sends later requests for it to
                // DEFAULT; the caller gets DEFAULT from the return after this block.
                synchronized(this) {
                    when (networkType) {
                        NetworkType.CELLULAR -> {
                            cellularFallback = true
                        }
                        NetworkType.WIFI -> {
                            wifiFallback = true
                        }
                        NetworkType.SUB_WIFI -> {
                            subWifiFallback = true
                        }
                        else -> null
                    }
                }
            }
        }
        return NetworkType.DEFAULT
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun resetCellularObserver() {
        // This acts only while cellular observing is active. The existing observer is kept and
        // only the controller is started again.
        logger?.run {
            debug(
                TAG,
                "resetCellularObserver"
            )
        }
        cellularObserver?.let {
            startCellularObserver()
        }
    }

    companion object {
        private const val TAG = "DualNetworkManager"
        @Volatile
        private var instance: DualNetworkManager? = null

        @JvmStatic
        fun getOrCreate(context: Context): DualNetworkManager {
            // Double-checked locking over the volatile field creates a single instance, which is
            // built on the application context rather than the caller's context.
            if (instance == null) {
                synchronized(DualNetworkManager::class.java) {
                    if (instance == null) {
                        instance = DualNetworkManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getCurrent(): DualNetworkManager? {
            // Returns null until getOrCreate has been called.
            return instance
        }
    }

}
