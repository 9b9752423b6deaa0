/*
 * Stores and queries group chat messages through a GroupMessageDao, and copies most writes into
 * MessageSearchDbController so the separate search store stays in step. getInstance returns one
 * process-wide instance and replaces its DAO whenever BaseManager.dbName changes, so callers
 * should fetch the instance on each use. Some writes go on a single-thread queue and run in order
 * off the caller's thread; others run directly on the caller's thread, some of them under the
 * instance monitor. saveSendMessage turns an outgoing Message into a MessageBean, picks the stored
 * body by element type, does the edit bookkeeping, then inserts or updates the row. Reads catch
 * exceptions, log them and return an empty list, null, zero or false.
 */
package com.im.imsdk.db;

import android.text.TextUtils;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.SendAttachmentTextBean;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.MessageSearchBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.CustomContentElement;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.InvitationElement;
import com.im.imsdk.message.MergerElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageEditManager;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareCalendarElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.VideoElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageDbController {
    /**
     * Created lazily and only once, inside the class lock in getInstance.
     */
    private static GroupMessageDbController dbController;
    /**
     * Prefixes every IMLog.e call in this class, together with the method name, so logged failures
     * can be traced to the method that hit them.
     */
    private final String TAG = GroupMessageDbController.class.getSimpleName();
    /**
     * Volatile so a DAO swapped in by getInstance under the class lock is visible to executor
     * threads. Queued lambdas read this field when they run, not when they are submitted, so a
     * task queued before a database switch writes through whichever DAO is current when it
     * executes.
     */
    private volatile GroupMessageDao mGroupMessageDao;
    /**
     * One worker thread, so every task submitted here runs one at a time in submission order;
     * clearRange, the insertOrReplace overloads and insertOrReplaceInTx rely on this for ordering
     * among themselves.
     */
    private final ExecutorService mWriteExecutor;
    private final ExecutorService mReadExecutor;

    /**
     * Both executors are created once, together with the singleton.
     */
    private GroupMessageDbController() {
        this.mWriteExecutor = Executors.newSingleThreadExecutor();
        this.mReadExecutor = Executors.newFixedThreadPool(4);
    }

    /**
     * Uses double-checked locking to build the singleton, then on every call, under the class
     * lock, checks that the DAO targets BaseManager.dbName plus "_message_cipher". For example,
     * dbName "u1" gives "u1_message_cipher"; if dbName later becomes "u2", the old DAO is closed
     * and a new one opened on "u2_message_cipher".
     */
    public static GroupMessageDbController getInstance() {
        if (null == dbController) {
            synchronized (GroupMessageDbController.class) {
                if (null == dbController) {
                    dbController = new GroupMessageDbController();
                }
            }
        }
        // Runs even when the instance already exists, so every getInstance call takes the class
        // lock once to check the database name.
        synchronized (GroupMessageDbController.class) {
            if (dbController.mGroupMessageDao == null) {
                dbController.mGroupMessageDao = new GroupMessageDao(IMContext.getInstance().getApplicationContext(), BaseManager.dbName + "_message_cipher");
            } else {
                // A DAO whose dbName is null counts as a mismatch and is replaced, just like one
                // opened on another user's database.
                if (dbController.mGroupMessageDao.dbName == null || !dbController.mGroupMessageDao.dbName.equals(BaseManager.dbName + "_message_cipher")) {
                    //如果不一样了，就初始化新的
                    dbController.mGroupMessageDao.close();
                    dbController.mGroupMessageDao = new GroupMessageDao(IMContext.getInstance().getApplicationContext(), BaseManager.dbName + "_message_cipher");
                }
            }
        }
        return dbController;

    }

    /**
     * Returns the bean's texts joined with the "☯" separator, or its msg when the text list is
     * empty. For example, texts ["hi", "there"] give "hi☯there", while empty texts with msg
     * "hello" give "hello". getTexts must not return null.
     */
    private static String getStringBuilder(BaseSendAttachmentTextBean BaseSendAttachmentTextBean) {
        StringBuilder fileNameMessage = new StringBuilder();
        if (BaseSendAttachmentTextBean.getTexts().isEmpty()) {
            fileNameMessage.append(BaseSendAttachmentTextBean.getMsg());
        } else {
            for (int i = 0; i < BaseSendAttachmentTextBean.getTexts().size(); i++) {
                fileNameMessage.append(BaseSendAttachmentTextBean.getTexts().get(i));
                // The separator goes only between items, so there is never a trailing one. This
                // differs from the element path in setAttachmentMessage, where each file name is
                // followed by a separator.
                if (i < BaseSendAttachmentTextBean.getTexts().size() - 1) {
                    fileNameMessage.append("☯");
                }
            }
        }
        return fileNameMessage.toString();

    }

    /**
     * Fills message, customStr1 (file names) and customStr2 (text) in one of two ways. When
     * content is non-empty it is stored as is, and for types 24, 7 and 8 it is also parsed to
     * derive the two custom strings. When content is empty, the body is rebuilt from the Message's
     * elements as SendAttachmentTextBean JSON.
     */
    private void setAttachmentMessage(MessageBean messageBean, Message tMessage, String content) {
        if (!TextUtils.isEmpty(content)) {
            messageBean.setMessage(content);
            // Reads the type the caller already set on messageBean, so callers must call
            // setMessageType before this method.
            if (messageBean.getMessageType() == 24 || messageBean.getMessageType() == 7 || messageBean.getMessageType() == 8) {
                try {
                    BaseSendAttachmentTextBean BaseSendAttachmentTextBean = GsonUtil.jsonToBean(content, BaseSendAttachmentTextBean.class);
                    if (BaseSendAttachmentTextBean != null) {
                        StringBuilder fileNameMessage = new StringBuilder();
                        // Joins file names with the separator only between them. For example, two
                        // files "a.pdf" and "b.doc" give "a.pdf☯b.doc".
                        for (int i = 0; i < BaseSendAttachmentTextBean.getFiles().size(); i++) {
                            fileNameMessage.append(BaseSendAttachmentTextBean.getFiles().get(i).getFileName());
                            if (i < BaseSendAttachmentTextBean.getFiles().size() - 1) {
                                fileNameMessage.append("☯");
                            }
                        }
                        messageBean.setCustomStr1(fileNameMessage.toString());
                        messageBean.setCustomStr2(getStringBuilder(BaseSendAttachmentTextBean));
                    }
                } catch (Exception ignored) {
                }
            }
            // Returning here means the elements are never inspected when content was supplied.
            return;
        }
        // Walks the elements in their original order. sorted records one code per element kept, so
        // the order of mixed text, images, videos and files can be rebuilt later.
        SendAttachmentTextBean sendAttachmentTextBean = new SendAttachmentTextBean();
        StringBuilder fileNameMessage = new StringBuilder();
        StringBuilder textMessage = new StringBuilder();
        for (int i = 0; i < tMessage.getMessageBaseElements().size(); i++) {
            MessageBaseElement element = tMessage.getMessageBaseElements().get(i);
            // Elements whose mapped code matches no case are skipped entirely and leave no entry
            // in sorted.
            switch (MessageTypeMapping.getSMessageType(element.getElementType())) {
                case 0: {
                    TextElement textElement = (TextElement) element;
                    sendAttachmentTextBean.getTexts().add(textElement.getTextContent());
                    textMessage.append(textElement.getTextContent());
                    sendAttachmentTextBean.getSorted().add(MessageTypeMapping.getSMessageType(element.getElementType()));
                    break;
                }
                case 1: {
                    ImageElement mImageElement = (ImageElement) element;
                    // Each image overwrites the path, so with several images the last one's origin
                    // path is kept.
                    messageBean.setPath(mImageElement.getOriginImageFilePath());
                    sendAttachmentTextBean.getImages().add(mImageElement);
                    sendAttachmentTextBean.getSorted().add(MessageTypeMapping.getSMessageType(element.getElementType()));
                    break;
                }
                case 4: {
                    VideoElement videoElement = (VideoElement) element;
                    sendAttachmentTextBean.getVideos().add(videoElement);
                    sendAttachmentTextBean.getSorted().add(MessageTypeMapping.getSMessageType(element.getElementType()));
                    break;
                }
                case 2: {
                    FileElement fileElement = (FileElement) element;
                    sendAttachmentTextBean.getFiles().add(fileElement);
                    fileNameMessage.append(fileElement.getFileName());
                    // The separator is appended after every file name, so two files give
                    // "a.pdf☯b.doc☯", with a trailing separator, unlike the content path above.
                    fileNameMessage.append("☯");
                    sendAttachmentTextBean.getSorted().add(MessageTypeMapping.getSMessageType(element.getElementType()));
                    break;
                }
                //高亮文本
                case 7:
                // Codes 7 and 8 are both cast to TextAtElement, whose content is JSON with a "msg"
                // string and an optional "users" list. Their sorted entry is 0, the same code
                // recorded for plain text.
                case 8:
                    TextAtElement textAtElement = (TextAtElement) element;
                    try {
                        JSONObject jsonObject = new JSONObject(textAtElement.getTextContent());
                        sendAttachmentTextBean.getTexts().add(jsonObject.getString("msg"));
                        if (jsonObject.has("users")) {
                            // The users list is replaced, not merged, so when several elements
                            // carry "users" the last one wins.
                            sendAttachmentTextBean.setUsers(GsonUtil.jsonToList(jsonObject.getString("users"), String.class));
                        }
                        textMessage.append(jsonObject.getString("msg"));
                        sendAttachmentTextBean.getSorted().add(0);
                    } catch (JSONException ignored) {
                    }
                    break;
            }

        }
        // customStr2 joins the text pieces with no separator, so "hi" then "there" is stored as
        // "hithere".
        messageBean.setCustomStr1(fileNameMessage.toString());
        messageBean.setCustomStr2(textMessage.toString());
        // The whole SendAttachmentTextBean, with its texts, images, videos, files, users and
        // sorted order, becomes the stored message body.
        messageBean.setMessage(GsonUtil.toJsonString(sendAttachmentTextBean));
    }

    /**
     * The DAO clear and the search-store clear run in one queued task, after any writes already
     * queued. synchronized only covers the submission.
     */
    public synchronized void clearRange(MessageKey mMessageKey) {
        try {
            // This catch only sees failures to submit. An exception thrown inside the task stays
            // in the Future that submit returns, and that Future is not kept.
            mWriteExecutor.submit(() -> {
                mGroupMessageDao.clearRange(mMessageKey.getGroupID(), mMessageKey.getReceiverUserID(), mMessageKey);
                MessageSearchDbController.getInstance().clearRange(mMessageKey);
            });
        } catch (Exception e) {
            IMLog.e(TAG, "clearRange:" + e.getMessage());
        }
    }

    /**
     * Runs on the caller's thread instead of the write queue, so it is not ordered against tasks
     * already queued there. The search store is touched only if the DAO delete did not throw.
     */
    public synchronized void delete(String peerId, String imUserId) {
        try {
            mGroupMessageDao.delete(peerId, imUserId);
            MessageSearchDbController.getInstance().delete(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "delete:" + e.getMessage());
        }
    }

    /**
     * Not synchronized, unlike deleteLocalMessages. The conversation ID goes only to the DAO; the
     * search store gets just the peer, user and ids.
     */
    public void deleteCloudMessages(String peerId, String imUserId, Long[] arrays, String tIMConversationID) {
        try {
            mGroupMessageDao.deleteCloudMessages(peerId, imUserId, arrays, tIMConversationID);
            MessageSearchDbController.getInstance().deleteCloudMessages(peerId, imUserId, arrays);
        } catch (Exception e) {
            IMLog.e(TAG, "deleteCloudMessages:" + e.getMessage());
        }

    }

    /**
     * Synchronous and under the instance monitor. The search-store delete runs only if the DAO
     * delete returned without throwing.
     */
    public synchronized void deleteLocalMessages(String peerId, String imUserId, Long[] arrays) {
        try {
            mGroupMessageDao.deleteLocalMessages(peerId, imUserId, arrays);
            MessageSearchDbController.getInstance().deleteLocalMessages(peerId, imUserId, arrays);
        } catch (Exception e) {
            IMLog.e(TAG, "deleteLocalMessages:" + e.getMessage());
        }
    }

    /**
     * Returns an empty list on failure, so callers can iterate without a null check.
     */
    public List<String> getAllTableNames() {
        List<String> tableNames;
        try {
            tableNames = mGroupMessageDao.getAllTableNames();
        } catch (Exception e) {
            IMLog.e(TAG, "getAllTableNames:" + e.getMessage());
            tableNames = new ArrayList<>();
        }
        return tableNames;
    }

    /**
     * Has no try/catch, so DAO exceptions reach the caller, unlike most reads here.
     */
    public List<MessageBean> getFileSearchCandidates(String peerId, String imUserId) {
        return mGroupMessageDao.getFileSearchCandidates(peerId, imUserId);
    }

    /**
     * copyGroupMsgId is passed through unchanged. On failure an empty list comes back, not null.
     */
    public List<MessageBean> getJoinGroupMessages(String peerId, String imUserId, int copyGroupMsgId) {
        List<MessageBean> group;
        try {
            group = mGroupMessageDao.getJoinGroupMessages(peerId, imUserId, copyGroupMsgId);
        } catch (Exception e) {
            IMLog.e(TAG, "getJoinGroupMessages:" + e.getMessage());
            group = new ArrayList<>();
        }
        return group;
    }

    /**
     * Loads results from searchPaging with an empty businessUUID, afterMessageId 0, 100 as its
     * version argument and descending order, then returns the first message isNoShowMsg lets
     * through. The caller's version goes only to isNoShowMsg. Returns null when nothing qualifies
     * or when an error occurs.
     */
    public MessageBean getLastShowMessage(String peerId, String imUserId, int version) {
        try {
            List<MessageBean> messageBeans = searchPaging(peerId, imUserId, "", 0L, 100, true);
            for (MessageBean mMessageBean : messageBeans) {
                if (version == 7) {
                    // With version 7, status 4 is also skipped. Status 4 is what saveSendMessage
                    // gives to the target of an edit, so that blanked message is not picked as the
                    // last shown one.
                    if (!(mMessageBean.isNoShowMsg(version) || mMessageBean.getMessageStatus() == 4)) {
                        return mMessageBean;
                    }
                } else {
                    if (!mMessageBean.isNoShowMsg(version)) {
                        return mMessageBean;
                    }
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, "getLastShowMessage:" + e.getMessage());
        }
        return null;
    }

    /**
     * 0 is returned on error, so callers cannot tell a failure from a conversation with no stored
     * messages.
     */
    public long getMaxServerMessageId(String peerId, String imUserId) {
        long msgId;
        try {
            msgId = mGroupMessageDao.getMaxMessageId(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "getMaxServerMessageId:" + e.getMessage());
            msgId = 0;
        }
        return msgId;
    }

    /**
     * supplyAsync without an executor runs on the common ForkJoinPool, not on this class's
     * executors. The inner method already returns 0 on DAO errors, so the future normally
     * completes with a value rather than exceptionally.
     */
    public CompletableFuture<Long> getMaxServerMessageIdAsync(String peerId, String imUserId) {
        return CompletableFuture.supplyAsync(() -> {
            long msgId;
            try {
                msgId = getMaxServerMessageId(peerId, imUserId);
            } catch (Exception e) {
                IMLog.e(TAG, "getMaxServerMessageIdAsync:" + e.getMessage());
                msgId = 0;
            }
            return msgId;
        });
    }

    /**
     * Same 0-on-error rule as getMaxServerMessageId.
     */
    public long getMinServerMessageId(String peerId, String imUserId) {
        long msgId;
        try {
            msgId = mGroupMessageDao.getMinMessageId(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "getMinServerMessageId:" + e.getMessage());
            msgId = 0;
        }
        return msgId;
    }

    /**
     * remoteMessageId and isMatch pass straight to the DAO; null means either no match or an
     * error.
     */
    public MessageBean getNearSuccessMessage(String peerId, String imUserId, long remoteMessageId, boolean isMatch) {
        MessageBean bean;
        try {
            bean = mGroupMessageDao.getNearSuccessMessage(peerId, imUserId, remoteMessageId, isMatch);
        } catch (Exception e) {
            IMLog.e(TAG, "getNearSuccessMessage:" + e.getMessage());
            bean = null;
        }
        return bean;
    }

    /**
     * A count of 0 is also what callers see after an error.
     */
    public long getServerMessageTotalCount(String peerId, String imUserId) {
        long count;
        try {
            count = mGroupMessageDao.getMessageTotalCount(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "getServerMessageTotalCount:" + e.getMessage());
            count = 0;
        }
        return count;
    }

    /**
     * Queues the DAO write using the bean's own editActMessage, but writes the search row right
     * away on the caller's thread. The search store can therefore hold the row before the main
     * table does. The lambda captures the bean by reference, so changes made to it before the task
     * runs are the ones written.
     */
    public void insertOrReplace(MessageBean messageBean) {
        try {
            mWriteExecutor.submit(() -> mGroupMessageDao.insertOrReplaceInTx(messageBean.getGroupId(), messageBean.getReceiver(), messageBean, messageBean.getEditActMessage()));
            MessageSearchDbController.getInstance().insertOrReplace(messageBean.toMessageSearchBean());
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplace:" + e.getMessage());
        }
    }

    /**
     * Same as the two-argument form with no completion callback.
     */
    public void insertOrReplaceInTx(List<MessageBean> mMessageBeans) {
        insertOrReplaceInTx(mMessageBeans, null);
    }

    /**
     * Synchronous. The search row is written first, then the main table, and the result is the DAO
     * insert's. If the search insert throws, the main insert is skipped and false is returned.
     */
    public boolean insertSendingMessage(MessageBean messageBean) {
        boolean result;
        try {
            MessageSearchDbController.getInstance().insertSendingMessage(messageBean.toMessageSearchBean());
            result = mGroupMessageDao.insert(messageBean.getGroupId(), messageBean.getReceiver(), messageBean);
        } catch (Exception e) {
            IMLog.e(TAG, "insertSendingMessage:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * rowId 0 selects the synchronous insert path in the two-argument overload.
     */
    public boolean saveSendMessage(Message mTMessage) {
        return saveSendMessage(mTMessage, 0);
    }

    /**
     * Returns null on error, unlike the list reads that return an empty list, so callers must
     * check for null.
     */
    public List<Long> searchAllMessageByGroupId(String peerId, String imUserId) {
        List<Long> ids;
        try {
            ids = mGroupMessageDao.getAllMessageByGroupId(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "searchAllMessageByGroupId:" + e.getMessage());
            ids = null;
        }
        return ids;
    }

    /**
     * Delegates with no catch, so DAO exceptions propagate.
     */
    public List<MessageBean> searchMergedPaging(String peerId, String imUserId, MessageKey mergedMessageKey, int version, boolean isDesc) {
        return mGroupMessageDao.searchMergedPaging(peerId, imUserId, mergedMessageKey, version, isDesc);

    }

    /**
     * A found bean has its extend-value receiver overwritten with imUserId before it is returned.
     */
    public MessageBean searchMessageByAnnouncementId(String peerID, String imUserId, int announcementId) {
        MessageBean messageBean;
        try {
            messageBean = mGroupMessageDao.getMessageByAnnouncementId(peerID, imUserId, announcementId);
            if (null != messageBean) {
                messageBean.getExtendValue().setReceiver(imUserId);
            }
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessageByAnnouncementId:" + e.getMessage());
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * Like searchMessageByAnnouncementId, the receiver in the extend value is set to imUserId on
     * the returned bean.
     */
    public MessageBean searchMessageById(String peerId, String imUserId, long id) {
        MessageBean messageBean;
        try {
            messageBean = mGroupMessageDao.getMessageById(peerId, imUserId, id);
            if (null != messageBean) {
                messageBean.getExtendValue().setReceiver(imUserId);
            }
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessageById:" + e.getMessage());
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * receiverUserID is passed to the DAO as a third key; null comes back on error.
     */
    public List<MessageBean> searchMessageByImUserId(String peerID, String imUserId, String receiverUserID) {
        List<MessageBean> group;
        try {
            group = mGroupMessageDao.getMessageByImUserId(peerID, imUserId, receiverUserID);
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessageByImUserId:" + e.getMessage());
            group = null;
        }
        return group;
    }

    /**
     * Finds a message by timestamp and rewrites its extend-value receiver the same way the other
     * single-message lookups do.
     */
    public MessageBean searchMessageByTime(String peerId, String imUserId, long timestamp) {
        MessageBean messageBean;
        try {
            messageBean = mGroupMessageDao.getMessageByTime(peerId, imUserId, timestamp);
            if (null != messageBean) {
                messageBean.getExtendValue().setReceiver(imUserId);
            }
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessageByTime:" + e.getMessage());
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * Returns null on error; the id array is passed unchanged.
     */
    public List<MessageBean> searchMessagesById(String peerId, String imUserId, Long[] ids) {
        List<MessageBean> messageBeans;
        try {
            messageBeans = mGroupMessageDao.getMessagesById(peerId, imUserId, ids);
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessagesById:" + e.getMessage());
            messageBeans = null;
        }
        return messageBeans;
    }

    /**
     * When the search types contain 1, the DAO is queried with an empty keyword, so keyWord is
     * ignored. Otherwise the search store returns matching ids and full rows are loaded from the
     * main table. For example, types [0, 2] with keyword "x" take the search-store path, and no
     * matching ids gives an empty list without a DAO call.
     */
    public List<MessageBean> searchMessagesBySearchKey(String peerId, String imUserId, String keyWord, List<Integer> mSearchType) {
        List<MessageBean> messageBeans;
        try {
            if (mSearchType.contains(1)) {
                messageBeans = mGroupMessageDao.searchMessagesBySearchKey(peerId, imUserId, "", mSearchType);
            } else {
                // Order and duplicates in the result follow the id list from the search store and
                // how getMessagesById treats it.
                List<Long> messageIds = MessageSearchDbController.getInstance().searchMessagesBySearchKey(peerId, imUserId, keyWord, mSearchType);
                if (!messageIds.isEmpty()) {
                    messageBeans = mGroupMessageDao.getMessagesById(peerId, imUserId, messageIds.toArray(new Long[0]));
                } else {
                    messageBeans = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, "searchMessagesBySearchKey:" + e.getMessage());
            messageBeans = new ArrayList<>();
        }
        return messageBeans;
    }

    /**
     * Plain delegate; an empty list on failure means callers such as getLastShowMessage simply
     * find nothing.
     */
    public List<MessageBean> searchPaging(String peerId, String imUserId, String businessUUID, long afterMessageId, int version, boolean isDesc) {
        List<MessageBean> messageBeans;
        try {
            messageBeans = mGroupMessageDao.searchPaging(peerId, imUserId, businessUUID, afterMessageId, version, isDesc);
        } catch (Exception e) {
            IMLog.e(TAG, "searchPaging:" + e.getMessage());
            messageBeans = new ArrayList<>();
        }
        return messageBeans;
    }

    /**
     * Targets the row by uuid rather than by message id; false on error.
     */
    public synchronized boolean updateApproveLocalCustomNumber(String peerId, String imUserId, String uuid, int localCustomNumber) {
        boolean result;
        try {
            result = mGroupMessageDao.updateLocalCustomNumber(peerId, imUserId, uuid, localCustomNumber);
        } catch (Exception e) {
            IMLog.e(TAG, "updateApproveLocalCustomNumber:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Same update keyed by message id; synchronized like the uuid overload.
     */
    public synchronized boolean updateLocalCustomNumber(String peerId, String imUserId, Long messageId, int localCustomNumber) {
        boolean result;
        try {
            result = mGroupMessageDao.updateLocalCustomNumber(peerId, imUserId, messageId, localCustomNumber);
        } catch (Exception e) {
            IMLog.e(TAG, "updateLocalCustomNumber:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Not synchronized and not mirrored to the search store; failures are only logged.
     */
    public void updateMessageCustomLong2(String peerId, String imUserId, Long messageId, long custLong2) {
        try {
            mGroupMessageDao.updateMessageCustomLong2(peerId, imUserId, messageId, custLong2);
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageCustomLong2:" + e.getMessage());
        }
    }

    /**
     * Updates the main table first, then the search store with the same ids and status.
     */
    public synchronized void updateMessageStatus(String peerID, String imUserId, Long[] arrays, int messageStatus) {
        try {
            mGroupMessageDao.updateMessageStatus(peerID, imUserId, arrays, messageStatus);
            MessageSearchDbController.getInstance().updateMessageStatus(peerID, imUserId, arrays, messageStatus);
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
        }

    }

    /**
     * caseId fills the slot the other methods call peerId, and the relations map goes to the DAO
     * unchanged. false on error.
     */
    public synchronized boolean updateReadNum(String caseId, String imUserId, Map<Integer, List<Long>> relations) {
        boolean result;
        try {
            result = mGroupMessageDao.updateReadNum(caseId, imUserId, relations);
        } catch (Exception e) {
            IMLog.e(TAG, "updateReadNum:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * An empty list fires the callback at once and returns, so callers always get onExecFinished.
     * The list is copied so later changes to the caller's list do not affect the write, though the
     * beans themselves are shared.
     */
    public void insertOrReplaceInTx(List<MessageBean> mMessageBeans, CallBack callBack) {
        if (mMessageBeans.isEmpty()) {
            if (callBack != null) callBack.onExecFinished();
            return;
        }
        //数据库异步保存
        final List<MessageBean> finals = new ArrayList<>(mMessageBeans);
        // The first bean's group and receiver decide the target of the whole batch in the DAO
        // call.
        final String caseId = mMessageBeans.get(0).getGroupId();
        final String imUserId = mMessageBeans.get(0).getReceiver();
        try {
            // The callback is handed to the DAO task. If submission fails, it is fired here
            // instead so the caller is not left waiting.
            mWriteExecutor.submit(() -> mGroupMessageDao.insertOrReplaceInTx(caseId, imUserId, finals, callBack));
        } catch (Exception e) {
            if (callBack != null) callBack.onExecFinished();
            IMLog.e(TAG, "insertOrReplaceInTx:" + e.getMessage());
        }

        // The search mirror is built and written on the caller's thread, even if the main
        // submission failed. Beans whose toMessageSearchBean returns null are left out.
        try {
            final List<MessageSearchBean> messageSearchList = new ArrayList<>();
            for (MessageBean message : finals) {
                MessageSearchBean messageSearchBean = message.toMessageSearchBean();
                if (messageSearchBean != null) {
                    messageSearchList.add(messageSearchBean);
                }
            }
            MessageSearchDbController.getInstance().insertOrReplaceInTx(messageSearchList, null);
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplaceInTx:" + e.getMessage());
        }

    }

    /**
     * rowId 0 inserts synchronously and returns the DAO result. Any other rowId queues an update
     * and returns true before the write has run.
     */
    public boolean saveSendMessage(MessageBean messageBean, long rowId) {
        if (rowId == 0) {
            return insertSendingMessage(messageBean);
        } else {
            insertOrReplace(rowId, messageBean);
            return true;
        }
    }

    /**
     * Overload without a remote id; null on error or when none is found.
     */
    public MessageBean getNearSuccessMessage(String peerId, String imUserId) {
        MessageBean bean;
        try {
            bean = mGroupMessageDao.getNearSuccessMessage(peerId, imUserId);
        } catch (Exception e) {
            IMLog.e(TAG, "getNearSuccessMessage:" + e.getMessage());
            bean = null;
        }
        return bean;
    }

    /**
     * Uses the given editActMessage instead of the bean's own. saveSendMessage passes "" here when
     * it rewrites an edit target.
     */
    public void insertOrReplace(MessageBean data, String editActMessage) {
        try {
            mWriteExecutor.submit(() -> mGroupMessageDao.insertOrReplaceInTx(data.getGroupId(), data.getReceiver(), data, editActMessage));
            MessageSearchDbController.getInstance().insertOrReplace(data.toMessageSearchBean());
        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplace:" + e.getMessage());
        }

    }

    /**
     * Builds a MessageBean from the outgoing Message, picks the body by the single element's
     * mapped type or by the attachment builder, records edit links, then saves it. A msgID or edit
     * target id that is not numeric makes Long.parseLong throw out of this method.
     */
    public boolean saveSendMessage(Message mTMessage, long rowId) {
        MessageBean messageBean = new MessageBean();
        // An empty msgID or "0" both become message id 0; any other value is parsed, so "123"
        // gives 123.
        if (!TextUtils.isEmpty(mTMessage.getMsgID()) && !mTMessage.getMsgID().equals("0")) {
            messageBean.setMessageId(Long.parseLong(mTMessage.getMsgID()));
        } else {
            messageBean.setMessageId(0L);
        }
        messageBean.setNickName(mTMessage.getNickName());
        messageBean.setFaceUrl(mTMessage.getFaceUrl());
        messageBean.setGroupId(mTMessage.getGroupID());
        messageBean.setReadNumber(0);
        messageBean.setTimeStamp(mTMessage.getTimestamp());
        messageBean.setMessageStatus(mTMessage.getMessageStatus());
        messageBean.setFromId(mTMessage.getSenderUserID());
        // Every message saved through this method starts with localCustomNumber 1 and read number
        // 0.
        messageBean.setLocalCustomNumber(1);

        ExtendValueBean extendValueBean = new ExtendValueBean();
        // Platform and face URL are read back from the bean after the fields above are set. The
        // extend value's receiver is the sender id, not the group.
        extendValueBean.setPlatform(messageBean.getPlatform());
        extendValueBean.setFaceUrl(messageBean.getFaceUrl());
        extendValueBean.setReceiver(messageBean.getFromId());
        extendValueBean.setLocalmessageid(mTMessage.getLocalMessageId());
        // The self-destruct value is stored as its string form, for example 5 becomes "5".
        extendValueBean.setSelfdestruct(mTMessage.getSelfDestruct() + "");
        extendValueBean.setForwardSourceBean(mTMessage.getForwardSource());
        messageBean.setExtendValue(extendValueBean);
        messageBean.setLocalMessageId(mTMessage.getLocalMessageId());
        // The URL cache is written as JSON only when non-empty; otherwise the bean's field is left
        // as is.
        if (!mTMessage.getUrlCacheMap().isEmpty()) {
            messageBean.setUrlCacheMap(GsonUtil.toJsonString(mTMessage.getUrlCacheMap()));
        }
        // With exactly one element, most cases store the original message when it is non-empty and
        // fall back to serializing the element.
        if (mTMessage.getMessageBaseElements().size() == 1) {
            MessageBaseElement messageBaseElement = mTMessage.getMessageBaseElements().get(0);
            // The type is set before the switch because setAttachmentMessage reads it.
            messageBean.setMessageType(MessageTypeMapping.getSMessageType(messageBaseElement.getElementType()));
            switch (MessageTypeMapping.getSMessageType(messageBaseElement.getElementType())) {
                case 0: {
                    // Text also goes into customStr2, the same field the attachment builder fills
                    // with text.
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                        messageBean.setCustomStr2(mTMessage.getOriginalMessage());
                    } else {
                        TextElement mTextElement = (TextElement) messageBaseElement;
                        messageBean.setMessage(mTextElement.getTextContent());
                        messageBean.setCustomStr2(mTextElement.getTextContent());
                    }
                    break;
                }
                case 3: {
                    SoundElement soundElement = (SoundElement) messageBaseElement;
                    // The expiry date is copied onto the element before the path is taken. It
                    // appears in the stored body only when the element itself is serialized.
                    if (!TextUtils.isEmpty(mTMessage.getExpiryDate())) {
                        soundElement.setExpiryDate(mTMessage.getExpiryDate());
                    }
                    messageBean.setPath(soundElement.getSoundFilePath());
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(GsonUtil.toJsonString(soundElement));
                    }
                    break;
                }
                // With an original body, the file name is parsed from it into customStr1. If
                // parsing gives null, customStr1 is left unset while the body is still stored.
                case 2: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        FileMessageBean bean = GsonUtil.jsonToBean(mTMessage.getOriginalMessage(), FileMessageBean.class);
                        if (null != bean) {
                            messageBean.setCustomStr1(bean.getFileName());
                        }
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                        break;
                    }
                    FileElement mFileElement = (FileElement) messageBaseElement;
                    if (!TextUtils.isEmpty(mTMessage.getExpiryDate())) {
                        mFileElement.setExpiryDate(mTMessage.getExpiryDate());
                    }
                    messageBean.setMessage(GsonUtil.toJsonString(mFileElement));
                    messageBean.setCustomStr1(mFileElement.getFileName());
                    break;
                }
                // Like sound, the image's origin file path goes into the bean's path whichever
                // body is stored.
                case 1: {
                    ImageElement imageElement = (ImageElement) messageBaseElement;
                    if (!TextUtils.isEmpty(mTMessage.getExpiryDate())) {
                        imageElement.setExpiryDate(mTMessage.getExpiryDate());
                    }
                    messageBean.setPath(imageElement.getOriginImageFilePath());
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(GsonUtil.toJsonString(imageElement));
                    }
                    break;
                }
                // Video gets no path; with an original body, the element's expiry date is not
                // touched.
                case 4: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                        break;
                    }
                    VideoElement mVideoElement = (VideoElement) messageBaseElement;
                    if (!TextUtils.isEmpty(mTMessage.getExpiryDate())) {
                        mVideoElement.setExpiryDate(mTMessage.getExpiryDate());
                    }
                    messageBean.setMessage(GsonUtil.toJsonString(mVideoElement));
                    break;
                }
                case 10: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((InvitationElement) messageBaseElement).getInvitationMessage());
                    }
                    break;
                }

                case 9: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((QuickReplyEmojiElement) messageBaseElement).getContent());
                    }
                    break;
                }
                case 49: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((MergerElement) messageBaseElement).getMergeMessage(false));
                    }
                    break;
                }
                // The message id is replaced by the timestamp, overriding any parsed msgID. The
                // body is then built by setAttachmentMessage, from the original when present or
                // from the single element otherwise.
                case 10000: {
                    messageBean.setMessageId(messageBean.getTimeStamp());
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    }
                    setAttachmentMessage(messageBean, mTMessage, mTMessage.getOriginalMessage());
                    break;
                }

                case 59: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareMeetingElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 63: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareMeetingMinutesElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                // Codes 7 and 8 reuse the attachment builder, so their text and users end up in
                // SendAttachmentTextBean JSON when no original body is given.
                case 7:
                case 8: {
                    setAttachmentMessage(messageBean, mTMessage, mTMessage.getOriginalMessage());
                    break;
                }
                // Codes with no matching case keep their type but get no message body from this
                // switch.
                case 99: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((CustomContentElement) messageBaseElement).getCustomContent());
                    }
                    break;
                }
                case 51: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareSchedulerElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 50: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareCalendarElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 52: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareApprovalElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 55: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareNoticeElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 54: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareCloudElement) messageBaseElement).getOriginalMessage());
                    }

                    break;
                }
                case 56: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(((ShareEmailElement) messageBaseElement).getOriginalMessage());
                    }
                    break;
                }
                case 61: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                        break;
                    }
                    messageBean.setMessage(GsonUtil.toJsonString((BusinessCardElement) messageBaseElement));
                    break;
                }
                case 48: {
                    if (!TextUtils.isEmpty(mTMessage.getOriginalMessage())) {
                        messageBean.setMessage(mTMessage.getOriginalMessage());
                    } else {
                        messageBean.setMessage(GsonUtil.toJsonString((RichTextElement) messageBaseElement));
                    }
                    break;
                }
            }

        } else {
            // With zero or several elements, the type comes from the Message's original type. With
            // no elements and no original body, the result is an empty SendAttachmentTextBean and
            // empty custom strings.
            messageBean.setMessageType(mTMessage.getOriginalMessageType());
            setAttachmentMessage(messageBean, mTMessage, mTMessage.getOriginalMessage());
        }
        // Edit links are recorded only when an edit target id is present. The target itself is
        // rewritten only when the message status is 2.
        if (!TextUtils.isEmpty(mTMessage.getEditTargetMessageId())) {
            if (mTMessage.getMessageStatus() == 2) {
                EditMessageBean editMessageBean = new EditMessageBean();
                editMessageBean.setGroupId(messageBean.getGroupId());
                editMessageBean.setFromId(messageBean.getFromId());
                // Links the edit action's new message id to the target id for MessageEditManager.
                editMessageBean.setMessageId(Long.parseLong(mTMessage.getEditTargetMessageId()));
                editMessageBean.setEditActMessageId(messageBean.getMessageId());
                MessageEditManager.getInstance().setEditMessageBean(editMessageBean);

                //同时写入被编辑的消息(message字段置空),并立即回调到UI进行一次更新
                MessageBean willEditMsg = getInstance().searchMessageById(messageBean.getGroupId(), messageBean.getFromId(), Long.parseLong(mTMessage.getEditTargetMessageId()));
                if (willEditMsg != null) {
                    willEditMsg.setMessageType(messageBean.getMessageType());
                    willEditMsg.setMessage("");
                    // The target keeps its row but takes the edit's type, an empty body and status
                    // 4, which getLastShowMessage skips for version 7.
                    willEditMsg.setMessageStatus(4);
                    // Queued on the write executor, while the UI callback below fires right away
                    // on this thread, possibly before the row is written.
                    insertOrReplace(willEditMsg, "");
                    //回调一次UI显示
                    List<Message> messages = new ArrayList<>();
                    messages.add(MessageMapping.getTMessage(willEditMsg));
                    BaseManager.getInstance().getMessageListener().onReceiveMessageEdited(messages);
                }
            }
            messageBean.getExtendValue().setEditmessageid(mTMessage.getEditTargetMessageId());
            // Negative edit counts are clamped to 0, so -1 is stored as "0" and 3 as "3".
            int editCount = Math.max(0, mTMessage.getEditCount());
            messageBean.getExtendValue().setEditcount(editCount + "");
        }
        // Cleared on every send so a later insertOrReplace(bean) writes an empty edit-act message.
        messageBean.setEditActMessage("");

        // Same save rule as saveSendMessage(MessageBean, long): a synchronous insert for rowId 0,
        // otherwise a queued update that returns true at once.
        if (rowId == 0) {
            return insertSendingMessage(messageBean);
        } else {
            insertOrReplace(rowId, messageBean);
            return true;
        }
    }

    /**
     * extendValueBean goes only to the DAO; the search store receives just the ids and the status.
     */
    public synchronized void updateMessageStatus(String peerID, String imUserId, Long[] fail, int failed, ExtendValueBean extendValueBean) {
        try {
            mGroupMessageDao.updateMessageStatus(peerID, imUserId, fail, failed, extendValueBean);
            MessageSearchDbController.getInstance().updateMessageStatus(peerID, imUserId, fail, failed);
        } catch (Exception e) {
            IMLog.e(TAG, "updateMessageStatus:" + e.getMessage());
        }
    }

    /**
     * The DAO write and the search-store write share one queued task, so the search row is written
     * only after the main write returns. rowId 0 inserts; any other value updates that row.
     */
    public void insertOrReplace(long rowId, MessageBean mMessageBean) {
        try {
            mWriteExecutor.submit(() -> {
                //数据库操作
                if (rowId == 0) {
                    mGroupMessageDao.insert(mMessageBean.getGroupId(), mMessageBean.getReceiver(), mMessageBean);
                } else {
                    mGroupMessageDao.update(mMessageBean.getGroupId(), mMessageBean.getReceiver(), rowId, mMessageBean);
                }
                MessageSearchDbController.getInstance().insertOrReplace(rowId, mMessageBean.toMessageSearchBean());
            });

        } catch (Exception e) {
            IMLog.e(TAG, "insertOrReplace:" + e.getMessage());
        }

    }
}
