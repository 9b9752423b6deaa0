/*
 * Describes one group with its member avatars, managers, flags, tenant ids and an attached
 * customer-service record, and can be passed around as a Parcelable. Several display helpers
 * derive values instead of returning raw fields: getAvatar picks a server URL or falls back to a
 * locally cached image found by getGroupMemberAvatarPath, getGroupName(Context) swaps in an
 * application title for group type 8, and getGroupKey combines the group id, tenant id and the IM
 * user id looked up for that tenant. Parceling writes fields in a fixed order that readFromParcel
 * and the Parcel constructor read back in the same order; id, customerService and email are not
 * part of it.
 */
package com.android.steadywork.data.model.bean.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.utils.MD5Utils;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Many flags and ids are public fields as well as having accessors, so code can read or write them
 * directly and skip getter logic such as the lazy creation in getCustomerService.
 */
public class SGroupInfoBean extends BaseIndexPinyinBean implements Parcelable {

    /**
     * Nullable; set only by the all-fields constructor and setId, and never written to the parcel,
     * so an unparcelled copy has id null.
     */
    private Long id;

    private String groupId;

    private String groupAvatar;

    /**
     * Raw member avatar entries; getGroupMemberAvatarPath builds its cache key from them in list
     * order, so the same entries in another order give a different key.
     */
    private List<String> groupMemberAvatar;

    private String groupName;

    private String announcement;

    private String announcementMessage;

    private int groupType;

    private int maxUserNumber;

    private int currentUserNumber;

    /**
     * Stored value only; getMyImUserId does not read it and instead looks an id up from tenantId.
     */
    private String imUserId;

    private int groupStatus;

    private int memberStatus;

    /**
     * 是否免打扰
     */
    public boolean isNoDisturb;

    private String creationDate;

    /**
     * Boxed so it can be null; the parcel code uses writeValue and readValue rather than writeLong
     * so that a null survives.
     */
    private Long creationTime;

    private boolean hasDissolution;

    private String dissolutionDate;

    private String channelId;

    public int channelType;

    private boolean allowAutoJoin;

    /**
     * May be null; getManagerIds hides that by handing out a new empty list.
     */
    private List<String> managerIds;

    /**
     * 是否置顶聊天
     */
    public boolean isTop;

    /**
     * Selects the icon and title looked up in EnterpriseAppBean and, for group type 8, the name
     * returned by getGroupName(Context).
     */
    public int applicationType;

    /**
     * 是否是外部团队
     */
    public boolean isExternalGroup;

    /**
     * Public and may be null when read directly; only getCustomerService guarantees a non-null
     * value.
     */
    public CustomerServiceBean customerService;

    /**
     * Feeds getMyImUserId and getGroupKey; a value of 0 or below makes the looked-up IM user id
     * "".
     */
    public int tenantId;

    /**
     * Kept apart from tenantId; only tenantId is used for the IM user id lookup.
     */
    public int leaderTenantId;

    /**
     * An int flag, stored and parceled with writeInt rather than as a boolean byte.
     */
    private int isDefaultName;

    /**
     * Defaults to "" and keeps that value after unparceling, since email is never written to the
     * parcel.
     */
    public String email = "";

    /**
     * 消息阅后即焚时间
     */
    public long messageSelfDestruct = 0;

    /**
     * Leaves fields at their defaults: email "", messageSelfDestruct 0, object fields null, other
     * numbers 0 and flags false.
     */
    public SGroupInfoBean() {
    }

    public SGroupInfoBean(String email) {
        this.email = email;
    }

    /**
     * Sets every field except email, which stays at its "" default.
     */
    public SGroupInfoBean(Long id, String groupId, String groupAvatar, List<String> groupMemberAvatar,
            String groupName, String announcement, String announcementMessage, int groupType,
            int maxUserNumber, int currentUserNumber, String imUserId, int groupStatus,
            int memberStatus, boolean isNoDisturb, String creationDate, Long creationTime,
            boolean hasDissolution, String dissolutionDate, String channelId, int channelType,
            boolean allowAutoJoin, List<String> managerIds, boolean isTop, int applicationType,
            boolean isExternalGroup, CustomerServiceBean customerService, int tenantId,
            int leaderTenantId, int isDefaultName, long messageSelfDestruct) {
        this.id = id;
        this.groupId = groupId;
        this.groupAvatar = groupAvatar;
        this.groupMemberAvatar = groupMemberAvatar;
        this.groupName = groupName;
        this.announcement = announcement;
        this.announcementMessage = announcementMessage;
        this.groupType = groupType;
        this.maxUserNumber = maxUserNumber;
        this.currentUserNumber = currentUserNumber;
        this.imUserId = imUserId;
        this.groupStatus = groupStatus;
        this.memberStatus = memberStatus;
        this.isNoDisturb = isNoDisturb;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.hasDissolution = hasDissolution;
        this.dissolutionDate = dissolutionDate;
        this.channelId = channelId;
        this.channelType = channelType;
        this.allowAutoJoin = allowAutoJoin;
        this.managerIds = managerIds;
        this.isTop = isTop;
        this.applicationType = applicationType;
        this.isExternalGroup = isExternalGroup;
        this.customerService = customerService;
        this.tenantId = tenantId;
        this.leaderTenantId = leaderTenantId;
        this.isDefaultName = isDefaultName;
        this.messageSelfDestruct = messageSelfDestruct;
    }

    public boolean getAllowAutoJoin() {
        return this.allowAutoJoin;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public String getAnnouncementMessage() {
        return this.announcementMessage;
    }

    public String getApplicationIcon() {
        // applicationType is passed to EnterpriseAppBean for the icon; both getApplicationTitle
        // overloads do the same for the name, one with a Context and one without.
        return EnterpriseAppBean.getIcon(applicationType);
    }

    public String getApplicationTitle() {
        return EnterpriseAppBean.getName(applicationType);
    }

    public String getApplicationTitle(Context context) {
        return EnterpriseAppBean.getName(context, applicationType);
    }

    public int getApplicationType() {
        return applicationType;
    }

    public String getAvatar() {
        // Example: groupAvatar "a.png" gives the UrlConfig avatar base URL followed by "a.png";
        // null, "" or "group_default_avatar.png" instead returns the cached member image path,
        // which is "" if no usable file is on disk.
        return TextUtils.isEmpty(groupAvatar) || groupAvatar.equals("group_default_avatar.png") ?
                getGroupMemberAvatarPath() : (UrlConfig.INSTANCE.getAvatarUrl() + groupAvatar);
    }

    public String getChannelId() {
        return this.channelId;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public String getCreationDate() {
        return this.creationDate;
    }

    public Long getCreationTime() {
        return this.creationTime;
    }

    public int getCurrentUserNumber() {
        return this.currentUserNumber;
    }

    public CustomerServiceBean getCustomerService() {
        // Replaces a null field with an empty bean and keeps it, so this getter never returns null
        // and later reads, toString included, see the same instance.
        if (customerService == null) {
            this.customerService = new CustomerServiceBean();
        }
        return this.customerService;
    }

    public String getDissolutionDate() {
        return this.dissolutionDate;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupAvatar() {
        // Turns null into "", whereas getAvatar tests the raw field itself.
        return groupAvatar == null ? "" : groupAvatar;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public GroupKey getGroupKey() {
        // When tenantId is 0 or below, the key carries "" as the user id, because getMyImUserId
        // returns "" in that case.
        return new GroupKey(groupId, getMyImUserId(), tenantId);
    }

    public List<String> getGroupMemberAvatar() {
        return groupMemberAvatar;
    }

    /**
     * 获取群成员头像路径
     */
    public String getGroupMemberAvatarPath() {
        // A null or empty list skips the lookup entirely and falls through to return "".
        if (groupMemberAvatar != null && !groupMemberAvatar.isEmpty()) {
            List<String> avatarKey = new ArrayList<>();
            for (String url : groupMemberAvatar) {
                // Each raw entry is first mapped by ConversationIconView.memberAvatarLoadSource,
                // so the key depends on the mapped values, not the raw ones.
                avatarKey.add(ConversationIconView.memberAvatarLoadSource(url));
            }
            // The mapped list is turned into a string with GsonUtil and hashed with MD5Utils; that
            // hash is the file name looked up under TUIConfig's image directory.
            final String key = MD5Utils.getMD5String(GsonUtil.toJsonString(avatarKey));
            File file = new File(TUIConfig.getImageBaseDir() + key + ".png");
            // The name with a ".png" suffix is tried first; a file counts only if it exists, is a
            // regular file and is longer than 0 bytes.
            if (file.exists() && file.isFile() && file.length() > 0L) {
                return file.getPath();
            }
            // Falls back to the bare hash name with the same existence, type and size checks.
            file = new File(TUIConfig.getImageBaseDir() + key);
            if (file.exists() && file.isFile() && file.length() > 0L) {
                return file.getPath();
            }
        }
        // Only looks files up and never creates one, so "" means no usable cached image was found.
        return "";
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupName(Context context) {
        // Type 8 ignores groupName and uses the application title for applicationType; other types
        // return groupName, or "" when it is null, while the no-argument getGroupName returns the
        // field as is, null included.
        return groupType == 8 ? getApplicationTitle(context) : (groupName == null ? "" : groupName);
    }

    public int getGroupStatus() {
        return this.groupStatus;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public boolean getHasDissolution() {
        return this.hasDissolution;
    }

    public Long getId() {
        return this.id;
    }

    public String getImUserId() {
        return imUserId;
    }

    public int getIsDefaultName() {
        return this.isDefaultName;
    }

    public boolean getIsExternalGroup() {
        return isExternalGroup;
    }

    public boolean getIsNoDisturb() {
        return this.isNoDisturb;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public int getLeaderTenantId() {
        return leaderTenantId;
    }

    public List<String> getManagerIds() {
        // The new list is not stored, so adding to it while the field is null does not change the
        // bean.
        return managerIds == null ? new ArrayList<>() : managerIds;
    }

    public int getMaxUserNumber() {
        return this.maxUserNumber;
    }

    public int getMemberStatus() {
        return this.memberStatus;
    }

    public long getMessageSelfDestruct() {
        return messageSelfDestruct;
    }

    /**
     * 获取我在本团队中的imUserId
     */
    public String getMyImUserId() {
        // The result comes from the static TenantImUserIdMapping lookup at call time, so it can
        // change even when this bean does not.
        return tenantId > 0 ? TenantImUserIdMapping.getImUserIdByTenantId(tenantId) : "";
    }

    @Override
    public String getTarget() {
        // Hands the raw groupName to the pinyin index base class, not the Context-aware name, so
        // type-8 groups are indexed by their stored name, which may be null.
        return groupName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public boolean isAllowAutoJoin() {
        // isAllowAutoJoin, isHasDissolution, isNoDisturb and isTop read the same fields as the
        // matching get methods above; both naming styles exist side by side.
        return this.allowAutoJoin;
    }

    public boolean isHasDissolution() {
        return hasDissolution;
    }

    public boolean isNoDisturb() {
        return this.isNoDisturb;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAllowAutoJoin(boolean allowAutoJoin) {
        this.allowAutoJoin = allowAutoJoin;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementMessage(String announcementMessage) {
        this.announcementMessage = announcementMessage;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrentUserNumber(int currentUserNumber) {
        this.currentUserNumber = currentUserNumber;
    }

    public void setCustomerService(CustomerServiceBean customerService) {
        this.customerService = customerService;
    }

    public void setDissolutionDate(String dissolutionDate) {
        this.dissolutionDate = dissolutionDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMemberAvatar(List<String> groupMemberAvatar) {
        this.groupMemberAvatar = groupMemberAvatar;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHasDissolution(boolean hasDissolution) {
        this.hasDissolution = hasDissolution;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setIsDefaultName(int isDefaultName) {
        this.isDefaultName = isDefaultName;
    }

    public void setIsExternalGroup(boolean isExternalGroup) {
        this.isExternalGroup = isExternalGroup;
    }

    public void setIsNoDisturb(boolean isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setLeaderTenantId(int leaderTenantId) {
        this.leaderTenantId = leaderTenantId;
    }

    public void setManagerIds(List<String> managerIds) {
        this.managerIds = managerIds;
    }

    public void setMaxUserNumber(int maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMessageSelfDestruct(long messageSelfDestruct) {
        this.messageSelfDestruct = messageSelfDestruct;
    }

    public void setNoDisturb(boolean noDisturb) {
        // setNoDisturb and setIsNoDisturb write the same field, as do setTop and setIsTop.
        isNoDisturb = noDisturb;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTop(boolean top) {
        isTop = top;
    }


    @Override
    public String toString() {
        // Includes email and customerService, which the parcel leaves out, so a logged copy can
        // differ from an unparcelled one.
        return "SGroupInfoBean{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", groupMemberAvatar=" + groupMemberAvatar +
                ", groupName='" + groupName + '\'' +
                ", announcement='" + announcement + '\'' +
                ", announcementMessage='" + announcementMessage + '\'' +
                ", groupType=" + groupType +
                ", maxUserNumber=" + maxUserNumber +
                ", currentUserNumber=" + currentUserNumber +
                ", imUserId='" + imUserId + '\'' +
                ", groupStatus=" + groupStatus +
                ", memberStatus=" + memberStatus +
                ", isNoDisturb=" + isNoDisturb +
                ", creationDate='" + creationDate + '\'' +
                ", creationTime=" + creationTime +
                ", hasDissolution=" + hasDissolution +
                ", dissolutionDate='" + dissolutionDate + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelType=" + channelType +
                ", allowAutoJoin=" + allowAutoJoin +
                ", managerIds=" + managerIds +
                ", isTop=" + isTop +
                ", applicationType=" + applicationType +
                ", isExternalGroup=" + isExternalGroup +
                ", customerService=" + customerService +
                ", tenantId=" + tenantId +
                ", leaderTenantId=" + leaderTenantId +
                ", isDefaultName=" + isDefaultName +
                ", email='" + email + '\'' +
                ", messageSelfDestruct=" + messageSelfDestruct +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is binding: readFromParcel and the Parcel constructor read exactly this
        // sequence, so adding, removing or reordering a field here needs the same change in both,
        // or every later value is read from the wrong position.
        dest.writeString(this.groupId);
        dest.writeString(this.groupAvatar);
        // writeStringList also accepts a null list, and createStringArrayList on the read side
        // then gives back null, so null lists survive the parcel.
        dest.writeStringList(this.groupMemberAvatar);
        dest.writeString(this.groupName);
        dest.writeString(this.announcement);
        dest.writeString(this.announcementMessage);
        dest.writeInt(this.groupType);
        dest.writeInt(this.maxUserNumber);
        dest.writeInt(this.currentUserNumber);
        dest.writeString(this.imUserId);
        dest.writeInt(this.groupStatus);
        dest.writeInt(this.memberStatus);
        // Booleans are written as one byte, 1 or 0, and both readers treat any non-zero byte as
        // true.
        dest.writeByte(this.isNoDisturb ? (byte) 1 : (byte) 0);
        dest.writeString(this.creationDate);
        dest.writeValue(this.creationTime);
        dest.writeByte(this.hasDissolution ? (byte) 1 : (byte) 0);
        dest.writeString(this.dissolutionDate);
        dest.writeString(this.channelId);
        dest.writeInt(this.channelType);
        dest.writeByte(this.allowAutoJoin ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.managerIds);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.applicationType);
        dest.writeByte(this.isExternalGroup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tenantId);
        dest.writeInt(this.leaderTenantId);
        dest.writeInt(this.isDefaultName);
        dest.writeLong(this.messageSelfDestruct);
    }

    /**
     * Refills an existing instance from the same sequence as the Parcel constructor; fields
     * outside the parcel (id, customerService, email) keep whatever values the instance already
     * had.
     */
    public void readFromParcel(Parcel source) {
        this.groupId = source.readString();
        this.groupAvatar = source.readString();
        this.groupMemberAvatar = source.createStringArrayList();
        this.groupName = source.readString();
        this.announcement = source.readString();
        this.announcementMessage = source.readString();
        this.groupType = source.readInt();
        this.maxUserNumber = source.readInt();
        this.currentUserNumber = source.readInt();
        this.imUserId = source.readString();
        this.groupStatus = source.readInt();
        this.memberStatus = source.readInt();
        this.isNoDisturb = source.readByte() != 0;
        this.creationDate = source.readString();
        this.creationTime = (Long) source.readValue(Long.class.getClassLoader());
        this.hasDissolution = source.readByte() != 0;
        this.dissolutionDate = source.readString();
        this.channelId = source.readString();
        this.channelType = source.readInt();
        this.allowAutoJoin = source.readByte() != 0;
        this.managerIds = source.createStringArrayList();
        this.isTop = source.readByte() != 0;
        this.applicationType = source.readInt();
        this.isExternalGroup = source.readByte() != 0;
        this.tenantId = source.readInt();
        this.leaderTenantId = source.readInt();
        this.isDefaultName = source.readInt();
        this.messageSelfDestruct = source.readLong();
    }

    /**
     * Used by CREATOR; field initializers run before this body, so the result has email "", and id
     * and customerService null.
     */
    public SGroupInfoBean(Parcel in) {
        this.groupId = in.readString();
        this.groupAvatar = in.readString();
        this.groupMemberAvatar = in.createStringArrayList();
        this.groupName = in.readString();
        this.announcement = in.readString();
        this.announcementMessage = in.readString();
        this.groupType = in.readInt();
        this.maxUserNumber = in.readInt();
        this.currentUserNumber = in.readInt();
        this.imUserId = in.readString();
        this.groupStatus = in.readInt();
        this.memberStatus = in.readInt();
        this.isNoDisturb = in.readByte() != 0;
        this.creationDate = in.readString();
        this.creationTime = (Long) in.readValue(Long.class.getClassLoader());
        this.hasDissolution = in.readByte() != 0;
        this.dissolutionDate = in.readString();
        this.channelId = in.readString();
        this.channelType = in.readInt();
        this.allowAutoJoin = in.readByte() != 0;
        this.managerIds = in.createStringArrayList();
        this.isTop = in.readByte() != 0;
        this.applicationType = in.readInt();
        this.isExternalGroup = in.readByte() != 0;
        this.tenantId = in.readInt();
        this.leaderTenantId = in.readInt();
        this.isDefaultName = in.readInt();
        this.messageSelfDestruct = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SGroupInfoBean> CREATOR = new Parcelable.Creator<SGroupInfoBean>() {
        @Override
        public SGroupInfoBean createFromParcel(Parcel source) {
            return new SGroupInfoBean(source);
        }

        @Override
        public SGroupInfoBean[] newArray(int size) {
            return new SGroupInfoBean[size];
        }
    };
}
