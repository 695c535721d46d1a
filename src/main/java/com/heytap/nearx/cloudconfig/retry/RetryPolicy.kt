package com.heytap.nearx.cloudconfig.retry

/**
 * How often a download is tried again, and the times of the failed checks since the last one that
 * went through.
 */
class RetryPolicy(private val retryTimes: Long = 3) {

    private val failures = mutableListOf<String>()

    /**
     * A copy taken under the lock, so callers can iterate it while failures are still being
     * recorded.
     */
    val failureTimes: List<String>
        get() = synchronized(failures) { failures.toList() }

    fun reset() = synchronized(failures) { failures.clear() }

    fun recordFailure(time: String) = synchronized(failures) { failures.add(time) }

    fun retryTime(): Long = retryTimes
}
