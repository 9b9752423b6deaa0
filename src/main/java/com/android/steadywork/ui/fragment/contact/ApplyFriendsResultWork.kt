/*
 * Saves the fetched friends, then marks pending friend requests from those users as accepted in
 * the local database. Finally it signals completion on the main thread.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.db.FriendApplicationDbController
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApplyFriendsResultWork(
    friends: List<ContactUserBean>,
    fragment: ContactHomeFragment) {
    // A save failure is only printed, so request syncing and the completion signal still happen.
    try {
        ContactUtil.saveFriendInfo(friends, true)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val allData = FriendApplicationDbController.get().searchAllAsync()
    // Keep only the first request per user and tenant
    val apps : MutableMap<String, FriendRequestBean> = HashMap()
    for (application in allData) {
        // For example, a request from user u1 under my tenant 5 gets the key u1_5.
        val appKey= "${application.imUserId}_${application.myTenantId}"
        if (!apps.containsKey(appKey)) {
            apps[appKey] = application
        }
    }

    for (friend in friends) {
        for (application in apps.values) {
            // Deduplication keys on myTenantId, but matching uses the request's tenantId. Only
            // still-pending requests change, and each change is written back at once.
            if (application.status == FriendRequestStatusType.FriendRequest.type &&
                application.imUserId == friend.imUserId &&
                application.tenantId == friend.tenantId
            ) {
                application.status = FriendRequestStatusType.Friend.type
                FriendApplicationDbController.get().insertOrReplace(application)
            }
        }
    }
    withContext(Dispatchers.Main) {
        ApplyFriendsResultDone(fragment)
    }
}
