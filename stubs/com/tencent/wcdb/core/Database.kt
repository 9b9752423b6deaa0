/*
 * Stand-in for WCDB's Database (com.tencent.wcdb.core), whose native library can't load on the JVM.
 * It runs on Android's own SQLite (android.database.sqlite): the file at the path opens on first use,
 * objects go in and out through their TableBinding, and conditions bind their values as parameters.
 * The cipher key is accepted and kept as the callers pass it, but the file is not encrypted.
 * Android's SQLite here has FTS4 but neither FTS5 nor WCDB's tokenizers: a full-text table is made an
 * FTS4 one, and a tokenizer given to addTokenizer is served by one of FTS4's: "icu", which breaks
 * Chinese text into words, or "unicode61" for wcdb_verbatim.
 */
package com.tencent.wcdb.core

import android.database.Cursor
import android.database.DatabaseErrorHandler
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteCursor
import com.tencent.wcdb.base.Value
import com.tencent.wcdb.chaincall.Select
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.orm.TableBinding
import com.tencent.wcdb.winq.Column
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.OrderingTerm
import java.io.File
import android.database.sqlite.SQLiteDatabase as AndroidDatabase

class Database(val path: String) {

    enum class CipherVersion { version4 }

    private var sqlite: AndroidDatabase? = null
    private var cipherKey: ByteArray? = null
    private val tokenizers = HashSet<String>()
    internal var errorHandler: DatabaseErrorHandler? = null

    internal fun sqlite(): AndroidDatabase = synchronized(this) {
        sqlite?.takeIf { it.isOpen } ?: run {
            File(path).absoluteFile.parentFile?.mkdirs()
            AndroidDatabase.openDatabase(path, null, AndroidDatabase.CREATE_IF_NECESSARY, errorHandler)
                .also { sqlite = it }
        }
    }

    fun setCipherKey(cipherKey: ByteArray, pageSize: Int, version: CipherVersion) {
        this.cipherKey = cipherKey.copyOf()
    }

    fun addTokenizer(name: String) {
        synchronized(tokenizers) { tokenizers.add(name) }
    }

    /** The SQLite tokenizer that stands for [name], once it was added. */
    private fun sqliteTokenizer(name: String): String =
        if (synchronized(tokenizers) { name in tokenizers }) BUILTIN_TOKENIZERS[name] ?: "icu" else name

    /**
     * [sql] with each "USING fts5(...)" made "USING fts4(...)": an UNINDEXED column is named again
     * as notindexed, and the tokenizer is the one that stands for it.
     */
    internal fun forThisSQLite(sql: String): String = FTS5.replace(sql) { match ->
        val arguments = match.groupValues[1].split(',').map { it.trim() }.filter { it.isNotEmpty() }.flatMap { argument ->
            val tokenizer = TOKENIZE.matchEntire(argument)?.groupValues?.get(1)
            val column = argument.substringBefore(' ')
            when {
                tokenizer != null -> listOf("tokenize=${sqliteTokenizer(tokenizer)}")
                argument.endsWith(" UNINDEXED", ignoreCase = true) -> listOf(column, "notindexed=$column")
                else -> listOf(argument)
            }
        }
        "USING fts4(${arguments.joinToString(", ")})"
    }

    fun canOpen(): Boolean = try {
        sqlite().rawQuery("SELECT count(*) FROM sqlite_master", null).use { it.moveToFirst() }
    } catch (e: Exception) {
        false
    }

    fun close() = synchronized(this) {
        sqlite?.close()
        sqlite = null
    }

    val handle: Handle get() = Handle(this)

    /**
     * Runs every call of insideTransaction inside one transaction that is never paused, so
     * isNewTransaction is true only on the first call; WCDB may commit and begin anew between
     * calls when other threads are waiting to write, and then passes true again.
     */
    fun runPausableTransaction(transaction: PausableTransaction) {
        val db = sqlite()
        handle.use { handle ->
            db.beginTransaction()
            try {
                var isNewTransaction = true
                while (!transaction.insideTransaction(handle, isNewTransaction)) isNewTransaction = false
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    // Tables

    fun tableExist(tableName: String): Boolean =
        query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", listOf(tableName))
            .use { it.moveToFirst() }

    /** Creates the table, or adds the binding's columns that an existing table lacks. */
    fun <T> createTable(tableName: String, binding: TableBinding<T>) {
        val table = Column.quote(tableName)
        val fields = binding.allBindingFields()
        if (!tableExist(tableName)) {
            val definitions = fields.map { "${it.sql} ${it.definition}".trim() } + binding.tableConstraints()
            execute("CREATE TABLE IF NOT EXISTS $table (${definitions.joinToString(", ")})")
            return
        }
        val existing = query("PRAGMA table_info($table)", emptyList()).use { cursor ->
            buildSet { while (cursor.moveToNext()) add(cursor.getString(1)) }
        }
        fields.filter { it.name !in existing }.forEach {
            execute("ALTER TABLE $table ADD COLUMN ${it.sql} ${it.definition}".trim())
        }
    }

    /** Creates a full-text table with the binding's columns and tokenizer. */
    fun <T> createVirtualTable(tableName: String, binding: TableBinding<T>) {
        val arguments = binding.allBindingFields().map { "${it.sql} ${it.definition}".trim() } +
            listOfNotNull(binding.tokenizer()?.let { "tokenize = '$it'" })
        execute(forThisSQLite("CREATE VIRTUAL TABLE IF NOT EXISTS ${Column.quote(tableName)} USING fts5(${arguments.joinToString(", ")})"))
    }

    // Rows from SQL

    fun getAllRowsFromSQL(sql: String): List<Array<Value>> = query(sql, emptyList()).use { cursor ->
        buildList { while (cursor.moveToNext()) add(Array(cursor.columnCount) { cell(cursor, it) }) }
    }

    fun getOneColumnFromSQL(sql: String): List<Value> = query(sql, emptyList()).use { cursor ->
        buildList { while (cursor.moveToNext()) add(cell(cursor, 0)) }
    }

    fun getValueFromSQL(sql: String): Value? = query(sql, emptyList()).use { cursor ->
        if (cursor.moveToFirst()) cell(cursor, 0) else null
    }

    @JvmOverloads
    fun getValue(column: Column, tableName: String, condition: Expression? = null, order: OrderingTerm? = null): Value? {
        val (sql, args) = select(column.sql, tableName, condition, order, 1L, 0L)
        return query(sql, args).use { cursor -> if (cursor.moveToFirst()) cell(cursor, 0) else null }
    }

    // Objects

    @JvmOverloads
    fun <T> getAllObjects(
        fields: Array<Field<T>>,
        tableName: String,
        condition: Expression? = null,
        order: OrderingTerm? = null,
        limit: Long = -1L,
        offset: Long = 0L,
    ): List<T> {
        val (sql, args) = select(fields.joinToString(", ") { it.sql }, tableName, condition, order, limit, offset)
        return query(sql, args).use { cursor ->
            buildList { while (cursor.moveToNext()) add(toObject(cursor, fields)) }
        }
    }

    fun <T> prepareSelect() = Select<T>(this)

    @JvmOverloads
    fun <T> getFirstObject(
        fields: Array<Field<T>>,
        tableName: String,
        condition: Expression? = null,
        order: OrderingTerm? = null,
    ): T? = getAllObjects(fields, tableName, condition, order, 1L).firstOrNull()

    /**
     * This stub does not write the new rowid back into an auto-increment field of the object,
     * unlike WCDB's insert, which does.
     */
    fun <T> insertObject(obj: T, fields: Array<Field<T>>, tableName: String) =
        insert("INSERT", listOf(obj), fields, tableName)

    fun <T> insertObjects(objects: Collection<T>, fields: Array<Field<T>>, tableName: String) =
        insert("INSERT", objects, fields, tableName)

    fun <T> insertOrReplaceObject(obj: T, fields: Array<Field<T>>, tableName: String) =
        insert("INSERT OR REPLACE", listOf(obj), fields, tableName)

    fun <T> insertOrReplaceObjects(objects: Collection<T>, fields: Array<Field<T>>, tableName: String) =
        insert("INSERT OR REPLACE", objects, fields, tableName)

    @JvmOverloads
    fun <T> updateObject(obj: T, fields: Array<Field<T>>, tableName: String, condition: Expression? = null) =
        update(fields.toList(), fields.map { it.valueOf(obj) }, tableName, condition)

    @JvmOverloads
    fun updateRow(values: Array<Value>, columns: Array<out Column>, tableName: String, condition: Expression? = null) =
        update(columns.toList(), values.map { it.raw }, tableName, condition)

    @JvmOverloads
    fun updateValue(value: Int, column: Column, tableName: String, condition: Expression? = null) =
        update(listOf(column), listOf(value), tableName, condition)

    @JvmOverloads
    fun updateValue(value: Long, column: Column, tableName: String, condition: Expression? = null) =
        update(listOf(column), listOf(value), tableName, condition)

    @JvmOverloads
    fun deleteObjects(tableName: String, condition: Expression? = null) {
        val where = condition?.let { " WHERE ${it.sql}" } ?: ""
        execute("DELETE FROM ${Column.quote(tableName)}$where", condition?.args ?: emptyList())
    }

    // On Android's SQLite

    /** Runs a query whose values are bound with their own types, not as text. */
    internal fun query(sql: String, args: List<Any?>): Cursor =
        sqlite().rawQueryWithFactory({ _, driver, editTable, query ->
            args.forEachIndexed { index, arg -> DatabaseUtils.bindObjectToProgram(query, index + 1, arg) }
            SQLiteCursor(driver, editTable, query)
        }, sql, null, "")

    private fun execute(sql: String, args: List<Any?> = emptyList()) =
        sqlite().execSQL(sql, args.toTypedArray())

    private fun select(
        columns: String,
        tableName: String,
        condition: Expression?,
        order: OrderingTerm?,
        limit: Long,
        offset: Long,
    ): Pair<String, List<Any?>> {
        val sql = StringBuilder("SELECT $columns FROM ${Column.quote(tableName)}")
        val args = ArrayList<Any?>()
        if (condition != null) {
            sql.append(" WHERE ").append(condition.sql)
            args.addAll(condition.args)
        }
        if (order != null) sql.append(" ORDER BY ").append(order.sql)
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ? OFFSET ?")
            args.addAll(listOf(limit, offset))
        }
        return sql.toString() to args
    }

    private fun <T> toObject(cursor: Cursor, fields: Array<Field<T>>): T {
        val obj = fields.first().binding.createObject()
        fields.forEachIndexed { index, field -> field.setValue(obj, cell(cursor, index)) }
        return obj
    }

    private fun <T> insert(verb: String, objects: Collection<T>, fields: Array<Field<T>>, tableName: String) {
        val sql = "$verb INTO ${Column.quote(tableName)} (${fields.joinToString(", ") { it.sql }}) " +
            "VALUES (${fields.joinToString(", ") { "?" }})"
        val db = sqlite()
        val insertAll = { objects.forEach { obj -> db.execSQL(sql, Array(fields.size) { fields[it].valueOf(obj) }) } }
        // Android's nested transactions are no savepoints: a failed inner one would undo the
        // caller's whole transaction, so one is begun here only for several objects outside any.
        if (objects.size < 2 || db.inTransaction()) return insertAll()
        db.beginTransaction()
        try {
            insertAll()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun update(columns: List<Column>, values: List<Any?>, tableName: String, condition: Expression?) {
        val where = condition?.let { " WHERE ${it.sql}" } ?: ""
        execute(
            "UPDATE ${Column.quote(tableName)} SET ${columns.joinToString(", ") { "${it.sql} = ?" }}$where",
            values + (condition?.args ?: emptyList()),
        )
    }

    private companion object {
        val BUILTIN_TOKENIZERS = mapOf("wcdb_verbatim" to "unicode61")
        val FTS5 = Regex("""USING\s+fts5\s*\(([^)]*)\)""", RegexOption.IGNORE_CASE)
        val TOKENIZE = Regex("""tokenize\s*=\s*'([^']*)'""", RegexOption.IGNORE_CASE)

        fun cell(cursor: Cursor, index: Int): Value = Value(
            when (cursor.getType(index)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(index)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index)
                else -> cursor.getString(index)
            }
        )
    }
}
