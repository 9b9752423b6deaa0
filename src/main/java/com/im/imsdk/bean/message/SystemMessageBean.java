/*
 * Carries one group system notice, with noticeType picking the event from the GROUP_TIPS_TYPE
 * codes and the other fields naming the group, sender, affected users, leader, managers and target
 * messages. Helper methods answer questions about the notice for a given user, such as whether it
 * is addressed to them, whether it is an edit or a revoke, and whether they lead or manage the
 * group. messageId stays untyped until read, and messageContent is JSON decoded on demand.
 */
package com.im.imsdk.bean.message;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageBean implements Serializable {

    /**
     * Codes compared against noticeType; they are not contiguous (no constant uses 11 or 16 to
     * 18), and GROUP_TIPS_TYPE_NONE uses 999.
     */
    public static final int GROUP_TIPS_TYPE_CLEAN_SESSION_BY_MEMBER = 33;
    public static final int GROUP_TIPS_TYPE_CREATE = 0;
    public static final int GROUP_TIPS_TYPE_DELETE = 1;
    public static final int GROUP_TIPS_TYPE_JOIN = 2;
    public static final int GROUP_TIPS_TYPE_QUIT = 3;
    public static final int GROUP_TIPS_TYPE_KICK = 4;
    public static final int GROUP_TIPS_TYPE_GROUP_SET_LEAD = 5;
    public static final int GROUP_TIPS_TYPE_GROUP_NAME_CHANGE = 6;
    public static final int GROUP_TIPS_TYPE_GROUP_AVATAR_CHANGE = 7;
    public static final int GROUP_TIPS_TYPE_GROUP_ANNOUNCEMENT_CHANGE = 8;
    public static final int GROUP_TIPS_TYPE_GROUP_ENABLE_MUTE = 9;
    public static final int GROUP_TIPS_TYPE_GROUP_DISABLE_MUTE = 10;
    public static final int GROUP_TIPS_TYPE_REVOKE = 12;
    public static final int GROUP_TIPS_TYPE_VOICE_START = 13;
    public static final int GROUP_TIPS_TYPE_VOICE_END = 14;
    public static final int GROUP_TIPS_TYPE_VOICE_ADD = 15;
    public static final int GROUP_TIPS_TYPE_DELETE_GROUP_AND_CLEAN_SESSION = 19;
    public static final int GROUP_TIPS_TYPE_KICK_GROUP_AND_CLEAN_SESSION = 20;
    public static final int GROUP_TIPS_TYPE_MESSAGE_DELETE = 21;
    public static final int GROUP_TIPS_TYPE_MESSAGE_CLEAN = 22;
    public static final int GROUP_TIPS_TYPE_INVITE_JOIN = 23;


    public static final int GROUP_TIPS_TYPE_SET_GROUP_MANGER = 24;
    public static final int GROUP_TIPS_TYPE_REMOVE_GROUP_MANGER = 25;
    public static final int GROUP_TIPS_TYPE_ENABLE_MUTE_ALL = 26;
    public static final int GROUP_TIPS_TYPE_DISABLE_MUTE_ALL = 27;
    public static final int GROUP_TIPS_TYPE_ENABLE_ALLOW_AUTO_JOIN = 28;
    public static final int GROUP_TIPS_TYPE_DISABLE_ALLOW_AUTO_JOIN = 29;
    public static final int GROUP_TIPS_TYPE_STATUS_ENABLE = 30;
    public static final int GROUP_TIPS_TYPE_STATUS_DISABLE = 31;
    public static final int GROUP_TIPS_TYPE_EDIT_MESSAGE = 32;
    public static final int GROUP_TIPS_TYPE_MEETING_START = 34;
    public static final int GROUP_TIPS_TYPE_MEETING_EXIT = 35;
    public static final int GROUP_TIPS_TYPE_MEETING_JOIN = 36;
    public static final int GROUP_TIPS_TYPE_MESSAGE_PIN_ADD = 37;
    public static final int GROUP_TIPS_TYPE_MESSAGE_PIN_DELETE = 38;

    public static final int GROUP_TIPS_TYPE_ENABLE_SELF_DESTRUCT = 39;
    public static final int GROUP_TIPS_TYPE_DISABLE_SELF_DESTRUCT = 40;
    public static final int GROUP_TIPS_TYPE_SELF_DESTRUCT_START = 41;
    public static final int GROUP_TIPS_TYPE_NONE = 999;


    public String groupId;

    public int noticeType;
    public Long timeStamp;
    private List<String> managerIds;
    private String leadId;
    private String message;
    private List<UserInfoBean> userInfos;
    /**
     * Holds either a single number or an ArrayList of numbers; getMessageId reads the first shape
     * and getMessageIds the second.
     */
    private Object messageId;
    public SystemMessageExtendValueBean extendValue;
    public String fromId;
    /**
     * The users the notice is meant for; null or empty means everyone, as isBelongMe shows.
     */
    public List<String> receiverList;

    /**
     * Raw JSON text for the message payload, decoded again on every call to
     * getSystemMessageContentBean with nothing cached.
     */
    public String messageContent;

    /**
     * Null or empty content yields a default bean whose numeric fields are all zero, so callers
     * need no null check; otherwise the text goes to GsonUtil.jsonToBean.
     */
    public SystemMessageContentBean getSystemMessageContentBean() {
        if (TextUtils.isEmpty(messageContent)) {
            return new SystemMessageContentBean();
        }
        return GsonUtil.jsonToBean(messageContent, SystemMessageContentBean.class);
    }


    public int myTenantId;
    public int getMyTenantId() {
        return myTenantId;
    }
    public void setMyTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }

    public SystemMessageBean(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * Any exception from getMessageId, such as a null messageId or a list whose text is not a
     * number, becomes 0, so 0 means no usable id.
     */
    public Long getEditMsgId() {
        try {
            return getMessageId();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Leaves messageId, receiverList, leadId and managerIds null, so the list getters fall back to
     * empty lists and isBelongMe treats the notice as addressed to all.
     */
    public SystemMessageBean(int noticeType, List<UserInfoBean> userInfos, SystemMessageExtendValueBean extendValue) {
        this.noticeType = noticeType;
        this.userInfos = userInfos;
        this.extendValue = extendValue;
    }

    public List<String> getReceiverList() {
        return receiverList;
    }
    /**
     * An unaddressed notice (null or empty receiverList) belongs to every user; otherwise only
     * listed ids match.
     */
    public boolean isBelongMe(String uid) {
        if (receiverList == null || receiverList.isEmpty()) {
            return true;
        }
        return receiverList.contains(uid);
    }
    public void setExtendValue(SystemMessageExtendValueBean extendValue) {
        this.extendValue = extendValue;
    }

    public SystemMessageExtendValueBean getExtendValue() {
        return extendValue;
    }

    public List<UserInfoBean> getUserInfos() {
        return userInfos == null ? new ArrayList<>() : userInfos;
    }

    /**
     * Same open default as isBelongMe: with no user list every user counts as contained, otherwise
     * one entry with an equal userId is enough.
     */
    public boolean isUserInfoContains(String userId) {
        return userInfos == null || userInfos.isEmpty() || userInfos.stream().anyMatch(it -> it.userId.equals(userId));
    }

    /**
     * Reads messageId only when it is an ArrayList, and any other value, including a single number
     * or null, gives an empty array. Each element goes through its text and parseDouble, then is
     * cut to long, e.g. 12.0 becomes 12.
     */
    public Long[] getMessageIds() {
        Long[] msgIds = {};
        if (messageId instanceof ArrayList<?>) {
            List<Double> ids = (ArrayList<Double>) messageId;
            msgIds = new Long[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                msgIds[i] = (long) Double.parseDouble(ids.get(i).toString());
            }
        }
        return msgIds;
    }

    /**
     * Throws if messageId is null or its text is not a number; getEditMsgId and getRevokeMsgId
     * wrap this call and return 0 instead.
     */
    public Long getMessageId() {
        return (long) Double.parseDouble(messageId.toString());
    }

    public void setMessageId(Object messageId) {
        this.messageId = messageId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public static class UserInfoBean implements Serializable {
        public String userId;
        public String nickName;
    }

    public String getLeadId() {
        return leadId == null ? "" : leadId;
    }

    public List<String> getManagerIds() {
        return managerIds == null ? new ArrayList<>() : managerIds;
    }

    public static class SystemMessageExtendValueBean implements Serializable {
        /**
         * groupName : 加点群名称
         * groupAnnouncement : 群公告
         */

        public int channelType;
        public String groupName;
        public String groupAnnouncement;
        public String groupAvatar;
        public String nikeName;
        public String operatorNickName;
        public String faceUrl;
        public String selfdestruct;

    }
    public static class SystemMessageContentBean implements Serializable {
        public int channelType;
        public long messageId;
        public long readTime;
        public int messageSelfDestruct;

    }
    /**
     * Same lookup as getEditMsgId, giving 0 for a missing or unparsable id.
     */
    public Long getRevokeMsgId() {
        try {
            return getMessageId();
        } catch (Exception e) {
            return 0L;
        }
    }

    public int getNoticeType() {
        return noticeType;
    }

    public boolean isEditSysMsg() {
        return noticeType == GROUP_TIPS_TYPE_EDIT_MESSAGE;
    }

    public boolean isRevokeSysMsg(String userId) {
        return noticeType == GROUP_TIPS_TYPE_REVOKE && isBelongMe(userId);
    }

    /**
     * For a set-lead or remove-manager notice, any user in userInfos counts at once. After that a
     * set-lead notice answers false for the user in leadId, and every other case checks leadId and
     * managerIds. E.g. set-lead with userInfos [A], leadId B, managers [C]: A true, B false, C
     * true. userId must not be null.
     */
    public boolean isLeaderOrManager(String userId) {
        if (noticeType == SystemMessageBean.GROUP_TIPS_TYPE_GROUP_SET_LEAD || noticeType == SystemMessageBean.GROUP_TIPS_TYPE_REMOVE_GROUP_MANGER) {
            for (SystemMessageBean.UserInfoBean userInfo : getUserInfos()) {
                if (userInfo.userId.equals(userId)) {
                    return true;
                }
            }
        }
        if (noticeType == SystemMessageBean.GROUP_TIPS_TYPE_GROUP_SET_LEAD && userId.equals(getLeadId())) {
            return false;
        }
        return userId.equals(getLeadId()) || getManagerIds().contains(userId);
    }
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserInfos(List<UserInfoBean> userInfos) {
        this.userInfos = userInfos;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public void setManagerIds(List<String> managerIds) {
        this.managerIds = managerIds;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

}
