package com.heytap.nearx.cloudconfig.bean

/**
 * A config kept locally or just downloaded: its id, storage type and version.
 */
data class ConfigInfo(val configId: String, val type: Int, val version: Int)
