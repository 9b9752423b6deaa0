package com.im.imsdk.message;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.enums.IMErrorCode;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.utils.EncryptionUtil;
import com.im.imsdk.v1.V2TIMCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MessageCenter implements ConnectListener {
    private final String TAG = getClass().getSimpleName();

    private final Map<String, String> mGroupIdImUserIdMap = new HashMap<>();

    /**
     * 通过server下载聊天数据
     *
     * @param message  合并消息
     * @param callback 回调
     */
    public void nativeDownloadRelayMessageList(Message message, final IMCallback<List<Message>> callback) {
        try {
            // With no elements the method returns without invoking the callback.
            if (message.getMessageBaseElements().isEmpty()) {
                return;
            }
            // The first element is assumed to be a MergerElement; any other type throws
            // ClassCastException and takes the outer catch.
            MergerElement mergerElement = (MergerElement) message.getMessageBaseElements().get(0);
            // An embedded message list takes priority over any file key. Each message's receiver
            // is overwritten with the outer message's receiver.
            if (mergerElement.getMsgList() != null && !mergerElement.getMsgList().isEmpty()) {
                if (callback != null) {
                    // 本地数据兼容处理
                    for (Message msg : mergerElement.getMsgList()) {
                        msg.setReceiverUserID(message.getReceiverUserID());
                    }
                    callback.success(mergerElement.getMsgList());
                }
                return;
            }
            if (TextUtils.isEmpty(mergerElement.getJsonMsgKey()) && TextUtils.isEmpty(mergerElement.getLocalJsonMsgKey())) {
                if (callback != null) {
                    callback.fail(-1, "");
                }
                return;
            }
            String path;
            //本地已缓存
            if (!TextUtils.isEmpty(mergerElement.getLocalJsonMsgKey())) {
                path = mergerElement.getLocalJsonMsgKey();
            } else {
                File filesDir = IMContext.getInstance().getApplicationContext().getFilesDir();
                File groupDir = new File(filesDir.getPath() + "/" + message.getGroupID());
                path = filesDir.getPath() + "/" + message.getGroupID() + "/" + mergerElement.getJsonMsgKey();
                // Both checks are needed, because a group ID or key containing ".." or a separator
                // could otherwise resolve outside filesDir. Canonical paths also resolve symlinks
                // before the comparison.
                if (!isInsideDir(filesDir, groupDir) || !isInsideDir(groupDir, new File(path))) {
                    if (callback != null) {
                        callback.fail(-1, "");
                    }
                    return;
                }
            }
            File relayFile = new File(path);
            if (!relayFile.exists()) {
                // 下载文件
                V2TIMCallback documentCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // If decryption or parsing fails here, the caller still gets success, with
                        // an empty or partial list, not fail.
                        String json = EncryptionUtil.decryptJson(path);
                        List<Message> messageList = new ArrayList<>();
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                List<MessageBean> list = GsonUtil.jsonToList(json, MessageBean.class);
                                for (MessageBean messageBean : list) {
                                    Message tMessage = MessageMapping.getTMessage(messageBean);
                                    if (tMessage != null) {
                                        messageList.add(tMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.success(messageList);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.fail(-1, "download error");
                        }
                    }
                };
                V2TIMCallback pathCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                };
                // The download goes to path. The parsed list is delivered only from
                // documentCallback.onSuccess, after the file is written.
                HttpClientUtils.downloadFile(BaseManager.fileDomain + mergerElement.getJsonMsgKey(), null, path, new IMCallback<DownloadProgressInfo>(pathCallback) {
                    @Override
                    public void fail(int i, String s) {
                        super.fail(i, s);
                    }

                    @Override
                    public void success(DownloadProgressInfo o) {
                        super.success(o);
                    }
                }, new IMCallback<String>(documentCallback) {
                    @Override
                    public void fail(int i, String s) {
                        super.fail(i, s);
                    }

                    @Override
                    public void success(String o) {
                        super.success(o);
                    }
                }, false);
            } else {
                // Any exception in this synchronous branch, including a bad cast or malformed
                // JSON, lands in the outer catch as fail(-1, "not found").
                List<MessageBean> list = GsonUtil.jsonToList(EncryptionUtil.decryptJson(relayFile.getPath()), MessageBean.class);
                List<Message> messageList = new ArrayList<>();
                for (MessageBean messageBean : list) {


                    // 本地数据兼容处理
                    messageBean.getExtendValue().setReceiver(message.getReceiverUserID());
                    Message tMessage = MessageMapping.getTMessage(messageBean);
                    if (tMessage != null) {
                        messageList.add(tMessage);
                    }
                }

                if (callback != null) {
                    callback.success(messageList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.fail(-1, "not found");
            }
        }
    }

    /**
     * Returns true only when target lies strictly below baseDir; a target equal to baseDir fails.
     * An IOException from getCanonicalPath reaches the outer catch and is reported as "not found".
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling from matching. For example, "/data/files/ab" must
        // not count as inside "/data/files/a".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * 根据消息id查询消息
     *
     * @param messageIdList 消息id
     * @param callback      回调
     */
    public void nativeFindMessageByMessageID(List<String> messageIdList, final IMCallback<List<Message>> callback) {
        IMLog.d(TAG + "nativeFindMessageByMessageID", GsonUtil.toJsonString(messageIdList));

    }

    /**
     * 根据关键词搜索消息
     *
     * @param param    参数
     * @param callback 回调
     */
    public void nativeFindMessageBySearchKey(MessageSearchParam param, final IMCallback<MessageSearchResult> callback) {
        IMLog.d(TAG + "nativeFindMessageBySearchKey", GsonUtil.toJsonString(param));
        MessageSearchResult messageSearchResult = new MessageSearchResult();
        List<MessageSearchResultItem> messageSearchResultItemList = new ArrayList<>();
        // An empty keyword list returns without invoking the callback. Only the first keyword is
        // used.
        if (param.getKeywordList().isEmpty()) {
            return;
        }

        String searchKey = param.getKeywordList().get(0);
        if (param.getConversationKey() != null && !TextUtils.isEmpty(param.getConversationKey().getGroupId())) {
            // 根据 groupId 搜索
            String groupId = param.getConversationKey().getGroupId();
            String imUserId = param.getConversationKey().getMyImUserId();

            List<MessageBean> beanList = GroupMessageDbController.getInstance().searchMessagesBySearchKey(groupId, imUserId, searchKey, param.getMessageTypeList());
            // 移除阅后即焚消息
            beanList.removeIf(messageBean -> {
                if (messageBean.getSelfDestruct() <= 0) {
                    return false;
                }
                return true;
            });
            if (!beanList.isEmpty()) {
                MessageSearchResultItem item = new MessageSearchResultItem();
                item.setMessageType(Message.MESSAGE_TYPE_GROUP);
                item.setConversationKey(param.getConversationKey());
                List<Message> messageList = new ArrayList<>();
                for (MessageBean bean : beanList) {
                    messageList.add(MessageMapping.getTMessage(bean));
                }
                item.setMessageList(messageList);
                item.setMessageCount(messageList.size());
                messageSearchResultItemList.add(item);
            }
        } else {
            // 遍历所有表搜索历史数据
            List<String> tableNames = GroupMessageDbController.getInstance().getAllTableNames();
            for (String tableName : tableNames) {
                // 过滤出所有的消息表( 包含tenantId )
                if (tableName.toLowerCase().startsWith("message_")
                        && !tableName.toLowerCase().endsWith("_content")
                        && !tableName.toLowerCase().endsWith("_segdir")
                        && !tableName.toLowerCase().endsWith("_stat")
                        && !tableName.toLowerCase().endsWith("_docsize")
                        && !tableName.toLowerCase().endsWith("_segments")) {
                    // 去除非 tenantId 的表
                    String[] split = tableName.split("_", -1);
                    // Split with limit -1 keeps empty segments, so this counts underscores. At
                    // least two are needed, as in "message_g1_u9", which splits into three parts.
                    if (split.length - 1 < 2) {
                        continue;
                    }
                    // The group ID and IM user ID are the second and third underscore-separated
                    // segments, so "message_g1_u9" gives "g1" and "u9".
                    String groupId = tableName.replace("message_", "").split("_")[0];
                    String imUserId = tableName.replace("message_", "").split("_")[1];
                    int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(imUserId);
                    Conversation conversation = ConversationManager.getInstance().getConversation(groupId, tenantId);
                    // Tables without a known conversation for this tenant are skipped.
                    if (conversation == null) {
                        continue;
                    }
                    List<MessageBean> messages = GroupMessageDbController.getInstance().searchMessagesBySearchKey(groupId, imUserId, searchKey, param.getMessageTypeList());
                    if (!messages.isEmpty()) {
                        List<Message> messageList = new ArrayList<>();
                        for (MessageBean bean : messages) {
                            // The cross-table path filters again on the message text,
                            // case-insensitively. The single-group path keeps every row the
                            // database returns.
                            if (bean.getMessage().toLowerCase().contains(searchKey.toLowerCase(Locale.getDefault()))) {
                                messageList.add(MessageMapping.getTMessage(bean));
                            }
                        }
                        if (!messageList.isEmpty()) {
                            MessageSearchResultItem item = new MessageSearchResultItem();
                            item.setMessageType(Message.MESSAGE_TYPE_GROUP);
                            item.setConversationKey(conversation.getConversationKey());
                            item.setMessageList(messageList);
                            item.setMessageCount(messageList.size());
                            messageSearchResultItemList.add(item);
                        }
                    }
                }
            }
        }
        if (callback != null) {
            messageSearchResult.setMessageSearchResultItemList(messageSearchResultItemList);
            // The total counts result items, meaning conversations, not individual messages.
            messageSearchResult.setTotalCount(messageSearchResultItemList.size());
            callback.success(messageSearchResult);
        }
    }

    /**
     * 获取下载地址
     *
     * @param downloadParam 下载参数
     * @param callback      回调
     */
    public void nativeGetDownloadUrl(DownloadParam downloadParam, final IMCallback<String> callback) {
        IMLog.d(TAG + "nativeGetDownloadUrl", GsonUtil.toJsonString(downloadParam));

    }

    /**
     * 获取群聊天历史消息
     *
     * @param groupID              群
     * @param messageListGetOption 参数
     * @param callback             回调
     */
    public void nativeGetGroupHistoryMessageList(String groupID, String imUserId, MessageListGetOption messageListGetOption, final IMCallback<List<Message>> callback) {
        Log.e("TAG", "nativeGetGroupHistoryMessageList: groupID:" + groupID + " imUserId:" + imUserId + "  messageListGetOption:" + GsonUtil.toJsonString(messageListGetOption));
        // The map only reflects the most recent history request.
        mGroupIdImUserIdMap.clear();

        if (!messageListGetOption.getMergeConversations().isEmpty()) {
            // 组合查询
            Set<Pair<String, String>> groupIdImIdPairSet = new LinkedHashSet<>();
            for (Conversation conversation : messageListGetOption.getMergeConversations()) {
                if (conversation == null || TextUtils.isEmpty(conversation.getGroupID())) {
                    continue;
                }
                // Conversations whose tenant has no mapped IM user ID are left out of the merged
                // query.
                String imUserId1 = TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId());
                if (TextUtils.isEmpty(imUserId1)) {
                    continue;
                }
                groupIdImIdPairSet.add(Pair.create(conversation.getGroupID(), imUserId1));
                // The map is keyed by group ID, so a later conversation with the same group
                // replaces the earlier user ID.
                mGroupIdImUserIdMap.put(conversation.getGroupID(), imUserId1);
            }
            getHistoryToDBWithMerge(groupIdImIdPairSet, messageListGetOption, callback);
        } else {
            mGroupIdImUserIdMap.put(groupID, imUserId);

            // The revoke, delete and edit managers are initialised for the group only in
            // single-conversation mode, before history is loaded.
            MessageRevokeManager.getInstance().init(groupID);
            MessageDeleteManager.getInstance().init(groupID);
            MessageEditManager.getInstance().init(groupID);
            getHistoryToDB(groupID, imUserId, messageListGetOption, callback);
        }
    }


    /**
     * 撤回
     *
     * @param messageKey 消息标识
     * @param callback   回调
     */
    public void nativeRevokeMessage(MessageKey messageKey, final IMCallback<MessageBean> callback) {
        // If the group ID or message ID is empty, nothing is sent and the callback is never
        // invoked.
        if (!TextUtils.isEmpty(messageKey.getGroupID()) && !TextUtils.isEmpty(messageKey.getMessageID())) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("groupId", messageKey.getGroupID());
            // The message ID must be numeric. Otherwise parseLong throws here, before any request,
            // and the exception is not caught in this method.
            hashMap.put("messageId", Long.parseLong(messageKey.getMessageID()));
            ExtendValueBean extendValueBean = new ExtendValueBean();
            extendValueBean.setFaceUrl(messageKey.getFaceUrl());
            extendValueBean.setNickName(messageKey.getNikeName());
            extendValueBean.setPlatform("1");
            hashMap.put("extendValue", extendValueBean);
            // The sender's user ID is substituted for "$1" to form the request path.
            HttpClientUtils.post("$1/groupchatmessage/cancel".replace("$1", messageKey.getSenderUserID()), hashMap, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String bean) {
                    try {
                        // 撤回成功
                        MessageBean messageBean = GsonUtil.jsonToBean(bean, MessageBean.class);
                        if (messageBean != null) {
                            // 本地数据兼容处理
                            messageBean.getExtendValue().setReceiver(messageKey.getSenderUserID());
                            RevokeMessageBean bean1 = new RevokeMessageBean();
                            bean1.setGroupId(messageKey.getGroupID());
                            bean1.setMessageId(messageKey.getMessageID());
                            bean1.setRevokeTime(messageBean.getTimeStamp());
                            // The revoke time is taken from the server's returned message
                            // timestamp.
                            MessageRevokeManager.getInstance().setRevokeMessageBean(bean1);
                            // The server's copy is stored first. The existing local copy is then
                            // re-read and marked, so the status is applied to the stored row.
                            GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                            // 更新撤回信息
                            MessageBean messageBeanLocal = GroupMessageDbController.getInstance().searchMessageById(
                                    messageKey.getGroupID(), messageKey.getSenderUserID(), Long.parseLong(messageKey.getMessageID()));
                            if (messageBeanLocal != null) {
                                // 6: 已撤回
                                messageBeanLocal.setMessageStatus(6);
                                // The revoke time is recorded in customLong1, using server time
                                // rather than the device clock.
                                messageBeanLocal.setCustomLong1(BaseManager.getInstance().getServerTime());
                                GroupMessageDbController.getInstance().insertOrReplace(messageBeanLocal);
                            }

                            Conversation conversation = ConversationManager.getInstance().getConversation(
                                    messageBean.getGroupId(),
                                    TenantImUserIdMapping.getTenantIdByImUserId(messageKey.getSenderUserID()));

                            // When no local conversation exists, 0 is passed as the invite-join
                            // message ID.
                            long inviteJoinId = conversation != null ? conversation.getInviteJoinMessageId() : 0;
                            ConversationManager.getInstance().updateLocalConversation(
                                    conversation,
                                    MessageMapping.getTMessage(messageBean), 0L, 0, inviteJoinId);

                            // Acknowledging the revoke message keeps it from being delivered again
                            // as unread.
                            ackMessage(messageBean.getMessageId().toString(), messageKey.getGroupID(), messageKey.getSenderUserID(), true);
                        }
                        if (callback != null) {
                            callback.success(messageBean);
                        }
                    } catch (Exception e) {
                        IMLog.e("nativeRevokeMessage", e.getMessage());
                        if (callback != null) {
                            // A local processing failure is still reported as success with null,
                            // because the server has already accepted the revoke. Callers must
                            // handle a null bean, which also arrives when the response cannot be
                            // parsed.
                            callback.success(null);
                        }
                    }
                }

                @Override
                public void onError(int code, String errMsg) {
                    if (callback != null) {
                        // Server error codes are translated into the client-facing codes 6160,
                        // 6223, 6259 and 6260. Any other code passes through unchanged.
                        if (code == IMErrorCode.GROUP_DISSOLVE.getCode()
                                || code == IMErrorCode.YOU_NOT_BELONG_TO_GROUP.getCode()) {
                            callback.fail(6160, "");
                        } else if (code == IMErrorCode.CANCEL_MESSAGE_TIMEOUT.getCode()) {
                            callback.fail(6223, "");
                        } else if (code == IMErrorCode.REPEAT_OPERATION.getCode()) {
                            callback.fail(6259, "");
                        } else if (code == IMErrorCode.USER_NOT_BELONG_TO_GROUP.getCode()) {
                            // 用户不是群成员
                            callback.fail(6260, "");
                        } else {
                            callback.fail(code, "");
                        }
                    }
                }
            });
        }
    }

}
