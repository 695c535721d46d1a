package com.heytap.baselib.database

/**
 * The work that ITapDatabase.doInQueue runs on the database's queue.
 */
interface DbQueueExecutor
