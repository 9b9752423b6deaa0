/*
 * Keeps group chat messages in a WCDB database, one table per pair of user IDs, and serves the
 * inserts, updates, deletes, paging and keyword searches run on them. Each per-conversation method
 * derives its table with getTableName and reaches one shared Database through getDb, which opens
 * it lazily through the helper; close releases it. Insert paths serialize extendValue into
 * customJson, and both insertOrReplaceInTx variants copy file names and text out of the JSON
 * message body into customStr1 and customStr2, which the search queries then match against. Most
 * methods catch exceptions, log them and return an empty list, false, 0 or null instead of
 * throwing.
 */
package com.im.imsdk.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;
import android.util.Log;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.entitys.DBMessageBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.TextAtElement;
import com.tencent.wcdb.base.Value;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.winq.Column;
import com.tencent.wcdb.winq.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Public methods may run on several threads: getDb's monitor guards creation of the shared handle,
 * the methods that hold mLockObject run one at a time against each other, and the rest take no
 * lock of their own.
 */
public class GroupMessageDao {
    private static final String TAG = "GroupMessageDao";
    /**
     * Taken by both insertOrReplaceInTx variants, delete, clearRange, most update methods and
     * several lookups; insert, deleteLocalMessages, deleteCloudMessages, getAll,
     * updateMessageCustomLong2, searchPaging, searchMergedPaging, getFileSearchCandidates,
     * getMessagesById, getAllMessageByGroupId, getMessageTotalCount, getMaxMessageId and close run
     * without it.
     */
    private final Object mLockObject = new Object();
    /**
     * Name handed to GroupMessageDBHelper at construction; close sets it to an empty string.
     */
    public String dbName;
    private GroupMessageDBHelper mDBHelper;

    /**
     * Shared handle, null until the first getDb call and again after close.
     */
    private Database db;


    /**
     * Only builds the helper; no database is opened until the first method reaches getDb.
     */
    public GroupMessageDao(Context context, String dbName) {
        this.dbName = dbName;

        mDBHelper = new GroupMessageDBHelper(context, dbName);
    }


    /**
     * Orders a stored message against a paging cursor by timeStamp, then groupId, then receiver,
     * then numeric messageId, and is negative when the message comes first. Example: both at
     * timeStamp 500 in group g1, with receivers b for the message and a for the key: b sorts after
     * a, so the result is positive and the message lies after the cursor. A messageID that is not
     * a number makes Long.parseLong throw.
     */
    private static int compareMergedCursor(MessageBean messageBean, MessageKey key) {
        int diff = Long.compare(messageBean.getTimeStamp(), key.getTimeStamp());
        if (diff == 0)
            diff = messageBean.getGroupId().compareTo(key.getGroupID());
        if (diff == 0)
            diff = messageBean.getReceiver().compareTo(key.getReceiverUserID());
        if (diff == 0)
            diff = Long.compare(messageBean.getMessageId(), Long.parseLong(key.getMessageID()));
        return diff;
    }

    /**
     * Maps each bean field to the column of the same name. editActMessage and urlCacheMap are
     * added only when non-null, so in that case those keys are absent from the ContentValues
     * instead of holding null.
     */
    private ContentValues getContentValues(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("fromId", bean.getFromId());
        values.put("messageId", bean.getMessageId());
        values.put("groupId", bean.getGroupId());
        values.put("messageType", bean.getMessageType());
        values.put("message", bean.getMessage());
        values.put("timeStamp", bean.getTimeStamp());
        values.put("readNumber", bean.getReadNumber());
        values.put("localCustomNumber", bean.getLocalCustomNumber());
        values.put("path", bean.getPath());
        values.put("messageStatus", bean.getMessageStatus());
        values.put("nickName", bean.getNickName());
        values.put("faceUrl", bean.getFaceUrl());
        values.put("customInt1", bean.getCustomInt1());
        values.put("customInt2", bean.getCustomInt2());
        values.put("customInt3", bean.getCustomInt3());
        values.put("customStr1", bean.getCustomStr1());
        values.put("customStr2", bean.getCustomStr2());
        values.put("customStr3", bean.getCustomStr3());
        values.put("customLong1", bean.getCustomLong1());
        values.put("customLong2", bean.getCustomLong2());
        values.put("customJson", bean.getCustomJson());
        values.put("localMessageId", bean.getLocalMessageId());
        if (bean.getEditActMessage() != null) {
            values.put("editActMessage", bean.getEditActMessage());
        }
        if (bean.getUrlCacheMap() != null) {
            values.put("urlCacheMap", bean.getUrlCacheMap());
        }
        return values;
    }

    /**
     * @param sb 获取拼接的消息内容
     * @return
     */
    private String getStringBuilder(BaseSendAttachmentTextBean sb) {
        // Builds the text that the insert paths store in customStr2: the texts list joined with ☯,
        // or msg when the list is empty. Example: texts hi and there give hi☯there; an empty list
        // with msg hello gives hello.
        StringBuilder stringBuilder = new StringBuilder();
        if (sb.getTexts().isEmpty()) {
            stringBuilder.append(sb.getMsg());
        } else {
            for (int j = 0; j < sb.getTexts().size(); j++) {
                stringBuilder.append(sb.getTexts().get(j));
                if (j < sb.getTexts().size() - 1) {
                    // The separator goes only between entries, so a single entry comes out with no
                    // separator at all.
                    stringBuilder.append("☯");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Case-insensitive substring test of searchKey against msg when texts is empty, otherwise
     * against each entry of texts; the loop keeps scanning after a hit, and one hit is enough for
     * true. Example: key HeLLo matches the entry say hello.
     */
    private boolean isTextContainsKey(String searchKey, BaseSendAttachmentTextBean sb) {
        boolean isTextContains = false;
        if (sb.getTexts().isEmpty()) {
            if (sb.getMsg().toLowerCase().contains(searchKey.toLowerCase())) {
                return true;
            }
        } else {
            for (int j = 0; j < sb.getTexts().size(); j++) {
                if (sb.getTexts().get(j).toLowerCase().contains(searchKey.toLowerCase())) {
                    isTextContains = true;
                }
            }
        }
        return isTextContains;
    }

    /**
     * Decides whether a failed insert hit a unique key, so the batch insert can turn it into an
     * update. Besides the Android constraint exception type, it accepts any throwable whose
     * message carries the unique-failure text or either code string, which covers exceptions of
     * other types raised by the database layer.
     */
    private boolean isUniqueConstraintViolation(Throwable throwable) {
        if (throwable instanceof android.database.sqlite.SQLiteConstraintException) {
            return true;
        }
        String message = throwable.getMessage();
        // With no message to inspect, only the type test above can report a violation.
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return message.contains("UNIQUE constraint failed")
                || message.contains("Code: 19")
                || message.contains("ExtCode: 2067");
    }


    /**
     * Opens the database on first use and hands the same handle to every later caller;
     * synchronized, so two threads racing on the first call cannot both open it.
     */
    private synchronized Database getDb() {
        if (db == null) {
            db = mDBHelper.getDataBase();
        }
        return db;
    }

    /**
     * Reads the name column of a sqlite_master row; the Range lint is suppressed because
     * getColumnIndex can return -1 for an absent column.
     */
    @SuppressLint("Range")
    private String parseTableName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    /**
     * Builds a MessageBean from the current row of a raw Cursor by column name. path and
     * urlCacheMap are read only when the cursor has those columns and become empty strings
     * otherwise; every other column is read without that check.
     */
    @SuppressLint("Range")
    private MessageBean parseMessage(Cursor cursor) {
        MessageBean messageBean = new MessageBean();
        messageBean.setMessageId(cursor.getLong(cursor.getColumnIndex("messageId")));
        messageBean.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        messageBean.setFromId(cursor.getString(cursor.getColumnIndex("fromId")));
        messageBean.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        messageBean.setMessageType(cursor.getInt(cursor.getColumnIndex("messageType")));
        messageBean.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timeStamp")));

        if (cursor.getColumnIndex("path") != -1) {
            messageBean.setPath(cursor.getString(cursor.getColumnIndex("path")));
        } else {
            messageBean.setPath("");
        }

        messageBean.setLocalCustomNumber(cursor.getInt(cursor.getColumnIndex("localCustomNumber")));
        messageBean.setReadNumber(cursor.getInt(cursor.getColumnIndex("readNumber")));
        messageBean.setMessageStatus(cursor.getInt(cursor.getColumnIndex("messageStatus")));
        messageBean.setFaceUrl(cursor.getString(cursor.getColumnIndex("faceUrl")));
        messageBean.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
        messageBean.setCustomInt1(cursor.getInt(cursor.getColumnIndex("customInt1")));
        messageBean.setCustomInt2(cursor.getInt(cursor.getColumnIndex("customInt2")));
        messageBean.setCustomInt3(cursor.getInt(cursor.getColumnIndex("customInt3")));
        messageBean.setCustomLong1(cursor.getLong(cursor.getColumnIndex("customLong1")));
        messageBean.setCustomLong2(cursor.getLong(cursor.getColumnIndex("customLong2")));
        //自定义字符串1
        messageBean.setCustomStr1(cursor.getString(cursor.getColumnIndex("customStr1")));
        messageBean.setCustomStr2(cursor.getString(cursor.getColumnIndex("customStr2")));
        messageBean.setCustomStr3(cursor.getString(cursor.getColumnIndex("customStr3")));
        messageBean.setCustomJson(cursor.getString(cursor.getColumnIndex("customJson")));
        messageBean.setLocalMessageId(cursor.getString(cursor.getColumnIndex("localMessageId")));
        messageBean.setEditActMessage(cursor.getString(cursor.getColumnIndex("editActMessage")));

        if (cursor.getColumnIndex("urlCacheMap") != -1) {
            messageBean.setUrlCacheMap(cursor.getString(cursor.getColumnIndex("urlCacheMap")));
        } else {
            messageBean.setUrlCacheMap("");
        }

        // A non-empty customJson is parsed as ExtendValueBean; on a non-null result the raw string
        // is cleared and the parsed bean set, so the data sits in exactly one of the two fields.
        // When the result is null, customJson keeps its text.
        if (!TextUtils.isEmpty(messageBean.getCustomJson())) {

            ExtendValueBean extendValueBean = GsonUtil.jsonToBean(messageBean.getCustomJson(),
                    ExtendValueBean.class);
            if (extendValueBean != null) {
                messageBean.setCustomJson("");
                messageBean.setExtendValue(extendValueBean);
            }
        }
        return messageBean;
    }

    /**
     * 添加一条聊天记录
     */
    public boolean insert(String selfUserId, String toUserId, MessageBean bean) {
        // Writes one message with insert-or-replace, so a row that conflicts on a unique key is
        // replaced in full. Empty user IDs or a null bean return false without touching the
        // database. The helper is asked to create the table before every write, and extendValue is
        // serialized into customJson first so it is stored. Unlike insertOrReplaceInTx, no search
        // columns are derived here.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || bean == null) {
            return false;
        }
        String tableName = getTableName(selfUserId, toUserId);
        Database database = getDb();
        try {
            if (bean.getExtendValue() != null) {
                bean.setCustomJson(GsonUtil.toJsonString(bean.getExtendValue()));
            }
            mDBHelper.createTable(database, tableName);
            database.insertOrReplaceObject(bean, DBMessageBean.allFields(), tableName);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            IMLog.e(TAG, "insert 主键重复:" + bean.getGroupId());
            return false;
        } catch (Exception e) {
            IMLog.e(TAG, "insert:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 添加聊天记录
     */
    public void insertOrReplaceInTx(String selfUserId, String toUserId, List<MessageBean> messageBeanList) {
        // Stores a batch of messages for one conversation. First every bean gets its search
        // columns, file names into customStr1 and text into customStr2 for the types handled
        // below, so the MATCH queries in searchMessagesBySearchKey can find them. Then all beans
        // are written in one pausable transaction. Beans are modified in place, so the caller's
        // objects carry the derived fields afterwards.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId)
                    || TextUtils.isEmpty(toUserId)
                    || messageBeanList == null
                    || messageBeanList.isEmpty()) {
                return;
            }
            for (MessageBean bean : messageBeanList) {
                if (bean.getExtendValue() != null) {
                    bean.setCustomJson(GsonUtil.toJsonString(bean.getExtendValue()));
                }
                if (!TextUtils.isEmpty(bean.getMessage())) {
                    // Type 2 carries one file: its name alone goes into customStr1.
                    if (bean.getMessageType() == 2) {
                        FileMessageBean fileMessageBean = GsonUtil.jsonToBean(bean.getMessage(), FileMessageBean.class);
                        if (fileMessageBean != null) {
                            bean.setCustomStr1(fileMessageBean.getFileName());
                        }
                    } else if (bean.getMessageType() == 24) {
                        BaseSendAttachmentTextBean fileMessageBean = GsonUtil.jsonToBean(bean.getMessage(), BaseSendAttachmentTextBean.class);
                        // A type-24 body that parses to null only skips the derived columns; the
                        // bean is still written in the transaction below, since continue leaves
                        // only this preparation loop.
                        if (fileMessageBean == null) {
                            continue;
                        }
                        // File names are joined with ☯, e.g. files a.pdf and b.doc give
                        // a.pdf☯b.doc; the text part goes into customStr2 through
                        // getStringBuilder.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < fileMessageBean.getFiles().size(); j++) {
                            stringBuilder.append(fileMessageBean.getFiles().get(j).getFileName());
                            if (j < fileMessageBean.getFiles().size() - 1) {
                                stringBuilder.append("☯");
                            }
                        }
                        bean.setCustomStr1(stringBuilder.toString());
                        bean.setCustomStr2(getStringBuilder(fileMessageBean));
                    } else if (bean.getMessageType() == 0) {
                        // Type 0 is plain text, copied as it is into customStr2.
                        bean.setCustomStr2(bean.getMessage());
                    } else if (bean.getMessageType() == 8
                            || bean.getMessageType() == 7) {
                        // Types 7 and 8 get the same derivation as type 24, but any exception,
                        // including one from a null parse result, is swallowed and the bean is
                        // written with whatever search columns were set before it.
                        try {
                            BaseSendAttachmentTextBean fileMessageBean = GsonUtil.jsonToBean(bean.getMessage(), BaseSendAttachmentTextBean.class);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int j = 0; j < fileMessageBean.getFiles().size(); j++) {
                                stringBuilder.append(fileMessageBean.getFiles().get(j).getFileName());
                                if (j < fileMessageBean.getFiles().size() - 1) {
                                    stringBuilder.append("☯");
                                }
                            }
                            bean.setCustomStr1(stringBuilder.toString());
                            bean.setCustomStr2(getStringBuilder(fileMessageBean));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                Database database = getDb();
                // The table has to exist before the transaction writes into it.
                mDBHelper.createTable(database, tableName);
                // One-element array because the lambda can only capture effectively final locals;
                // it indexes the next bean across callback runs.
                final int[] count = {0};
                // The callback runs repeatedly inside the transaction, one bean per run; returning
                // false asks for another run and returning true, once the index reaches the list
                // size, ends the transaction. Example: three beans return false, false, then true.
                database.runPausableTransaction((handle, code) -> {
                    boolean goon = false;
                    MessageBean messageBean = messageBeanList.get(count[0]);
                    try {
                        // Plain insert, not insert-or-replace, so an existing row raises an error
                        // that is handled below instead of being overwritten.
                        database.insertObject(messageBean, DBMessageBean.allFields(), tableName);
                    } catch (Exception e) {
                        // For a duplicate, only messageStatus and message of the row with this
                        // messageId are refreshed; every other stored column, such as readNumber
                        // or editActMessage, keeps its value. Other errors are logged and the
                        // batch moves on to the next bean.
                        if (isUniqueConstraintViolation(e)) {
                            int status = messageBean.getMessageStatus();
                            String message = messageBean.getMessage();
                            database.updateRow(new Value[]{new Value(status)
                                            , new Value(message)},
                                    new Column[]{DBMessageBean.messageStatus
                                            , DBMessageBean.message},
                                    tableName, DBMessageBean.messageId.eq(messageBean.getMessageId().longValue()));
                        } else {
                            IMLog.e(TAG, "insertOrReplaceInTx 批量插入:" + e.getMessage());
                        }
                    }
                    // Advanced whether the insert succeeded, was turned into an update or was
                    // logged, so the next run takes the next bean.
                    ++count[0];
                    if (count[0] >= messageBeanList.size()) {
                        goon = true;
                    }
                    return goon;
                });
            } catch (android.database.sqlite.SQLiteConstraintException e) {
                IMLog.e(TAG, "insertOrReplaceInTx 批量插入主键重复:" + e.getMessage());
            } catch (Exception e) {
                IMLog.e(TAG, "insertOrReplaceInTx 批量插入:" + e.getMessage());
            }
        }
    }


    /**
     * 添加聊天记录,完成后回调
     * 函数内部不进行时间排序
     */
    public void insertOrReplaceInTx(String selfUserId, String toUserId,
                                    List<MessageBean> messageBeanList, CallBack back) {
        // Runs the batch insert on the calling thread and then the callback; the callback fires
        // even when rows failed, since the batch only logs its errors.
        insertOrReplaceInTx(selfUserId, toUserId, messageBeanList);
        if (back != null) {
            back.onExecFinished();
        }
    }


    /**
     * 获取所有表名
     *
     * @return
     */
    public List<String> getAllTableNames() {
        // Lists every table in sqlite_master in name order, not only the message_ tables built by
        // getTableName. Any failure yields an empty list, which looks the same as a database with
        // no tables.
        synchronized (mLockObject) {
            List<String> tableNames = new ArrayList<>();
            try {
                List<Value> tableNamesV =
                        getDb().getOneColumnFromSQL("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name");
                for (Value value : tableNamesV) {
                    tableNames.add(value.getText());
                }
            } catch (Exception e) {
                IMLog.e(TAG, "getAllTableNames:" + e.getMessage());
                return new ArrayList<>();
            }
            return tableNames;
        }
    }

    /**
     * 删除表
     */
    public boolean delete(String selfUserId, String toUserId) {
        // Removes every row of the conversation's table; the table itself is not dropped. Returns
        // false on empty IDs or when the delete throws, for example when the table was never
        // created.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return false;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                getDb().deleteObjects(tableName);
            } catch (Exception e) {
                IMLog.e(TAG, "delete:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * 删除messageId或服务器时间早于key的消息
     */
    public void clearRange(String selfUserId, String toUserId, MessageKey key) {
        // Deletes rows whose messageId is below the key's messageID or whose timeStamp is below
        // the key's serverTime; either condition alone is enough. Example: key ID 1000 with
        // serverTime 50 removes a row with ID 1200 and timeStamp 40 as well as one with ID 900 and
        // timeStamp 60. A non-numeric messageID throws inside the try and is only logged.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || key == null) {
                return;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                getDb().deleteObjects(tableName,
                        DBMessageBean.messageId.lt(Long.parseLong(key.getMessageID()))
                                .or(DBMessageBean.timeStamp.lt(key.getServerTime())));
            } catch (Exception e) {
                IMLog.e(TAG, "clearRange:" + e.getMessage());
            }
        }
    }


    /**
     * 批量删除消息
     */
    public void deleteLocalMessages(String selfUserId, String toUserId, Long[] messageId) {
        // Removes the listed rows outright, unlike deleteCloudMessages, which keeps them and marks
        // them.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId.length == 0) {
            return;
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            getDb().deleteObjects(tableName, DBMessageBean.messageId.in(messageId));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteLocalMessages:" + e.getMessage());
        }
    }

    /**
     * 批量将消息标记为已删除
     */
    public void deleteCloudMessages(String selfUserId, String toUserId, Long[] messageId, String imUserId) {
        // Keeps the rows but marks them deleted: messageStatus becomes 4, message is emptied and
        // customJson is replaced whole by a new ExtendValueBean with platform 1, the receiver and
        // the deleting user. The searches and file lookups skip status 4, so these rows drop out
        // of them, while getAll and the paging queries still return them.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId.length == 0) {
            return;
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            ExtendValueBean extendValueBean = new ExtendValueBean();
            extendValueBean.setPlatform("1");
            extendValueBean.setReceiver(toUserId);
            extendValueBean.setDeleteimuserid(imUserId);
            String json = GsonUtil.toJsonString(extendValueBean);
            //状态置为4 并清空消息内容
            Value[] values = new Value[]{new Value(json)
                    , new Value(4)
                    , new Value("")};
            Column[] columns = new Column[]{DBMessageBean.customJson
                    , DBMessageBean.messageStatus
                    , DBMessageBean.message};
            getDb().updateRow(values, columns, tableName, DBMessageBean.messageId.in(messageId));
        } catch (Exception e) {
            IMLog.e(TAG, "deleteCloudMessages:" + e.getMessage());
        }
    }


    /**
     * 获取所有的聊天记录
     */
    public List<MessageBean> getAll(String selfUserId, String toUserId) {
        // Returns the whole table oldest first; rows with equal timeStamp come in whatever order
        // the database yields. Empty IDs or any error give an empty list.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return new ArrayList<>();
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            List<MessageBean> objects =
                    getDb().getAllObjects(DBMessageBean.allFields(), tableName
                            , null, DBMessageBean.timeStamp.order(Order.Asc));
            return objects;
        } catch (Exception e) {
            IMLog.e(TAG, "getAll:" + e.getMessage());
            return new ArrayList<>();
        }
    }


    /**
     * A messageId of 0 counts as absent and returns null without a query; otherwise the first row
     * with that ID is returned, and null also comes back when the lookup throws.
     */
    public MessageBean getMessageById(String selfUserId, String toUserId, long messageId) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId == 0) {
                return null;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                MessageBean messageBean =
                        getDb().getFirstObject(DBMessageBean.allFields(), tableName
                                , DBMessageBean.messageId.eq(messageId));

                return messageBean;
            } catch (Exception e) {
                IMLog.e(TAG, "getMessageById:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * The messageId argument is compared with the timeStamp column, not with messageId; 0 returns
     * null without a query. When several rows share that timeStamp, the first one the database
     * yields is returned.
     */
    public MessageBean getMessageByTime(String selfUserId, String toUserId, long messageId) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId == 0) {
                return null;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                MessageBean messageBean =
                        getDb().getFirstObject(DBMessageBean.allFields(), tableName
                                , DBMessageBean.timeStamp.eq(messageId));

                return messageBean;
            } catch (Exception e) {
                IMLog.e(TAG, "getMessageByTime:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Overwrites every mapped column of the row with this messageId from the given bean, so fields
     * left unset on it are written as well. extendValue is serialized into customJson first. true
     * means nothing threw, not that a row matched.
     */
    public boolean update(String selfUserId, String toUserId, long messageId, MessageBean message) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)
                    || messageId == 0 || message == null) {
                return false;
            }
            String tableName = getTableName(selfUserId, toUserId);
            if (message.getExtendValue() != null) {
                String customJson = GsonUtil.toJsonString(message.getExtendValue());
                message.setCustomJson(customJson);
            }
            try {
                getDb().updateObject(message, DBMessageBean.allFields(), tableName
                        , DBMessageBean.messageId.eq(messageId));
            } catch (Exception e) {
                IMLog.e(TAG, "update:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * Writes the messageStatus argument into localCustomNumber, not into messageStatus, for the
     * row with this messageId. A messageId of 0 returns false without a query.
     */
    public boolean updateLocalCustomNumber(String selfUserId, String toUserId
            , Long messageId, int messageStatus) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId == 0) {
                return false;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                getDb().updateValue(messageStatus, DBMessageBean.localCustomNumber
                        , tableName, DBMessageBean.messageId.eq(messageId.longValue()));
            } catch (Exception e) {
                IMLog.e(TAG, "updateLocalCustomNumber:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * Writes the messageStatus argument into customLong2 of the row with this messageId.
     * getJoinGroupMessages reads customLong2 and accepts rows whose value lies from 1 through
     * 1640966400000.
     */
    public void updateMessageCustomLong2(String selfUserId, String toUserId, Long
            messageId, long messageStatus) {
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return;
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            getDb().updateValue(messageStatus, DBMessageBean.customLong2
                    , tableName, DBMessageBean.messageId.eq(messageId.longValue()));
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageCustomLong2:" + e.getMessage());
        }
    }


    /**
     * 批量更新消息状态
     */
    public void updateMessageStatus(String selfUserId, String toUserId, Long[] messageId, int messageStatus) {
        // Sets messageStatus on every listed row in one statement; IDs with no row are passed
        // over, and an empty array returns before any query.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId.length == 0) {
                return;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                getDb().updateRow(new Value[]{new Value(messageStatus)},
                        new Column[]{DBMessageBean.messageStatus},
                        tableName,
                        DBMessageBean.messageId.in(messageId));
            } catch (Exception e) {
                IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
            }
        }
    }

    /**
     * 更新已读数
     *
     * @param readNum 已读数 -> 消息ID列表
     * @return
     */
    public boolean updateReadNum(String selfUserId, String toUserId, Map<Integer, List<Long>> readNum) {
        // Applies read counts, each key mapping to the message IDs that reached that count. Only
        // rows sent by toUserId are touched, and a count only raises a row: it applies where
        // readNumber is below it, so a smaller count that arrives late changes nothing. The value
        // -1 instead applies to any row not already at -1.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)
                    || readNum == null || readNum.isEmpty()) {
                return false;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                for (Map.Entry<Integer, List<Long>> entry : readNum.entrySet()) {
                    int num = entry.getKey();
                    List<Long> value = entry.getValue();
                    // Example: a row at readNumber 3 becomes 5 for entry 5, stays 3 for entry 2
                    // and becomes -1 for entry -1. Entries run as separate statements with no
                    // transaction, so an exception leaves earlier entries applied and the method
                    // returns false.
                    getDb().updateRow(new Value[]{new Value(num)},
                            new Column[]{DBMessageBean.readNumber},
                            tableName,
                            DBMessageBean.messageId.in(value)
                                    .and(DBMessageBean.fromId.eq(toUserId))
                                    .and(num == -1 ? DBMessageBean.readNumber.notEq(-1) :
                                            DBMessageBean.readNumber.lt(num))
                    );
                }
            } catch (Exception e) {
                IMLog.e(TAG, "updateReadNum:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Closes and drops the handle and clears the helper. This must be the last call on the
        // instance, since getDb opens the database through mDBHelper, which is null afterwards.
        try {
            if (db != null) {
                db.close();
                db = null;
            }
            dbName = "";
            mDBHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表名
     *
     * @param sourId
     * @param destId
     * @return
     */
    private String getTableName(String sourId, String destId) {
        // Builds the per-conversation table name by plain concatenation, e.g. user u1 and group g9
        // give message_u1_g9. The IDs go in unchanged, so the same pair always maps to the same
        // table and the order of the two arguments matters.
        return "message_" + sourId + "_" + destId;
    }

    /**
     * Returns up to limit messages, newest first, with status 2, one of the listed types, and
     * either a messageId below 1640966400000 or a customLong2 from 1 through 1640966400000
     * inclusive. The nested or groups the two ID conditions, so status and type apply to both.
     */
    public List<MessageBean> getJoinGroupMessages(String selfUserId, String toUserId, int limit) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return new ArrayList<>();
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                List<MessageBean> objects =
                        getDb().getAllObjects(DBMessageBean.allFields(), tableName
                                , DBMessageBean.messageStatus.eq(2).
                                        and(DBMessageBean.messageId.lt(1640966400000L).
                                                or(
                                                        DBMessageBean.customLong2.between(1L, 1640966400000L)
                                                ))
                                        .and(
                                                DBMessageBean.messageType.
                                                        in(new int[]{0, 1, 2, 3, 4, 7, 8, 24, 49, 50, 51, 52,
                                                                54, 55, 56, 61, 99
                                                        })), DBMessageBean.timeStamp.order(Order.Desc),
                                limit);
                return objects;
            } catch (Exception e) {
                IMLog.e(TAG, "getJoinGroupMessages:" + e.getMessage());
                return new ArrayList<>();
            }
        }
    }

    /**
     * 获取最小的消息ID
     *
     * @return
     */
    @SuppressLint("Range")
    public long getMinMessageId(String selfUserId, String toUserId) {
        // Reads the messageId of the first row in ascending order among IDs below 1640966400000,
        // that is the smallest such ID. An empty table, no qualifying row or an error all give 0.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return 0L;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                Value value = getDb().getValue(DBMessageBean.messageId
                        , tableName,
                        DBMessageBean.messageId.lt(1640966400000L)
                        , DBMessageBean.messageId.order(Order.Asc));
                return value == null ? 0 : value.getLong();
            } catch (Exception e) {
                IMLog.e(TAG, "getMinMessageId:" + e.getMessage());
                return 0;
            }
        }
    }


    /**
     * Pages through the conversation by the cursor pair lastTime and lastServerMessageId. With no
     * cursor it starts from the newest rows whatever reversed says, and a limitNum of 0 or less
     * means no limit. Example, reversed with lastTime 100 and ID 5: rows at (100, 4) and (99, 9)
     * qualify, the row at (100, 6) does not.
     */
    public List<MessageBean> searchPaging(String selfUserId, String toUserId
            , String lastServerMessageId, long lastTime, int limitNum, boolean reversed) {
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return new ArrayList<>();
        }
        // A reversed request whose cursor ID is the string 1 returns an empty page without
        // querying.
        if ("1".equals(lastServerMessageId) && reversed) {
            return new ArrayList<>();
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            if (TextUtils.isEmpty(lastServerMessageId)) {
                // First page: newest first, with ties on timeStamp broken by messageId descending.
                if (limitNum > 0) {
                    List<MessageBean> objects =
                            getDb().<MessageBean>prepareSelect().select(DBMessageBean.allFields()).from(tableName)
                                    .orderBy(DBMessageBean.timeStamp.order(Order.Desc), DBMessageBean.messageId.order(Order.Desc)).limit(limitNum).allObjects();
                    return objects;
                } else {
                    List<MessageBean> objects =
                            getDb().getAllObjects(DBMessageBean.allFields(), tableName
                                    , null, DBMessageBean.timeStamp.order(Order.Desc));
                    return objects;
                }
            } else {
                // The cursor is the pair (lastTime, lastServerMessageId). reversed returns rows
                // strictly older, newest first; otherwise rows strictly newer, oldest first.
                // A page with a limit is ordered by the same pair, so that the next page's cursor
                // neither skips nor repeats rows of one timestamp; without a limit the order is by
                // timeStamp alone. A non-numeric ID is caught and gives an empty list.
                if (reversed) {
                    // 取 timeStamp < lastTime 或 (timeStamp == lastTime 且 messageId < lastServerMessageId) 的数据
                    long serverId = Long.parseLong(lastServerMessageId);
                    if (limitNum > 0) {
                        List<MessageBean> objects =
                                getDb().<MessageBean>prepareSelect().select(DBMessageBean.allFields()).from(tableName).where(
                                        DBMessageBean.timeStamp.lt(lastTime).or(
                                                DBMessageBean.timeStamp.eq(lastTime).
                                                        and(
                                                                DBMessageBean.messageId.lt(serverId)
                                                        )
                                        )).orderBy(DBMessageBean.timeStamp.order(Order.Desc), DBMessageBean.messageId.order(Order.Desc)).limit(limitNum).allObjects();
                        return objects;
                    } else {
                        List<MessageBean> objects =
                                getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                        DBMessageBean.timeStamp.lt(lastTime).or(
                                                DBMessageBean.timeStamp.eq(lastTime).
                                                        and(
                                                                DBMessageBean.messageId.lt(serverId)
                                                        )
                                        ), DBMessageBean.timeStamp.order(Order.Desc));
                        return objects;
                    }
                } else {
                    long serverId = Long.parseLong(lastServerMessageId);
                    if (limitNum > 0) {
                        List<MessageBean> objects =
                                getDb().<MessageBean>prepareSelect().select(DBMessageBean.allFields()).from(tableName).where(
                                        DBMessageBean.timeStamp.gt(lastTime).or(
                                                DBMessageBean.timeStamp.eq(lastTime).
                                                        and(DBMessageBean.messageId.gt(serverId)
                                                        )
                                        )).orderBy(DBMessageBean.timeStamp.order(Order.Asc), DBMessageBean.messageId.order(Order.Asc)).limit(limitNum).allObjects();
                        return objects;
                    } else {
                        List<MessageBean> objects =
                                getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                        DBMessageBean.timeStamp.gt(lastTime).or(
                                                DBMessageBean.timeStamp.eq(lastTime).
                                                        and(DBMessageBean.messageId.gt(serverId)
                                                        )
                                        ), DBMessageBean.timeStamp.order(Order.Asc));
                        return objects;
                    }
                }

            }

        } catch (Exception e) {
            IMLog.e(TAG, "searchPaging:" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Pages by timeStamp without splitting a group of rows that share one timeStamp, then trims
     * the cursor's own timestamp group with compareMergedCursor. A null key starts from the oldest
     * rows, or the newest when reverseOrder is set. The page can hold more or fewer rows than
     * limit and is not re-sorted after the additions below.
     */
    public List<MessageBean> searchMergedPaging(String selfUserId, String toUserId,
                                                MessageKey oneLastMessageKey,
                                                int limit, boolean reverseOrder) {
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return new ArrayList<>();
        }
        if (limit <= 0) {
            return new ArrayList<>();
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            // Only rows strictly past the key's timeStamp; rows at exactly that timeStamp are
            // added separately further down.
            List<MessageBean> messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                    oneLastMessageKey == null ? null :
                            reverseOrder ? DBMessageBean.timeStamp.lt(oneLastMessageKey.getTimeStamp()) :
                                    DBMessageBean.timeStamp.gt(oneLastMessageKey.getTimeStamp())
                    , DBMessageBean.timeStamp.order(reverseOrder ? Order.Desc : Order.Asc)
                    , limit);
            // A full page may have cut off its last timestamp group, so that group is removed and
            // reloaded whole. Example: limit 3 over timestamps 10, 20, 20, 20, 30 going forward
            // returns 10, 20, 20; both 20s are dropped and all three reloaded, giving four rows.
            if (messageBeanList.size() == limit) {
                long lastTimeStamp = messageBeanList.get(messageBeanList.size() - 1).getTimeStamp();
                messageBeanList.removeIf(messageBean -> messageBean.getTimeStamp() == lastTimeStamp);
                List<MessageBean> tmpListByTimestamp =
                        getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                DBMessageBean.timeStamp.eq(lastTimeStamp),
                                DBMessageBean.timeStamp.order(Order.Desc)
        );
                messageBeanList.addAll(tmpListByTimestamp);
            }
            // Rows sharing the key's timeStamp are added, then every row at or before the key in
            // the full tie-break order (at or after it when reversed) is removed, which also drops
            // the key's own row. Example going forward, key at timeStamp 20 with ID 7 and the same
            // group and receiver: the row with ID 8 stays and the one with ID 6 goes.
            if (oneLastMessageKey != null) {
                List<MessageBean> tmpLastRowsByTimestamp =
                        getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                DBMessageBean.timeStamp.eq(oneLastMessageKey.getTimeStamp()),
                                DBMessageBean.timeStamp.order(Order.Desc)
                        );
                messageBeanList.addAll(tmpLastRowsByTimestamp);
                messageBeanList.removeIf(messageBean -> {
                    int diff = compareMergedCursor(messageBean, oneLastMessageKey);
                    return reverseOrder ? diff >= 0 : diff <= 0;
                });
            }
            return messageBeanList;
        } catch (Exception e) {
            IMLog.e(TAG, "searchMergedPaging:" + e.getMessage());
        }
        // Reached only after an exception, such as a non-numeric key messageID in
        // compareMergedCursor, has been logged.
        return new ArrayList<>();
    }

    /**
     * 查找表内文件列表
     */
    public List<MessageBean> getFileSearchCandidates(String selfUserId, String toUserId) {
        // Candidates for a file search: types 2, 7, 8 and 24 whose status is neither 4 nor 6 and
        // whose customInt1 is anything but 1, NULL included. The explicit isNull test is needed
        // because a NULL never satisfies notEq. Rows come in database order.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return new ArrayList<>();
        }
        try {
            List<MessageBean> messageBeanList =
                    getDb().getAllObjects(DBMessageBean.allFields(), getTableName(selfUserId, toUserId),
                            DBMessageBean.messageType.
                                    in(new int[]{2, 7, 8, 24}).
                                    and(DBMessageBean.messageStatus.
                                            notIn(new int[]{4, 6}))
                                    .and(
                                            DBMessageBean.customInt1.
                                                    notEq(1)
                                                    .or(DBMessageBean.customInt1.isNull())
                                    )
                    );
            return messageBeanList;
        } catch (Exception e) {
            IMLog.e(TAG, "getFileSearchCandidates:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * @param searchKey           搜索内容
     * @param searchMessageTypeId 搜索的消息类型
     * @return
     */
    public List<MessageBean> searchMessagesBySearchKey(String selfUserId, String toUserId,
                                                       String searchKey
            , List<Integer> searchMessageTypeId) {
        // Two-stage search: a query picked by the requested type IDs narrows rows by type, status
        // and, in most branches, a MATCH on searchKey followed by *, then a Java pass checks each
        // row's content. Status 4 and 6 are excluded in every branch, and results are newest
        // first. Type sets that no branch covers, such as the single type 1 or the pair 0 and 1,
        // leave the list null and return empty.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return new ArrayList<>();
            }
            Log.e("TAG", "searchMessagesBySearchKey:   " + searchKey);
            String tableName = getTableName(selfUserId, toUserId);

            try {
                List<MessageBean> messageBeanList = null;
                // Default and combined text-plus-file search. The chained and and or calls nest
                // left to right, giving three alternatives: text types whose message matches while
                // customStr2 is NULL, file-bearing types whose customStr1 holds a matching file
                // name, and text-bearing types whose customStr2 matches.
                if (searchMessageTypeId == null || searchMessageTypeId.isEmpty()
                        || (searchMessageTypeId.contains(0)
                        && searchMessageTypeId.contains(2))) {
                    //先按照消息类型筛选 再筛选进行检索
                    messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                            DBMessageBean.messageStatus.notEq(4)
                                    .and(DBMessageBean.messageStatus.notEq(6))
                                    .and(DBMessageBean.customInt1.eq(0))
                                    .and(DBMessageBean.messageType.in(new int[]{0, 7, 8}))
                                    .and(DBMessageBean.customStr2.isNull())
                                    .and(DBMessageBean.message.match(searchKey + "*"))
                                    .or(DBMessageBean.messageStatus.notEq(4)
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.messageType.in(new int[]{2, 7, 8, 24}))
                                            .and(DBMessageBean.customStr1.match(searchKey + "*")))
                                    .or(DBMessageBean.messageStatus.notEq(4)
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.messageType.in(new int[]{0, 7, 8, 24}))
                                            .and(DBMessageBean.customStr2.match(searchKey + "*")))
                            , DBMessageBean.timeStamp.order(Order.Desc));
                } else if (searchMessageTypeId.size() == 1) {
                    if (searchMessageTypeId.get(0) == 0) {
                        messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                DBMessageBean.messageStatus.notEq(4)
                                        .and(DBMessageBean.messageStatus.notEq(6))
                                        .and(DBMessageBean.customInt1.eq(0))
                                        .and(DBMessageBean.messageType.in(new int[]{0, 7, 8}))
                                        .and(DBMessageBean.message.match(searchKey + "*"))
                                , DBMessageBean.timeStamp.order(Order.Desc));
                    } else if (searchMessageTypeId.get(0) == 2) {
                        // With no key, every file-bearing row of the allowed status and customInt1
                        // counts, with no MATCH.
                        if (TextUtils.isEmpty(searchKey)) {
                            messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                    DBMessageBean.messageType.in(new int[]{2, 7, 8, 24})
                                            .and(DBMessageBean.messageStatus.notEq(4))
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.customInt1.eq(0))
                                    , DBMessageBean.timeStamp.order(Order.Desc));
                        } else {
                            messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                    DBMessageBean.messageType.in(new int[]{2, 7, 8, 24})
                                            .and(DBMessageBean.messageStatus.notEq(4))
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.customInt1.eq(0))
                                            .and(DBMessageBean.customStr1.match(searchKey + "*"))
                                    , DBMessageBean.timeStamp.order(Order.Desc));
                        }
                    }
                } else if (searchMessageTypeId.size() == 2) {
                    // Media search covers types 1 and 4 plus the mixed types; with a key, the
                    // customInt1 equal to 0 test is not part of the query.
                    if (searchMessageTypeId.contains(1)
                            && searchMessageTypeId.contains(4)) {
                        if (TextUtils.isEmpty(searchKey)) {
                            messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                    DBMessageBean.messageType.in(new int[]{1, 4, 7, 8, 24})
                                            .and(DBMessageBean.messageStatus.notEq(4))
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.customInt1.eq(0))
                                    , DBMessageBean.timeStamp.order(Order.Desc));
                        } else {
                            messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                    DBMessageBean.messageType.in(new int[]{1, 4, 7, 8, 24})
                                            .and(DBMessageBean.messageStatus.notEq(4))
                                            .and(DBMessageBean.messageStatus.notEq(6))
                                            .and(DBMessageBean.customStr1.match(searchKey + "*"))
                                    , DBMessageBean.timeStamp.order(Order.Desc));
                        }
                    }
                } else if (searchMessageTypeId.contains(1)
                        && searchMessageTypeId.contains(4)
                        && searchMessageTypeId.contains(2)) {
                    if (TextUtils.isEmpty(searchKey)) {
                        messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                DBMessageBean.messageType.in(new int[]{1, 2, 4, 7, 8, 24})
                                        .and(DBMessageBean.messageStatus.notEq(4))
                                        .and(DBMessageBean.messageStatus.notEq(6))
                                        .and(DBMessageBean.customInt1.eq(0))
                                , DBMessageBean.timeStamp.order(Order.Desc));
                    } else {
                        messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                                DBMessageBean.messageType.in(new int[]{1, 2, 4, 7, 8, 24})
                                        .and(DBMessageBean.messageStatus.notEq(4))
                                        .and(DBMessageBean.messageStatus.notEq(6))
                                        .and(DBMessageBean.customStr1.match(searchKey + "*"))
                                , DBMessageBean.timeStamp.order(Order.Desc));
                    }
                } else {
                    // Any remaining set of three or more types falls back to plain type-0 text
                    // matching.
                    messageBeanList = getDb().getAllObjects(DBMessageBean.allFields(), tableName,
                            DBMessageBean.messageStatus.notEq(4)
                                    .and(DBMessageBean.messageStatus.notEq(6))
                                    .and(DBMessageBean.customInt1.eq(0))
                                    .and(DBMessageBean.messageType.eq(0))
                                    .and(DBMessageBean.message.match(searchKey + "*"))
                            , DBMessageBean.timeStamp.order(Order.Desc));
                }


                //对查询结果进行二次过滤
                if (messageBeanList == null || messageBeanList.isEmpty()) {
                    return new ArrayList<>();
                }
                List<MessageBean> messageFilterList = new ArrayList<>();
                for (MessageBean messageBean : messageBeanList) {
                    // Plain text is kept only when the loaded message contains the key ignoring
                    // case.
                    if (messageBean.getMessageType() == 0) {
                        if (messageBean.getMessage().toLowerCase().contains(searchKey.toLowerCase())) {
                            messageFilterList.add(messageBean);
                        }
                        continue;
                    }
                    // Mixed messages are parsed; with an empty key they are kept when they carry
                    // files in a file search, or images or videos in any other search, and always
                    // when no types were given.
                    if (messageBean.getMessageType() == 8
                            || messageBean.getMessageType() == 7) {
                        try {
                            BaseSendAttachmentTextBean sb = GsonUtil.jsonToBean(messageBean.getMessage()
                                    , BaseSendAttachmentTextBean.class);

                            if (TextUtils.isEmpty(searchKey)) {
                                if (searchMessageTypeId != null) {
                                    if (searchMessageTypeId.contains(2)) {
                                        if (!sb.getFiles().isEmpty()) {
                                            messageFilterList.add(messageBean);
                                        }
                                    } else {
                                        if (!(sb.getVideos().size() + sb.getImages().size() == 0)) {
                                            messageFilterList.add(messageBean);
                                        }
                                    }
                                } else {
                                    messageFilterList.add(messageBean);
                                }
                                continue;
                            }

                            // With a key, the row is kept at once unless the search asked for both
                            // text and files and the text misses; only then do the file names
                            // decide.
                            if (searchMessageTypeId == null || !searchMessageTypeId.contains(0)
                                    || isTextContainsKey(searchKey, sb)
                                    || !searchMessageTypeId.contains(2)) {
                                messageFilterList.add(messageBean);
                                continue;
                            }

                            boolean isFileContains = false;
                            for (int j = 0; j < sb.getFiles().size(); j++) {
                                if (sb.getFiles().get(j).getFileName().toLowerCase().
                                        contains(searchKey.toLowerCase())) {
                                    isFileContains = true;
                                }
                            }
                            if (isFileContains) {
                                messageFilterList.add(messageBean);
                            }
                        } catch (Exception e) {
                            //解析失败时按@消息的文本内容匹配
                            TextAtElement textAtElement =
                                    (TextAtElement) MessageMapping.getTMessage(messageBean)
                                            .getMessageBaseElements().get(0);
                            // The fallback takes the first element of the mapped message as a
                            // TextAtElement; if that cast or lookup throws, the outer catch turns
                            // the whole search into an empty list.
                            if (textAtElement.getAtTextContent().
                                    toLowerCase().contains(searchKey.toLowerCase())) {
                                messageFilterList.add(messageBean);
                            }
                        }
                        continue;
                    }

                    // In a pure media search, type-24 rows without images or videos are dropped;
                    // every other row type passes the Java stage unchanged.
                    if (messageBean.getMessageType() == 24
                            && searchMessageTypeId != null && searchMessageTypeId.size() == 2
                            && searchMessageTypeId.contains(1)
                            && searchMessageTypeId.contains(4)) {
                        BaseSendAttachmentTextBean sb = GsonUtil.jsonToBean(messageBean.getMessage()
                                , BaseSendAttachmentTextBean.class);
                        if (sb.getVideos().size() + sb.getImages().size() == 0) {
                            continue;
                        }
                    }
                    messageFilterList.add(messageBean);
                }
                return messageFilterList;
            } catch (Exception e) {
                IMLog.e(TAG, "searchMessagesBySearchKey:" + e.getMessage());
            }
            return new ArrayList<>();
        }
    }


    /**
     * Fetches the listed messages newest first; IDs with no row are skipped, so the result can be
     * shorter than the array.
     */
    public List<MessageBean> getMessagesById(String selfUserId, String toUserId, Long[] messageId) {
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId.length == 0) {
            return new ArrayList<>();
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            List<MessageBean> messageBeanList =
                    getDb().getAllObjects(DBMessageBean.allFields(), tableName
                            , DBMessageBean.messageId.in(messageId), DBMessageBean.timeStamp.order(Order.Desc));
            return messageBeanList;
        } catch (Exception e) {
            IMLog.e(TAG, "getMessagesById:" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Visible messages sent by imUserId, newest first: status not 4 or 6, customInt1 equal to 0
     * and type not 5, 6 or 9.
     */
    public List<MessageBean> getMessageByImUserId(String selfUserId, String toUserId, String imUserId) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(imUserId)) {
                return new ArrayList<>();
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                List<MessageBean> messageBeanList =
                        getDb().getAllObjects(DBMessageBean.allFields(), tableName
                                , DBMessageBean.messageStatus.notIn(new int[]{4, 6}).
                                        and(DBMessageBean.customInt1.eq(0))
                                        .and(DBMessageBean.messageType.notIn(new int[]{5, 6, 9}))
                                        .and(DBMessageBean.fromId.eq(imUserId))
                                , DBMessageBean.timeStamp.order(Order.Desc));
                return messageBeanList;
            } catch (Exception e) {
                IMLog.e(TAG, "getMessageByImUserId:" + e.getMessage());
                return new ArrayList<>();
            }
        }
    }

    /**
     * 获取指定时间之前或之后最近的一条成功消息
     *
     * @param before true 取之前的消息,false 取之后的消息
     */
    public MessageBean getNearSuccessMessage(String selfUserId, String toUserId, long timeStamp, boolean before) {
        // Nearest message with status 2 strictly after timeStamp, taking the first row ascending,
        // or strictly before it, taking the first row descending; a message at exactly timeStamp
        // is never returned.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return null;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                if (!before) {
                    return getDb().getFirstObject(DBMessageBean.allFields(), tableName,
                            DBMessageBean.messageStatus.eq(2).and(DBMessageBean.timeStamp.gt(timeStamp)),
                            DBMessageBean.timeStamp.order(Order.Asc));
                }
                return getDb().getFirstObject(DBMessageBean.allFields(), tableName,
                        DBMessageBean.messageStatus.eq(2).and(DBMessageBean.timeStamp.lt(timeStamp)),
                        DBMessageBean.timeStamp.order(Order.Desc));
            } catch (Exception e) {
                IMLog.e(TAG, "getNearSuccessMessage:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Newest status-2 message by timeStamp among those with messageId below 1640966400000, or null
     * when none qualifies or the query fails.
     */
    public MessageBean getNearSuccessMessage(String selfUserId, String toUserId) {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return null;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                MessageBean messageBean =
                        getDb().getFirstObject(DBMessageBean.allFields(), tableName,
                                DBMessageBean.messageStatus.eq(2).
                                        and(DBMessageBean.messageId.lt(1640966400000L)),
                                DBMessageBean.timeStamp.order(Order.Desc));
                return messageBean;
            } catch (Exception e) {
                IMLog.e(TAG, "getNearSuccessMessage:" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * @param editItem 非空时写入消息的editActMessage
     */
    public void insertOrReplaceInTx(String selfUserId, String toUserId,
                                    MessageBean messageBeanList, String editItem) {
        // Single-message form of the batch insert: the same search columns are derived, but the
        // row is written with insert-or-replace, so a stored row is replaced in full rather than
        // having only status and message refreshed. The bean is modified in place.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId)
                    || TextUtils.isEmpty(toUserId)
                    || messageBeanList == null) {
                return;
            }
            String tableName = getTableName(selfUserId, toUserId);

            if (messageBeanList.getExtendValue() != null) {
                messageBeanList.setCustomJson(GsonUtil
                        .toJsonString(messageBeanList.getExtendValue()));
            }
            if (!TextUtils.isEmpty(messageBeanList.getMessage())) {
                if (messageBeanList.getMessageType() == 2) {
                    FileMessageBean fileMessageBean = GsonUtil.jsonToBean(messageBeanList.
                            getMessage(), FileMessageBean.class);
                    if (fileMessageBean != null) {
                        messageBeanList.setCustomStr1(fileMessageBean.getFileName());
                    }
                } else if (messageBeanList.getMessageType() == 24) {
                    BaseSendAttachmentTextBean fileMessageBean = GsonUtil.jsonToBean(messageBeanList.
                            getMessage(), BaseSendAttachmentTextBean.class);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < fileMessageBean.getFiles().size(); i++) {
                        stringBuilder.append(fileMessageBean.getFiles().get(i).getFileName());
                        if (i < fileMessageBean.getFiles().size() - 1) {
                            stringBuilder.append("☯");
                        }
                    }
                    messageBeanList.setCustomStr1(stringBuilder.toString());
                    messageBeanList.setCustomStr2(getStringBuilder(fileMessageBean));
                } else if (messageBeanList.getMessageType() == 0) {
                    messageBeanList.setCustomStr2(messageBeanList.getMessage());
                } else if (messageBeanList.getMessageType() == 8
                        || messageBeanList.getMessageType() == 7) {
                    try {
                        BaseSendAttachmentTextBean fileMessageBean =
                                GsonUtil.jsonToBean(messageBeanList
                                        .getMessage(), BaseSendAttachmentTextBean.class);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < fileMessageBean.getFiles().size(); i++) {
                            stringBuilder.append(fileMessageBean.
                                    getFiles().get(i).getFileName());
                            if (i < fileMessageBean.getFiles().size() - 1) {
                                stringBuilder.append("☯");
                            }
                        }
                        messageBeanList.setCustomStr1(stringBuilder.toString());
                        messageBeanList.setCustomStr2(getStringBuilder(fileMessageBean));
                    } catch (Exception ignored) {
                    }
                }
            }

            try {
                Database database = getDb();
                mDBHelper.createTable(database, tableName);
                // editItem is applied only when non-null; otherwise the bean's own editActMessage
                // is written.
                if (editItem != null) {
                    messageBeanList.setEditActMessage(editItem);
                }
                database.insertOrReplaceObject(messageBeanList,
                        DBMessageBean.allFields(), tableName);
            } catch (android.database.sqlite.SQLiteConstraintException e) {
                IMLog.e(TAG, "insertOrReplaceInTx 单条插入主键重复");
            } catch (Exception e) {
                IMLog.e(TAG, "insertOrReplaceInTx 单条插入:" + e.getMessage());
            }
        }
    }


    /**
     * 根据MessageID
     * 更改消息的状态
     *
     * @param customJson 扩展值
     */
    public void updateMessageStatus(String selfUserId, String toUserId, Long[] messageId, int messageStatus
            , ExtendValueBean customJson) {
        // Sets messageStatus and replaces customJson with the serialized bean for every listed row
        // in one statement; any earlier customJson content of those rows is lost.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId) || messageId.length == 0) {
                return;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                String json = GsonUtil.toJsonString(customJson);
                getDb().updateRow(new Value[]{new Value(messageStatus), new Value(json)},
                        new Column[]{DBMessageBean.messageStatus, DBMessageBean.customJson},
                        tableName,
                        DBMessageBean.messageId.in(messageId));
            } catch (Exception e) {
                IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
            }
        }
    }

    /**
     * 按消息内容关键字更新localCustomNumber
     *
     * @return
     */
    public boolean updateLocalCustomNumber(String selfUserId, String toUserId, String keyMessage
            , int messageStatus) {
        // Writes the messageStatus argument into localCustomNumber of every row whose message
        // contains keyMessage, through LIKE. A % or _ inside keyMessage acts as a wildcard, and an
        // empty keyMessage matches every row with a non-null message.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
                return false;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                getDb().updateValue(messageStatus,
                        DBMessageBean.localCustomNumber,
                        tableName,
                        DBMessageBean.message.like("%" + keyMessage + "%"));
            } catch (Exception e) {
                IMLog.e(TAG, "updateLocalCustomNumber:" + e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * 根据公告ID获取群公告消息
     *
     * @param groupAnnouncementId
     * @return
     */
    public MessageBean getMessageByAnnouncementId(String selfUserId, String toUserId,
                                                  int groupAnnouncementId) {
        // Finds the newest type-24 message, by messageId, whose customJson holds the announcement
        // ID as a quoted JSON string value. Example: ID 12 gives the pattern
        // %groupannouncementid":"12"%, whose closing quote keeps it from matching 123. An ID of 0
        // returns null without a query.
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)
                    || groupAnnouncementId == 0) {
                return null;
            }
            String tableName = getTableName(selfUserId, toUserId);
            try {
                MessageBean messageBeanList =
                        getDb().getFirstObject(DBMessageBean.allFields(), tableName
                                , DBMessageBean.messageType.eq(24).
                                        and(DBMessageBean.customJson.
                                                like("%groupannouncementid\":\"" + groupAnnouncementId + "\"%"))
                                , DBMessageBean.messageId.order(Order.Desc));

                return messageBeanList;
            } catch (Exception e) {
                IMLog.e(TAG, "getMessageByAnnouncementId:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * 获取所有消息按照日期分组后每天第一条消息的时间
     *
     * @return
     */
    @SuppressLint("Range")
    public List<Long> getAllMessageByGroupId(String selfUserId, String toUserId) {
        // One timestamp per local day that has visible messages: the earliest timeStamp of that
        // day among rows with status not 4 or 6, customInt1 equal to 0 and a listed type, in
        // ascending order. Example: messages at 09:00 and 18:00 of one day and 08:00 of the next
        // give two entries, the 09:00 and the 08:00 timestamps.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return new ArrayList<>();
        }
        String tableName = getTableName(selfUserId, toUserId);
        // timeStamp is in milliseconds, so it is divided by 1000 for 'unixepoch'. DATE groups by
        // the device's local day through 'localtime'.
        String SQL =
                "SELECT MIN(timeStamp) AS firstMessageTime FROM " + tableName + " WHERE " +
                        "messageStatus<>4 AND messageStatus<>6 AND " +
                        "customInt1=0 AND messageType IN (0, 1, 2, 3, 4, 7, 8, 24, 49, 55, 56, 99)" +
                        " GROUP BY DATE(timeStamp / 1000, 'unixepoch', 'localtime') ORDER BY firstMessageTime ASC";
        try {
            List<Long> valuePaths = new ArrayList<>();
            List<Value> value = getDb().getOneColumnFromSQL(SQL);
            for (Value v : value) {
                valuePaths.add(v.getLong());
            }
            return valuePaths;
        } catch (Exception e) {
            IMLog.e(TAG, "getAllMessageByGroupId:" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 获取存在本地消息的数量
     *
     * @return
     */
    public long getMessageTotalCount(String selfUserId, String toUserId) {
        // Counts only rows whose messageId is below 1640966400000, not every row; a missing table
        // or any other error gives 0.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return 0;
        }
        String tableName = getTableName(selfUserId, toUserId);
        String SQL = "SELECT COUNT(*) FROM " + tableName + " WHERE  messageId <" + 1640966400000L;
        try {
            Value value = getDb().getValueFromSQL(SQL);
            return value != null ? value.getLong() : 0;
        } catch (Exception e) {
            IMLog.e(TAG, "getMessageTotalCount:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 获取最大的消息ID
     *
     * @return
     */
    @SuppressLint("Range")
    public long getMaxMessageId(String selfUserId, String toUserId) {
        // Largest messageId below 1640966400000, read from the first row in descending order;
        // errors return 0 without logging.
        if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(toUserId)) {
            return 0;
        }
        String tableName = getTableName(selfUserId, toUserId);
        try {
            Value value = getDb().getValue(DBMessageBean.messageId
                    , tableName,
                    DBMessageBean.messageId.lt(1640966400000L)
                    , DBMessageBean.messageId.order(Order.Desc));
            return value != null ? value.getLong() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
