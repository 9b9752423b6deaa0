package com.android.steadywork.data.model.bean.friend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A friend request the user sent or received, and its state (FriendRequestStatusType).
 * Stored by greenDAO (FriendRequestBeanDao); handed between screens as a Parcelable.
 */
@Parcelize
class FriendRequestBean(
    var id: Long? = null,
    var friendRequestId: Long = 0L,
    var applyUserId: Long = 0L,
    var userId: Long = 0L,
    var imUserId: String = "",
    var nickName: String = "",
    var avatar: String = "",
    var gender: String = "",
    var orgName: String = "",
    var tenantId: Int = 0,
    var myTenantId: Int = 0,
    var status: Int = 0,
    /** When the request was made (ISO time); not stored by FriendRequestBeanDao. */
    var creationDate: String = "",
    /** The verification text the applicant wrote; not stored by FriendRequestBeanDao. */
    var message: String = ""
) : Parcelable
