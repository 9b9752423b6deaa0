/*
 * Opens an encrypted WCDB database file for group messages and creates per-conversation message
 * tables in it. Callers get a Database from getDataBase and pass it, with a table name, to
 * createTable. The creatingTables list is the only state shared between calls, and createTable is
 * synchronized on the helper.
 */
package com.im.imsdk.db;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.im.imsdk.entitys.DBMessageBean;
import com.im.imsdk.utils.MD5Utils;
import com.tencent.wcdb.core.Database;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GroupMessageDBHelper {

    //消息数据库版本
    public final static int MESSAGE_DB_VERSION = 5;

    private final String dbFilePath;
    private final String dbName;
    private final String TAG = this.getClass().getSimpleName();

    public List<String> creatingTables = new ArrayList<>();

    public GroupMessageDBHelper(@Nullable Context context, String dbName) {
        this.dbName = dbName;
        this.dbFilePath = context.getDatabasePath(dbName).getPath();
    }


    /**
     * 创建群组消息表
     *
     * @param tableName 群组+频道ID
     */
    public synchronized void createTable(Database database, String tableName) {
        // A table name is in creatingTables only while its creation runs, and finally removes it
        // even when createTable throws, so a failure does not block later attempts for that name.
        if (this.creatingTables.contains(tableName)) {
            return;
        }
        try {
            this.creatingTables.add(tableName);
            database.createTable(tableName, DBMessageBean.INSTANCE);

        } catch (Exception e) {
            LogUtils.eTag(TAG, "创建表:" + tableName + "   Exception:" + e.getMessage());
        } finally {
            this.creatingTables.remove(tableName);
        }
    }

    /**
     * 获取DB对象
     *
     * @return sqLiteDatabase
     */
    public Database getDataBase() {
        Database sqLiteDatabase = new Database(dbFilePath);
        // The key is the first 12 characters of the MD5 string of the database name, as UTF-8
        // bytes, so a given name always opens its file with the same key.
        sqLiteDatabase.setCipherKey(MD5Utils.getMD5String(dbName).substring(0, 12).getBytes(StandardCharsets.UTF_8), 4096,
                Database.CipherVersion.version4);
        return sqLiteDatabase;
    }

}
