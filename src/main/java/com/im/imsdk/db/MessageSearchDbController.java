/*
 * Gives the app one entry point to the search index and routes each call to the MessageSearchDao
 * for the current database name. Callers get the controller from getInstance, which on each call
 * replaces the DAO when BaseManager.dbName has changed. Deletes, inserts and replaces sent through
 * mWriteExecutor run one at a time on one background thread, in submission order. clearRange,
 * delete, updateMessageStatus, searches and sending inserts run on the calling thread and return
 * once the DAO call ends.
 */
package com.im.imsdk.db;

import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.entitys.MessageSearchBean;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.MessageKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageSearchDbController {

    private final String TAG = MessageSearchDbController.class.getSimpleName();

    /**
     * Created once by getInstance with double-checked locking.
     */
    private static MessageSearchDbController dbController = null;
    /**
     * volatile so that a DAO swapped in under the class lock is seen by threads that read this
     * field without that lock.
     */
    private volatile MessageSearchDao mGroupMessageDao;
    //写操作线程池
    private final ExecutorService mWriteExecutor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
    //读操作线程池，固定4条线程
    private final ExecutorService mReadExecutor = Executors.newFixedThreadPool(4);

    private MessageSearchDbController() {
    }

    /**
     * Always returns the same controller; only its DAO may change between calls.
     */
    public static MessageSearchDbController getInstance() {
        if (dbController == null) {
            synchronized (MessageSearchDbController.class) {
                if (dbController == null) {
                    dbController = new MessageSearchDbController();
                }
            }
        }
        // Runs on every call: when BaseManager.dbName changes, e.g. to "u1", the DAO is replaced
        // by one for "u1_message_search_cipher". Queued tasks keep the DAO that was current when
        // they were submitted; the old DAO is closed after them on the write thread.
        synchronized (MessageSearchDbController.class) {
            // The name compared is BaseManager.dbName plus "_message_search_cipher"; a DAO whose
            // dbName is null is also replaced.
            if (dbController.mGroupMessageDao == null) {
                dbController.mGroupMessageDao = new MessageSearchDao(IMContext.getInstance().getApplicationContext(), BaseManager.dbName + "_message_search_cipher");
            } else {
                if (dbController.mGroupMessageDao.dbName == null || !dbController.mGroupMessageDao.dbName.equals(BaseManager.dbName + "_message_search_cipher")) {
                    dbController.mWriteExecutor.submit(dbController.mGroupMessageDao::close);
                    dbController.mGroupMessageDao = new MessageSearchDao(IMContext.getInstance().getApplicationContext(), BaseManager.dbName + "_message_search_cipher");
                }
            }
        }
        return dbController;
    }

    /**
     * 清除指定范围消息
     *
     * @param groupID
     */
    public synchronized void clearRange(MessageKey groupID) {
        try {
            // The key's group ID, receiver user ID and the key itself become the DAO's groupId,
            // topicId and range bound; this runs on the calling thread, not on the write queue.
            mGroupMessageDao.clearRange(groupID.getGroupID(), groupID.getReceiverUserID(), groupID);
        } catch (Exception e) {
            IMLog.e(TAG, "clearRange:" + e.getMessage());
        }
    }

    /**
     * 删除该群组消息表
     *
     * @param groupId 群组id
     * @param topicId 频道id
     */
    public synchronized void delete(String groupId, String topicId) {
        try {
            mGroupMessageDao.delete(groupId, topicId);
        } catch (Exception e) {
            IMLog.e(TAG, "delete:" + e.getMessage());
        }
    }

    /**
     * 删除多条消息,根据服务器消息IDs
     *
     * @param groupId    群组
     * @param topicId    频道
     * @param messageIds 要删除消息IDs
     */
    public void deleteCloudMessages(String groupId, String topicId, Long[] messageIds) {
        try {
            MessageSearchDao dao = mGroupMessageDao;
            mWriteExecutor.submit(() -> dao.deleteCloudMessages(groupId, topicId, messageIds));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteCloudMessages:" + e.getMessage());
        }
    }

    /**
     * 删除多条消息,根据本地消息IDs
     *
     * @param groupId         群组
     * @param topicId         频道
     * @param write_messageId 要删除消息IDs
     */
    public synchronized void deleteLocalMessages(String groupId, String topicId, Long[] write_messageId) {
        try {
            MessageSearchDao dao = mGroupMessageDao;
            mWriteExecutor.submit(() -> dao.deleteLocalMessages(groupId, topicId, write_messageId));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteLocalMessages:" + e.getMessage());
        }
    }

    /**
     * 插入或更新一条消息messageSearchBean
     *
     * @param messageSearchBean  消息
     */
    public void insertOrReplace(MessageSearchBean messageSearchBean) {
        // The bean's group id and receiver select the table the queued write goes to.
        if (messageSearchBean == null) return;
        try {
            MessageSearchDao dao = mGroupMessageDao;
            mWriteExecutor.submit(() -> dao.insertOrReplaceInTx(messageSearchBean.getGroupId(), messageSearchBean.getReceiver(), messageSearchBean));
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplace:" + e.getMessage());
        }
    }

    /**
     * 批量插入或更新消息messageSearchBeans
     *
     * @param messageSearchBeans  消息
     */
    public void insertOrReplaceInTx(List<MessageSearchBean> messageSearchBeans, CallBack callback) {
        try {
            if (messageSearchBeans.isEmpty()) return;
            // The list is copied so the caller can change its own list after this returns. The
            // first bean's group id and receiver pick one table for the whole batch. An empty list
            // returns here without calling callback.
            List<MessageSearchBean> list = new ArrayList<>(messageSearchBeans);
            MessageSearchDao dao = mGroupMessageDao;
            mWriteExecutor.submit(() -> dao.insertOrReplaceInTx(list.get(0).getGroupId(), list.get(0).getReceiver(), list, callback));
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplaceInTx:" + e.getMessage());
        }
    }

    /**
     * 直接插入一条发送中消息messageSearchBean
     *
     * @param messageSearchBean  消息
     */
    public boolean insertSendingMessage(MessageSearchBean messageSearchBean) {
        if (messageSearchBean == null) return false;
        try {
            // Runs synchronously and returns the DAO's result, so the caller knows whether the row
            // was written.
            return mGroupMessageDao.insert(messageSearchBean.getGroupId(), messageSearchBean.getReceiver(), messageSearchBean);
        } catch (Exception e) {
            IMLog.e(TAG, "insertSendingMessage:" + e.getMessage());
            return false;
        }
    }

    /**
     * 发送消息入库
     *
     * @param messageSearchBean  消息
     * @param write_messageId 写入本地消息ID
     */
    public boolean saveSendMessage(MessageSearchBean messageSearchBean, long write_messageId) {
        // A write_messageId of 0 means a synchronous insert whose result is returned; any other id
        // queues an update of that row and returns true before the update runs.
        if (write_messageId == 0) return insertSendingMessage(messageSearchBean);
        insertOrReplace(write_messageId, messageSearchBean);
        return true;
    }

    /**
     * 根据字词搜索消息ID
     *
     * @param groupId     群id
     * @param topicId     频道id
     * @param word        搜索字词
     * @param messageType 过滤消息类型
     * @return list 消息ID
     */
    public List<Long> searchMessagesBySearchKey(String groupId, String topicId, String word, List<Integer> messageType) {
        List<Long> list = new ArrayList<>();
        try {
            // Runs on the calling thread, so writes still queued on mWriteExecutor may not be
            // visible yet.
            list = mGroupMessageDao.searchMessagesBySearchKey(groupId, topicId, word, messageType);
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessagesBySearchKey:" + e.getMessage());
        }
        return list;
    }

    /**
     * 更新消息状态
     *
     * @param groupId    群组
     * @param topicId    频道
     * @param messageId  服务器消息IDs
     * @param messageStatus 要更新消息状态
     */
    public synchronized void updateMessageStatus(String groupId, String topicId, Long[] messageId, int messageStatus) {
        try {
            // Synchronous, unlike the queued deletes and inserts.
            mGroupMessageDao.updateMessageStatus(groupId, topicId, messageId, messageStatus);
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
        }
    }

    /**
     * 插入或更新一条消息messageSearchBean
     *
     * @param messageSearchBean  消息
     */
    public void insertOrReplace(long write_messageId, MessageSearchBean messageSearchBean) {
        if (messageSearchBean == null) return;
        try {
            MessageSearchDao dao = mGroupMessageDao;
            mWriteExecutor.submit(() -> {
                // saveSendMessage only reaches this method with a nonzero id; the insert branch
                // serves direct calls that pass 0.
                if (write_messageId == 0) {
                    dao.insert(messageSearchBean.getGroupId(), messageSearchBean.getReceiver(), messageSearchBean);
                } else {
                    dao.update(messageSearchBean.getGroupId(), messageSearchBean.getReceiver(), write_messageId, messageSearchBean);
                }
            });
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplace:" + e.getMessage());
        }
    }
}
