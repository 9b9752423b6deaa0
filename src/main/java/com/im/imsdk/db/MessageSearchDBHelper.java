/*
 * Opens the encrypted full-text search database and creates per-conversation virtual tables in it.
 * MessageSearchDao takes one Database from getDataBase and passes it to createTable before each
 * insert or search, so the table exists before rows are stored or read. Errors while creating a
 * table are logged, not thrown.
 */
package com.im.imsdk.db;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.im.imsdk.entitys.DBMessageSearchBean;
import com.im.imsdk.utils.MD5Utils;
import com.tencent.wcdb.core.Database;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageSearchDBHelper {

    private final String TAG = this.getClass().getSimpleName();

    //消息搜索表数据库版本
    public final static int MESSAGE_SEARCH_DB_VERSION = 3;
    private String dbFilePath;
    private String DB_NAME;

    public List<String> creatingTables = new ArrayList<>();


    /**
     * 创建数据库操作类
     */
    public MessageSearchDBHelper(@NonNull Context context, String dbName) {
        this.DB_NAME = dbName;
        this.dbFilePath = context.getDatabasePath(dbName).getPath();
    }


    /**
     * 创建搜索表
     *
     * @param tableName 群组+频道ID
     */
    public synchronized void createTable(Database database, String tableName) {
        // The name stays in creatingTables only for the duration of this call, and finally drops
        // it even when creation fails.
        if (this.creatingTables.contains(tableName)) {
            return;
        }
        try {
            this.creatingTables.add(tableName);
            // Repeat calls for a table that already exists skip creation, which matters because
            // each DAO insert and search calls this first.
            if (!database.tableExist(tableName)) {
                database.createVirtualTable(tableName, DBMessageSearchBean.INSTANCE);
            }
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
        // The key is the first 12 characters of the MD5 string of the database name, UTF-8
        // encoded, so the same name always yields the same key.
        sqLiteDatabase.setCipherKey(MD5Utils.getMD5String(DB_NAME).substring(0, 12).getBytes(StandardCharsets.UTF_8), 4096,
                Database.CipherVersion.version4);
        // Each new handle registers the "mmicu" tokenizer before it is returned.
        sqLiteDatabase.addTokenizer("mmicu");
        return sqLiteDatabase;
    }
}
