/*
 * Stand-in for WCDB's compat SQLiteDatabase (com.tencent.wcdb.compat): the calls of Android's
 * SQLiteDatabase, run on Android's own SQLite through the inner core Database (innerDB). The
 * password is kept by innerDB as its cipher key; the file itself is not encrypted. Full-text tables
 * are FTS4 ones here (see Database), so the FTS5 query given to a "MATCH ?" is read in FTS4's
 * syntax: a prefix phrase "abc"* becomes "abc*", and AND between terms a space.
 */
package com.tencent.wcdb.compat

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseErrorHandler
import com.tencent.wcdb.core.Database

class SQLiteDatabase private constructor(val innerDB: Database) {

    private val db get() = innerDB.sqlite()

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    fun close() = innerDB.close()

    fun execSQL(sql: String) = db.execSQL(innerDB.forThisSQLite(sql))

    fun execSQL(sql: String, bindArgs: Array<out Any?>) = db.execSQL(innerDB.forThisSQLite(sql), bindArgs)

    fun rawQuery(sql: String, selectionArgs: Array<out String?>?): Cursor =
        db.rawQuery(sql, fts4Queries(sql, selectionArgs))

    @JvmOverloads
    fun query(
        table: String,
        columns: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String? = null,
    ): Cursor = db.query(table, columns, selection, fts4Queries(selection, selectionArgs), groupBy, having, orderBy, limit)

    fun query(
        distinct: Boolean,
        table: String,
        columns: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
    ): Cursor =
        db.query(distinct, table, columns, selection, fts4Queries(selection, selectionArgs), groupBy, having, orderBy, limit)

    fun insertOrThrow(table: String, nullColumnHack: String?, values: ContentValues): Long =
        db.insertOrThrow(table, nullColumnHack, values)

    fun insertWithOnConflict(table: String, nullColumnHack: String?, values: ContentValues, conflictAlgorithm: Int): Long =
        db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm)

    fun replace(table: String, nullColumnHack: String?, values: ContentValues): Long =
        db.replace(table, nullColumnHack, values)

    fun replaceOrThrow(table: String, nullColumnHack: String?, values: ContentValues): Long =
        db.replaceOrThrow(table, nullColumnHack, values)

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<out String?>?): Int =
        db.update(table, values, whereClause, whereArgs)

    fun delete(table: String, whereClause: String?, whereArgs: Array<out String?>?): Int =
        db.delete(table, whereClause, whereArgs)

    /** [args] with each one that [sql] gives to "MATCH ?" turned from FTS5's query syntax into FTS4's. */
    private fun fts4Queries(sql: String?, args: Array<out String?>?): Array<out String?>? {
        if (sql == null || args == null) return args
        val matched = MATCH_PARAMETER.findAll(sql).map { match -> sql.substring(0, match.range.last).count { it == '?' } }.toSet()
        if (matched.isEmpty()) return args
        return Array(args.size) { index ->
            args[index]?.takeIf { index in matched }?.replace(PREFIX_PHRASE, "\"$1*\"")?.replace(AND, " ") ?: args[index]
        }
    }

    companion object {
        private val MATCH_PARAMETER = Regex("""\bMATCH\s+\?""", RegexOption.IGNORE_CASE)
        private val PREFIX_PHRASE = Regex("\"((?:[^\"]|\"\")*)\"\\*")
        private val AND = Regex("""\s+AND\s+""")

        /** Opens, or creates, the database at [path]. */
        @JvmStatic
        fun openDatabase(path: String): SQLiteDatabase = openDatabase(path, null, null, null)

        /**
         * Opens, or creates, the database at [path] with [password] as its key; [cipherSpec] is
         * not used, and [errorHandler] is told when SQLite finds the file corrupt.
         */
        @JvmStatic
        fun openDatabase(
            path: String,
            password: ByteArray?,
            cipherSpec: Any?,
            errorHandler: ((SQLiteDatabase) -> Unit)?,
        ): SQLiteDatabase {
            val database = SQLiteDatabase(Database(path))
            if (password != null) database.innerDB.setCipherKey(password, 4096, Database.CipherVersion.version4)
            if (errorHandler != null) database.innerDB.errorHandler = DatabaseErrorHandler { errorHandler(database) }
            database.db
            return database
        }
    }
}
