/*
 * Invitee details carried in a voice call invite: avatar, name, ids, tenant, and mic and video
 * state. Each is a string with a getter and a setter.
 */
package com.im.imsdk.bean.req;

import java.io.Serializable;

/**
 * 语音通话邀请中被邀请人的附加信息
 */
public class ExtendValueBeans implements Serializable {
    private String avatar;
    private String nickName;
    private String imUserId;
    /**
     * The mic and video states are strings, not booleans, so reading them means comparing text,
     * and they are null when unset.
     */
    private String isOpenMic;
    private String isOpenVideo;
    private String steadyWorkUserId;
    /**
     * tenantId is a string here, while NotificationApplicationBean keeps its tenant as an int.
     */
    private String tenantId;
    /**
     * 所属企业的名称
     */
    private String tenantName;
    /**
     * groupid and inviteuserid keep lower-case names, and their accessors follow them as
     * getGroupid and getInviteuserid.
     */
    private String groupid;
    private String inviteuserid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getIsOpenMic() {
        return isOpenMic;
    }

    public void setIsOpenMic(String isOpenMic) {
        this.isOpenMic = isOpenMic;
    }

    public String getIsOpenVideo() {
        return isOpenVideo;
    }

    public void setIsOpenVideo(String isOpenVideo) {
        this.isOpenVideo = isOpenVideo;
    }

    public String getSteadyWorkUserId() {
        return steadyWorkUserId;
    }

    public void setSteadyWorkUserId(String steadyWorkUserId) {
        this.steadyWorkUserId = steadyWorkUserId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getInviteuserid() {
        return inviteuserid;
    }

    public void setInviteuserid(String inviteuserid) {
        this.inviteuserid = inviteuserid;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
