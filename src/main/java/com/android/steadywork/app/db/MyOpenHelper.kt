/*
 * Opens the greenDAO database and, when the schema version changes, migrates it with
 * MigrationHelper, keeping the rows of the listed tables while the tables are rebuilt.
 */
package com.android.steadywork.app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBeanDao
import com.android.steadywork.data.model.bean.cloud.DaoMaster
import com.android.steadywork.data.model.bean.contact.ContactUserBeanDao
import com.android.steadywork.data.model.bean.contact.ExternalFriendBeanDao
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBeanDao
import com.android.steadywork.data.model.bean.email.EmailAccountBeanDao
import com.android.steadywork.data.model.bean.email.EmailBeanDao
import com.android.steadywork.data.model.bean.email.EmailFolderBeanDao
import com.android.steadywork.data.model.bean.friend.FriendRequestBeanDao
import com.android.steadywork.data.model.bean.friend.GroupItemNodeDao
import com.android.steadywork.data.model.bean.friend.SubItemNodeDao
import com.android.steadywork.data.model.bean.group.SGroupInfoBeanDao
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBeanDao
import com.android.steadywork.data.model.bean.message.MessageImageSaveBeanDao
import com.android.steadywork.data.model.bean.message.SystemMessageBeanDao
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBeanDao
import com.android.steadywork.data.model.bean.workspace.TodoRemindBeanDao
import com.github.yuweiguocn.library.greendao.MigrationHelper
import org.greenrobot.greendao.database.Database

/**
 * @Description 帮助DB升级时创建表。
 */
class MyOpenHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?) :
    DaoMaster.OpenHelper(context, name, factory) {

    /**
     * The same steps run whatever oldVersion and newVersion are; no branch depends on them.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // MigrationHelper copies each listed DAO's table aside, calls back to drop and recreate
        // the tables, then restores the rows into the columns that still exist. A DAO added to the
        // schema but left out of this list comes back with an empty table after an upgrade.
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                // Creates every table the DaoMaster knows, so the current entity schema is applied
                // here.
                DaoMaster.createAllTables(db, ifNotExists)
            }
            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                // Drops every table, not only the listed ones, which is why the list must cover
                // every table whose data should survive.
                DaoMaster.dropAllTables(db, ifExists)
            }
        }, SystemMessageBeanDao::class.java, SGroupInfoBeanDao::class.java, SGroupUserInfoBeanDao::class.java, ContactUserBeanDao::class.java,
            ScheduleRemindBeanDao::class.java, TodoRemindBeanDao::class.java, FriendRequestBeanDao::class.java, CloudDownloadBeanDao::class.java,
            MessageImageSaveBeanDao::class.java, SubItemNodeDao::class.java, GroupItemNodeDao::class.java, ExternalFriendBeanDao::class.java, ExternalFriendDeleteBeanDao::class.java,
                EmailAccountBeanDao::class.java, EmailFolderBeanDao::class.java, EmailBeanDao::class.java
        )
    }
}
