/*
 * Declares four fixed area code constants whose ordinals follow declaration order.
 */
package com.heytap.baselib.cloudctrl.database

enum class AreaCode {
    CN,
    EU,
    SA,
    SEA
}
