/*
 * A mutable row model for search results, filled field by field through setters. It serves
 * contact, group and message rows alike, so any field can be unset for a given row. The one
 * derived value is the conversation string key, built in the same groupID_tenantId form as
 * ConversationInfo's key so that a row can be matched back to its conversation.
 */
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.im.imsdk.v1.V2TIMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a search result: a contact, a group or a matched message, with the message to locate
 * when the chat is opened from it. subTextMatch is 1 when subTitle is the matched text itself.
 */
public class SearchDataBean implements Serializable {
    /**
     * groupID and tenantId together make up the conversation string key below.
     */
    private String groupID;
    private int groupType;
    private int tenantId;
    private String userID;
    private String remark;
    private String nickName;
    private String iconPath;
    private V2TIMMessage locateTimMessage;
    private String groupName;
    private String title;
    private String subTitle;
    /**
     * Kept as an int, not a boolean; getSubTextMatch and isSubTextMatch both return it unchanged.
     */
    private int subTextMatch;
    private String fileName;
    private int fileSize;
    /**
     * Typed List<Object>, the same type as ConversationInfo.getIconUrlList, so that list can be
     * passed straight in.
     */
    private List<Object> faceUrl;
    /**
     * Set on its own; nothing here derives it from the string key or the reverse.
     */
    private String conversationId;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public V2TIMMessage getLocateTimMessage() {
        return locateTimMessage;
    }

    public void setLocateTimMessage(V2TIMMessage locateTimMessage) {
        this.locateTimMessage = locateTimMessage;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTextMatch() {
        return subTextMatch;
    }

    public void setSubTextMatch(int subTextMatch) {
        this.subTextMatch = subTextMatch;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public List<Object> getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(List<Object> faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The key of the searched conversation, as ConversationKey gives it: groupID_tenantId. */
    public String getConversationStringKey() {
        // String concatenation turns a null groupID into the text "null", e.g. an unset groupID
        // with tenant 3 gives "null_3", so the method never returns null.
        return groupID + "_" + tenantId;
    }

    /**
     * Despite the is- prefix it returns the same int as getSubTextMatch, not a boolean.
     */
    public int isSubTextMatch() {
        return subTextMatch;
    }
}
