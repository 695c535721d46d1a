package com.heytap.nearx.cloudconfig.api

/**
 * Where a config of a given id, version and type is kept; any other type gives a temp file
 * ending with suffix.
 */
interface CachePaths {

    fun buildFilePath(configId: String, version: Int, type: Int = -1, suffix: String = ""): String

    object ConfigPathBuilder {

        /**
         * Repeats buildFilePath's default values because it passes every argument on explicitly.
         */
        fun buildPath(paths: CachePaths, configId: String, version: Int, type: Int = -1, suffix: String = ""): String =
            paths.buildFilePath(configId, version, type, suffix)

        /**
         * Always passes the default suffix.
         */
        fun configFilePath(paths: CachePaths, configId: String, version: Int, type: Int): String =
            buildPath(paths, configId, version, type)
    }
}
