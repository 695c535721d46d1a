package com.heytap.nearx.cloudconfig

/**
 * The config server environment; a test environment keeps its configs apart from release ones.
 */
enum class CloudEnv {
    RELEASE,
    TEST;

    /**
     * Only TEST counts as a test environment. Any other value, including RELEASE, does not.
     */
    fun isTest() = this == TEST
}
