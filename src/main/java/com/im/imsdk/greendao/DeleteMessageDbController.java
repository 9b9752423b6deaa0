/*
 * Records which messages of a group are marked deleted, as DeleteMessageBean rows, and answers
 * lookups on them. It works through a singleton whose DAO comes from the current database name.
 * All calls run synchronously on the caller's thread with no exception handling, so database
 * errors reach the caller. Without a database name, writes do nothing and reads return an empty
 * list or false.
 */
package com.im.imsdk.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.imsdk.entitys.DeleteMessageBean;
import com.im.imsdk.entitys.DeleteMessageBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;

public class DeleteMessageDbController {
    private static volatile DeleteMessageDbController dbController;

    /**
     * Resolved on every call, so it follows changes to BaseManager.dbName; null when the name is
     * null or empty.
     */
    private DeleteMessageBeanDao getDeleteMessageBeanDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        return BaseDbController.getInstance(dbName).getDaoSession().getDeleteMessageBeanDao();
    }

    /**
     * Double-checked locking on the class, with the volatile field making the unlocked check see a
     * complete instance.
     */
    public static DeleteMessageDbController getInstance() {
        if (dbController == null) {
            synchronized (DeleteMessageDbController.class) {
                if (dbController == null)
                    dbController = new DeleteMessageDbController();
            }
        }
        return dbController;
    }

    public void deleteDeleteMessage(String groupId) {
        if (getDeleteMessageBeanDao() == null)
            return;
        // Deletes every row of the group in a single statement.
        getDeleteMessageBeanDao().queryBuilder().where(DeleteMessageBeanDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public List<DeleteMessageBean> getAll(String groupId) {
        if (getDeleteMessageBeanDao() == null)
            return new ArrayList<>();
        return getDeleteMessageBeanDao().queryBuilder().where(DeleteMessageBeanDao.Properties.GroupId.eq(groupId)).list();
    }

    public List<String> getAllMessageIds(String groupId) {
        if (getDeleteMessageBeanDao() == null)
            return new ArrayList<>();
        List<String> messageIds = new ArrayList<>();
        // The raw query reads only the MESSAGE_ID column instead of building full entities.
        // Try-with-resources closes the cursor even if reading fails.
        String sql = "SELECT MESSAGE_ID FROM DELETE_MESSAGE_BEAN WHERE GROUP_ID = ?";
        try (Cursor cursor = getDeleteMessageBeanDao().getDatabase().rawQuery(sql, new String[]{groupId})) {
            while (cursor.moveToNext()) {
                messageIds.add(cursor.getString(0));
            }
        }
        return messageIds;
    }


    public void insertOrReplace(DeleteMessageBean bean) {
        if (getDeleteMessageBeanDao() == null)
            return;
        getDeleteMessageBeanDao().insertOrReplace(bean);
    }

    public void insertOrReplaceInTx(List<DeleteMessageBean> beans) {
        if (getDeleteMessageBeanDao() == null)
            return;
        getDeleteMessageBeanDao().insertOrReplaceInTx(beans);
    }


    public boolean isDeleteMessage(String groupId, String messageId) {
        if (getDeleteMessageBeanDao() == null)
            return false;
        // Any matching row counts as deleted. unique() throws if the same group and message id
        // pair appears in more than one row.
        return getDeleteMessageBeanDao().queryBuilder().where(DeleteMessageBeanDao.Properties.GroupId.eq(groupId), DeleteMessageBeanDao.Properties.MessageId.eq(messageId)).unique() != null;
    }
}
