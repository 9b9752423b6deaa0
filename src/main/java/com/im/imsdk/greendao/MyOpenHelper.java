/*
 * Opens the greenDAO database. On a schema version change it migrates existing rows with
 * MigrationHelper instead of letting DevOpenHelper drop and recreate everything.
 */
package com.im.imsdk.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.im.imsdk.conversation.ConversationDao;
import com.im.imsdk.conversation.DaoMaster;
import com.im.imsdk.entitys.ContactsBeanDao;
import com.im.imsdk.entitys.DeleteNotificationApplicationBeanDao;
import com.im.imsdk.entitys.GroupsBeanDao;
import com.im.imsdk.entitys.RevokeMessageBeanDao;
import com.im.imsdk.entitys.SelfDestructReadBeanDao;
import com.im.imsdk.entitys.SendingIndexDao;
import com.im.imsdk.message.PinnedMessageBeanDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.DevOpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 升级时迁移下列表，建表和删表通过回调交给DaoMaster完成
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Data is carried across only for the DAO classes listed at the end. Tables of any other
        // entity are dropped and recreated empty through these callbacks. The old and new version
        // numbers are not consulted.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ContactsBeanDao.class, GroupsBeanDao.class, ConversationDao.class, RevokeMessageBeanDao.class,
                DeleteNotificationApplicationBeanDao.class, PinnedMessageBeanDao.class, SelfDestructReadBeanDao.class, SendingIndexDao.class);
    }


}
