/*
 * One callback per group-chat event, each naming its group by id. Messages arrive as
 * TUIMessageBean or MessageKey, while read, destruct and announcement events carry raw ids, times
 * and values.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.im.imsdk.message.MessageKey;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.List;
import java.util.Map;

/**
 * What happens in group chats, as the IM engine reports it, for the screens that show them.
 */
public interface GroupChatEventListener {
    void onReceiveNewMessage(TUIMessageBean message);

    void onReceiveMessageRead(String groupId, String myImUserId, Map<Integer, List<Long>> map);

    void onReceiveMessageModified(TUIMessageBean messageBean);

    void onReceiveMessageEdited(TUIMessageBean message);

    void onReceiveMessageSelfDestructStart(String groupId, String myImUserId, long sendTime, long destructTime);

    void onReceiveMessageCleaned(MessageKey key);

    /**
     * The end of self-destruct names one message by its seq, whereas the start gives a send time
     * and a destruct time.
     */
    void onReceiveMessageSelfDestructEnd(String groupId, String myImUserId, long seq);

    void clearGroupMessage(String groupId);

    void onGroupChatMessageRefresh(String groupId);

    /**
     * Both arguments are lists, so one call can cover several messages and several groups.
     */
    void handleRevoke(List<String> groupIds, List<String> msgIds);

    void handleDelete(List<String> groupIds, List<String> msgIds, String deleteImUserId);

    void onGroupNameChanged(String groupId, String newName);

    void onGroupAnnouncementChanged(String groupId, String myImUserId, int value);

    void exitGroupChat(String groupId);

    void onGroupForceExit(String groupId);

    void onApplied(String groupId, int status);
}
