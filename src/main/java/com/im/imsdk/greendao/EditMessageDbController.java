/*
 * Keeps EditMessageBean rows that record edited messages per group, and lets callers list them,
 * list only their message ids, or find one by group and message id. It works through a singleton
 * whose DAO comes from the current database name. Everything runs synchronously, and exceptions
 * reach the caller. Without a database name, reads return an empty list or null and writes are
 * skipped.
 */
package com.im.imsdk.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.EditMessageBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;

public class EditMessageDbController {
    private static volatile EditMessageDbController dbController;

    /**
     * Re-resolved on every call from BaseManager.dbName; null when that name is null or empty.
     */
    private EditMessageBeanDao getEditMessageBeanDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        return BaseDbController.getInstance(dbName).getDaoSession().getEditMessageBeanDao();
    }

    public static EditMessageDbController getInstance() {
        if (dbController == null) {
            synchronized (EditMessageDbController.class) {
                if (dbController == null)
                    dbController = new EditMessageDbController();
            }
        }
        return dbController;
    }


    public List<EditMessageBean> getAll(String groupId) {
        if (getEditMessageBeanDao() == null)
            return new ArrayList<>();
        return getEditMessageBeanDao().queryBuilder().where(EditMessageBeanDao.Properties.GroupId.eq(groupId)).list();
    }


    public List<String> getAllMessageIds(String groupId) {
        if (getEditMessageBeanDao() == null)
            return new ArrayList<>();
        List<String> messageIds = new ArrayList<>();
        // The raw SQL fetches just the MESSAGE_ID column rather than loading whole entities. The
        // cursor is closed by try-with-resources even on failure.
        String sql = "SELECT MESSAGE_ID FROM EDIT_MESSAGE_BEAN WHERE GROUP_ID = ?";
        try (Cursor cursor = getEditMessageBeanDao().getDatabase().rawQuery(sql, new String[]{groupId})) {
            while (cursor.moveToNext()) {
                messageIds.add(cursor.getString(0));
            }
        }
        return messageIds;
    }


    public void insertOrReplace(EditMessageBean bean) {
        if (getEditMessageBeanDao() == null)
            return;
        getEditMessageBeanDao().insertOrReplace(bean);
    }

    public void insertOrReplaceInTx(List<EditMessageBean> beans) {
        if (getEditMessageBeanDao() == null)
            return;
        // Runs the whole list in one transaction.
        getEditMessageBeanDao().insertOrReplaceInTx(beans);
    }


    public EditMessageBean searchEditMessage(String groupId, String messageId) {
        if (getEditMessageBeanDao() == null)
            return null;
        // unique() throws if more than one row has this group and message id, and returns null
        // when none does.
        return getEditMessageBeanDao().queryBuilder().where(EditMessageBeanDao.Properties.GroupId.eq(groupId), EditMessageBeanDao.Properties.MessageId.eq(messageId)).unique();
    }
}
