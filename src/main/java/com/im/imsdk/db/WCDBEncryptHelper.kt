package com.im.imsdk.db

import android.content.Context
import android.util.Log
import com.im.imsdk.common.IMContext
import com.im.imsdk.entitys.DBMessageBean
import com.im.imsdk.entitys.DBMessageSearchBean
import com.im.imsdk.utils.MD5Utils
import com.tencent.wcdb.core.Database
import com.tencent.wcdb.winq.Column
import com.tencent.wcdb.winq.Order
import java.io.File
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Moves a user's plain WCDB message databases into encrypted copies whose names end in "_cipher".
 * checkIMUpgrade finds the candidate files in the app database directory. encryptDatabases then
 * processes each file on one background thread. For each file it calls encryptDatabase to copy
 * every matching table into the encrypted target, deletes the plain file, and reports progress. A
 * final result callback reports whether any file failed.
 */
object WCDBEncryptHelper {
    /**
     * Opens the plain source database and its encrypted target, copies qualifying tables page by
     * page, and closes both in the finally block, including when a step throws.
     */
    private fun encryptDatabase(file: File) {
        val sourceTableName = file.name
        val sourceTablePath =
            IMContext.getInstance().getApplicationContext().getDatabasePath(file.name).absolutePath

        val targetTableName = file.name + "_cipher"
        val targetTablePath = IMContext.getInstance().getApplicationContext()
            .getDatabasePath(targetTableName)
            .absolutePath
        Log.e("TAG", "sourceTableName: $sourceTableName")
        Log.e("TAG", "sourceTablePath: $sourceTablePath")
        Log.e("TAG", "targetTableName: $targetTableName")
        Log.e("TAG", "targetTablePath: $targetTablePath")

        val database = Database(sourceTablePath)
        // The "mmicu" tokenizer is registered on both source and target when the file name
        // contains "search", because their tables are created as virtual tables that use it.
        if (sourceTableName.contains("search")) {
            database.addTokenizer("mmicu")
        }
        val targetDataBase = Database(targetTablePath)
        try {
        // The key is the first 12 characters of MD5Utils.getMD5String of the target file name, so
        // it can be derived again from the name alone. It is used with a 4096 page size and cipher
        // version 4.
        val key = MD5Utils.getMD5String(targetTableName).substring(0, 12).toByteArray()
        //设置数据库密码
        targetDataBase.setCipherKey(
            key,
            4096,
            Database.CipherVersion.version4
        )
        if (sourceTableName.contains("search")) {
            targetDataBase.addTokenizer("mmicu")
        }
        database.getAllRowsFromSQL("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name")
            .forEach { values ->
                // 只迁移名称中恰好含两个 '_' 的消息表
                values[0].text?.count { it == '_' }?.takeIf { it == 2 }?.let {
                    // This value is non-null here, because the let chain only reaches this point
                    // when the text was non-null.
                    val sourceRealTableName = values[0].text!!
                    Log.e("TAG", "it[0].text:  ${values[0].text}")
                    var index = 0
                    var hasData = true
                    // startTime is set once per table, so the logged durations add up across its
                    // pages.
                    val startTime = System.currentTimeMillis()
                    if (sourceTableName.contains("search")) {
                        targetDataBase.createVirtualTable(
                            sourceRealTableName,
                            DBMessageSearchBean
                        )
                        // Copies pages of 2000 rows ordered by rowid, and a page shorter than
                        // 2000 ends the loop. For example, 4500 rows are read as 2000, 2000 and
                        // 500.
                        while (hasData) {
                            val data = database.getAllObjects(
                                DBMessageSearchBean.allFields(),
                                sourceRealTableName,
                                null,
                                Column.rowId().order(Order.Asc),
                                2000L,
                                index * 2000L
                            )
                            // insertOrReplace replaces any target row that has the same key, so
                            // copying into a target that already holds rows replaces them.
                            if (data.isNotEmpty()) targetDataBase.insertOrReplaceObjects(
                                data,
                                DBMessageSearchBean.allFields(),
                                sourceRealTableName
                            )

                            Log.e(
                                "TAG",
                                "耗时: ${System.currentTimeMillis() - startTime}       $sourceRealTableName   $sourceTableName    ${data.size}"
                            )
                            index += 1
                            // When the row count is an exact multiple of 2000, for example 4000,
                            // the loop ends only after a third page comes back empty, and the
                            // isNotEmpty check skips that empty page.
                            if (data.size < 2000L) hasData = false
                        }
                    } else {
                        targetDataBase.createTable(sourceRealTableName, DBMessageBean)
                        // Same paging as the search branch, but into an ordinary table defined by
                        // DBMessageBean.
                        while (hasData) {
                            val data = database.getAllObjects(
                                DBMessageBean.allFields(),
                                sourceRealTableName,
                                null,
                                Column.rowId().order(Order.Asc),
                                2000L,
                                index * 2000L
                            )
                            if (data.isNotEmpty()) targetDataBase.insertOrReplaceObjects(
                                data,
                                DBMessageBean.allFields(),
                                sourceRealTableName
                            )
                            Log.e(
                                "TAG",
                                "耗时: ${System.currentTimeMillis() - startTime}       ${sourceRealTableName}   $sourceTableName    ${data.size}"
                            )
                            index += 1
                            if (data.size < 2000L) hasData = false
                        }
                    }

                }
            }
        } finally {
            database.close()
            targetDataBase.close()
        }
    }

    private fun getDbPassword(uId: String): String {
        return MD5Utils.getMD5String(uId)
    }

    fun checkIMUpgrade(context: Context, steadyWorkUserId: String): List<File>? {
        // 获取数据库存储的目录
        val dbPath = context.getDatabasePath("dummy").parentFile ?: return null
        if (!dbPath.exists()) {
            // 数据库根目录不存在，说明没有数据库
            return null
        }

        // With steadyWorkUserId 42, this matches im_42_message and im_42_message_search but not
        // im_42_message_cipher.
        val pattern = Pattern.compile("^im_${steadyWorkUserId}_(message|message_search)$")

        // Returns null when listFiles fails; otherwise it returns a list, which may be empty.
        return dbPath.listFiles()?.let { files ->
            val upgradeFiles = mutableListOf<File>()
            files.forEach { file ->
                val matcher = pattern.matcher(file.name)
                if (matcher.matches()) {
                    upgradeFiles.add(file)
                }
            }
            upgradeFiles
        }
    }

    fun encryptDatabases(
        context: Context,
        files: List<File>,
        updateProgress: ((Int, Int) -> Unit)? = null,
        updateResult: ((Boolean, String) -> Unit)? = null,
    ) {
        // count and error are changed only inside the single executor task, so the files are
        // handled one at a time.
        val maxCount = files.size
        var count = 0
        var error: String? = null
        // A new executor is created for each call, so the method returns at once and both
        // callbacks run on the worker thread.
        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        singleThreadExecutor.execute {
            val start = System.currentTimeMillis()
            Log.e("TAG", "开始: ${System.currentTimeMillis()}")
            files.forEach { file ->
                try {
                    Log.e("TAG", "matcher name: ${file.name}")
                    Log.e("TAG", "file: ${file.name}")
                    encryptDatabase(file)
                    // The plain file is deleted only after encryptDatabase returns normally; when
                    // it throws, this line is skipped and the source file stays.
                    context.deleteDatabase(file.name)
                    Log.e("TAG", "结束: ${System.currentTimeMillis() - start}")
                    val current = ++count
                    updateProgress?.invoke(current, maxCount)
                    // The result fires once, after the last file. For example, with 3 files where
                    // the second fails, progress goes (1,3), (2,3), (3,3), followed by result
                    // (false, message). With an empty list, neither callback ever fires.
                    if (count == maxCount) updateResult?.invoke(error == null, error ?: "")
                } catch (e: Exception) {
                    Log.e("TAG", "结束: ${System.currentTimeMillis() - start}     ${e.message}")
                    // Each new failure overwrites error, so only the last message is reported.
                    error = e.message ?: e.toString()
                    val current = ++count
                    updateProgress?.invoke(current, maxCount)
                    if (count == maxCount) updateResult?.invoke(error == null, error ?: "")
                }
            }
        }
        // shutdown lets the already submitted task run to completion, after which the thread ends.
        singleThreadExecutor.shutdown()
    }
}
