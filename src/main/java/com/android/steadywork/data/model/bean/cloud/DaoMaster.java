/*
 * greenDAO master for the app database. The constructor registers the DAO classes, and newSession
 * passes their configs to a DaoSession. The static helpers create or drop the tables, and
 * OpenHelper creates them when a database file is new. The register, create and drop lists name
 * the same sixteen DAOs in the same order, so a DAO added to the schema belongs in all three.
 */
package com.android.steadywork.data.model.bean.cloud;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import com.android.steadywork.data.model.bean.contact.ContactUserBeanDao;
import com.android.steadywork.data.model.bean.contact.ExternalFriendBeanDao;
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBeanDao;
import com.android.steadywork.data.model.bean.email.EmailAccountBeanDao;
import com.android.steadywork.data.model.bean.email.EmailBeanDao;
import com.android.steadywork.data.model.bean.email.EmailFolderBeanDao;
import com.android.steadywork.data.model.bean.friend.FriendRequestBeanDao;
import com.android.steadywork.data.model.bean.friend.GroupItemNodeDao;
import com.android.steadywork.data.model.bean.friend.SubItemNodeDao;
import com.android.steadywork.data.model.bean.group.SGroupInfoBeanDao;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBeanDao;
import com.android.steadywork.data.model.bean.message.MessageImageSaveBeanDao;
import com.android.steadywork.data.model.bean.message.SystemMessageBeanDao;
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBeanDao;
import com.android.steadywork.data.model.bean.workspace.TodoRemindBeanDao;
/**
 * Master of the app database (schema version 1): creates and drops its tables and opens sessions, as greenDAO
 * generates it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same value goes to AbstractDaoMaster and to OpenHelper. SQLiteOpenHelper compares it
     * with the version stored in the file and calls onUpgrade when this number is higher.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only if it is missing, so this can run on a
        // database that already has some of the tables; onCreate passes false because a new file
        // has none.
        SystemMessageBeanDao.createTable(db, ifNotExists);
        SGroupInfoBeanDao.createTable(db, ifNotExists);
        SGroupUserInfoBeanDao.createTable(db, ifNotExists);
        ContactUserBeanDao.createTable(db, ifNotExists);
        ScheduleRemindBeanDao.createTable(db, ifNotExists);
        TodoRemindBeanDao.createTable(db, ifNotExists);
        FriendRequestBeanDao.createTable(db, ifNotExists);
        CloudDownloadBeanDao.createTable(db, ifNotExists);
        MessageImageSaveBeanDao.createTable(db, ifNotExists);
        SubItemNodeDao.createTable(db, ifNotExists);
        GroupItemNodeDao.createTable(db, ifNotExists);
        ExternalFriendBeanDao.createTable(db, ifNotExists);
        ExternalFriendDeleteBeanDao.createTable(db, ifNotExists);
        EmailAccountBeanDao.createTable(db, ifNotExists);
        EmailFolderBeanDao.createTable(db, ifNotExists);
        EmailBeanDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Dropping removes every row of these tables. Calling createAllTables afterwards gives
        // empty tables under the same schema.
        SystemMessageBeanDao.dropTable(db, ifExists);
        SGroupInfoBeanDao.dropTable(db, ifExists);
        SGroupUserInfoBeanDao.dropTable(db, ifExists);
        ContactUserBeanDao.dropTable(db, ifExists);
        ScheduleRemindBeanDao.dropTable(db, ifExists);
        TodoRemindBeanDao.dropTable(db, ifExists);
        FriendRequestBeanDao.dropTable(db, ifExists);
        CloudDownloadBeanDao.dropTable(db, ifExists);
        MessageImageSaveBeanDao.dropTable(db, ifExists);
        SubItemNodeDao.dropTable(db, ifExists);
        GroupItemNodeDao.dropTable(db, ifExists);
        ExternalFriendBeanDao.dropTable(db, ifExists);
        ExternalFriendDeleteBeanDao.dropTable(db, ifExists);
        EmailAccountBeanDao.dropTable(db, ifExists);
        EmailFolderBeanDao.dropTable(db, ifExists);
        EmailBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and passes it to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super keeps the database and the version. Each registerDaoClass call adds that DAO's
        // config to daoConfigMap, which both newSession methods hand to the DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SystemMessageBeanDao.class);
        registerDaoClass(SGroupInfoBeanDao.class);
        registerDaoClass(SGroupUserInfoBeanDao.class);
        registerDaoClass(ContactUserBeanDao.class);
        registerDaoClass(ScheduleRemindBeanDao.class);
        registerDaoClass(TodoRemindBeanDao.class);
        registerDaoClass(FriendRequestBeanDao.class);
        registerDaoClass(CloudDownloadBeanDao.class);
        registerDaoClass(MessageImageSaveBeanDao.class);
        registerDaoClass(SubItemNodeDao.class);
        registerDaoClass(GroupItemNodeDao.class);
        registerDaoClass(ExternalFriendBeanDao.class);
        registerDaoClass(ExternalFriendDeleteBeanDao.class);
        registerDaoClass(EmailAccountBeanDao.class);
        registerDaoClass(EmailFolderBeanDao.class);
        registerDaoClass(EmailBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities within the session, so loading the same row twice in one
        // session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope; IdentityScopeType.None returns a new object
        // on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates the tables of a new one; upgrades are the subclass's. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION tells the helper when onCreate or onUpgrade applies to the file it
            // opens.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A new file has no tables yet, so tables are created without the if-not-exists check.
            createAllTables(db, false);
        }
    }
}
