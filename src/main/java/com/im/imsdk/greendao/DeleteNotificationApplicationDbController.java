/*
 * Persists DeleteNotificationApplicationBean rows and looks them up by an integer application
 * type. It uses a singleton that resolves its DAO from the current database name on each call.
 * Writes and lookups run synchronously on the caller's thread without catching exceptions. Without
 * a database name, each method does nothing or returns null.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.entitys.DeleteNotificationApplicationBean;
import com.im.imsdk.entitys.DeleteNotificationApplicationBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.List;

public class DeleteNotificationApplicationDbController {
    private static volatile DeleteNotificationApplicationDbController dbController;

    private DeleteNotificationApplicationBeanDao getDeleteNotificationApplicationDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        // Null is returned above when the name is null or empty, which every public method treats
        // as "skip".
        return BaseDbController.getInstance(dbName).getDaoSession().getDeleteNotificationApplicationBeanDao();
    }

    public static DeleteNotificationApplicationDbController getInstance() {
        if (dbController == null) {
            synchronized (DeleteNotificationApplicationDbController.class) {
                if (dbController == null)
                    dbController = new DeleteNotificationApplicationDbController();
            }
        }
        return dbController;
    }


    public void deleteByApplicationType(int applicationType) {
        if (getDeleteNotificationApplicationDao() == null)
            return;
        // Removes all rows with this application type in one statement.
        getDeleteNotificationApplicationDao().queryBuilder().where(DeleteNotificationApplicationBeanDao.Properties.ApplicationType.eq(applicationType)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public void insertOrReplace(DeleteNotificationApplicationBean bean) {
        if (getDeleteNotificationApplicationDao() == null)
            return;
        // Overwrites an existing row with the same key.
        getDeleteNotificationApplicationDao().insertOrReplace(bean);
    }


    public void insertOrReplaceInTx(List<DeleteNotificationApplicationBean> beans) {
        if (getDeleteNotificationApplicationDao() == null)
            return;
        getDeleteNotificationApplicationDao().insertOrReplaceInTx(beans);
    }


    public DeleteNotificationApplicationBean searchByApplicationType(int applicationType) {
        if (getDeleteNotificationApplicationDao()==null)
            return null;
        // limit(1) returns the first row when several share the type, so unique() cannot fail on
        // duplicates; it returns null when none match.
        return getDeleteNotificationApplicationDao().queryBuilder().where(DeleteNotificationApplicationBeanDao.Properties.ApplicationType.eq(applicationType)).limit(1).build().unique();
    }
}
