/*
 * Holds one user entry of the address book and turns its raw fields into display values. It is a
 * leaf node of the contact tree: getChildNode returns no children, getItemType reports the user
 * type, and getTarget and isShowSuspension feed the pinyin index. The mood fields (a status, two
 * pairs of time strings and two half-day marks) are parsed with one pattern and checked against
 * the app's server time. That check decides whether a leave or outing label, icon and time range
 * appear. The tenant fields compare the contact's tenant with the viewer's own, to pick an IM user
 * id and to flag external contacts, and equals and hashCode compare a fixed set of fields through
 * getters that normalise some nulls.
 */
package com.android.steadywork.data.model.bean.contact;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ContactUtil;
import com.android.steadywork.app.util.StrUtil;
import com.android.steadywork.data.model.enums.HolidayApplyMarkEnum;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuicore.util.PinyinUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * 通讯录 - 用户数据
 */
public class ContactUserBean extends BaseContactBean {

  public long userId = 0;
  public String steadyWorkId = "";
  public String steadyWorkUserId = "";
  /**
   * Tenant the contact belongs to. isExternalFriend, getMyIMUserId and getMyTenantId compare it
   * with myTenantId, and the supervisor and org-chain lookups are scoped to it.
   */
  public int tenantId = 0;
  /**
   * Read through getNickName. Its pinyin is the sort key in getTarget, and getShowName falls back
   * to it when userAlias is empty.
   */
  private String nickName = "";
  public String englishName = "";
  public String avatar = "";
  public String phoneNo = "";
  public String areaCode = "";
  public String contactCode = "";
  public String contactNo = "";
  public String address = "";
  public String jobnumber = "";
  public String imUserId = "";
  public String imGroupId = "";
  public String gender = "";
  /**
   * Takes precedence over nickName in getShowName; getUserAlias turns null into "".
   */
  private String userAlias = "";
  /**
   * Only the first entry is used when getOrgChainString builds the department path.
   */
  public List<ContactUserOrgBean> orgs = new ArrayList<>();
  // 部门ID列表
  private List<Long> orgIds = new ArrayList<>();
  public List<Integer> displayKeys = new ArrayList<>();
  public String postId = "";
  public String postName = "";
  /**
   * 0 means no supervisor, and getSupervisorName then returns "" without a lookup.
   */
  public long supervisorUserId = 0;
  // 0 = 无状态，1 = 请假，2 = 外出
  public int moodStatus = 0;
  /**
   * Parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ. This pair drives the outing checks, and
   * getMoodDuringTime uses it to build the time range for both leave and outing.
   */
  public String moodStartTime = "";
  public String moodEndTime = "";
  /**
   * Same pattern as moodStartTime. When moodStatus is 1, isMoodTimeExpired and getMoodString read
   * this pair instead of moodStartTime/moodEndTime.
   */
  public String moodStartDateTime = "";
  public String moodEndDateTime = "";
  /**
   * Half-day marks, compared with the Am and Pm types of HolidayApplyMarkEnum in
   * getAskForLeaveTime; any other value adds no half-day label.
   */
  public int moodStartEnum = 0;
  public int moodEndEnum = 0;
  public int userType = 0;
  public boolean isNotice = false;
  public boolean isTeamClock = false;
  public boolean isMyClock = false;
  /**
   * Starts at 1; only stored and returned here.
   */
  public int searchMatchType = 1;
  /**
   * Cache that getOrgChainString fills on first use.
   */
  public String orgChainString = "";
  /**
   * Only has an effect together with isCreate: getTarget then returns a space and isShowSuspension
   * returns false.
   */
  public boolean isCreateTop = false;
  /**
   * scheduler服务的邮箱
   */
  public String scheduleEmail = "";
  /**
   * 所属租户名称
   */
  public String enterpriseName = "";
  /**
   * 此人是否被对方删除
   */
  public boolean isDeleteByFriend = false;
  /**
   * Defaults to true, so a bean built with the no-arg constructor counts as a friend until told
   * otherwise.
   */
  public boolean isFriend = true;
  // 当前用户所在租户的IMUserId
  public String myIMUserId = "";
  // 当前用户所在的租户id
  private int myTenantId = 0;
  // 邮箱
  private String email;
  // 外部联系人ID
  private int externalContactId;
  // 联系方式类型
  private List<Integer> externalCommunicationType = new ArrayList<>();
  // 是否是官方客服
  private boolean isCustomerService;
  // 是否被外部联系人删除
  private boolean isDeleteByExternalContact = false;
  // 个人简介，是否向好友显示手机号，是否禁止好友私聊
  public String description = "";
  public boolean showFriendPhone = false;
  public boolean forbidFriendPrivateChat = false;


  /**
   * Always an empty list, so this node never expands in the tree.
   */
  @Nullable
  @Override
  public List<Object> getChildNode() {
    return Collections.emptyList();
  }

  @Override
  public int getItemType() {
    // Same constant for every instance, whatever the field values.
    return ContactType.Companion.getUser();
  }

  @Override
  public String getTarget() {
    // A create entry pinned to the top gets a single space instead of a pinyin key. The alias is
    // never used for the sort key, only nickName.
    if (isCreateTop && isCreate()) {
      return " ";
    }
    return StrUtil.INSTANCE.toPinyin(nickName);
  }

  @Override
  public boolean isShowSuspension() {
    // Returns false only when both isCreateTop and isCreate are set; every other entry shows its
    // header.
    if (isCreateTop) {
      return !isCreate();
    }
    return true;
  }

  public String getShowName() {
    // The alias wins over the nickname, and both get the leave-office prefix chosen by workStatus.
    if (!TextUtils.isEmpty(userAlias)) {
      return ContactUtil.withLeaveOfficeDisplayPrefix(userAlias, workStatus);
    } else {
      return ContactUtil.withLeaveOfficeDisplayPrefix(nickName, workStatus);
    }
  }

  public String getMoodImage() {
    // An expired status gives "" before the status value is looked at. Status 1 maps to the
    // vacation image, 2 to the going-out image, anything else to "".
    if (isMoodTimeExpired()) return "";
    if (moodStatus == 1) {
      return "status_vacation.png";
    } else if (moodStatus == 2) {
      return "status_goout.png";
    } else {
      return "";
    }
  }

  public String getMoodString() {
    // After the expiry check, chooses between the active and the pending string. Leave tests the
    // current time against the DateTime pair, outing against the Time pair.
    if (isMoodTimeExpired()) return "";
    if (moodStatus == 1) {
      // isMoodTimeContainsToday returns true for missing or unparseable times, so such an entry
      // shows the active label rather than the pending one.
      if (isMoodTimeContainsToday(moodStartDateTime, moodEndDateTime)) {
        // The text comes from the application context's resources.
        return App.Companion.getInstance().getString(R.string.leave);
      } else {
        return App.Companion.getInstance().getString(R.string.leave_pending);
      }
    } else if (moodStatus == 2) {
      if (isMoodTimeContainsToday(moodStartTime, moodEndTime)) {
        return App.Companion.getInstance().getString(R.string.offsite);
      } else {
        return App.Companion.getInstance().getString(R.string.offsite_pending);
      }
    } else {
      return "";
    }
  }

  /**
   * Parses moodStartTime and moodEndTime for either status, then hands them to getAskForLeaveTime
   * with the half-day marks, or to getOutTime. An empty or malformed time throws ParseException,
   * which is caught, so the result is "". Status values other than 1 and 2 also end with "".
   */
  public String getMoodDuringTime() {
    String result = "";
    try {
      if (moodStatus == 0 || isMoodTimeExpired()) {
        return result;
      }
      // A new formatter is built on each call; SimpleDateFormat is not thread-safe, so none is
      // shared. The Z field expects a numeric zone offset such as +0800.
      DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
      Calendar startCalendar = Calendar.getInstance();
      Calendar endCalendar = Calendar.getInstance();
      Date start = formatter.parse(moodStartTime);
      Date end = formatter.parse(moodEndTime);
      if (start != null && end != null) {
        startCalendar.setTime(start);
        endCalendar.setTime(end);
        if (moodStatus == 1) {
          return getAskForLeaveTime(startCalendar, endCalendar, moodStartEnum, moodEndEnum);
        } else if (moodStatus == 2) {
          return getOutTime(startCalendar, endCalendar);
        }
      }
    } catch (Exception e) {
      // Any failure is printed and the empty result is returned.
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 判断是否过期（结束时间不存在或无法解析时视为没有过期）
   *
   * @return true = 已过期 false = 没有过期
   */
  private boolean isMoodTimeExpired() {
    // With no status there is nothing to expire.
    if (moodStatus == 0) return false;
    String lastChange;

    // Leave ends at moodEndDateTime; every other status ends at moodEndTime.
    if (moodStatus == 1) {
      lastChange = moodEndDateTime;
    } else {
      lastChange = moodEndTime;
    }

    // A missing end time counts as not expired, so the status keeps showing.
    if (TextUtils.isEmpty(lastChange)) return false;
    try {
      DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
      Date lastChangeDate = formatter.parse(lastChange);
      if (lastChangeDate == null) return false;
      // Both sides are cut to whole seconds and compared strictly, so the status expires only from
      // the next second on. Example: an end at 12.500 s and a current time of 12.900 s both become
      // 12, and 12 > 12 is false.
      long currentServerTime = App.Companion.getServerTime() / 1000; // 秒
      long lastChangeTime = lastChangeDate.getTime() / 1000; // 秒
      return currentServerTime > lastChangeTime;
    } catch (Exception ignore) {
    }
    return false;
  }

  /**
   * 判断当前时间是否处于start-end区间中
   *
   * @param start 开始时间
   * @param end   结束时间
   * @return true = 处于区间 false = 不处于区间
   */
  private boolean isMoodTimeContainsToday(String start, String end) {
    // A missing bound counts as inside the range, so the caller shows the active label.
    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return true;
    try {
      DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
      Date startDate = formatter.parse(start);
      Date endDate = formatter.parse(end);
      if (startDate == null || endDate == null) return true;
      long now = App.Companion.getServerTime() / 1000; // 秒
      long startTime = startDate.getTime() / 1000; // 秒
      long endTime = endDate.getTime() / 1000; // 秒
      // Inclusive at both ends, at second precision. It tests the current moment against the
      // range, not the calendar day.
      return now >= startTime && now <= endTime;
    } catch (Exception ignore) {
    }
    return true;
  }

  /**
   * Formats a leave range using yyyy/MM/dd dates and localised am/pm labels. Any exception is
   * printed and gives "".
   */
  public static String getAskForLeaveTime(Calendar startCalendar, Calendar endCalendar, int moodStartEnum, int moodEndEnum) {
    String result = "";
    try {
      Context context = App.Companion.getInstance();
      String amStr = context.getString(R.string.am);
      String pmStr = context.getString(R.string.pm);

      // Both calendars are formatted in the formatter's default time zone, and the same-day test
      // then compares the resulting date strings.
      DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      String startTime = formatter.format(startCalendar.getTime());
      String endTime = formatter.format(endCalendar.getTime());

      // The int marks must hold these enum type values to be recognised.
      int am = HolidayApplyMarkEnum.Am.getType();
      int pm = HolidayApplyMarkEnum.Pm.getType();

      // 不跨天
      if (startTime.equals(endTime)) {
        // Same day: a start at am and an end at pm is a whole day, shown as the bare date D.
        // Otherwise only the start mark counts: am gives "D am" and pm gives "D pm", while the end
        // mark is ignored. With no recognised start mark, the bare date is shown.
        if (moodStartEnum == am && moodEndEnum == pm) {
          result = startTime;
        } else if (moodStartEnum == am) {
          result = startTime + " " + amStr;
        } else if (moodStartEnum == pm) {
          result = startTime + " " + pmStr;
        } else {
          result = startTime;
        }
      } else {
        // Across days, each side carries its own optional label. Example: a start at am on D1 and
        // an end at pm on D2 gives "D1 am - D2 pm", with no label on a side whose mark is neither
        // am nor pm.
        StringBuilder builder = new StringBuilder();

        builder.append(startTime);
        if (moodStartEnum == am) {
          builder.append(" ");
          builder.append(amStr);
        } else if (moodStartEnum == pm) {
          builder.append(" ");
          builder.append(pmStr);
        }

        builder.append(" - ");

        builder.append(endTime);
        if (moodEndEnum == am) {
          builder.append(" ");
          builder.append(amStr);
        } else if (moodEndEnum == pm) {
          builder.append(" ");
          builder.append(pmStr);
        }

        result = builder.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * 获取外出时间
   *
   * @param startCalendar 外出开始时间
   * @param endCalendar   外出结束时间
   * @return 外出开始时间 - 外出结束时间
   */
  public static String getOutTime(@Nullable Calendar startCalendar, @Nullable Calendar endCalendar) {
    // Null calendars give "" without any formatting.
    if (startCalendar == null || endCalendar == null) return "";
    String result = "";
    try {
      DateFormat detailFormatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
      DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

      // Same day prints the date once, e.g. an outing from 09:00 to 17:30 gives "MM/dd 09:00 -
      // 17:30". Across days both ends carry MM/dd. Calendars are reformatted in the default time
      // zone.
      if (isCrossDay(startCalendar, endCalendar)) {
        result = detailFormatter.format(startCalendar.getTime()) + " - " + detailFormatter.format(endCalendar.getTime());
      } else {
        result = detailFormatter.format(startCalendar.getTime()) + " - " + formatter.format(endCalendar.getTime());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 是否跨天
   *
   * @param startCalendar 开始时间
   * @param endCalendar   结束时间
   * @return true = 跨天 false = 不跨天
   */
  private static boolean isCrossDay(@Nullable Calendar startCalendar, @Nullable Calendar endCalendar) {
    // Null arguments give false, which counts as the same day.
    if (startCalendar != null && endCalendar != null) {
      try {
        // 年
        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
          return true;
        }
        // 月
        if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
          return true;
        }
        // 日
        return startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Replaces a null list, which the setter or the full constructor can store, with an empty list
   * and keeps it. Items added to the returned list therefore stay on the bean.
   */
  public List<Integer> getExternalCommunicationType() {
    if (externalCommunicationType == null) {
      externalCommunicationType = new ArrayList<>();
    }
    return externalCommunicationType;
  }

  public void setExternalCommunicationType(List<Integer> externalCommunicationType) {
    this.externalCommunicationType = externalCommunicationType;
  }

  /**
   * 我所在租户的IMUserId
   */
  public String getMyIMUserId() {
    // An explicitly set id wins. Otherwise, when the contact is in the viewer's tenant (tenantId
    // equals myTenantId, which includes both being 0), the id comes from TenantImUserIdMapping for
    // that tenant. In every other case the empty or null myIMUserId is returned as it stands.
    if (!TextUtils.isEmpty(myIMUserId)) return myIMUserId;
    if (tenantId == myTenantId) {
      return TenantImUserIdMapping.getImUserIdByTenantId(tenantId);
    } else {
      return myIMUserId;
    }
  }

  /**
   * 判断是否是外部联系人
   */
  public boolean isExternalFriend() {
    // Needs myTenantId above 0, so with the default 0 no contact counts as external. Example:
    // myTenantId 5 and tenantId 7 give true; myTenantId 0 and tenantId 7 give false.
    return myTenantId != tenantId && myTenantId > 0;
  }

  /**
   * 判断是否是自己
   */
  public boolean isMySelf() {
    // With no value in the user info map there is nothing to match, so the answer is false.
    if (App.Companion.getAppViewModelInstance().getUserInfoMap().getValue() == null) return false;
    // The map value is cast to a raw HashMap whose values are treated as ContactUserBean. The
    // contact is the viewer if any entry has the same imUserId, whichever tenant that entry
    // belongs to.
    for (ContactUserBean userInfo : (Collection<ContactUserBean>) ((HashMap) App.Companion.getAppViewModelInstance().getUserInfoMap().getValue()).values()) {
      if (userInfo.imUserId.equals(imUserId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 我所在的租户id
   */
  public int getMyTenantId() {
    // Falls back to the contact's own tenantId when myTenantId is 0 or below. isExternalFriend
    // reads the field directly and does not use this fallback.
    if (myTenantId > 0) return myTenantId;
    else return tenantId;
  }

  public void setMyTenantId(int myTenantId) {
    this.myTenantId = myTenantId;
  }

  /**
   * 获取部门ID列表
   */
  public List<Long> getOrgIds() {
    // A null field yields a new empty list that is not stored, so changes made to it are lost.
    // Because equals and hashCode call this getter, a null list and an empty list count as equal.
    if (orgIds == null) return new ArrayList<>();
    return orgIds;
  }

  /**
   * 获取头像
   */
  public String getAvatar() {
    return avatar;
  }

  /**
   * 获取昵称
   */
  public String getNickName() {
    return nickName;
  }

  /**
   * 获取职务
   */
  public String getPostName() {
    // Null becomes "", so equals treats a null post name and an empty one alike.
    if (postName == null) return "";
    return postName;
  }

  /**
   * 获取邮箱
   */
  public String getEmail() {
    // Null or empty both give "", and equals and hashCode read this value, so a missing email
    // matches an empty one.
    if (TextUtils.isEmpty(email)) return "";
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * These accessors use the boxed Boolean. The setters unbox their argument, so passing null
   * throws NullPointerException.
   */
  public Boolean getCreateTop() {
    return isCreateTop;
  }

  public void setCreateTop(Boolean create) {
    isCreateTop = create;
  }

  public Boolean getDeleteByFriend() {
    return isDeleteByFriend;
  }

  public void setDeleteByFriend(Boolean deleteByFriend) {
    isDeleteByFriend = deleteByFriend;
  }

  public Boolean getFriend() {
    return isFriend;
  }

  public void setFriend(Boolean friend) {
    isFriend = friend;
  }

  public int getUserType() {
    return userType;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  public boolean getIsNotice() {
    return isNotice;
  }

  public void setIsNotice(boolean notice) {
    isNotice = notice;
  }

  public boolean getIsMyClock() {
    return isMyClock;
  }

  public void setIsMyClock(boolean myClock) {
    isMyClock = myClock;
  }

  public boolean getIsTeamClock() {
    return isTeamClock;
  }

  public void setIsTeamClock(boolean teamClock) {
    isTeamClock = teamClock;
  }

  public int getTenantId() {
    return tenantId;
  }

  /**
   * workStatus chooses the leave-office prefix in getShowName, getUserAliasPinyin and
   * withLeaveOfficeDisplayPrefix.
   */
  public int getWorkStatus() {
    return workStatus;
  }

  public void setWorkStatus(int status) {
    workStatus = status;
  }

  /**
   * Returns the primitive field boxed as Long, so it is never null.
   */
  public Long getSupervisorUserId() {
    return supervisorUserId;
  }

  public boolean getIsNoDisturb() {
    return isNoDisturb;
  }

  public void setIsNoDisturb(boolean noDisturb) {
    isNoDisturb = noDisturb;
  }

  public String getSteadyWorkId() {
    return steadyWorkId;
  }

  public String getSteadyWorkUserId() {
    return steadyWorkUserId;
  }

  public String getImGroupId() {
    return imGroupId;
  }

  public String getUserAlias() {
    // Null becomes "", so equals treats a null alias and an empty one alike.
    if (TextUtils.isEmpty(userAlias)) {
      return "";
    }
    return userAlias;
  }

  /**
   * 别名的拼音（带离职标记）
   */
  public String getUserAliasPinyin() {
    if (TextUtils.isEmpty(userAlias)) {
      return "";
    }
    // The pinyin conversion runs first and the prefix is added after it, so the prefix itself is
    // never converted.
    return ContactUtil.withLeaveOfficeDisplayPrefix(PinyinUtil.getFullPinyin(userAlias), workStatus);
  }

  public String withLeaveOfficeDisplayPrefix(String name) {
    // Uses this bean's workStatus. getSupervisorName calls it on the supervisor's bean, so the
    // supervisor's own status picks the prefix.
    return ContactUtil.withLeaveOfficeDisplayPrefix(name, workStatus);
  }

  public long getUserId() {
    return userId;
  }

  public String getJobnumber() {
    return jobnumber;
  }

  public String getPhoneNo() {
    return phoneNo;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public String getImUserId() {
    return imUserId;
  }

  public String getGender() {
    return gender;
  }

  public String getEnglishName() {
    return englishName;
  }

  /**
   * 获取性别图片
   */
  public String getGenderImgName() {
    // Only "1" and "2" map to an image; null and any other code give "".
    if (gender != null) {
      switch (gender) {
        case "1":
          return "chat_gender_male.png";
        case "2":
          return "chat_gender_female.png";
      }
    }
    return "";
  }

  /**
   * 获取部门
   */
  public List<ContactUserOrgBean> getOrgs() {
    return orgs;
  }

  public void setOrgs(List<ContactUserOrgBean> orgs) {
    this.orgs = orgs;
  }

  public List<Integer> getDisplayKeys() {
    return displayKeys;
  }

  public void setDisplayKeys(List<Integer> displayKeys) {
    this.displayKeys = displayKeys;
  }

  public int getSearchMatchType() {
    return searchMatchType;
  }

  public void setSearchMatchType(int searchMatchType) {
    this.searchMatchType = searchMatchType;
  }

  public String getOrgChainString() {
    // Built only when orgs has an entry and the cache is empty. If findOrgChainString returns
    // "A/B" for the first org "C", the result is "A/B/C"; an empty chain gives just "C".
    if (orgs != null && !orgs.isEmpty()) {
      // Once the cache is non-empty it is returned even if orgs changes later. Setting it to ""
      // through setOrgChainString makes the next call rebuild it.
      if (TextUtils.isEmpty(orgChainString)) {
        String deptTree = ContactUtil.findOrgChainString(tenantId, orgs.get(0).getOrgId(), orgs.get(0).getOrgName());
        if (!deptTree.isEmpty()) {
          orgChainString = deptTree + "/" + orgs.get(0).getOrgName();
        } else {
          orgChainString = orgs.get(0).getOrgName();
        }
      }
    }
    return orgChainString;
  }

  public void setOrgChainString(String path) {
    orgChainString = path;
  }

  public String getPostId() {
    return postId;
  }

  public Boolean getIsDeleteByFriend() {
    return isDeleteByFriend;
  }

  /**
   * The Boolean overload unboxes, so null throws NullPointerException; the boolean overload below
   * stores the value directly.
   */
  public void setIsDeleteByFriend(Boolean deleteByFriend) {
    isDeleteByFriend = deleteByFriend;
  }

  public void setIsDeleteByFriend(boolean deleteByFriend) {
    isDeleteByFriend = deleteByFriend;
  }

  public Boolean getIsFriend() {
    return isFriend;
  }

  public void setIsFriend(Boolean friend) {
    isFriend = friend;
  }

  public void setIsFriend(boolean friend) {
    isFriend = friend;
  }

  public int getMoodStatus() {
    return moodStatus;
  }

  public void setMoodStatus(int moodStatus) {
    this.moodStatus = moodStatus;
  }

  public String getMoodStartTime() {
    return moodStartTime;
  }

  public void setMoodStartTime(String moodStartTime) {
    this.moodStartTime = moodStartTime;
  }

  public String getMoodEndTime() {
    return moodEndTime;
  }

  public void setMoodEndTime(String moodEndTime) {
    this.moodEndTime = moodEndTime;
  }

  public void setImGroupId(String imGroupId) {
    this.imGroupId = imGroupId;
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

  public void setJobnumber(String jobnumber) {
    this.jobnumber = jobnumber;
  }

  public void setImUserId(String imUserId) {
    this.imUserId = imUserId;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setSteadyWorkId(String steadyWorkId) {
    this.steadyWorkId = steadyWorkId;
  }

  public void setSteadyWorkUserId(String steadyWorkUserId) {
    this.steadyWorkUserId = steadyWorkUserId;
  }

  public void setUserAlias(String userAlias) {
    this.userAlias = userAlias;
  }

  public String getContactCode() {
    return contactCode;
  }

  public void setContactCode(String code) {
    contactCode = code;
  }

  public String getContactNo() {
    return contactNo;
  }

  public void setContactNo(String no) {
    contactNo = no;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setSupervisorUserId(long userId) {
    supervisorUserId = userId;
  }

  /**
   * The Long overload unboxes, so passing null throws NullPointerException.
   */
  public void setSupervisorUserId(Long userId) {
    supervisorUserId = userId;
  }

  public String getSupervisorName() {
    // The lookup is scoped to this contact's tenantId. A supervisor id of 0, or a user not found,
    // gives "".
    if (supervisorUserId == 0) return "";
    ContactUserBean bean = ContactUtil.INSTANCE.getUserByUserId(tenantId, supervisorUserId);
    if (bean != null) return bean.withLeaveOfficeDisplayPrefix(bean.nickName);
    else return "";
  }

  public void setEnterpriseName(String name) {
    enterpriseName = name;
  }

  public int getMoodStartEnum() {
    return moodStartEnum;
  }

  public void setMoodStartEnum(int type) {
    moodStartEnum = type;
  }

  public int getMoodEndEnum() {
    return moodEndEnum;
  }

  public void setMoodEndEnum(int moodEndEnum) {
    this.moodEndEnum = moodEndEnum;
  }

  public String getMoodStartDateTime() {
    return moodStartDateTime;
  }

  public void setMoodStartDateTime(String dateTime) {
    moodStartDateTime = dateTime;
  }

  public String getMoodEndDateTime() {
    return moodEndDateTime;
  }

  public void setMoodEndDateTime(String dateTime) {
    moodEndDateTime = dateTime;
  }

  public void setMyIMUserId(String myIMUserId) {
    this.myIMUserId = myIMUserId;
  }

  public int getExternalContactId() {
    return externalContactId;
  }

  public void setExternalContactId(int externalContactId) {
    this.externalContactId = externalContactId;
  }

  public boolean getIsDeleteByExternalContact() {
    return isDeleteByExternalContact;
  }

  public void setIsDeleteByExternalContact(boolean delete) {
    isDeleteByExternalContact = delete;
  }

  public boolean getIsCustomerService() {
    return isCustomerService;
  }

  public void setIsCustomerService(boolean customerService) {
    isCustomerService = customerService;
  }

  /**
   * Sets only scheduleEmail, not the private email field that getEmail reads; every other field
   * keeps its declared default.
   */
  public ContactUserBean(String email) {
    scheduleEmail = email;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ContactUserBean)) return false;
    ContactUserBean otherBean = (ContactUserBean) o;
    return getUserId() == otherBean.getUserId() &&
      isTop() == otherBean.isTop() &&
      isNoDisturb() == otherBean.isNoDisturb() &&
      getWorkStatus() == otherBean.getWorkStatus() &&
      isCreate() == otherBean.isCreate() &&
      getMoodStatus() == otherBean.getMoodStatus() &&
      isNotice() == otherBean.isNotice() &&
      isTeamClock() == otherBean.isTeamClock() &&
      isMyClock() == otherBean.isMyClock() &&
      myTenantId == otherBean.myTenantId &&
      myIMUserId.equals(otherBean.myIMUserId) &&
      Objects.equals(getSteadyWorkId(), otherBean.getSteadyWorkId()) &&
      Objects.equals(getNickName(), otherBean.getNickName()) &&
      Objects.equals(getEnglishName(), otherBean.getEnglishName()) &&
      Objects.equals(getAvatar(), otherBean.getAvatar()) &&
      Objects.equals(getPhoneNo(), otherBean.getPhoneNo()) &&
      Objects.equals(getAreaCode(), otherBean.getAreaCode()) &&
      Objects.equals(getJobnumber(), otherBean.getJobnumber()) &&
      Objects.equals(getImUserId(), otherBean.getImUserId()) &&
      Objects.equals(getImGroupId(), otherBean.getImGroupId()) &&
      Objects.equals(getGender(), otherBean.getGender()) &&
      Objects.equals(getUserAlias(), otherBean.getUserAlias()) &&
      Objects.equals(getOrgs(), otherBean.getOrgs()) &&
      Objects.equals(getOrgIds(), otherBean.getOrgIds()) &&
      Objects.equals(getPostId(), otherBean.getPostId()) &&
      Objects.equals(getPostName(), otherBean.getPostName()) &&
      Objects.equals(getSupervisorUserId(), otherBean.getSupervisorUserId()) &&
      Objects.equals(getMoodStartTime(), otherBean.getMoodStartTime()) &&
      Objects.equals(getMoodEndTime(), otherBean.getMoodEndTime()) &&
      Objects.equals(getEmail(), otherBean.getEmail()) &&
      Integer.valueOf(getExternalContactId()).equals(otherBean.getExternalContactId()) &&
      Boolean.valueOf(getIsDeleteByExternalContact()).equals(otherBean.getIsDeleteByExternalContact());
  }

  /**
   * Boxed and may be null; set through setId or the full constructor.
   */
  public Long id;
  /**
   * isTop, isNoDisturb, workStatus and isCreate are compared in equals and hashed in hashCode.
   */
  public boolean isTop;
  public boolean isNoDisturb;
  public int workStatus;
  public boolean isCreate;

  public boolean getIsTop() {return isTop;}

  public void setIsTop(boolean isTop) {this.isTop = isTop;}

  public boolean getIsCreate() {return isCreate;}

  /**
   * The user's push settings in this enterprise: notifications on, do-not-disturb (on, from/to
   * "HH:mm", on which days "1,2,..", and on holidays and leave), and what a push shows.
   */
  private boolean allowNotification;
  private boolean isNoDisturbPush;
  private boolean isFestivalAndLeaveNoDisturbPush;
  private String noDisturbStartTime = "";
  private String noDisturbEndTime = "";
  private String noDisturbDayOfWeeks = "";
  private int pushContentDisplayType;

  public boolean getAllowNotification() {return allowNotification;}

  public void setAllowNotification(boolean allowNotification) {this.allowNotification = allowNotification;}

  public boolean isNoDisturbPush() {return isNoDisturbPush;}

  public void setNoDisturbPush(boolean isNoDisturbPush) {this.isNoDisturbPush = isNoDisturbPush;}

  public boolean isFestivalAndLeaveNoDisturbPush() {return isFestivalAndLeaveNoDisturbPush;}

  public void setFestivalAndLeaveNoDisturbPush(boolean value) {this.isFestivalAndLeaveNoDisturbPush = value;}

  public String getNoDisturbStartTime() {return noDisturbStartTime;}

  public void setNoDisturbStartTime(String noDisturbStartTime) {this.noDisturbStartTime = noDisturbStartTime;}

  public String getNoDisturbEndTime() {return noDisturbEndTime;}

  public void setNoDisturbEndTime(String noDisturbEndTime) {this.noDisturbEndTime = noDisturbEndTime;}

  public String getNoDisturbDayOfWeeks() {return noDisturbDayOfWeeks;}

  public void setNoDisturbDayOfWeeks(String noDisturbDayOfWeeks) {this.noDisturbDayOfWeeks = noDisturbDayOfWeeks;}

  public int getPushContentDisplayType() {return pushContentDisplayType;}

  public void setPushContentDisplayType(int pushContentDisplayType) {this.pushContentDisplayType = pushContentDisplayType;}

  /** What the user's QR code in this enterprise holds (the card a scan opens). */
  private String qrcodeContent = "";

  public String getQrcodeContent() {return qrcodeContent;}

  public void setQrcodeContent(String qrcodeContent) {this.qrcodeContent = qrcodeContent;}

  /** The user's electronic signature in this enterprise, and whether it stays in use. */
  private String eSignatureUrl;
  private boolean isContinueUseESignature;

  public String getESignatureUrl() {return eSignatureUrl;}

  public void setESignatureUrl(String eSignatureUrl) {this.eSignatureUrl = eSignatureUrl;}

  public boolean isContinueUseESignature() {return isContinueUseESignature;}

  public void setContinueUseESignature(boolean isContinueUseESignature) {this.isContinueUseESignature = isContinueUseESignature;}

  public void setIsCreate(boolean isCreate) {this.isCreate = isCreate;}

  public void setNoDisturb(boolean noDisturb) {isNoDisturb = noDisturb;}

  /**
   * Writes the same field as setOrgIds; both store the given list itself.
   */
  public void setOrgId(List<Long> orgId) {this.orgIds = orgId;}

  public void setOrgIds(List<Long> orgIds) {this.orgIds = orgIds;}

  public void setTop(boolean top) {
    this.isTop = top;
  }

  public boolean isTop() {return this.isTop;}

  public void setCreate(boolean create) {isCreate = create;}

  public boolean isCreate() {return isCreate;}

  public void setTeamClock(boolean isTeamClock) {this.isTeamClock = isTeamClock;}

  public boolean isTeamClock() {return this.isTeamClock;}

  public void setNotice(boolean notice) {this.isNotice = notice;}

  public boolean isNotice() {return this.isNotice;}

  public void setMyClock(boolean myClock) {isMyClock = myClock;}

  public boolean isMyClock() {return this.isMyClock;}

  public boolean isNoDisturb() {return isNoDisturb;}

  /**
   * May return null when no id has been set.
   */
  public Long getId(){
    return this.id;
  }

  public void setUserId(long userId) {this.userId = userId;}

  public void setTenantId(int tenantId) {this.tenantId = tenantId;}

  public void setNickName(String nickName) {this.nickName = nickName;}

  public void setPostId(String postId) {this.postId = postId;}

  public void setPostName(String postName) {this.postName = postName;}

  /**
   * Leaves every field at its declared default.
   */
  public ContactUserBean(){}

  /**
   * Assigns each listed field directly, so null strings or lists are stored as given.
   * scheduleEmail, orgChainString, searchMatchType, isCreateTop, description, the two privacy
   * flags, and the push, QR code and signature fields keep their defaults.
   */
  public ContactUserBean(Long id, long userId, String steadyWorkId, String steadyWorkUserId, int tenantId, String nickName, String englishName, String avatar, String phoneNo, String areaCode, String contactCode, String contactNo, String address, String jobnumber, String imUserId, String imGroupId, String gender, String userAlias, boolean isTop, boolean isNoDisturb, int workStatus, boolean isCreate, List<ContactUserOrgBean> orgs, List<Long> orgIds, List<Integer> displayKeys, String postId, String postName, long supervisorUserId, int moodStatus, String moodStartTime, String moodEndTime, String moodStartDateTime, String moodEndDateTime, int moodStartEnum, int moodEndEnum, int userType, boolean isNotice, boolean isTeamClock, boolean isMyClock, String enterpriseName, boolean isDeleteByFriend, boolean isFriend, String myIMUserId, int myTenantId, String email, int externalContactId, boolean isCustomerService, boolean isDeleteByExternalContact, List<Integer> externalCommunicationType){
    this.id=id;
    this.userId=userId;
    this.steadyWorkId=steadyWorkId;
    this.steadyWorkUserId=steadyWorkUserId;
    this.tenantId=tenantId;
    this.nickName=nickName;
    this.englishName=englishName;
    this.avatar=avatar;
    this.phoneNo=phoneNo;
    this.areaCode=areaCode;
    this.contactCode=contactCode;
    this.contactNo=contactNo;
    this.address=address;
    this.jobnumber=jobnumber;
    this.imUserId=imUserId;
    this.imGroupId=imGroupId;
    this.gender=gender;
    this.userAlias=userAlias;
    this.isTop=isTop;
    this.isNoDisturb=isNoDisturb;
    this.workStatus=workStatus;
    this.isCreate=isCreate;
    this.orgs=orgs;
    this.orgIds=orgIds;
    this.displayKeys=displayKeys;
    this.postId=postId;
    this.postName=postName;
    this.supervisorUserId=supervisorUserId;
    this.moodStatus=moodStatus;
    this.moodStartTime=moodStartTime;
    this.moodEndTime=moodEndTime;
    this.moodStartDateTime=moodStartDateTime;
    this.moodEndDateTime=moodEndDateTime;
    this.moodStartEnum=moodStartEnum;
    this.moodEndEnum=moodEndEnum;
    this.userType=userType;
    this.isNotice=isNotice;
    this.isTeamClock=isTeamClock;
    this.isMyClock=isMyClock;
    this.enterpriseName=enterpriseName;
    this.isDeleteByFriend=isDeleteByFriend;
    this.isFriend=isFriend;
    this.myIMUserId=myIMUserId;
    this.myTenantId=myTenantId;
    this.email=email;
    this.externalContactId=externalContactId;
    this.isCustomerService=isCustomerService;
    this.isDeleteByExternalContact=isDeleteByExternalContact;
    this.externalCommunicationType=externalCommunicationType;
  }

  /**
   * Hashes only fields that equals also compares, so equal beans get equal hashes. myTenantId is
   * compared but not hashed, which only puts more beans in the same bucket. Since the hashed
   * fields are mutable, changing a bean held in a hashed collection changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getUserId(), getSteadyWorkId(), getNickName(), getEnglishName(), getAvatar(), getPhoneNo(),
      getAreaCode(),
      getJobnumber(), getImUserId(), getImGroupId(), getGender(), getUserAlias(), isTop(),
      isNoDisturb(), getWorkStatus(), isCreate(), getOrgs(), getOrgIds(), getPostId(), getPostName(),
      getSupervisorUserId(), getMoodStatus(), getMoodStartTime(), getMoodEndTime(), isNotice(), isTeamClock(),
      isMyClock(), myIMUserId, getEmail(), getExternalContactId(), getIsDeleteByExternalContact());
  }
}
