package com.im.imsdk.conversation;

/* SKELETON */
public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    public static ConversationManager getInstance() {
        return instance;
    }
}
