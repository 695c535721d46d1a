/*
 * Stand-in for the outside com.heytap.common library: the null-to-default helpers that the
 * statistics use.
 */
package com.heytap.common.util

object StatValues {
    @JvmStatic
    fun stringOrEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun intOrZero(value: Int?): Int = value ?: 0
}
