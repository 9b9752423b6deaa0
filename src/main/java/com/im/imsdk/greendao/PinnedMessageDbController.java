/*
 * Wraps greenDAO access to the pinned-message table, where each row is keyed by group id and
 * message id. Every method first gets the DAO through getPinnedMessageBeanDao, which reads the
 * shared BaseManager.dbName and returns null while no name is set. In that case callers get no
 * action or an empty default: 0, false, null or a new empty list. Database exceptions are caught
 * and printed, so failures also come back as those defaults instead of reaching the caller.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.PinnedMessageBean;
import com.im.imsdk.message.PinnedMessageBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶消息数据库操作
 */
public class PinnedMessageDbController {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PinnedMessageDbController dbController;

    public static PinnedMessageDbController getInstance() {

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (dbController == null) {
            synchronized (PinnedMessageDbController.class) {
                if (dbController == null) {
                    dbController = new PinnedMessageDbController();
                }
            }
        }
        return dbController;
    }

    /**
     * The DAO is looked up on every call instead of being cached, so it follows whatever
     * BaseManager.dbName holds at that moment. An empty or null name yields null.
     */
    private PinnedMessageBeanDao getPinnedMessageBeanDao() {
        if (TextUtils.isEmpty(BaseManager.dbName)) {
            return null;
        }

        return BaseDbController.getInstance(BaseManager.dbName).getDaoSession().getPinnedMessageBeanDao();
    }

    public void delete(String groupId) {
        try {
            if (getPinnedMessageBeanDao() == null) return;

            // Deletes in SQL without detaching, so entities already loaded into the session cache
            // stay there after their rows are gone.
            getPinnedMessageBeanDao()
                    .queryBuilder()
                    .where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCount(String groupId) {
        try {
            if (getPinnedMessageBeanDao() == null) return 0L;

            // count() runs a SELECT COUNT, so no rows are loaded into memory.
            return getPinnedMessageBeanDao().queryBuilder().where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId)).count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public List<PinnedMessageBean> getList(String groupId) {


        try {
            if (getPinnedMessageBeanDao() == null) return new ArrayList<>();

            return getPinnedMessageBeanDao().queryBuilder()
                    .where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId))
                    .list();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return new ArrayList<>();

    }

    /**
     * A null bean or a missing database is ignored. A row with the same key as an existing one
     * overwrites it instead of adding a duplicate.
     */
    public void insertOrReplace(PinnedMessageBean bean) {

        if (getPinnedMessageBeanDao() == null) return;
        if (bean == null) return;

        try {
            getPinnedMessageBeanDao().insertOrReplace(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertOrReplaceInTx(List<PinnedMessageBean> list) {

        if (getPinnedMessageBeanDao() == null) return;
        // A null or empty list returns before any transaction is opened.
        if (list == null || list.isEmpty()) return;

        try {
            getPinnedMessageBeanDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isPinnedMessage(String groupId, String messageId) {

        try {
            if (getPinnedMessageBeanDao() == null) return false;

            // unique() throws when more than one row matches, and the catch turns that into false.
            // So this is true only when exactly one row matches.
            return getPinnedMessageBeanDao()
                    .queryBuilder()
                    .where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId),
                            PinnedMessageBeanDao.Properties.MessageId.eq(messageId))
                    .unique() != null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public PinnedMessageBean search(String groupId, String messageId) {

        try {
            if (getPinnedMessageBeanDao() == null) return null;

            // Returns null both when nothing matches and when several rows match, because unique()
            // throws in the second case.
            return getPinnedMessageBeanDao()
                    .queryBuilder()
                    .where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId),
                            PinnedMessageBeanDao.Properties.MessageId.eq(messageId))
                    .unique();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delete(String groupId, long messageId) {

        try {

            if (getPinnedMessageBeanDao() == null) return;

            // Removes only this message's row in the group; the group's other pinned rows are
            // kept.
            getPinnedMessageBeanDao()
                    .queryBuilder()
                    .where(PinnedMessageBeanDao.Properties.GroupId.eq(groupId),
                            PinnedMessageBeanDao.Properties.MessageId.eq(messageId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
