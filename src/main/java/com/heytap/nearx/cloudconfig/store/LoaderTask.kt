package com.heytap.nearx.cloudconfig.store

import com.heytap.nearx.cloudconfig.api.Loader

/**
 * Runs a Loader that turns an In into an Out.
 */
internal abstract class LoaderTask<In, Out>(private val loader: Loader<Out>) {

    /**
     * In is not used here. The loader alone makes the result.
     */
    fun execute(): Out = loader.call()
}
