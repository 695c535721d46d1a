package com.heytap.baselib.database.param

/**
 * The query that ITapDatabase.query takes.
 */
class QueryParam
