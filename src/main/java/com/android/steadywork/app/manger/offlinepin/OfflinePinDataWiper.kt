/*
 * Erases user-related local data in a fixed order: databases first, then MMKV stores, then a theme
 * reset. It first takes a snapshot of the user ids it needs, so the per-user names are known
 * before any store holding them is cleared. Each stage runs inside its own runCatching, so a
 * failure is logged or ignored and the later stages still run. Callers never see an exception from
 * the wipe.
 */
package com.android.steadywork.app.manger.offlinepin

import android.content.Context
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.db.BaseDbController
import com.android.steadywork.app.db.room.SWRoomDatabase
import com.tencent.mmkv.MMKV
import app.support.AppLog
import app.theme.ThemeManager
import java.io.File

/**
 * 清除用户相关本地数据：
 * GreenDAO、Room、数据库文件、主题、MMKV。
 */
object OfflinePinDataWiper {

    private const val TAG = "OfflinePinDataWiper"

    data class WipeSnapshot(
        val steadyWorkId: String?,
        val mmkvIds: Set<String>,
    )

    /**
     * Starts from three fixed MMKV ids and adds the user's ids only when they are present. The
     * numeric id is added only if it is non-zero, and the string ids only if they are non-empty.
     * The set keeps insertion order and drops duplicates: userId 42 with steadyWorkId "42" gives a
     * single entry "42". With no user info, only the three fixed ids are returned.
     */
    fun captureWipeSnapshot(): WipeSnapshot {
        val userInfo = getAppViewModel().getMyUserInfo()
        val mmkvIds = linkedSetOf<String>().apply {
            add("app")
            add("offline_pin")
            add("app${AppConfig.environment.name}")
            userInfo?.userId?.takeIf { it != 0L }?.let { add(it.toString()) }
            userInfo?.steadyWorkId?.takeIf { it.isNotEmpty() }?.let { add(it) }
            userInfo?.imUserId?.takeIf { it.isNotEmpty() }?.let { add(it) }
        }
        return WipeSnapshot(
            steadyWorkId = userInfo?.steadyWorkId?.takeIf { it.isNotEmpty() },
            mmkvIds = mmkvIds,
        )
    }

    /**
     * When the caller passes no snapshot, the default is computed on each call, so it still reads
     * user info before anything is wiped.
     */
    fun wipeLocalData(context: Context, snapshot: WipeSnapshot = captureWipeSnapshot()) {
        val appContext = context.applicationContext
        wipeDatabases(appContext, snapshot.steadyWorkId)
        wipeAllMmkv(snapshot.mmkvIds)
        runCatching { ThemeManager.getInstance().reset() }
        AppLog.i2(TAG, "local databases and MMKV wiped")
    }

    private fun wipeDatabases(context: Context, steadyWorkId: String?) {
        runCatching {
            if (!steadyWorkId.isNullOrEmpty()) {
                // The GreenDAO name is per user ("app_" plus steadyWorkId), so this stage is
                // skipped without an id.
                BaseDbController.getInstance("app_${steadyWorkId}")?.closeConnection()
            }
        }.onFailure { AppLog.e2(TAG, "close GreenDAO failed: ${it.message}") }

        runCatching {
            SWRoomDatabase.database.clearAllTables()
            // Closed before its files are deleted below; its next use opens a new file.
            SWRoomDatabase.database.close()
        }.onFailure { AppLog.e2(TAG, "clear Room tables failed: ${it.message}") }

        runCatching {
            context.databaseList().forEach { name ->
                runCatching {
                    val deleted = context.deleteDatabase(name)
                    AppLog.i2(TAG, "deleteDatabase $name -> $deleted")
                }
            }
        }.onFailure { AppLog.e2(TAG, "databaseList wipe failed: ${it.message}") }

        runCatching {
            // "dummy" only locates the databases directory. A null parent ends this stage quietly.
            // The stage then removes any plain files that deleteDatabase left behind.
            val dbDir = context.getDatabasePath("dummy").parentFile ?: return@runCatching
            dbDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    runCatching { file.delete() }
                }
            }
        }.onFailure { AppLog.e2(TAG, "scan databases dir failed: ${it.message}") }
    }

    /**
     * Clears the snapshot ids, then the default instance, then every other store found in the MMKV
     * root directory. Stores whose ids are not in the snapshot are therefore still cleared.
     */
    private fun wipeAllMmkv(mmkvIds: Set<String>) {
        mmkvIds.forEach { id ->
            runCatching { MMKV.mmkvWithID(id)?.clearAll() }
        }
        runCatching { MMKV.defaultMMKV()?.clearAll() }

        runCatching {
            val root = MMKV.getRootDir() ?: return@runCatching
            File(root).listFiles()?.forEach { file ->
                val name = file.name
                // Files with these suffixes are skipped rather than opened as if their names were
                // MMKV ids.
                if (name.endsWith(".crc") || name.endsWith(".bak") || name.endsWith(".backup")) {
                    return@forEach
                }
                when {
                    name == "mmkv.default" || name.startsWith("mmkv.default") ->
                        runCatching { MMKV.defaultMMKV()?.clearAll() }
                    else ->
                        runCatching { MMKV.mmkvWithID(name)?.clearAll() }
                }
            }
        }.onFailure { AppLog.e2(TAG, "scan MMKV root failed: ${it.message}") }
    }
}
