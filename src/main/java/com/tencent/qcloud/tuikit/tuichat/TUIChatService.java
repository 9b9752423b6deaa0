package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.im.imsdk.common.IMContext;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.interfaces.GroupChatEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat part's entry: its context and settings, and the screens that listen to group chat
 * events.
 */
public class TUIChatService {
    private static final TUIChatService INSTANCE = new TUIChatService();

    private final List<GroupChatEventListener> groupChatEventListenerList = new CopyOnWriteArrayList<>();

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return IMContext.getInstance().getApplicationContext();
    }

    public static TUIChatConfigs getChatConfig() {
        return TUIChatConfigs.getConfigs();
    }

    public void addGroupChatEventListener(GroupChatEventListener listener) {
        if (!groupChatEventListenerList.contains(listener)) {
            groupChatEventListenerList.add(listener);
        }
    }

    public void removeGroupChatEventListener(GroupChatEventListener listener) {
        groupChatEventListenerList.remove(listener);
    }

    public List<GroupChatEventListener> getGroupChatEventListenerList() {
        return groupChatEventListenerList;
    }
}
