/*
 * Stand-in for WCDB's Handle, PreparedStatement and PausableTransaction (com.tencent.wcdb.core): a
 * handle of a Database whose prepared statements are queries on Android's SQLite, read a row at a
 * time with step().
 */
package com.tencent.wcdb.core

import android.database.Cursor

class Handle internal constructor(private val database: Database) : AutoCloseable {
    private val statements = ArrayList<PreparedStatement>()

    fun preparedWithMainStatement(sql: String): PreparedStatement =
        PreparedStatement(database, sql).also { statements += it }

    override fun close() {
        statements.forEach { it.finish() }
        statements.clear()
    }
}

class PreparedStatement internal constructor(private val database: Database, private val sql: String) {
    private val args = ArrayList<Any?>()
    private var cursor: Cursor? = null
    private var done = false

    /** Binds [value] to the parameter at [index], counted from 1. */
    fun bindText(value: String?, index: Int) = bind(value, index)

    fun bindInteger(value: Long, index: Int) = bind(value, index)

    private fun bind(value: Any?, index: Int) {
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    /** Runs the query on the first call, then moves to the next row; isDone() tells when none is left. */
    fun step() {
        val rows = cursor ?: database.query(sql, args).also { cursor = it }
        done = !rows.moveToNext()
    }

    fun isDone(): Boolean = done

    fun getLong(index: Int): Long = row().getLong(index)

    fun getText(index: Int): String? = row().getString(index)

    /** A NULL cell reads as an empty array. */
    fun getBLOB(index: Int): ByteArray = row().getBlob(index) ?: ByteArray(0)

    private fun row(): Cursor = checkNotNull(cursor?.takeIf { !done }) { "no row: step() first" }

    internal fun finish() {
        cursor?.close()
        cursor = null
    }
}

/** Called again and again inside one transaction until it returns true. */
fun interface PausableTransaction {
    fun insideTransaction(handle: Handle, isNewTransaction: Boolean): Boolean
}
