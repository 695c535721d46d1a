package com.heytap.nearx.cloudconfig.util

import okio.ByteString.Companion.encodeUtf8

/**
 * The MD5 of the string as hex, used to name conditions and products in paths.
 */
fun String.hash(): String = encodeUtf8().md5().hex()
