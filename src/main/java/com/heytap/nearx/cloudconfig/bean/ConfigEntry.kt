package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.storage.ConfigStore

/**
 * The trace of one config package read by ConfigReader: its name, the store it goes to, its type,
 * version and the path of its file.
 */
internal class ConfigEntry(val name: String, val store: ConfigStore) {
    var type: Byte = 0
    var version: Int = 0
    var path: String = ""
}
