/*
 * Describes one user's call state: the channel name, its call kind code, the call time and who is
 * being called, either as one receiverId or as a list. getMyTenantId derives the tenant from
 * receiverId through TenantImUserIdMapping.
 */
package com.im.imsdk.bean.resp;

import android.text.TextUtils;

import com.im.imsdk.mapping.TenantImUserIdMapping;

import java.util.List;

public class UserCallStatusBean {
    String channelName;
    int channelType;// {SINGLE_VOICE(0),GROUP_VOICE(1),SINGLE_VIDEO(2), GROUP_VIDEO(3);MEETING(4);CUSTOMER_SERVICE_CALL(5);}
    long callTime;

    String userId;
    String externalUserId;
    List<String> receiverIdList;

    /**
     * Not set by the constructor, so it stays null until setReceiverId is called, and
     * getMyTenantId returns 0 while it is null or empty.
     */
    String receiverId;

    public String getReceiverId() {
        return receiverId;
    }

    /**
     * Returns 0 for a null or empty receiverId without consulting the mapping; otherwise the
     * tenant comes from TenantImUserIdMapping.getTenantIdByImUserId.
     */
    public int getMyTenantId() {
        if (!TextUtils.isEmpty(receiverId)) {
            return TenantImUserIdMapping.getTenantIdByImUserId(receiverId);
        }
        return 0;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * receiverIdList is kept by reference, so later changes made by the caller show through
     * getReceiverIdList.
     */
    public UserCallStatusBean(String channelName, int channelType, long callTime, String userId, String externalUserId, List<String> receiverIdList) {
        this.channelName = channelName;
        this.channelType = channelType;
        this.callTime = callTime;
        this.userId = userId;
        this.externalUserId = externalUserId;
        this.receiverIdList = receiverIdList;
    }

    public List<String> getReceiverIdList() {
        return receiverIdList;
    }

    public void setReceiverIdList(List<String> receiverIdList) {
        this.receiverIdList = receiverIdList;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    /**
     * Named forms of the channelType codes; the field stores the plain int, so compare it with a
     * constant's type, e.g. GROUP_VIDEO.type is 3.
     */
    public enum ChannelType {
        SINGLE_VOICE(0),
        GROUP_VOICE(1),
        SINGLE_VIDEO(2),
        GROUP_VIDEO(3),
        MEETING(4),
        CUSTOMER_SERVICE_CALL(5);

        public final int type;

        ChannelType(int type) {
            this.type = type;
        }
    }
}
