/*
 * Keeps one shared instance that hands the IM engine's message events to every registered group
 * chat screen. The first addGroupChatEventListener call registers a single engine listener with
 * MessageCenter, and later calls only add screens. Removing screens leaves that engine listener in
 * place, so events then reach nobody. Each event is passed on as it arrives, except that engine
 * messages are first turned into TUIMessageBeans through ChatMessageParser and message keys are
 * split into lists of group ids and message ids. It also gives out the application context and the
 * chat settings.
 */
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.im.imsdk.common.IMContext;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.MessageListener;
import com.im.imsdk.message.MessageReceipt;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.interfaces.GroupChatEventListener;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat part's entry: its context and settings, and the screens that listen to group chat
 * events, which it hands the IM engine's message events (registered with the first screen).
 */
public class TUIChatService {
    /**
     * Built eagerly when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final TUIChatService INSTANCE = new TUIChatService();

    /**
     * CopyOnWriteArrayList lets a screen add or remove itself while an event is being delivered,
     * because each loop walks the list as it was when the loop began.
     */
    private final List<GroupChatEventListener> groupChatEventListenerList = new CopyOnWriteArrayList<>();
    private boolean engineListenerAdded;

    private final MessageListener engineListener = new MessageListener() {
        @Override
        public void onReceiveNewMessage(List<Message> messages) {
            // Messages are parsed once, and then each bean goes to every listener in turn: two
            // messages and three screens make six calls.
            for (TUIMessageBean bean : beans(messages)) {
                for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveNewMessage(bean);
            }
        }

        @Override
        public void onReceiveMessageRead(String groupId, String receiverUserId, Map<Integer, List<Long>> msgRead) {
            for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveMessageRead(groupId, receiverUserId, msgRead);
        }

        @Override
        public void onReceiveMessageReceipt(List<MessageReceipt> receipts) {
        }

        @Override
        public void onReceiveMessageRevoked(List<MessageKey> messageKeys) {
            // The two lists run in step, so keys (g1, m1) and (g2, m2) reach screens as [g1, g2]
            // and [m1, m2], matched by index.
            List<String> groupIds = new ArrayList<>();
            List<String> msgIds = new ArrayList<>();
            for (MessageKey key : messageKeys) {
                groupIds.add(key.getGroupID());
                msgIds.add(key.getMessageID());
            }
            for (GroupChatEventListener l : groupChatEventListenerList) l.handleRevoke(groupIds, msgIds);
        }

        @Override
        public void onReceiveMessageModified(List<Message> messages) {
            for (TUIMessageBean bean : beans(messages)) {
                for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveMessageModified(bean);
            }
        }

        @Override
        public void onReceiveMessageEdited(List<Message> messages) {
            for (TUIMessageBean bean : beans(messages)) {
                for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveMessageEdited(bean);
            }
        }

        @Override
        public void onReceiveMessageDeleted(List<MessageKey> messageKeys) {
            List<String> groupIds = new ArrayList<>();
            List<String> msgIds = new ArrayList<>();
            for (MessageKey key : messageKeys) {
                groupIds.add(key.getGroupID());
                msgIds.add(key.getMessageID());
            }
            // Only the first key's receiver is passed on; an empty key list gives null along with
            // two empty lists.
            String receiver = messageKeys.isEmpty() ? null : messageKeys.get(0).getReceiverUserID();
            for (GroupChatEventListener l : groupChatEventListenerList) l.handleDelete(groupIds, msgIds, receiver);
        }

        @Override
        public void onReceiveMessageCleaned(MessageKey messageKey) {
            for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveMessageCleaned(messageKey);
        }

        @Override
        public void onReceiveMessageSelfDestructStart(String groupId, String receiverUserId, long messageId, long destructTime) {
            for (GroupChatEventListener l : groupChatEventListenerList) l.onReceiveMessageSelfDestructStart(groupId, receiverUserId, messageId, destructTime);
        }
    };

    /**
     * Each engine Message is wrapped in a V2TIMMessage because the parser takes that type.
     */
    private static List<TUIMessageBean> beans(List<Message> messages) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (Message message : messages) list.add(new V2TIMMessage(message));
        return ChatMessageParser.parseMessageList(list);
    }

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return IMContext.getInstance().getApplicationContext();
    }

    public static TUIChatConfigs getChatConfig() {
        return TUIChatConfigs.getConfigs();
    }

    /**
     * Synchronized so that two screens added at once register the engine listener only once; a
     * listener already in the list, by equals, is not added again.
     */
    public synchronized void addGroupChatEventListener(GroupChatEventListener listener) {
        if (!engineListenerAdded) {
            engineListenerAdded = true;
            MessageCenter.getInstance().addMessageListener(engineListener);
        }
        if (!groupChatEventListenerList.contains(listener)) {
            groupChatEventListenerList.add(listener);
        }
    }

    public void removeGroupChatEventListener(GroupChatEventListener listener) {
        groupChatEventListenerList.remove(listener);
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter which screens get
     * events.
     */
    public List<GroupChatEventListener> getGroupChatEventListenerList() {
        return groupChatEventListenerList;
    }
}
