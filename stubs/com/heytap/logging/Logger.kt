/*
 * Stand-in for the outside com.heytap.logging library: its Logger is the same logger as
 * com.heytap.common.Logger (stubs/com/heytap/common/Logger.kt), written once there.
 */
package com.heytap.logging

typealias Logger = com.heytap.common.Logger
