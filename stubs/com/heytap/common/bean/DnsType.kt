/*
 * Stand-in for the outside com.heytap.common library: how a host name was resolved, by the
 * value that the HTTP client's routes carry.
 */
package com.heytap.common.bean

enum class DnsType(val value: Int) {
    TYPE_LOCAL(0),
    TYPE_HTTP(1);

    companion object {
        // An unknown value counts as the system's own resolver.
        @JvmStatic
        fun fromValue(value: Int): DnsType = values().firstOrNull { it.value == value } ?: TYPE_LOCAL
    }
}
