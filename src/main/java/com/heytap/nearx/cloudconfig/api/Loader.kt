package com.heytap.nearx.cloudconfig.api

/**
 * One loading step that LoaderTask runs.
 */
interface Loader<T> {
    /**
     * Kotlin declares no checked exceptions, so call may throw any exception to whoever runs the
     * step.
     */
    fun call(): T
}
