/*
 * Records where a forwarded message came from: the source conversation ID, name and type, the
 * forwarding user's ID and nickname, the tenant ID and name, a timestamp and a list of extra user
 * info strings. ExtendValueBean keeps it as a JSON string in its forwardSource field and rebuilds
 * it through GsonUtil, so a change to this bean reaches the message only after
 * setForwardSourceBean.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForwardSourceBean implements Serializable {
    /**
     * 会话ID
     */
    private String groupId;

    /**
     * 会话名字
     */
    private String groupName;

    /**
     * 会话ID对应的type
     */
    private int groupType;

    /**
     * 用户的ID
     */
    private String imUserId;

    /**
     * 用户的昵称
     */
    private String nickName;

    /**
     * 租户Id
     */
    private int tenantId;

    /**
     * 租户Name
     */
    private String tenantName;

    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 扩展字段
     */
    private List<String> userInfos = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Reads 0 when never set.
     */
    public int getGroupType() {
        return groupType;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * An int here, while ExtendValueBean keeps its tenantId as a String, so moving values between
     * them needs a conversion.
     */
    public int getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returns the live list, so adding to it changes this bean; it starts empty but becomes null
     * after setUserInfos(null).
     */
    public List<String> getUserInfos() {
        return userInfos;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Stores the given list as is, including null, replacing the initial empty list.
     */
    public void setUserInfos(List<String> userInfos) {
        this.userInfos = userInfos;
    }
}
