/*
 * Caches the latest edit record for each message in a concurrent map keyed groupId_messageId, and
 * writes records to the database through EditMessageDbController. put keeps a record only if its
 * editActMessageId is higher than the cached one. It uses a compare-and-set loop, so concurrent
 * writers cannot replace a newer edit with an older one.
 */
package com.im.imsdk.message;

import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.greendao.EditMessageDbController;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息编辑记录的内存缓存，按 groupId_messageId 保留最新的一次编辑，同时写入数据库
 */
public class MessageEditManager {
    private static MessageEditManager instance;
    private final ConcurrentHashMap<String, EditMessageBean> mEditMessageMap = new ConcurrentHashMap<>();

    private MessageEditManager() {
    }

    public static synchronized MessageEditManager getInstance() {
        if (instance == null) {
            instance = new MessageEditManager();
        }
        return instance;
    }

    public EditMessageBean getEditMessageBean(String groupId, long messageId) {
        return mEditMessageMap.get(groupId + "_" + messageId);
    }

    public void setEditMessageBean(EditMessageBean bean) {
        if (bean == null) {
            return;
        }
        if (put(bean)) {
            EditMessageDbController.getInstance().insertOrReplace(bean);
        }
    }

    public void setEditMessageBeanList(List<EditMessageBean> list) {
        for (EditMessageBean bean : list) {
            put(bean);
        }
        // The whole list is written to the database, including entries put rejected.
        // setEditMessageBean, by contrast, writes only accepted records.
        EditMessageDbController.getInstance().insertOrReplaceInTx(list);
    }

    /**
     * 只有比已有记录更新的编辑才会替换它
     */
    private boolean put(EditMessageBean bean) {
        String key = bean.getGroupId() + "_" + bean.getMessageId();
        while (true) {
            EditMessageBean old = mEditMessageMap.get(key);
            // For example, with a cached id of 7, an incoming 5 or 7 returns false, while 9 goes
            // on to the swap.
            if (old != null && old.getEditActMessageId() >= bean.getEditActMessageId()) {
                return false;
            }
            // putIfAbsent or replace fails if another thread changed the entry since the get. The
            // loop then re-reads and compares again.
            if (old == null ? mEditMessageMap.putIfAbsent(key, bean) == null : mEditMessageMap.replace(key, old, bean)) {
                return true;
            }
        }
    }

    public void init(String groupId) {
        mEditMessageMap.clear();
        for (EditMessageBean bean : EditMessageDbController.getInstance().getAll(groupId)) {
            put(bean);
        }
    }
}
