package com.tencent.qcloud.tuikit.tuichat.model;

import android.os.Handler;
import android.os.Looper;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMSendCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.List;

/**
 * The chat's calls into the IM engine outside a chat screen: sending a message to a chat, and the
 * days on which a chat has messages. Results come on the main thread. The engine's lookups take
 * the group first and the user second, as their store queries do.
 */
public class ChatProvider {
    private static final String TAG = ChatProvider.class.getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Sends the message to the chat; returns the id the engine gave it. */
    public String sendMessage(TUIMessageBean message, ChatInfo chatInfo, IUIKitCallback<TUIMessageBean> callback) {
        return V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), chatInfo.getMyImUserId(), chatInfo.getGroupId(), 0, false,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        mainHandler.post(() -> {
                            message.setStatus(TUIMessageBean.MSG_STATUS_SEND_SUCCESS);
                            callback.onSuccess(message);
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mainHandler.post(() -> callback.onError(TAG, code, desc));
                    }
                });
    }

    /** The chat's message sent at the given time, or null when there is none. */
    public void getMessageByMessageTime(String groupId, String myImUserId, long time, IUIKitCallback<TUIMessageBean> callback) {
        MessageCenter.getInstance().getMessageByMessageTime(groupId, myImUserId, time, new IMCallback<Message>(new V2TIMValueCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                TUIMessageBean bean = message == null ? null : ChatMessageParser.parseMessage(new V2TIMMessage(message));
                mainHandler.post(() -> callback.onSuccess(bean));
            }

            @Override
            public void onError(int code, String desc) {
                mainHandler.post(() -> callback.onError(TAG, code, desc));
            }
        }) {
        });
    }

    /** The times of the chat's messages, one per day that has any. */
    public void getAllChatHistoryByGroupId(String groupId, String myImUserId, IUIKitCallback<List<Long>> callback) {
        MessageCenter.getInstance().getAllChatHistoryByGroupId(groupId, myImUserId, new IMCallback<List<Long>>(new V2TIMValueCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> times) {
                mainHandler.post(() -> callback.onSuccess(times));
            }

            @Override
            public void onError(int code, String desc) {
                mainHandler.post(() -> callback.onError(TAG, code, desc));
            }
        }) {
        });
    }
}
