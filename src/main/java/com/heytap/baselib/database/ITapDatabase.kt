/*
 * Declares a database contract: rows come back as objects of a given class or as ContentValues,
 * entity lists are inserted under a conflict policy, and raw SQL, transactions and queued work are
 * accepted.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import com.heytap.baselib.database.param.QueryParam

interface ITapDatabase {

    fun <T> query(queryParam: QueryParam, classType: Class<T>): List<T>?

    fun queryContent(queryParam: QueryParam, classType: Class<*>): List<ContentValues>?

    fun insert(entityList: List<Any>, insertType: InsertType): Array<Long>?

    fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int

    fun delete(whereClause: String?, classType: Class<*>): Int

    fun execSql(sql: String)

    fun <T> rawQuery(sql: String, classType: Class<T>): List<T>?

    fun rawQueryContent(sql: String): List<ContentValues>?

    fun doTransaction(callback: IDbTransactionCallback)

    fun doInQueue(queueExecutor: DbQueueExecutor)

    fun close()

    /**
     * Conflict policy that the caller passes to insert on each call.
     */
    enum class InsertType {
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }
}
