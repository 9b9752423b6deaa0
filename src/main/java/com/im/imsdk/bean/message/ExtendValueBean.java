/*
 * Carries the optional extension fields attached to a message, almost all kept as strings with
 * plain getters and setters. A nickname can sit in either of two fields, nickName and nickname,
 * and getNickName picks between them. The forwarding source is held as a JSON string and turned to
 * and from ForwardSourceBean through GsonUtil on each access. receiver reads back as an empty
 * string instead of null, and platform starts at "0".
 */
package com.im.imsdk.bean.message;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

/**
 * 用于解析扩展字段的字段实体类
 */
public class ExtendValueBean {

    /**
     * 业务ID，工单用到
     */
    private String businessID;

    /**
     * 发送的个体用户Id，指明该消息发给谁
     */
    private String receiver;

    /**
     * 用户头像URL
     */
    private String avatar;

    /**
     * 删除的人的IM用户ID
     */
    private String deleteimuserid;

    private String deviceid;

    /**
     * 撤回的消息id(操作消息)
     */
    private String editactmessageid;

    /**
     * 自撤回次数
     */
    private String editcount;

    /**
     * 撤回/编辑的消息ID
     */
    private String editmessageid;


    /**
     * Every constructor runs this initializer, so a bean starts with platform "0" until it is set.
     */
    private String platform = "0";
    /**
     * 音视频频道id
     */
    private String channelName;

    /**
     * Filled together with nickName by the two- and three-argument constructors.
     */
    private String faceUrl;

    /**
     * 标识好友转群
     */
    private String isfriendgroup;

    /**
     * Camel-case variant; getNickName falls back to it only when nickname is null or empty.
     */
    private String nickName;

    /**
     * 阅后即焚时间
     */
    private String selfdestruct;

    private String imUserId;

    /**
     * 它对应的本地message的messageID
     * ps:如ID=8，消息message的ID = 12，那这个value就是12
     */
    private String localmessageid;

    /**
     * 用户ID，不是业务ID
     */
    private String userId;

    /**
     * 企业租户Id
     */
    private String tenantId;

    /**
     * 操作人昵称
     */
    private String operatorNickName;

    /**
     * 当前是否是直播
     */
    private String isLive;

    /**
     * 是否开启(关闭)麦克风
     */
    private String isOpenMic;

    /**
     * 是否开始(关闭)视频推流
     */
    private String isOpenVideo;

    /**
     * 社区公告唯一凭证。一般为 messageid
     */
    private String groupannouncementid;

    /**
     * 是否是社区公告
     */
    private String isgroupannouncement;

    /**
     * Separate field from nickName despite the similar name; getNickName tries this one first and
     * getNickname returns only this one.
     */
    private String nickname;

    /**
     * 稳定使用人
     */
    private String steadyWorkUserId;

    /**
     * 消息转发来源字段，透传给客户端
     */
    private String forwardSource;

    /**
     * 礼貌用语专用，抽取常用参数
     */
    private String consultIMUserId;

    public String getAvatar() {
        return avatar;
    }

    public String getBusinessID() {
        return businessID;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getConsultIMUserId() {
        return consultIMUserId;
    }

    public String getDeleteimuserid() {
        return deleteimuserid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getEditactmessageid() {
        return editactmessageid;
    }

    public String getEditcount() {
        return editcount;
    }

    public String getEditmessageid() {
        return editmessageid;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getForwardSource() {
        return forwardSource;
    }

    /**
     * Parses the stored string on each call rather than caching a bean, so edits to the returned
     * object are not kept unless passed back through setForwardSourceBean; null or empty
     * forwardSource returns null without parsing.
     */
    public ForwardSourceBean getForwardSourceBean() {
        if (TextUtils.isEmpty(forwardSource)) {
            return null;
        }
        return GsonUtil.jsonToBean(forwardSource, ForwardSourceBean.class);
    }

    /**
     * Exposes the all-lowercase field groupannouncementid under a camel-case accessor name.
     */
    public String getGroupAnnouncementId() {
        return groupannouncementid;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getIsGroupAnnouncement() {
        return isgroupannouncement;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getIsOpenMic() {
        return isOpenMic;
    }

    public String getIsOpenVideo() {
        return isOpenVideo;
    }

    public String getIsfriendgroup() {
        return isfriendgroup;
    }

    public String getLocalmessageid() {
        return localmessageid;
    }

    /**
     * Returns nickname when non-empty, otherwise nickName: nickname "" with nickName "A" gives
     * "A", and both null gives null.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickname)) {
            return nickName;
        }
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOperatorNickName() {
        return operatorNickName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReceiver() {
        // An unset receiver reads as "", though setReceiver still stores null if given null.
        return receiver == null ? "" : receiver;
    }

    public String getSelfdestruct() {
        return selfdestruct;
    }

    public String getSteadyWorkUserId() {
        return steadyWorkUserId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConsultIMUserId(String consultIMUserId) {
        this.consultIMUserId = consultIMUserId;
    }

    public void setDeleteimuserid(String deleteimuserid) {
        this.deleteimuserid = deleteimuserid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEditactmessageid(String editactmessageid) {
        this.editactmessageid = editactmessageid;
    }

    public void setEditcount(String editcount) {
        this.editcount = editcount;
    }

    public void setEditmessageid(String editmessageid) {
        this.editmessageid = editmessageid;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setForwardSource(String forwardSource) {
        this.forwardSource = forwardSource;
    }

    /**
     * Null clears the field to "" rather than null; getForwardSourceBean returns null for both.
     */
    public void setForwardSourceBean(ForwardSourceBean forwardSourceBean) {
        if (null == forwardSourceBean) {
            this.forwardSource = "";
            return;
        }
        this.forwardSource = GsonUtil.toJsonString(forwardSourceBean);
    }

    public void setGroupAnnouncementId(String groupAnnouncementId) {
        this.groupannouncementid = groupAnnouncementId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setIsGroupAnnouncement(String isGroupAnnouncement) {
        this.isgroupannouncement = isGroupAnnouncement;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setIsOpenMic(String isOpenMic) {
        this.isOpenMic = isOpenMic;
    }

    public void setIsOpenVideo(String isOpenVideo) {
        this.isOpenVideo = isOpenVideo;
    }

    public void setIsfriendgroup(String isfriendgroup) {
        this.isfriendgroup = isfriendgroup;
    }

    public void setLocalmessageid(String localmessageid) {
        this.localmessageid = localmessageid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOperatorNickName(String operatorNickName) {
        this.operatorNickName = operatorNickName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSelfdestruct(String selfdestruct) {
        this.selfdestruct = selfdestruct;
    }

    public void setSteadyWorkUserId(String steadyWorkUserId) {
        this.steadyWorkUserId = steadyWorkUserId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves every field null except platform, which holds "0".
     */
    public ExtendValueBean() {
    }

    /**
     * Builds an extension aimed at one receiver; all other fields keep their defaults.
     */
    public ExtendValueBean(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Fills only camel-case nickName, so getNickName returns it while getNickname returns null.
     */
    public ExtendValueBean(String nickName, String faceUrl) {
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    /**
     * With a non-empty third argument, getNickName returns that value instead of the first.
     */
    public ExtendValueBean(String nickName, String faceUrl, String nickname) {
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.nickname = nickname;
    }
}
