/*
 * Reads and writes the revoked-message table through greenDAO, looking rows up by group id and,
 * for single checks, also by message id. Each method gets the DAO from the shared
 * BaseManager.dbName. While no name is set, it does nothing or returns an empty list, false or
 * null. No exception is caught here, so database errors reach the caller.
 */
package com.im.imsdk.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.entitys.RevokeMessageBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤回消息表操作
 */
public class RevokeMessageDbController {

    /**
     * Volatile so that the double-checked locking below publishes a fully built instance.
     */
    private static volatile RevokeMessageDbController dbController;

    public static RevokeMessageDbController getInstance() {
        if (dbController == null) {
            synchronized (RevokeMessageDbController.class) {
                if (dbController == null) {
                    dbController = new RevokeMessageDbController();
                }
            }
        }
        return dbController;
    }

    /**
     * Fetched anew on each call so it tracks the current BaseManager.dbName.
     */
    private RevokeMessageBeanDao getRevokeMessageBeanDao() {

        if (TextUtils.isEmpty(BaseManager.dbName)) {
            return null;
        }

        return BaseDbController.getInstance(BaseManager.dbName).getDaoSession().getRevokeMessageBeanDao();
    }

    public void deleteRevokeMessage(String groupId) {

        if (getRevokeMessageBeanDao() == null) return;

        // Bulk SQL delete of every revoked row in the group. Cached entities are not detached from
        // the session.
        getRevokeMessageBeanDao()
                .queryBuilder()
                .where(RevokeMessageBeanDao.Properties.GroupId.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    public List<RevokeMessageBean> getAll(String groupId) {

        if (getRevokeMessageBeanDao() == null) return new ArrayList<>();

        return getRevokeMessageBeanDao()
                .queryBuilder()
                .where(RevokeMessageBeanDao.Properties.GroupId.eq(groupId))
                .list();

    }

    /**
     * Returns only the message id column through a raw query, so no full entities are built. The
     * table and column names in the SQL must match the names the DAO generates.
     */
    public List<String> getAllMessageIds(String groupId){

        if (getRevokeMessageBeanDao() == null) return new ArrayList<>();
        String sql = "SELECT MESSAGE_ID FROM REVOKE_MESSAGE_BEAN WHERE GROUP_ID = ?";
        List<String> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getRevokeMessageBeanDao()
                .getDatabase()
                .rawQuery(sql, new String[]{groupId})) {

            while (cursor.moveToNext()) {
                // Column 0 is MESSAGE_ID, the only column selected.
                list.add(cursor.getString(0));
            }
        }

        return list;
    }

    public void insertOrReplace(RevokeMessageBean bean) {

        if (getRevokeMessageBeanDao() == null) return;
        getRevokeMessageBeanDao().insertOrReplace(bean);

    }

    public void insertOrReplaceInTx(List<RevokeMessageBean> list) {

        if (getRevokeMessageBeanDao() == null) return;
        getRevokeMessageBeanDao().insertOrReplaceInTx(list);

    }

    public boolean isRevokeMessage(String groupId, String messageId) {

        if (getRevokeMessageBeanDao() == null) return false;

        // True only when exactly one row matches. Several matches make unique() throw, and that
        // exception is not caught here.
        return getRevokeMessageBeanDao()
                .queryBuilder()
                .where(RevokeMessageBeanDao.Properties.GroupId.eq(groupId),
                        RevokeMessageBeanDao.Properties.MessageId.eq(messageId))
                .unique() != null;

    }

    public RevokeMessageBean searchRevokeMessage(String groupId, String messageId) {

        if (getRevokeMessageBeanDao() == null) return null;

        // Returns null when no row matches.
        return getRevokeMessageBeanDao()
                .queryBuilder()
                .where(RevokeMessageBeanDao.Properties.GroupId.eq(groupId),
                        RevokeMessageBeanDao.Properties.MessageId.eq(messageId))
                .unique();

    }

}
