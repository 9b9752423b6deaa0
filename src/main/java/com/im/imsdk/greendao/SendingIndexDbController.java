/*
 * Maintains SendingIndex rows, each tagged with a group id, the owning user id, a message id and a
 * timestamp. insertOrReplace adds rows. They are read back per group and user in time order, or
 * all at once. They are removed by group, by group and user, by one message id, or by a batch of
 * message ids. Every method gets the DAO from the shared BaseManager.dbName and does nothing or
 * returns an empty list when no name is set. Exceptions are not caught.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.entitys.SendingIndex;
import com.im.imsdk.entitys.SendingIndexDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;

public class SendingIndexDbController {

    private static volatile SendingIndexDbController dbController;

    public static SendingIndexDbController getInstance() {

        if (dbController == null) {
            synchronized (SendingIndexDbController.class) {
                if (dbController == null) {
                    dbController = new SendingIndexDbController();
                }
            }
        }
        return dbController;
    }

    private SendingIndexDao getSendingIndexDao() {
        if (TextUtils.isEmpty(BaseManager.dbName)) {
            return null;
        }

        return BaseDbController.getInstance(BaseManager.dbName).getDaoSession().getSendingIndexDao();
    }

    /**
     * Removes the group's rows for every user, unlike the two-argument overload.
     */
    public void deleteSendingIndex(String groupId) {

        if (getSendingIndexDao() == null) return;

        getSendingIndexDao()
                .queryBuilder()
                .where(SendingIndexDao.Properties.GroupId.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    /**
     * Deletes only this group's and user's rows whose message id is in the array. A null or empty
     * array returns first, so no delete is built with an empty IN list.
     */
    public void deleteSendingIndexes(String groupId, String myImUserId, Long[] messageArr) {

        if (getSendingIndexDao() == null) return;

        if (messageArr == null || messageArr.length == 0) return;


        getSendingIndexDao()
                .queryBuilder()
                .where(SendingIndexDao.Properties.GroupId.eq(groupId),
                        SendingIndexDao.Properties.MyImUserId.eq(myImUserId),
                        SendingIndexDao.Properties.MessageId.in(messageArr))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    public List<SendingIndex> getAll(String groupId, String myImUserId) {

        if (getSendingIndexDao() == null) return new ArrayList<>();

        // Sorted by timestamp, with message id breaking ties. For example, two rows with the same
        // timestamp and ids 7 and 5 come back as 5, then 7.
        return getSendingIndexDao()
                .queryBuilder()
                .where(SendingIndexDao.Properties.GroupId.eq(groupId),
                        SendingIndexDao.Properties.MyImUserId.eq(myImUserId))
                .orderAsc(SendingIndexDao.Properties.TimeStamp, SendingIndexDao.Properties.MessageId)
                .list();

    }

    public void insertOrReplace(SendingIndex sendingIndex) {

        if (getSendingIndexDao() == null) return;

        getSendingIndexDao().insertOrReplace(sendingIndex);

    }

    /**
     * Clears one user's rows in the group; rows of other users in the same group stay.
     */
    public void deleteSendingIndex(String groupId, String myImUserId) {

        if (getSendingIndexDao() == null) return;

        getSendingIndexDao()
                .queryBuilder()
                .where(SendingIndexDao.Properties.GroupId.eq(groupId),
                        SendingIndexDao.Properties.MyImUserId.eq(myImUserId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    /**
     * Reads every row across all groups and users, in no set order.
     */
    public List<SendingIndex> getAll() {

        if (getSendingIndexDao() == null) return new ArrayList<>();

        return getSendingIndexDao().queryBuilder().list();

    }

    public void deleteSendingIndex(String groupId, String myImUserId, long messageId) {

        if (getSendingIndexDao() == null) return;

        // Removes at most the rows for this one message of this user in the group.
        getSendingIndexDao()
                .queryBuilder()
                .where(SendingIndexDao.Properties.GroupId.eq(groupId),
                        SendingIndexDao.Properties.MyImUserId.eq(myImUserId),
                        SendingIndexDao.Properties.MessageId.eq(messageId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

}
