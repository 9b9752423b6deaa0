package com.im.imsdk.message;

import android.text.TextUtils;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.req.VoiceCallReceiverInfo;
import com.im.imsdk.bean.resp.OfflineMsgResp;
import com.im.imsdk.bean.resp.UserCallStatusBean;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.PinnedMessageDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.ToastUtils;
import com.im.imsdk.v1.V2TIMCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for connection events and syncs group messages page by page over HTTP. The
 * pinned-message cache is static, so every instance shares it.
 */
public class MessageCenter implements ConnectListener {

    /**
     * Shared by all instances. Keys are matched by substring in removePinnedMessageBean, so their
     * format affects which entries a removal hits.
     */
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();

    private IMWebSocketClient.OnGetOfflineGroupListChangeListener mOnGetOfflineGroupListChangeListener;

    public void setCustomLong2(Message group, long customLong2) {
        nativeSetCustomLong2(group, customLong2);
    }

    public void setGroupMessageRead(String groupId, String myImUserId, String tMessageId, long readLastTime, boolean needSyncCache, IMCallback<?> iMCallback) {
        // This path returns without calling iMCallback, so callers get no fail or success.
        if (TextUtils.isEmpty(myImUserId)) {
            ToastUtils.showToast("setGroupMessageRead  找不到 myImUserId");
            return;
        }
        if (!BaseManager.getInstance().isInited()) {
            if (iMCallback != null) {
                // Error 6013 is reported only when a callback is given.
                iMCallback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeSetGroupMessageRead(groupId, myImUserId, tMessageId, readLastTime, needSyncCache, iMCallback);
    }


    public void setLocalCustomNumber(Message group, int customNumber) {
        nativeSetLocalCustomNumber(group, customNumber);
    }


    /**
     * 设置自定义数据
     */
    public void setLocalCustomString(Message group, String customString) {
        nativeSetLocalCustomString(group, customString);
    }

    /**
     * 设置消息阅后即焚
     *
     * @param groupId       消息所属会话
     * @param myImUserId    当前用户
     * @param msgId         消息id
     * @param selfDisappear 阅后即焚时间
     * @param callback      回调
     */
    public void setMessageSelfDestruct(String groupId, String myImUserId, String msgId, long selfDisappear, V2TIMCallback callback) {
        nativeSetMessageSelfDestruct(groupId, myImUserId, msgId, selfDisappear, callback);
    }


    public void setOnGetOfflineGroupListChangeListener(IMWebSocketClient.OnGetOfflineGroupListChangeListener onGetOfflineGroupListChangeListener) {
        this.mOnGetOfflineGroupListChangeListener = onGetOfflineGroupListChangeListener;
    }


    public void startGroupVoice(String groupId, String myImUserId, String sendNickName, String sendUserAvatar, int channel, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callback) {
        nativeStartGroupVoice(groupId, myImUserId, sendNickName, sendUserAvatar, channel, receiverUserIds, callback);
    }

    /**
     * 获取历史消息
     */
    private void getHistoryToService(HistorySyncContext syncContext, List<MessageBean> offList, List<MessageBean> historyList, IMCallback<List<Message>> callback, int start, List<MessageBean> firstPageMessages) {
        String groupId = syncContext.groupId;
        String myImUserId = syncContext.myImUserId;
        boolean hasFib = syncContext.hasFilter;

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("hasFilter", hasFib);

        if (start == 1) {
            params.put("messageId", 0);
        } else {
            long dbLastMessageId = 0;
            if (!offList.isEmpty()) {
                MessageBean last = offList.get(0);
                // An offList starting at id 1 sends no request. The held messages are converted
                // and delivered as they are.
                if (last.getMessageId() == 1) {
                    sMessageToTMessage(offList, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                    return;
                }
                dbLastMessageId = offList.get(0).getMessageId();
            }
            // Cursor ids above this threshold are sent as 0, the same as the first page.
            if (dbLastMessageId > 1640966400000L) {
                params.put("messageId", 0);
            } else {
                params.put("messageId", dbLastMessageId);
            }
        }
        params.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);

        String url = "$1/groupchatmessage/history".replace("$1", myImUserId);
        HttpClientUtils.get(url, params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {
                // Results are dropped when the group is no longer a key in getGroupIdImUserIdMap,
                // unless the context is merged. The callback is then never called.
                if (!syncContext.merged && !MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    return;
                }
                if (callback != null) {
                    callback.fail(code, reason);
                }
                if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                    MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                }
                // The accumulated page is discarded so a later sync does not reuse partial data.
                syncContext.firstPageMessages.clear();
            }

            @Override
            public void onSuccess(String response) {
                if (!syncContext.merged && !MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    return;
                }
                List<MessageBean> sMessageBeans = GsonUtil.jsonToList(response, MessageBean.class);

                if (!sMessageBeans.isEmpty()) {
                    for (MessageBean sMessageBean : sMessageBeans) {
                        int messageType = sMessageBean.getMessageType();
                        // Type 6 keeps its stored number. sMessageToTMessage only inspects type-6
                        // messages whose number is still 0, so marking them 1 would skip invite
                        // handling.
                        if (messageType != 6) {
                            sMessageBean.setLocalCustomNumber(1);
                        }
                        // The receiver must be the current user. sMessageToTMessage checks it with
                        // isUserInfoContains.
                        sMessageBean.getExtendValue().setReceiver(myImUserId);
                        sMessageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(sMessageBean.getMessageStatus()));
                    }
                    // With start -1 the page is stored, reversed and prepended to the context's
                    // list. It is then deduplicated against historyList and delivered without
                    // further paging.
                    if (start == -1) {
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(sMessageBeans, () -> {

                            Collections.reverse(sMessageBeans);
                            syncContext.firstPageMessages.addAll(0, sMessageBeans);

                            List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, syncContext.firstPageMessages);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        });
                        return;
                    }
                    MessageBean msg = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                    Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));

                    long localLastMessageId = msg != null ? msg.getMessageId() : 0;
                    long localFibLastMessageId = conversation != null ? conversation.getMaxMessageId() : 0;

                    // With no local successful message, and no filtered conversation max above 0,
                    // there is nothing to join up with. Only this page is stored and appended to
                    // offList.
                    if ((hasFib && localFibLastMessageId > 0) || msg != null) {

                        long tempSyncMessageId = sMessageBeans.get(sMessageBeans.size() - 1).getMessageId();
                        //本页最后一条消息仍比本地最大消息id大，说明中间还有缺失，继续拉取下一页
                        if ((!hasFib || tempSyncMessageId > localFibLastMessageId + 1) && tempSyncMessageId > localLastMessageId + 1) {
                            // Copy before reversing: firstPageMessages keeps the server order, and
                            // the reversed list becomes the next call's offList. Its first
                            // element, the smallest id, is the next cursor.
                            firstPageMessages.addAll(sMessageBeans);
                            Collections.reverse(sMessageBeans);
                            MessageCenter.dispatchHistoryToService(MessageCenter.this, syncContext, sMessageBeans, historyList, callback, start + 1, firstPageMessages);
                            return;
                        }

                        // This checks the context's list, not the firstPageMessages parameter.
                        // Below OFFLINE_FETCH_SIZE the whole final page is kept. Otherwise only
                        // messages newer than the local ids are added.
                        int firstPageMessagesSize = syncContext.firstPageMessages.size();
                        if (firstPageMessagesSize < Constants.OFFLINE_FETCH_SIZE) {
                            firstPageMessages.addAll(sMessageBeans);
                        } else {
                            for (int i = 0; i < sMessageBeans.size(); i++) {
                                MessageBean tempMessage = sMessageBeans.get(i);
                                // A message is skipped only if it is at or below the local id,
                                // and, when filtering, also at or below the conversation max id.
                                if (tempMessage.getMessageId() <= localLastMessageId && (!hasFib || (tempMessage.getMessageId() <= localFibLastMessageId))) {
                                    continue;
                                }
                                firstPageMessages.add(tempMessage);
                            }
                        }

                        GroupMessageDbController.getInstance().insertOrReplaceInTx(firstPageMessages, () -> {
                            // Reversal, deduplication and delivery run only after the insert
                            // finishes, so delivered messages are already in the database.
                            Collections.reverse(firstPageMessages);
                            List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, syncContext.firstPageMessages, firstPageMessages);
                            syncContext.firstPageMessages.clear();
                            syncContext.firstPageMessages.addAll(tempWaitMessages);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, syncContext.firstPageMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                            firstPageMessages.clear();


                            if (hasFib && conversation != null) {
                                long minLocalServerMessageId = GroupMessageDbController.getInstance().getMinServerMessageId(groupId, myImUserId);
                                long maxLocalServerMessageId = GroupMessageDbController.getInstance().getMaxServerMessageId(groupId, myImUserId);
                                // The conversation is written only when both the stored min and
                                // the stored max differ from the database values.
                                if (conversation.getMinMessageId() == minLocalServerMessageId || conversation.getMaxMessageId() == maxLocalServerMessageId) {
                                    return;
                                }
                                conversation.setMinMessageId(minLocalServerMessageId);
                                conversation.setMaxMessageId(maxLocalServerMessageId);
                                ConversationManager.getInstance().insertOrReplaceConversation(conversation, 9);
                            }

                        });
                    } else {
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(sMessageBeans, () -> {
                            Collections.reverse(sMessageBeans);
                            offList.addAll(sMessageBeans);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, offList, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        });
                    }
                } else if (!firstPageMessages.isEmpty()) {
                    GroupMessageDbController.getInstance().insertOrReplaceInTx(firstPageMessages, () -> {
                        Collections.reverse(firstPageMessages);
                        List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, firstPageMessages);
                        MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        firstPageMessages.clear();
                    });

                } else {
                    // With no new messages, offList is delivered after removing entries already in
                    // historyList.
                    List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, offList);
                    MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                }
            }
        });

    }


    /**
     * 获取离线消息
     */
    private void getOfflineToService(HistorySyncContext syncContext, long latestMessageId) {
        String groupId = syncContext.groupId;
        String myImUserId = syncContext.myImUserId;

        boolean hasFib = syncContext.hasFilter;

        if (mOnGetOfflineGroupListChangeListener != null) {
            mOnGetOfflineGroupListChangeListener.onChanged(groupId, myImUserId, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("hasFilter", hasFib);
        params.put("latestMessageId", latestMessageId);
        params.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);

        String url = "$1/groupchatmessage/offlinemsg".replace("$1", myImUserId);
        HttpClientUtils.get(url, params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {

                // As in the history sync, responses for a group no longer in the map are ignored.
                // Here there is no merged exemption.
                if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                        MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                    }
                    // On code 41 the history sync is retried from the newest local successful
                    // message, or from 0, with the opposite of the context's filter flag.
                    if (code == 41) {
                        MessageBean localOfflineCustomMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                        boolean hasFilter = !syncContext.hasFilter;
                        if (localOfflineCustomMessage != null) {
                            MessageCenter.dispatchHistoryToService3(MessageCenter.this, syncContext, 0, localOfflineCustomMessage.getMessageId(), hasFilter);
                        } else {
                            MessageCenter.dispatchHistoryToService3(MessageCenter.this, syncContext, 0, 0, hasFilter);
                        }
                    } else if (code == 33) {
                        MessageCenter.dispatchPostSyntheticGroupDissolveEvent(MessageCenter.this, groupId, myImUserId, 1);
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    OfflineMsgResp offlineMsgResp = GsonUtil.jsonToBean(response, OfflineMsgResp.class);
                    List<MessageBean> sMessageBeans = offlineMsgResp.getData();


                    for (MessageBean sMessageBean : sMessageBeans) {
                        sMessageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(sMessageBean.getMessageStatus()));
                        sMessageBean.getExtendValue().setReceiver(myImUserId);
                    }


                    // Pages accumulate in the context across recursive calls. They are cleared
                    // only after the final insert.
                    syncContext.offList.addAll(sMessageBeans);

                    MessageBean localLastMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                    if (!syncContext.offList.isEmpty()) {
                        //本页已满，继续拉取下一页
                        if (sMessageBeans.size() == Constants.OFFLINE_FETCH_SIZE) {
                            MessageCenter.dispatchOfflineToService(MessageCenter.this, syncContext, syncContext.offList.get(syncContext.offList.size() - 1).getMessageId() + 1);
                        } else {
                            if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                                MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                            }
                            if (localLastMessage != null) {
                                long startId = syncContext.offList.get(0).getMessageId();
                                //如果请求最小的偏移量，和最新消息只差为1 ，说明是紧挨着的。
                                if ((startId - 1) > localLastMessage.getMessageId()) {
                                    MessageCenter.dispatchHistoryToService3(MessageCenter.this, syncContext, startId, localLastMessage.getMessageId(), false);
                                    return;
                                }
                            }
                            MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, syncContext.offList, true);
                            // Exit tips are posted only for unfiltered syncs.
                            if (!hasFib) {
                                MessageCenter.dispatchCheckAndPostGroupExitTip(MessageCenter.this, syncContext.offList, myImUserId);
                            }
                            // Both lists are cleared inside the insert callback, after delivery,
                            // so delivery sees the full offList.
                            GroupMessageDbController.getInstance().insertOrReplaceInTx(syncContext.offList, () -> {
                                MessageCenter.dispatchMessageToTMessage(MessageCenter.this, syncContext.offList, null, true, null);
                                syncContext.offList.clear();
                                syncContext.historyList.clear();
                            });
                        }
                    } else {
                        if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                            MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                        }

                        long maxServerMessageId = offlineMsgResp.getMaxMessageId();
                        // An empty page whose server max differs from the requested id means the
                        // client is out of step. It falls back to a history sync anchored on the
                        // local newest message, or 0.
                        if (maxServerMessageId != latestMessageId) {
                            if (localLastMessage != null) {
                                MessageCenter.dispatchHistoryToService3(MessageCenter.this, syncContext, 0, localLastMessage.getMessageId(), false);
                            } else {
                                MessageCenter.dispatchHistoryToService3(MessageCenter.this, syncContext, 0, 0, false);
                            }
                        }
                    }

                }
            }
        });
    }


    /**
     * 服务器历史消息 转换为 长连接状态的消息 ， 如果有邀请人进群 ， 会转换成 自定义消息
     */
    private void sMessageToTMessage(List<MessageBean> sMessageBeans, IMCallback<List<Message>> callback, Boolean isUpdateLastMessage, Boolean isInviteHandled, GetHistoryToServiceUpdateLastMessageKey getHistoryToServiceUpdateLastMessageKey) {
        HashMap<MessageBean, String[]> messageHashMap = new HashMap<>();

        for (MessageBean sMessageBean : sMessageBeans) {
            int messageType = sMessageBean.getMessageType();
            if (messageType == 6 && sMessageBean.getLocalCustomNumber() == 0) {
                SystemMessageBean systemMessageBean = sMessageBean.parseSystemMessageBean();
                if (systemMessageBean != null && systemMessageBean.noticeType == 2 && systemMessageBean.getMessageIds().length > 0 && systemMessageBean.isUserInfoContains(sMessageBean.getReceiver())) {
                    messageHashMap.put(sMessageBean, systemMessageBean.getMessageIds());
                }
            }
        }
        if (messageHashMap.isEmpty()) {
            sMessageToTMessageFinal(sMessageBeans, callback, isUpdateLastMessage, isInviteHandled, getHistoryToServiceUpdateLastMessageKey);
            return;
        }
        getInviteJoinGroupWithMessageList(sMessageBeans, callback, isUpdateLastMessage, isInviteHandled, messageHashMap, getHistoryToServiceUpdateLastMessageKey);
    }


    /**
     * 邀请音视频通话 发送
     */
    public void inviteVoice(String groupId, String myImUserId, String sendNickName, UserCallStatusBean.ChannelType channelType, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callBack) {
        nativeInviteVoice(groupId, myImUserId, sendNickName, channelType, receiverUserIds, callBack);
    }


    /**
     * 邀请音视频通话 接口 发送
     */
    private void nativeInviteVoice(String groupId, String myImUserId, String sendNickName, UserCallStatusBean.ChannelType channelType, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callback) {

        HashMap<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("sendNickName", sendNickName);
        data.put("receiverInfo", receiverUserIds);
        // channelType must not be null. Its type field is dereferenced here.
        data.put("channelType", channelType.type);

        HttpClientUtils.post("$1/groupchatmessage/invitationgroupvoice".replace("$1", myImUserId), data, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {
                if (callback != null) {
                    callback.fail(code, reason);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    // Success carries no data. The callback may be null.
                    callback.success(null);
                }
            }
        });
    }


    /**
     * 删除旧的置顶消息
     */
    public static void removePinnedMessageBean(String uniqueId) {
        // Removes every cached key that contains uniqueId anywhere, not just an exact match.
        pinnedMessageBeanMap.entrySet().removeIf(entry -> entry.getKey().contains(uniqueId));
        PinnedMessageDbController.getInstance().delete(uniqueId);
    }


    /**
     * 去重
     */
    private List<MessageBean> duplicateRemoval(List<MessageBean> messageBeans) {
        // Keeps the first occurrence in its original order. Duplicates are found with
        // MessageBean's equals and hashCode.
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(messageBeans);
        return new ArrayList<>(set);
    }


    /**
     * Mutable state for one group's sync. The same lists are shared across chained requests and
     * callbacks. When merged is true, results are accepted even after the group leaves the map.
     */
    public static final class HistorySyncContext {
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        final List<MessageBean> offList = new ArrayList<>();
        final List<MessageBean> historyList = new ArrayList<>();
        final String groupId;
        final String myImUserId;
        final boolean hasFilter;
        final boolean merged;

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            this(groupId, myImUserId, hasFilter, false);
        }

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter, boolean merged) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
            this.hasFilter = hasFilter;
            this.merged = merged;
        }
    }

    public static class GetHistoryToServiceUpdateLastMessageKey {
        public String groupId;
        public String myImUserId;

        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
    }
}
