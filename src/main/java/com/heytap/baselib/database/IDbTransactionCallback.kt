package com.heytap.baselib.database

/**
 * The work that ITapDatabase.doTransaction runs in one transaction.
 */
interface IDbTransactionCallback
