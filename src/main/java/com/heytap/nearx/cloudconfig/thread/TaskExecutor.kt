package com.heytap.nearx.cloudconfig.thread

import java.util.concurrent.Executors

/**
 * Runs the cloud-config work off the caller's thread, one task at a time in order.
 */
object TaskExecutor {

    /**
     * A single thread, so tasks never overlap and run in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "cloudconfig") }

    fun execute(task: Runnable) = executor.execute(task)
}
