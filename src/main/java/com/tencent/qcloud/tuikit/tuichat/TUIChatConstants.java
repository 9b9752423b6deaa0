package com.tencent.qcloud.tuikit.tuichat;

/**
 * Keys the chat screens keep in shared preferences.
 */
public class TUIChatConstants {
    /** Prefix of the key, followed by the record id, under which a deleted friend notice's message id is kept. */
    public static final String SP_FRIEND_NOTICE = "friend_notice_";
    /** Prefix of the key, followed by the record id, under which a deleted group announcement's message id is kept. */
    public static final String SP_GROUP_ANNOUNCEMENT = "group_announcement_";
}
