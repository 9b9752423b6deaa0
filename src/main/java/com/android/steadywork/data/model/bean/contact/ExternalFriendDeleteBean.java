/*
 * Holds an external friend row for its own table. The class adds no fields or behavior, so every
 * value lives in ExternalFriendBean, and the DAO in this document builds instances through the
 * full constructor.
 */
package com.android.steadywork.data.model.bean.contact;

import java.util.List;

/**
 * An external friend who removed the user, or whom the user removed: kept apart from the
 * external friends so that the chat still shows who they were.
 */
public class ExternalFriendDeleteBean extends ExternalFriendBean {

    /**
     * Leaves every field at its superclass default.
     */
    public ExternalFriendDeleteBean() {
    }

    /**
     * Parameter order must match the positional arguments in the DAO's readEntity, from id at
     * ordinal 0 to externalCommunicationType at 45. Swapping two same-typed parameters, such as
     * two Strings, still compiles but stores each value in the other field.
     */
    public ExternalFriendDeleteBean(Long id, long userId, String steadyWorkId, String steadyWorkUserId, int tenantId, String nickName, String englishName, String avatar, String phoneNo, String areaCode, String address, String jobnumber, String imUserId, String imGroupId, String gender, String userAlias, boolean isTop, boolean isNoDisturb, int workStatus, boolean isCreate, List<ContactUserOrgBean> orgs, List<Long> orgIds, List<Integer> displayKeys, String postId, String postName, long supervisorUserId, int moodStatus, String moodStartTime, String moodEndTime, String moodStartDateTime, String moodEndDateTime, int moodStartEnum, int moodEndEnum, int userType, boolean isNotice, boolean isTeamClock, boolean isMyClock, String enterpriseName, boolean isDeleteByFriend, boolean isFriend, String myIMUserId, int myTenantId, String email,int externalContactId,boolean isDeleteByExternalContact,List<Integer> externalCommunicationType) {
        // Each argument is passed on unchanged and in order, so this signature must track the
        // superclass's.
        super(id, userId, steadyWorkId, steadyWorkUserId, tenantId, nickName, englishName, avatar, phoneNo, areaCode, address, jobnumber, imUserId, imGroupId, gender, userAlias, isTop, isNoDisturb, workStatus, isCreate, orgs, orgIds, displayKeys, postId, postName, supervisorUserId, moodStatus, moodStartTime, moodEndTime, moodStartDateTime, moodEndDateTime, moodStartEnum, moodEndEnum, userType, isNotice, isTeamClock, isMyClock, enterpriseName, isDeleteByFriend, isFriend, myIMUserId, myTenantId, email, externalContactId, isDeleteByExternalContact, externalCommunicationType);
    }
}
