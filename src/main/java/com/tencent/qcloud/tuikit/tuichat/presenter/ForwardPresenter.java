package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.List;

/**
 * The messages of a merged forward or of one member's history in a chat, read-only.
 */
public class ForwardPresenter extends ChatPresenter {
    /** How the forwarded messages are shown: 1 for the personal file assistant's preview. */
    private int mode;
    private int page;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The messages shown. */
    public List<TUIMessageBean> getLoadedData() {
        return loadedMessageInfoList;
    }

    /** Loads the messages that the merged message holds and shows them. */
    public void downloadMergerMessage(TUIMessageBean mergeMessage) {
        if (mergeMessage == null || mergeMessage.getV2TIMMessage() == null) {
            return;
        }
        MessageCenter.getInstance().downloadRelayMessageList(mergeMessage.getV2TIMMessage().getMessage(),
                new IMCallback<List<Message>>(new V2TIMValueCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<TUIMessageBean> beans = ChatMessageParser.parseMessageList(wrap(messages));
                        mainHandler.post(() -> onMergeMessageDownloaded(beans));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        uiCallback(null).onError(code, desc);
                    }
                }) {
                });
    }

    /** Shows the given messages of a merged forward. */
    public void onMergeMessageDownloaded(List<TUIMessageBean> messages) {
        loadedMessageInfoList.clear();
        loadedMessageInfoList.addAll(messages);
        refreshAdapter();
    }

    /** The messages that the user with the given id sent in the chat, read from this device. */
    public void getChatHistory(String groupId, String myImUserId, String fromId, IUIKitCallback<List<TUIMessageBean>> callback) {
        V2TIMManager.getMessageManager().getChatHistory(myImUserId, groupId, fromId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> beans = ChatMessageParser.parseMessageList(messages);
                mainHandler.post(() -> callback.onSuccess(beans));
            }

            @Override
            public void onError(int code, String desc) {
                mainHandler.post(() -> callback.onError(TAG, code, desc));
            }
        });
    }
}
