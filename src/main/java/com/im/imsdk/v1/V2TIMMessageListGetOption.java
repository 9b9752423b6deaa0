/*
 * Carries the group and user ids plus a MessageListGetOption, which getHistoryMessageList passes
 * to MessageCenter unchanged.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.MessageListGetOption;

/**
 * 拉取历史消息的参数：会话、用户与内部的拉取选项
 */
public class V2TIMMessageListGetOption {
    private String groupID;
    private String userID;
    /**
     * Starts as a fresh option, so getOption is non-null unless null is set.
     */
    private MessageListGetOption option = new MessageListGetOption();

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public MessageListGetOption getOption() {
        return option;
    }

    public void setOption(MessageListGetOption option) {
        this.option = option;
    }
}
