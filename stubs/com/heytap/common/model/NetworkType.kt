/*
 * Stand-in for the outside com.heytap.common library: the network types that the dual-network
 * manager and the HTTP client's requests and addresses name.
 */
package com.heytap.common.model

enum class NetworkType {
    DEFAULT,
    WIFI,
    CELLULAR,
    SUB_WIFI
}
