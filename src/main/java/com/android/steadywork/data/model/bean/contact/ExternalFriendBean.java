/*
 * Holds one contact person for the contact list, with profile, org, post, mood, clock-in, IM and
 * external-contact fields. These default to empty strings, zeros and empty lists and are filled by
 * the all-fields constructor or by setters. The overrides of getTarget and isShowSuspension work
 * together: the first gives a pinyin key of the nickname and the second whether a letter header
 * shows, and created pinned rows are exempt from both. Getters that turn null or empty into
 * defaults feed equals and hashCode, which compare a chosen subset of fields. Tenant-related
 * getters compare the viewer's tenant, myTenantId, with the contact's tenantId.
 */
package com.android.steadywork.data.model.bean.contact;

import android.text.TextUtils;

import com.android.steadywork.app.util.ContactUtil;
import com.android.steadywork.app.util.StrUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends BaseContactBean, so it also carries the selection, level and hide flags, which equals
 * and hashCode leave out.
 */
public class ExternalFriendBean extends BaseContactBean {

    /**
     * 用户Id
     */
    public long userId = 0;
    /**
     * 用户工作Id
     */
    public String steadyWorkId="";
    /**
     * 用户工作用户Id
     */
    public String steadyWorkUserId="";

    /**
     * 租户Id
     */
    public int tenantId = 0;

    /**
     * 昵称
     */
    private String nickName = "";

    /**
     * 英文名
     */
    public  String englishName ="";
    /**
     * 头像
     */
    public String avatar="";
    /**
     * 手机号
     */
    public String phoneNo="";
    /**
     * 手机号国家码
     */
    public String areaCode="";
    /**
     * 地址
     */
    public String address="";
    /**
     * 员工工号
     */
    public String jobnumber="";
    /**
     * 所在企业租户用于通信的IM用户Id
     */
    public String imUserId = "";
    /**
     * 所在企业的IM群Id
     */
    public String imGroupId = "";
    /**
     * 性别
     */
    public String gender = "";
    /**
     * 备注信息
     */
    private String userAlias = "";

    /**
     * 所属部门
     */
    public List<ContactUserOrgBean> orgs = new ArrayList<>();

    /**
     * Private, so reads go through getOrgIds, which turns null into an empty list; the constructor
     * or a setter can still store null here.
     */
    private List<Long> orgIds = new ArrayList<>(); // 所属部门ID

    /**
     * 通讯录列表项目可显示出来的标识项目
     */
    public List<Integer> displayKeys = new ArrayList<>();

    /**
     * 职位编码
     */
    public String postId = "";

    /**
     * 职位名称
     */
    public String postName = "";

    /**
     * 主管用户Id
     */
    public long supervisorUserId = 0;

    /**
     * 用户心情状态
     */
    public int moodStatus = 0;

    /**
     * 用户心情开始时间
     */
    public String moodStartTime = "";
    /**
     * 用户心情结束时间
     */
    public String moodEndTime = "";

    /**
     * 用户心情开始时间
     */
    public String moodStartDateTime = "";
    /**
     * 用户心情结束时间
     */
    public String moodEndDateTime = "";

    public int moodStartEnum = 0;
    public int moodEndEnum = 0;

    /**
     * 用户类型
     */
    public int userType = 0;

    /**
     * 是否接收消息通知
     */
    public boolean isNotice = false;

    /**
     * 是否团队打卡
     */
    public boolean isTeamClock = false;
    /**
     * 是否我的打卡
     */
    public boolean isMyClock = false;

    /**
     * 搜索结果匹配类型
     */
    public int searchMatchType = 1;

    /**
     * 组织链
     */
    public String orgChainString = "";

    /**
     * 标识是否为创建的置顶项目
     */
    public boolean isCreateTop = false;

    /**
     * 人员日程邮箱
     */
    public String scheduleEmail = "";

    /**
     * 企业名称
     */
    public String enterpriseName = "";

    /**
     * Left out of equals and hashCode, like isFriend, so two beans that differ only in friend
     * state compare equal.
     */
    public boolean isDeleteByFriend = false;

    /**
     * Starts true, so a bean built with the no-argument constructor counts as a friend until a
     * setter or the full constructor says otherwise.
     */
    public boolean isFriend = true;

    /**
     * 我接收通讯消息的IM用户id
     */
    public String myIMUserId = "";

    /**
     * 我的租户Id
     */
    private int myTenantId = 0;

    /**
     * These plain public fields are reached through both isX/setX and getIsX/setIsX accessor pairs
     * below; id is a boxed Long and stays null until set, unlike userId.
     */
    public Long id;
    public boolean isTop;
    public boolean isNoDisturb;
    public int workStatus;
    public boolean isCreate;

    /**
     * Plain getters; the ones that substitute a value for null, empty or zero are getMyTenantId,
     * getOrgIds, getPostName, getMyIMUserId and getEmail.
     */
    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getGender() {
        return gender;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getJobnumber() {
        return jobnumber;
    }

    public String getMoodEndTime() {
        return moodEndTime;
    }

    public String getMoodStartTime() {
        return moodStartTime;
    }

    public int getMoodStatus() {
        return moodStatus;
    }

    public int getMyTenantId() {
        // Falls back to the contact's own tenant when no viewer tenant was set: with myTenantId 0
        // and tenantId 5 it returns 5, and with myTenantId 3 it returns 3 whatever tenantId is.
        if (myTenantId > 0) {
            return myTenantId;
        } else {
            return tenantId;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public List<Long> getOrgIds() {
        // Null becomes a fresh empty list that is not stored, so items added to that returned list
        // are lost; it also makes equals see a null and an empty orgIds as the same.
        if (orgIds == null) {
            return new ArrayList<>();
        }
        return orgIds;
    }

    public List<ContactUserOrgBean> getOrgs() {
        return orgs;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostName() {
        // Null reads as empty, so equals and hashCode treat a null and an empty post name alike.
        if (postName == null) {
            return "";
        }
        return postName;
    }

    /**
     * Boxes the primitive field into a Long; equals compares it with Objects.equals, which
     * compares the boxed values, not references.
     */
    public Long getSupervisorUserId() {
        return supervisorUserId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getSteadyWorkId() {
        return steadyWorkId;
    }
    public String getSteadyWorkUserId() {
        return steadyWorkUserId;
    }

    public int getUserType() {
        return userType;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    /**
     * Changes what getShowName shows, and also equality and hash, since the alias is in both.
     */
    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    /**
     * 获取排列目标名称用于排序
     * @return 排列目标名称
     */
    @Override
    public String getTarget() {
        // Same condition as isShowSuspension: a created pinned row sorts under a single space
        // instead of a pinyin key, and only when both flags are set; isCreateTop alone still sorts
        // by name.
        if (isCreateTop && isCreate) { // 创建置顶项目，不需要进行排序
            return " ";
        }
        // 获取用户名的排序取值
        return StrUtil.INSTANCE.toPinyin(nickName);
    }

    /**
     * 获取联系人item类型值
     * @return 联系人item类型值
     */
    @Override
    public int getItemType() {
        // Every bean of this class reports the same row type from ContactType, whatever its fields
        // hold.
        return ContactType.Companion.getUser();
    }

    /**
     * 重写equals函数
     * （针对比较项目，只比较部分关键内容）
     * @param o 用于比较的联系人用户项目
     * @return 比较结果（true：一致，false：不一致）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof accepts subclasses and rejects null, so equals(null) returns false without
        // throwing.
        if (!(o instanceof ExternalFriendBean)) {
            return false;
        }
        ExternalFriendBean that = (ExternalFriendBean) o;
        // Compares through getters where they normalise values, so null and empty orgIds, emails
        // or post names match, while myTenantId and myIMUserId are read raw. Fields such as
        // tenantId, steadyWorkUserId, address, displayKeys, enterpriseName, isFriend, isCreateTop
        // and the BaseContactBean flags are not compared, so two beans that differ only there are
        // equal.
        return getUserId() == that.getUserId() &&
                isTop() == that.isTop() &&
                isNoDisturb() == that.isNoDisturb() &&
                getWorkStatus() == that.getWorkStatus() &&
                isCreate() == that.isCreate() &&
                getMoodStatus() == that.getMoodStatus() &&
                isNotice() == that.isNotice() &&
                isTeamClock() == that.isTeamClock() &&
                isMyClock() == that.isMyClock() &&
                myTenantId == that.myTenantId &&
                Objects.equals(myIMUserId, that.myIMUserId) &&
                Objects.equals(getSteadyWorkId(), that.getSteadyWorkId()) &&
                Objects.equals(getNickName(), that.getNickName()) &&
                Objects.equals(getEnglishName(), that.getEnglishName()) &&
                Objects.equals(getAvatar(), that.getAvatar()) &&
                Objects.equals(getPhoneNo(), that.getPhoneNo()) &&
                Objects.equals(getAreaCode(), that.getAreaCode()) &&
                Objects.equals(getJobnumber(), that.getJobnumber()) &&
                Objects.equals(getImUserId(), that.getImUserId()) &&
                Objects.equals(getImGroupId(), that.getImGroupId()) &&
                Objects.equals(getGender(), that.getGender()) &&
                Objects.equals(getUserAlias(), that.getUserAlias()) &&
                Objects.equals(getOrgs(), that.getOrgs()) &&
                Objects.equals(getOrgIds(), that.getOrgIds()) &&
                Objects.equals(getPostId(), that.getPostId()) &&
                Objects.equals(getPostName(), that.getPostName()) &&
                Objects.equals(getSupervisorUserId(), that.getSupervisorUserId()) &&
                Objects.equals(getMoodStartTime(), that.getMoodStartTime()) &&
                Objects.equals(getMoodEndTime(), that.getMoodEndTime()) &&
                Objects.equals(getEmail(), that.getEmail()) &&
                Objects.equals(getExternalContactId(), that.getExternalContactId()) &&
                Objects.equals(getIsDeleteByExternalContact(), that.getIsDeleteByExternalContact());
    }

    /**
     * Assigns every argument straight to its field without checks, so null strings or lists passed
     * here replace the empty defaults. The list arguments are stored by reference, so later
     * changes the caller makes to them show through this bean. scheduleEmail, orgChainString,
     * isCreateTop and searchMatchType are not parameters and keep their initial values.
     */
    public ExternalFriendBean(Long id, long userId, String steadyWorkId, String steadyWorkUserId, int tenantId, String nickName,
                      String englishName, String avatar, String phoneNo, String areaCode, String address, String jobnumber,
                      String imUserId, String imGroupId, String gender, String userAlias, boolean isTop, boolean isNoDisturb,
                      int workStatus, boolean isCreate, List<ContactUserOrgBean> orgs, List<Long> orgIds,
                      List<Integer> displayKeys, String postId, String postName, long supervisorUserId,
                      int moodStatus, String moodStartTime, String moodEndTime, String moodStartDateTime, String moodEndDateTime, int moodStartEnum, int moodEndEnum,
                      int userType, boolean isNotice, boolean isTeamClock, boolean isMyClock, String enterpriseName, boolean isDeleteByFriend, boolean isFriend,
                      String myIMUserId, int myTenantId, String email,int externalContactId,boolean isDeleteByExternalContact,List<Integer> externalCommunicationType) {
        this.id = id;
        this.userId = userId;
        this.steadyWorkId = steadyWorkId;
        this.steadyWorkUserId = steadyWorkUserId;
        this.tenantId = tenantId;
        this.nickName = nickName;
        this.englishName = englishName;
        this.avatar = avatar;
        this.phoneNo = phoneNo;
        this.areaCode = areaCode;
        this.address = address;
        this.jobnumber = jobnumber;
        this.imUserId = imUserId;
        this.imGroupId = imGroupId;
        this.gender = gender;
        this.userAlias = userAlias;
        this.isTop = isTop;
        this.isNoDisturb = isNoDisturb;
        this.workStatus = workStatus;
        this.isCreate = isCreate;
        this.orgs = orgs;
        this.orgIds = orgIds;
        this.displayKeys = displayKeys;
        this.postId = postId;
        this.postName = postName;
        this.supervisorUserId = supervisorUserId;
        this.moodStatus = moodStatus;
        this.moodStartTime = moodStartTime;
        this.moodEndTime = moodEndTime;
        this.moodStartDateTime = moodStartDateTime;
        this.moodEndDateTime = moodEndDateTime;
        this.moodStartEnum = moodStartEnum;
        this.moodEndEnum = moodEndEnum;
        this.userType = userType;
        this.isNotice = isNotice;
        this.isTeamClock = isTeamClock;
        this.isMyClock = isMyClock;
        this.enterpriseName = enterpriseName;
        this.isDeleteByFriend = isDeleteByFriend;
        this.isFriend = isFriend;
        this.myIMUserId = myIMUserId;
        this.myTenantId = myTenantId;
        // email and the fields after it are declared near the end of the class, but all field
        // initialisers run before this body, so these assignments are not overwritten.
        this.email = email;
        this.externalContactId = externalContactId;
        this.isDeleteByExternalContact = isDeleteByExternalContact;
        this.externalCommunicationType = externalCommunicationType;
    }

    /**
     * Leaves every field at its declared default: empty strings, zero ids, empty lists, isFriend
     * true, searchMatchType 1, and null for id and email.
     */
    public ExternalFriendBean() {
    }

    /**
     * Stores the address in scheduleEmail, not in email, so getEmail on such a bean still returns
     * an empty string; all other fields keep their defaults.
     */
    public ExternalFriendBean(String sEmail) {
        this.scheduleEmail = sEmail;
    }

    /**
     * orgs, orgIds and the other lists hash by their contents. Changing them while the bean sits
     * in a hash-based collection changes its hash. The IM user id here is the raw myIMUserId
     * field, the same one that equals compares.
     */
    @Override
    public int hashCode() {
        // Hashes the fields that equals compares, except myTenantId; leaving one out keeps equal
        // beans on equal hashes, and beans that differ only in that tenant share a hash.
        return Objects.hash(getUserId(), getSteadyWorkId(), getNickName(), getEnglishName(), getAvatar(), getPhoneNo(), getAreaCode(),
                getJobnumber(), getImUserId(), getImGroupId(), getGender(), getUserAlias(), isTop(), isNoDisturb(), getWorkStatus(), isCreate(),
                getOrgs(), getOrgIds(), getPostId(), getPostName(), getSupervisorUserId(), getMoodStatus(), getMoodStartTime(), getMoodEndTime(),
                isNotice(), isTeamClock(), isMyClock(), myIMUserId, getEmail(), getExternalContactId(),getIsDeleteByExternalContact());
    }

    /**
     * 获取目标项目的显示名称
     * @return 显示名称数据
     */
    public String getShowName() {
        // 有备注的时候优先显示备注
        if (!TextUtils.isEmpty(userAlias)) {
            // A non-empty alias wins over the nickname, and an empty or null alias falls back to
            // nickName; both paths pass workStatus to the same ContactUtil helper, so only the
            // source of the name differs.
            return ContactUtil.withLeaveOfficeDisplayPrefix(userAlias, workStatus);
        } else {
            return ContactUtil.withLeaveOfficeDisplayPrefix(nickName, workStatus);
        }
    }

    /**
     * 是否显示字母悬停分隔组件
     * @return 判断结果
     */
    @Override
    public boolean isShowSuspension() {
        // Mirrors getTarget: a row with both isCreateTop and isCreate set hides the letter header,
        // because it sorts under a blank key; every other row shows it.
        if (isCreateTop) {
            return !isCreate;
        }
        return true;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getWorkStatus() {
        return this.workStatus;
    }
    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
    /**
     * The getIsX/setIsX and isX/setX pairs below read and write the same fields, so callers can
     * use either naming.
     */
    public boolean getIsCreate() {
        return this.isCreate;
    }
    public void setIsCreate(boolean isCreate) {
        this.isCreate = isCreate;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public boolean getIsTop() {
        return this.isTop;
    }
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }
    public boolean getIsNoDisturb() {
        return this.isNoDisturb;
    }
    public void setIsNoDisturb(boolean isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }
    public boolean isTop() {
        return this.isTop;
    }
    public void setTop(boolean top) {
        isTop = top;
    }
    public boolean isNoDisturb() {
        return this.isNoDisturb;
    }
    public void setNoDisturb(boolean noDisturb) {
        isNoDisturb = noDisturb;
    }
    public boolean isCreate() {
        return this.isCreate;
    }
    public void setCreate(boolean create) {
        isCreate = create;
    }
    public boolean getIsNotice() {
        return isNotice;
    }
    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }
    public boolean getIsTeamClock() {
        return isTeamClock;
    }
    public void setIsTeamClock(boolean isTeamClock) {
        this.isTeamClock = isTeamClock;
    }
    public boolean getIsMyClock() {
        return isMyClock;
    }
    public void setIsMyClock(boolean isMyClock) {
        this.isMyClock = isMyClock;
    }
    public boolean isNotice() {
        return isNotice;
    }
    public void setNotice(boolean notice) {
        isNotice = notice;
    }
    public boolean isTeamClock() {
        return isTeamClock;
    }
    public void setTeamClock(boolean teamClock) {
        isTeamClock = teamClock;
    }
    public boolean isMyClock() {
        return isMyClock;
    }
    public void setMyClock(boolean myClock) {
        isMyClock = myClock;
    }

    /**
     * Returns the primitive flag boxed, so it is never null.
     */
    public Boolean getCreateTop() {
        return this.isCreateTop;
    }
    /**
     * Unboxes its argument, so passing null throws a NullPointerException.
     */
    public void setCreateTop(Boolean isCreateTop) {
        this.isCreateTop = isCreateTop;
    }
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
    public void setSteadyWorkId(String steadyWorkId) {
        this.steadyWorkId = steadyWorkId;
    }
    public void setSteadyWorkUserId(String steadyWorkUserId) {
        this.steadyWorkUserId = steadyWorkUserId;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setJobnumber(String jobnumber) {
        this.jobnumber = jobnumber;
    }
    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setOrgs(List<ContactUserOrgBean> orgs) {
        this.orgs = orgs;
    }
    /**
     * Same effect as setOrgIds; both replace the stored list by reference.
     */
    public void setOrgId(List<Long> orgIds) {
        this.orgIds = orgIds;
    }
    public void setOrgIds(List<Long> orgIds) {
        this.orgIds = orgIds;
    }
    public List<Integer> getDisplayKeys() {
        return displayKeys;
    }
    public void setDisplayKeys(List<Integer> displayKeys) {
        this.displayKeys = displayKeys;
    }
    public void setPostId(String postId) {
        this.postId = postId;
    }
    public void setPostName(String postName) {
        this.postName = postName;
    }
    /**
     * Unboxes the Long, so a null argument throws a NullPointerException; the long overload below
     * takes primitives directly.
     */
    public void setSupervisorUserId(Long supervisorUserId) {
        this.supervisorUserId = supervisorUserId;
    }
    public void setSupervisorUserId(long supervisorUserId) {
        this.supervisorUserId = supervisorUserId;
    }
    public int getMoodStartEnum() {
        return this.moodStartEnum;
    }
    public void setMoodStartEnum(int moodStartEnum) {
        this.moodStartEnum = moodStartEnum;
    }
    public int getMoodEndEnum() {
        return this.moodEndEnum;
    }
    public void setMoodEndEnum(int moodEndEnum) {
        this.moodEndEnum = moodEndEnum;
    }
    public void setMoodStatus(int moodStatus) {
        this.moodStatus = moodStatus;
    }
    public void setMoodStartTime(String moodStartTime) {
        this.moodStartTime = moodStartTime;
    }
    public void setMoodEndTime(String moodEndTime) {
        this.moodEndTime = moodEndTime;
    }
    public void setUserType(int userType) {
        this.userType = userType;
    }
    /**
     * orgChainString has a setter but no getter here and is outside equals and hashCode.
     */
    public void setOrgChainString(String orgChainString) {
        this.orgChainString = orgChainString;
    }
    /**
     * isFriend is read through two getter names and written through three setters; the Boolean
     * setters throw on null because they unbox into the primitive field.
     */
    public Boolean getIsFriend() {
        return this.isFriend;
    }
    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }
    public Boolean getFriend() {
        return isFriend;
    }
    public void setFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }


    public String getMoodStartDateTime(){
        return this.moodStartDateTime;
    }
    public void setMoodStartDateTime(String moodStartDateTime){
        this.moodStartDateTime = moodStartDateTime;
    }

    public String getMoodEndDateTime(){
        return this.moodEndDateTime;
    }
    public void setMoodEndDateTime(String moodEndDateTime){
        this.moodEndDateTime = moodEndDateTime;
    }


    /**
     * Same layout as isFriend: three setters and two boxed getters on one primitive field, and the
     * Boolean setters throw on null.
     */
    public void setIsDeleteByFriend(boolean isDeleteByFriend) {
        this.isDeleteByFriend = isDeleteByFriend;
    }
    public void setIsDeleteByFriend(Boolean isDeleteByFriend) {
        this.isDeleteByFriend = isDeleteByFriend;
    }
    public Boolean getIsDeleteByFriend() {
        return this.isDeleteByFriend;
    }
    public void setDeleteByFriend(Boolean deleteByFriend) {
        isDeleteByFriend = deleteByFriend;
    }
    public Boolean getDeleteByFriend() {
        return isDeleteByFriend;
    }
    public boolean isExternalFriend() {
        // True only when a viewer tenant is set and differs from the contact's. myTenantId 3 with
        // tenantId 7 gives true, while myTenantId 0 gives false for any tenantId, even though
        // getMyTenantId would then fall back to tenantId.
        return myTenantId != tenantId && myTenantId > 0;
    }
    public String getMyIMUserId() {
        // An explicitly set IM user id wins; null or empty falls through.
        if (!TextUtils.isEmpty(myIMUserId)) {
            return myIMUserId;
        }
        // Only for a contact in the viewer's own tenant is the id looked up from
        // TenantImUserIdMapping by tenantId.
        if (tenantId == myTenantId) {
            return TenantImUserIdMapping.getImUserIdByTenantId(tenantId);
        }
        // Other tenants get the stored value back as is, which may be null or empty.
        return myIMUserId;
    }
    public void setMyIMUserId(String myIMUserId) {
        this.myIMUserId = myIMUserId;
    }
    public void setMyTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }



    /**
     * Starts at 1 and is set by callers; nothing in this class reads it besides the getter, and it
     * is not part of equality.
     */
    public int getSearchMatchType() {
        return this.searchMatchType;
    }
    public void setSearchMatchType(int searchMatchType) {
        this.searchMatchType = searchMatchType;
    }

    /**
     * Has no initialiser, so it is null until set; getEmail hides that by returning an empty
     * string for null or empty.
     */
    private String email;
    public String getEmail() {
        if (TextUtils.isEmpty(email)) {
            return "";
        } else {
            return email;
        }
    }
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Compared in equals and hashCode, unlike externalCommunicationType below.
     */
    private int externalContactId;
    public int getExternalContactId() {
        return this.externalContactId;
    }

    public void setExternalContactId(int externalContactId) {
        this.externalContactId = externalContactId;
    }

    private boolean isDeleteByExternalContact = false;
    public boolean getIsDeleteByExternalContact() {
        return this.isDeleteByExternalContact;
    }

    public void setIsDeleteByExternalContact(boolean isDeleteByExternalContact) {
        this.isDeleteByExternalContact = isDeleteByExternalContact;
    }

    /**
     * Starts as an empty list but is outside equals and hashCode, so changing it never changes
     * equality.
     */
    private List<Integer> externalCommunicationType = new ArrayList<>();
    public List<Integer> getExternalCommunicationType() {
        return this.externalCommunicationType;
    }

    public void setExternalCommunicationType(List<Integer> externalCommunicationType) {
        this.externalCommunicationType = externalCommunicationType;
    }

}
