/*
 * Ties eleven IM DAOs to one database at SCHEMA_VERSION. createAllTables, dropAllTables and the
 * constructor list the same eleven DAO classes in the same order, and a new DAO must be added to
 * all three and to DaoSession. The constructor registers each DAO class so that newSession can
 * build a DaoSession from daoConfigMap. OpenHelper creates the tables on a fresh database, and
 * DevOpenHelper drops and recreates them when the version changes.
 */
package com.im.imsdk.conversation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.im.imsdk.entitys.ContactsBeanDao;
import com.im.imsdk.entitys.DeleteMessageBeanDao;
import com.im.imsdk.entitys.DeleteNotificationApplicationBeanDao;
import com.im.imsdk.entitys.EditMessageBeanDao;
import com.im.imsdk.entitys.GroupsBeanDao;
import com.im.imsdk.entitys.RevokeMessageBeanDao;
import com.im.imsdk.entitys.SelfDestructReadBeanDao;
import com.im.imsdk.entitys.SendingIndexDao;
import com.im.imsdk.message.CollectMessageBeanDao;
import com.im.imsdk.message.PinnedMessageBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the IM database: creates and drops the tables of all IM DAOs and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it sends an existing database through
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statements skip tables that already exist instead of
        // failing.
        ConversationDao.createTable(db, ifNotExists);
        CollectMessageBeanDao.createTable(db, ifNotExists);
        PinnedMessageBeanDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        GroupsBeanDao.createTable(db, ifNotExists);
        RevokeMessageBeanDao.createTable(db, ifNotExists);
        DeleteMessageBeanDao.createTable(db, ifNotExists);
        EditMessageBeanDao.createTable(db, ifNotExists);
        DeleteNotificationApplicationBeanDao.createTable(db, ifNotExists);
        SelfDestructReadBeanDao.createTable(db, ifNotExists);
        SendingIndexDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped; false makes the drop fail on the first
        // absent table.
        ConversationDao.dropTable(db, ifExists);
        CollectMessageBeanDao.dropTable(db, ifExists);
        PinnedMessageBeanDao.dropTable(db, ifExists);
        ContactsBeanDao.dropTable(db, ifExists);
        GroupsBeanDao.dropTable(db, ifExists);
        RevokeMessageBeanDao.dropTable(db, ifExists);
        DeleteMessageBeanDao.dropTable(db, ifExists);
        EditMessageBeanDao.dropTable(db, ifExists);
        DeleteNotificationApplicationBeanDao.dropTable(db, ifExists);
        SelfDestructReadBeanDao.dropTable(db, ifExists);
        SendingIndexDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android SQLiteDatabase in a StandardDatabase and delegates to the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; DaoSession looks these up by
        // class and fails if one is missing.
        registerDaoClass(ConversationDao.class);
        registerDaoClass(CollectMessageBeanDao.class);
        registerDaoClass(PinnedMessageBeanDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(GroupsBeanDao.class);
        registerDaoClass(RevokeMessageBeanDao.class);
        registerDaoClass(DeleteMessageBeanDao.class);
        registerDaoClass(EditMessageBeanDao.class);
        registerDaoClass(DeleteNotificationApplicationBeanDao.class);
        registerDaoClass(SelfDestructReadBeanDao.class);
        registerDaoClass(SendingIndexDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in this
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the identity scope, for example IdentityScopeType.None to skip that
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means a plain CREATE TABLE, which runs here only on a new database where no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every IM table and all of its rows are removed, then onCreate creates the tables
            // again, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
