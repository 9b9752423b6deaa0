/*
 * Stores and queries full-text search rows for messages, in one table per group and topic pair
 * named by getTableName. Most public methods check their ids, build the table name and make a
 * single WCDB call on one lazily opened Database. Insert and search paths first ask
 * MessageSearchDBHelper to create the table. Failures are logged through IMLog and turned into
 * false, an empty list or a silent return instead of exceptions. Each insert path deletes any row
 * with the same messageId before writing, so a message keeps one row per table.
 */
package com.im.imsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.entitys.DBMessageSearchBean;
import com.im.imsdk.entitys.MessageSearchBean;
import com.im.imsdk.message.MessageKey;
import com.tencent.wcdb.base.Value;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.winq.Column;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchDao {


    private final static String TAG = "MessageSearchDao";
    /**
     * Opened on first use by getDb and then reused for the life of this DAO.
     */
    private Database db;
    public String dbName;
    private final MessageSearchDBHelper mDBHelper;

    public MessageSearchDao(Context context, String dbName) {
        this.dbName = dbName;
        this.mDBHelper = new MessageSearchDBHelper(context, dbName);
    }

    /**
     * Synchronized so that concurrent first calls share one Database instead of each building its
     * own handle.
     */
    private synchronized Database getDb() {
        if (db == null) {
            db = mDBHelper.getDataBase();
        }
        return db;
    }


    /**
     * 获取搜索表名
     *
     * @param groupId      群组id
     * @param topicId      群频道id
     * @return 表名
     */
    private String getTableName(String groupId, String topicId) {
        // groupId "g1" and topicId "t2" give "message_g1_t2"; every caller checks that both ids
        // are non-empty before building the name.
        return "message_" + groupId + "_" + topicId;
    }

    /**
     * 判断Text类型话消息是否含有字词
     *
     * @param key 要搜索字词
     * @param m   baseSendAttachmentTextBean
     * @return false 没有
     */
    private boolean isTextContainsKey(String key, BaseSendAttachmentTextBean m) {

        // With no split texts the whole msg is matched; otherwise the key only has to occur in one
        // of the texts. Both sides are lowercased, so "Hello" matches the key "hell".
        if (m.getTexts().isEmpty()) {
            return m.getMsg().toLowerCase().contains(key.toLowerCase());
        }
        boolean result = false;
        for (int i = 0; i < m.getTexts().size(); i++) {
            if (m.getTexts().get(i).toLowerCase().contains(key.toLowerCase())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将表情占位符替换为空格
     *
     * @param key 搜索字词
     * @return 处理后的字词
     */
    private String removeEmojiKey(String key) {
        if (TextUtils.isEmpty(key)) return "";
        // Each bracketed run of non-space characters, matched lazily, becomes one space:
        // "hi[smile]there" gives "hi there", while "[a b]" is left as it is because it contains a
        // space.
        return key.replaceAll("\\[(\\S+?)]", " ");
    }

    /**
     * 清除指定范围消息
     *
     * @param groupId      群组id
     * @param topicId      群频道id
     * @param messageKey   messageKey
     */
    public void clearRange(String groupId, String topicId, MessageKey messageKey) {
        // Without a message key there is no bound, so nothing is deleted.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageKey == null) {
            return;
        }
        String tableName = getTableName(groupId, topicId);
        try {
            // A row is removed if its messageId is below the key's numeric message ID or its
            // timestamp is below the key's timestamp; either test alone is enough. For ID 100 and
            // time 5000, a row with ID 120 and time 4000 is deleted. A non-numeric message ID
            // makes parseLong throw, which is caught and logged.
            getDb().deleteObjects(tableName, DBMessageSearchBean.messageId.lt(Long.parseLong(messageKey.getMessageID())).or(DBMessageSearchBean.timeStamp.lt(messageKey.getTimeStamp())));
        } catch (Exception e) {
            IMLog.e(TAG, "clearRange:" + e.getMessage());
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {

    }

    /**
     * 删除该群组消息表
     *
     * @param groupId 群组id
     * @param topicId 频道id
     * @return true 删除成功
     */
    public boolean delete(String groupId, String topicId) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId)) {
            return false;
        }
        String tableName = getTableName(groupId, topicId);
        try {
            // deleteObjects with no condition removes every row but leaves the table in place.
            getDb().deleteObjects(tableName);
        } catch (Exception e) {
            IMLog.e(TAG, "delete:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 删除多条消息,根据服务器msgId
     *
     * @param groupId    群组
     * @param topicId    频道
     * @param messageIds 要删除消息IDs
     */
    public void deleteCloudMessages(String groupId, String topicId, final Long[] messageIds) {
        // An empty id array returns before the database is opened.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageIds.length == 0) {
            return;
        }
        String tableName = getTableName(groupId, topicId);
        try {
            getDb().deleteObjects(tableName, DBMessageSearchBean.messageId.in(messageIds));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteCloudMessages:" + e.getMessage());
        }
    }

    /**
     * 删除多条消息,根据本地消息messageId
     *
     * @param groupId         群组
     * @param topicId         频道
     * @param write_messageId 要删除消息IDs
     */
    public void deleteLocalMessages(String groupId, String topicId, final Long[] write_messageId) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || write_messageId.length == 0) {
            return;
        }
        String tableName = getTableName(groupId, topicId);
        try {
            // Matches on the same messageId column as deleteCloudMessages; only the log text
            // differs.
            getDb().deleteObjects(tableName, DBMessageSearchBean.messageId.in(write_messageId));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteLocalMessages:" + e.getMessage());
        }
    }


    /**
     * 直接插入消息
     *
     * @param groupId      群id
     * @param topicId      频道id
     * @param messageSearchBean 数据
     */
    public boolean insert(String groupId, String topicId, MessageSearchBean messageSearchBean) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageSearchBean == null) return false;
        String tableName = getTableName(groupId, topicId);
        Database db = getDb();
        try {
            // The table is created first so that the delete below cannot fail on a table that does
            // not exist yet.
            mDBHelper.createTable(db, tableName);
            // Deleting the old row first keeps one row per messageId, so writing the same message
            // again replaces its earlier content. A null messageId throws on longValue, lands in
            // the generic catch and returns false.
            db.deleteObjects(tableName, DBMessageSearchBean.messageId.eq(messageSearchBean.getMessageId().longValue()));
            db.insertObject(messageSearchBean, DBMessageSearchBean.allFields(), tableName);
        } catch (SQLiteConstraintException e) {
            IMLog.e(TAG, "insert 主键重复:" + messageSearchBean.getGroupId());
            return false;
        } catch (Exception e) {
            IMLog.e(TAG, "insert:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 批量插入消息
     *
     * @param groupId   群id
     * @param topicId   频道id
     * @param messages 数据
     */
    public void insertOrReplaceInTx(String groupId, String topicId, List<MessageSearchBean> messages) {
        // Same as the four-argument overload, with no callback to notify.
        insertOrReplaceInTx(groupId, topicId, messages, null);
    }

    /**
     * 根据搜索字词获取搜索到消息
     *
     * @param groupId     群组id
     * @param topicId     频道id
     * @param searchKey   搜索字词
     * @param messageType 消息类型 null 为搜索全部类型
     */
    public List<Long> searchMessagesBySearchKey(String groupId, String topicId, String searchKey, List<Integer> messageType) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId)) {
            return new ArrayList<>();
        }
        List<MessageSearchBean> objects = null;
        String tableName = getTableName(groupId, topicId);
        try {
            Database db = getDb();
            // Creating the table first lets a search in a conversation with no stored rows return
            // an empty list instead of failing.
            mDBHelper.createTable(db, tableName);

            // 将消息类型映射为搜索类型位标记
            int type;
            // Each requested type ORs bits into a mask that is ANDed with messageContainType. Null
            // gives 5; [0, 2] gives 1 | 4 = 5; [1] gives 2; type 4 adds 3, which is bits 1 and 2.
            // Types not listed add nothing, so a list of only those gives 0 and matches no rows.
            if (messageType == null) {
                type = 5;
            } else {
                type = 0;
                for (Integer integer : messageType) {
                    if (integer == 0 ||
                            integer == 55 ||
                            integer == 56 ||
                            integer == 48) {
                        type |= 1;
                    } else if (integer == 1) {
                        type |= 2;
                    } else if (integer == 4) {
                        type |= 3;
                    } else if (integer == 2) {
                        type |= 4;
                    }
                }
            }

            if (!TextUtils.isEmpty(searchKey)) {
                // The key is quoted as one phrase with inner double quotes doubled, and the
                // trailing * makes it a prefix match: the key ab"c becomes "ab""c"*. Rows with
                // messageStatus 4 or 6 are excluded in both branches.
                objects = getDb().getAllObjects(DBMessageSearchBean.allFields(), tableName, (DBMessageSearchBean.messageContainType.bitAnd(type).notEq(0))
                        .and(DBMessageSearchBean.messageStatus.notEq(4)).and(DBMessageSearchBean.messageStatus.notEq(6))
                        .and(DBMessageSearchBean.searchContent.match("\"" + searchKey.replace("\"", "\"\"") + "\"*")));
            } else {
                // With no key only the type mask and the status filters apply, so every row that
                // passes them is returned.
                objects = getDb().getAllObjects(DBMessageSearchBean.allFields(), tableName, (DBMessageSearchBean.messageContainType.bitAnd(type).notEq(0))
                        .and(DBMessageSearchBean.messageStatus.notEq(4)).and(DBMessageSearchBean.messageStatus.notEq(6)));
            }

            if (objects == null || objects.isEmpty()) {
                return new ArrayList<>();
            }
            List<Long> result = new ArrayList<>();
            // Repeated messageIds are dropped, and the first-seen order is kept.
            for (MessageSearchBean m : objects) {
                if (!result.contains(m.messageId)) {
                    result.add(m.messageId);
                }
            }
            return result;
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessagesBySearchKey:" + e.getMessage());
        }
        return new ArrayList<>();
    }


    /**
     * 更新消息
     *
     * @param groupId      群id
     * @param topicId      频道id
     * @param messageId       消息本地ID
     * @param messageSearchBean 数据
     */
    public boolean update(String groupId, String topicId, long messageId, MessageSearchBean messageSearchBean) {
        // A messageId of 0 returns false before the database is touched.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageId == 0 || messageSearchBean == null)
            return false;
        String tableName = getTableName(groupId, topicId);
        try {
            // Every column of the matching row is overwritten from messageSearchBean. The table is
            // not created here, so an update on a table that does not exist fails and returns
            // false.
            getDb().updateObject(messageSearchBean, DBMessageSearchBean.allFields(), tableName, DBMessageSearchBean.messageId.eq(messageId));
        } catch (Exception e) {
            IMLog.e(TAG, "update:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 更新消息状态
     *
     * @param groupId        群id
     * @param topicId        频道id
     * @param messageId         存储服务器消息ID
     * @param messageStatus 消息状态
     */
    public void updateMessageStatus(String groupId, String topicId, Long[] messageId, int messageStatus) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageId.length == 0) return;
        String tableName = getTableName(groupId, topicId);
        try {
            // Only the messageStatus column changes, for each row whose messageId is in the array;
            // other columns stay as stored.
            Value[] messageStatus_Task = {new Value(messageStatus)};
            Column[] tasks = {DBMessageSearchBean.messageStatus};
            getDb().updateRow(messageStatus_Task, tasks, tableName, DBMessageSearchBean.messageId.in(messageId));
            IMLog.e(TAG, "updateMessageStatus:成功");
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
        }
    }

    /**
     * 批量写入消息
     *
     * @param groupId              群 ID
     * @param topicId              频道 ID
     * @param messages            消息数组
     * @param insertOrReplaceDirty 执行结束回调
     */
    public void insertOrReplaceInTx(String groupId, String topicId, List<MessageSearchBean> messages, CallBack insertOrReplaceDirty) {
        // The callback also fires on this early return, so a caller waiting for completion is
        // released.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messages.isEmpty()) {
            if (insertOrReplaceDirty != null) insertOrReplaceDirty.onExecFinished();
            return;
        }

        final String tableName = getTableName(groupId, topicId);
        Database db = null;
        try {
            db = getDb();
            mDBHelper.createTable(db, tableName);
            // Like the single-message paths, existing rows with the same messageId are deleted
            // first.
            Long[] ids = new Long[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                ids[i] = messages.get(i).getMessageId();
            }
            db.deleteObjects(tableName, DBMessageSearchBean.messageId.in(ids));
            // All messages go into the one table named by groupId and topicId, whatever group each
            // bean itself carries.
            db.insertObjects(messages, DBMessageSearchBean.allFields(), tableName);
        } catch (SQLiteConstraintException e) {
            IMLog.e(TAG, "insertOrReplaceInTx 批量插入主键重复:" + e.getMessage());
            return;
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplaceInTx 批量插入:" + e.getMessage());
            return;
        } finally {
            // finally runs on success and after either caught failure, so onExecFinished signals
            // completion, not success.
            if (insertOrReplaceDirty != null) insertOrReplaceDirty.onExecFinished();
        }
    }

    /**
     * 覆盖写入消息(单条)
     *
     * @param groupId 群 ID
     * @param topicId 频道 ID
     * @param messageSearchBean 消息对象
     */
    public void insertOrReplaceInTx(String groupId, String topicId, MessageSearchBean messageSearchBean) {

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId) || messageSearchBean == null) {
            return;
        }

        final String tableName = getTableName(groupId, topicId);
        Database db = null;
        try {
            db = getDb();
            mDBHelper.createTable(db, tableName);
            // Deleting before insertOrReplaceObject leaves at most one row with this messageId.
            db.deleteObjects(tableName, DBMessageSearchBean.messageId.eq(messageSearchBean.getMessageId().longValue()));
            db.insertOrReplaceObject(messageSearchBean, DBMessageSearchBean.allFields(), tableName);
        } catch (SQLiteConstraintException e) {
            // Errors are only logged, and this overload returns nothing, so callers cannot tell
            // whether the write happened.
            IMLog.e(TAG, "insertOrReplaceInTx 单条插入主键重复");
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplaceInTx 单条插入:" + e.getMessage());
        }
    }
}
