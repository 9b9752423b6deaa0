package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.im.imsdk.appExt.NotificationApplicationBean;
import com.im.imsdk.appExt.NotificationApplicationManager;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.MessageListGetOption;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMMessageListGetOption;
import com.im.imsdk.v1.V2TIMSendCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of one chat and what the user does with them: it keeps the loaded messages, shows
 * them through the message adapter and sends, revokes, pins and deletes through the IM engine.
 */
public class ChatPresenter {
    protected static final String TAG = ChatPresenter.class.getSimpleName();

    /** The tenant of the chat on screen; links opened from a message open in it. */
    public static int chatTenantId;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final List<TUIMessageBean> loadedMessageInfoList = new ArrayList<>();
    protected ChatInfo chatInfo;
    protected MessageAdapter messageListAdapter;
    private String mergeMessageTitle = "";
    /** How the messages the user forwards next are sent: 0 one by one, 1 merged into one. */
    private int forwardMode;

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo != null) {
            chatTenantId = chatInfo.getMyTenantId();
        }
    }

    public void setMessageListAdapter(MessageAdapter adapter) {
        this.messageListAdapter = adapter;
    }

    public List<TUIMessageBean> getLoadedMessageInfoList() {
        return loadedMessageInfoList;
    }

    /** The title a merged forward of this chat's messages gets. */
    public String getMergeMessageTitle() {
        return mergeMessageTitle;
    }

    public void setMergeMessageTitle(String mergeMessageTitle) {
        this.mergeMessageTitle = mergeMessageTitle == null ? "" : mergeMessageTitle;
    }

    public int getForwardMode() {
        return forwardMode;
    }

    public void setForwardMode(int forwardMode) {
        this.forwardMode = forwardMode;
    }

    /** Shows the loaded messages again. */
    protected void refreshAdapter() {
        if (messageListAdapter != null) {
            messageListAdapter.onDataSourceChanged(loadedMessageInfoList);
        }
    }

    /** Shows the loaded messages again, down to the newest one. */
    protected void refreshToEnd() {
        refreshAdapter();
        if (messageListAdapter != null) {
            messageListAdapter.scrollToEnd();
        }
    }

    /** The loaded messages are shown: the newest of them has been seen. */
    protected void onMessagesShown() {
    }

    /** Loads the chat's latest page of messages, oldest first, and shows them down to the newest. */
    public void loadMessages(int count) {
        if (chatInfo == null) {
            return;
        }
        MessageListGetOption option = new MessageListGetOption();
        option.setCount(count);
        option.setToOlderMessage(true);
        option.setGetCloudMessage(true);
        // An application's chat (its name as the id) shows the application's chats of every enterprise.
        for (NotificationApplicationBean app : NotificationApplicationManager.getNotificationApplicationListFromName(chatInfo.getGroupId())) {
            Conversation conversation = ConversationManager.getInstance().getConversation(app.imGroupID, app.tenantId);
            if (conversation != null) option.getMergeConversations().add(conversation);
        }
        V2TIMMessageListGetOption getOption = new V2TIMMessageListGetOption();
        getOption.setGroupID(chatInfo.getGroupId());
        getOption.setUserID(chatInfo.getMyImUserId());
        getOption.setOption(option);
        V2TIMManager.getMessageManager().getHistoryMessageList(getOption, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> beans = ChatMessageParser.parseMessageList(messages);
                beans.sort((a, b) -> Long.compare(a.getMessageTime(), b.getMessageTime()));
                mainHandler.post(() -> {
                    // A message that came or was sent while the page loaded (the list holds no
                    // other) stays after it.
                    List<TUIMessageBean> arrived = new ArrayList<>();
                    for (TUIMessageBean shown : loadedMessageInfoList) {
                        if (!containsId(beans, shown.getId())) {
                            arrived.add(shown);
                        }
                    }
                    loadedMessageInfoList.clear();
                    loadedMessageInfoList.addAll(beans);
                    loadedMessageInfoList.addAll(arrived);
                    refreshToEnd();
                    onMessagesShown();
                });
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "loadMessages failed, code = " + code + ", desc = " + desc);
            }
        });
    }

    private static boolean containsId(List<TUIMessageBean> messages, String id) {
        for (TUIMessageBean message : messages) {
            if (TextUtils.equals(message.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /** Puts the message in place of the loaded one with its id and shows it again. */
    public void updateMessageInfo(TUIMessageBean messageInfo) {
        for (int i = 0; i < loadedMessageInfoList.size(); i++) {
            if (TextUtils.equals(loadedMessageInfoList.get(i).getId(), messageInfo.getId())) {
                loadedMessageInfoList.set(i, messageInfo);
                refreshAdapter();
                return;
            }
        }
    }

    /** Sends the message to this chat; onSent runs on the main thread once the engine took it. */
    public void sendMessage(Context context, TUIMessageBean message, boolean onlineUserOnly, Runnable onSent) {
        if (message == null || chatInfo == null) {
            return;
        }
        if (!loadedMessageInfoList.contains(message)) {
            loadedMessageInfoList.add(message);
            refreshToEnd();
        }
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), chatInfo.getMyImUserId(), chatInfo.getGroupId(), 0,
                onlineUserOnly, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        mainHandler.post(() -> {
                            // The server's id and time of the message replace the local ones it was sent with.
                            message.setCommonAttribute(v2TIMMessage);
                            message.setStatus(TUIMessageBean.MSG_STATUS_SEND_SUCCESS);
                            refreshAdapter();
                            if (onSent != null) {
                                onSent.run();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "sendMessage failed, code = " + code + ", desc = " + desc);
                        mainHandler.post(() -> {
                            message.setStatus(TUIMessageBean.MSG_STATUS_SEND_FAIL);
                            refreshAdapter();
                        });
                    }
                });
    }

    /** Recalls the message: once the server took it, the chat shows the recall tip in its place. */
    public void revokeMessage(TUIMessageBean message, IUIKitCallback<Void> callback) {
        V2TIMManager.getMessageManager().revokeMessage(message.getV2TIMMessage(), uiCallback(new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                markRevoked(Collections.singletonList(message.getId()));
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(module, errCode, errMsg);
                }
            }
        }));
    }

    /** The loaded messages with these ids were recalled: each shows the recall tip. */
    protected void markRevoked(List<String> msgIds) {
        for (TUIMessageBean message : loadedMessageInfoList) {
            if (msgIds != null && msgIds.contains(message.getId())) {
                message.setStatus(TUIMessageBean.MSG_STATUS_REVOKE);
                message.getV2TIMMessage().getMessage().setMessageStatus(TUIMessageBean.MSG_STATUS_REVOKE);
            }
        }
        refreshAdapter();
    }

    public void pinMessage(TUIMessageBean message, boolean pin) {
        V2TIMManager.getMessageManager().pinMessages(message.getV2TIMMessage(), pin, uiCallback(null));
    }

    /**
     * Deletes the messages: for everyone when isMySend, else for this user; only on this device
     * when localOnly, because the user has left the chat.
     */
    public void deleteMessageInfos(List<TUIMessageBean> messages, boolean isMySend, ExtendValueBean extendValue, boolean localOnly) {
        List<MessageKey> keys = new ArrayList<>();
        for (TUIMessageBean message : messages) {
            keys.add(message.getV2TIMMessage().getMessage().getMessageKey());
        }
        loadedMessageInfoList.removeAll(messages);
        refreshAdapter();
        IMCallback<Object> callback = new IMCallback<Object>(uiCallback(null)) {
        };
        if (localOnly) {
            MessageCenter.getInstance().deleteLocalMessage(keys, callback);
        } else {
            MessageCenter.getInstance().deleteCloudMessageList(keys, isMySend, extendValue, false, callback);
        }
    }

    /** Leaves the chat: forgets its messages. */
    public void onExitChat(String groupId) {
        loadedMessageInfoList.clear();
    }

    /** A callback of the engine that reports on the main thread to the given UI callback. */
    protected V2TIMCallback uiCallback(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(null));
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "code = " + code + ", desc = " + desc);
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(TAG, code, desc));
                }
            }
        };
    }

    /** The engine messages, wrapped for the parser. */
    protected static List<V2TIMMessage> wrap(List<Message> messages) {
        List<V2TIMMessage> list = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                list.add(new V2TIMMessage(message));
            }
        }
        return list;
    }
}
