/*
 * Estimates how many bytes the rows of one message table take up, summed over the plain message
 * database and the message search database. The databases are opened once in the constructor. Each
 * calculate call builds the table name and asks every opened database for that table's size. The
 * size query is built from the table's own column list, and SQLite computes the total. Any failure
 * is logged and counts as 0.
 */
package com.im.imsdk.db

import android.content.Context
import com.im.imsdk.common.IMLog
import com.im.imsdk.manger.BaseManager
import com.tencent.wcdb.core.Database

/**
 * 打开 WCDB message_{专属客服Id}_{会话Id} 表
 * 通过各列的真实值计算该表占用的空间
 */
internal class MessageStorageSizeCalculator(context: Context) {
    /**
     * Empty when BaseManager.dbName is blank or neither cipher file exists; calculate then always
     * returns 0.
     */
    private val databases = loadDatabases(context)

    fun calculate(tsId: String?, chatId: String?): Long {
        if (tsId.isNullOrBlank() || chatId.isNullOrBlank()) {
            return 0L
        }

        val tableName = "message_${tsId}_$chatId"
        return databases.sumOf { database -> calculateTableSize(database, tableName) }
    }

    private fun loadDatabases(context: Context): List<Database> {
        val dbName = BaseManager.dbName
        if (dbName!!.isBlank()) {
            return emptyList()
        }

        val messageDbName = "${dbName}_message_cipher"
        val messageSearchDbName = "${dbName}_message_search_cipher"
        return listOfNotNull(
            if (context.getDatabasePath(messageDbName).isFile) {
                GroupMessageDBHelper(context, messageDbName).dataBase
            } else {
                null
            },
            if (context.getDatabasePath(messageSearchDbName).isFile) {
                MessageSearchDBHelper(context, messageSearchDbName).dataBase
            } else {
                null
            }
        )
    }

    private fun calculateTableSize(database: Database, tableName: String): Long {
        return try {
            if (!database.tableExist(tableName)) {
                return 0L
            }

            val quotedTable = quoteIdentifier(tableName)
            val columnNames = database.getAllRowsFromSQL("PRAGMA table_info($quotedTable)")
                .mapNotNull { values ->
                    values[1].text
                }

            if (columnNames.isEmpty()) {
                return 0L
            }

            // Each value is sized by its stored type. For example, a row with NULL, 5, 1.5 and
            // 'abc' counts 0 + 8 + 8 + 3 = 19, where text is measured in bytes after a cast to
            // BLOB.
            val expression = columnNames.joinToString(" + ") { columnName ->
                val quotedColumn = quoteIdentifier(columnName)
                "CASE typeof($quotedColumn) WHEN 'null' THEN 0 WHEN 'integer' THEN 8 WHEN 'real' THEN 8 ELSE length(CAST($quotedColumn AS BLOB)) END"
            }

            // SUM over zero rows is NULL, so COALESCE makes an empty table report 0.
            val countSql = "SELECT COALESCE(SUM($expression), 0) FROM $quotedTable"
            val countValue = database.getOneColumnFromSQL(countSql).firstOrNull()
            countValue?.long ?: 0L
        } catch (e: Exception) {
            IMLog.e("MessageStorageSize", "Unable to calculate table size: $tableName: ${e.message}")
            0L
        }
    }

    private fun quoteIdentifier(name: String): String {
        // Any embedded double quote is doubled, so a"b becomes "a""b".
        return "\"${name.replace("\"", "\"\"")}\""
    }
}
