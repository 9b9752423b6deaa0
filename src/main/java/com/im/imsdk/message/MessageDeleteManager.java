/*
 * Keeps a process-wide map of deleted-message records, keyed by groupId and messageId joined with
 * an underscore. Additions are mirrored to the database through DeleteMessageDbController. Lookups
 * read only memory, so call init for a conversation before relying on isDeleted for it.
 */
package com.im.imsdk.message;

import com.im.imsdk.entitys.DeleteMessageBean;
import com.im.imsdk.greendao.DeleteMessageDbController;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已删除消息的内存缓存，按 groupId_messageId 查找，同时写入数据库
 */
public class MessageDeleteManager {
    private static MessageDeleteManager instance;
    private final ConcurrentHashMap<String, DeleteMessageBean> mDeleteMessageMap = new ConcurrentHashMap<>();

    private MessageDeleteManager() {
    }

    public static synchronized MessageDeleteManager getInstance() {
        if (instance == null) {
            instance = new MessageDeleteManager();
        }
        return instance;
    }

    public boolean isDeleted(String groupId, long messageId) {
        // The key format must match the put side, e.g. group "g1" with id 42 gives "g1_42".
        return mDeleteMessageMap.containsKey(groupId + "_" + messageId);
    }

    public void setDeleteMessageBeanList(List<DeleteMessageBean> list) {
        for (DeleteMessageBean bean : list) {
            mDeleteMessageMap.put(bean.getGroupId() + "_" + bean.getMessageId(), bean);
        }
        DeleteMessageDbController.getInstance().insertOrReplaceInTx(list);
    }

    /**
     * 换到另一个会话时重新载入它的删除记录
     */
    public void init(String groupId) {
        // Clearing drops the previous conversation's entries, so isDeleted answers only for this
        // group until the next init.
        mDeleteMessageMap.clear();
        for (DeleteMessageBean bean : DeleteMessageDbController.getInstance().getAll(groupId)) {
            mDeleteMessageMap.put(bean.getGroupId() + "_" + bean.getMessageId(), bean);
        }
    }
}
