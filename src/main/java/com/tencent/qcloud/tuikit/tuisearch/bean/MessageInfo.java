/*
 * Carries one searched message for display: the engine message itself, plus the group, sender and
 * avatar fields and the text that MessageInfoUtil copies out of it. The setters let other code
 * fill in the name fields the converter leaves unset.
 */
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.im.imsdk.v1.V2TIMMessage;

import java.io.Serializable;

/**
 * A searched message with the sender's names and avatar; extra holds its display text.
 */
public class MessageInfo implements Serializable {
    private V2TIMMessage timMessage;
    /**
     * Typed as Object; MessageInfoUtil always stores a non-null String here.
     */
    private Object extra;
    private String faceUrl;
    /**
     * MessageInfoUtil sets neither friendRemark nor nameCard, so both stay null unless another
     * caller sets them.
     */
    private String friendRemark;
    private String nameCard;
    private String nickName;
    private String groupId;
    private String fromUser;
    /**
     * Defaults to false, so a message is shown unless a caller marks it hidden.
     */
    private boolean shouldHide;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /** True for a message that search counts but must not show. */
    public boolean getShouldHide() {
        return shouldHide;
    }

    public void setShouldHide(boolean shouldHide) {
        this.shouldHide = shouldHide;
    }
}
