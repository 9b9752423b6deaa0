/*
 * Stores and queries CollectMessageBean rows for a group through a process-wide singleton. The
 * singleton resolves its DAO from the current database name on every call. Each public method
 * first checks that the DAO exists, and a missing database name turns the call into a no-op, an
 * empty list or null. Exceptions thrown by the queries and writes are caught and printed rather
 * than passed to the caller, and all work runs on the caller's thread.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.CollectMessageBean;
import com.im.imsdk.message.CollectMessageBeanDao;

import java.util.ArrayList;
import java.util.List;

public class CollectMessageDbController {
    private static volatile CollectMessageDbController dbController;

    /**
     * Looks the DAO up again from BaseManager.dbName on each call, so changing that name moves
     * later calls to another database. Returns null when the name is null or empty.
     */
    private CollectMessageBeanDao getCollectMessageBeanDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        return BaseDbController.getInstance(dbName).getDaoSession().getCollectMessageBeanDao();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the synchronized second check stops two threads from each creating one.
     */
    public static CollectMessageDbController getInstance() {
        if (dbController == null) {
            synchronized (CollectMessageDbController.class) {
                if (dbController == null)
                    dbController = new CollectMessageDbController();
            }
        }
        return dbController;
    }

    public void delete(String groupId){
        try {
            if (getCollectMessageBeanDao()==null){
                return;
            }
            // Removes every row of the group in one SQL delete, without detaching entities already
            // loaded into the session.
            getCollectMessageBeanDao().queryBuilder().where(CollectMessageBeanDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<CollectMessageBean> getList(String groupId){
        try {
            if (getCollectMessageBeanDao() == null)
                return new ArrayList<>();
            return getCollectMessageBeanDao().queryBuilder().where(CollectMessageBeanDao.Properties.GroupId.eq(groupId)).list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }



    /**
     * A null bean is ignored, and a row with the same key is overwritten.
     */
    public void insertOrReplace(CollectMessageBean bean){
        if (getCollectMessageBeanDao() == null || bean == null)
            return;
        try {
            getCollectMessageBeanDao().insertOrReplace(bean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertOrReplaceInTx(List<CollectMessageBean> beans){
        // Null or empty lists return early, so no empty transaction is opened.
        if (getCollectMessageBeanDao() == null || beans == null||beans.isEmpty())
            return;
        try {
            getCollectMessageBeanDao().insertOrReplaceInTx(beans);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public CollectMessageBean search(String groupId,String messageId) {
        try {
            if (getCollectMessageBeanDao() == null)
                return null;
            // unique() throws when more than one row matches both ids; the catch below then turns
            // that into a null result.
            return getCollectMessageBeanDao().queryBuilder().where(CollectMessageBeanDao.Properties.GroupId.eq(groupId),
                    CollectMessageBeanDao.Properties.MessageId.eq(messageId)).unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes messageId as a long while search takes a String; both compare against the same
     * MessageId property.
     */
    public void delete(String groupId,long messageId){
        try {
            if (getCollectMessageBeanDao() == null)
                return ;
            getCollectMessageBeanDao().queryBuilder().where(CollectMessageBeanDao.Properties.GroupId.eq(groupId),
                    CollectMessageBeanDao.Properties.MessageId.eq(messageId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
