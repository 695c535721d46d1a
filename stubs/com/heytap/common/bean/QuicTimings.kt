/*
 * Stand-in for the outside com.heytap.common library: the marks (uptime millis) of one HTTP
 * call's stages that the statistics read.
 */
package com.heytap.common.bean

interface QuicTimings {
    fun dnsStartTime(): Long
    fun dnsEndTime(): Long
    fun connectStartTime(): Long
    fun connectEndTime(): Long
    fun secureConnectStartTime(): Long
    fun secureConnectEndTime(): Long
    fun requestStartTime(): Long
    fun responseHeadersStartTime(): Long
    fun responseHeadersEndTime(): Long
    fun bodyStartTime(): Long
    fun bodyEndTime(): Long
}
