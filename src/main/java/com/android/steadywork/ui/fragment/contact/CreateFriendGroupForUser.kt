/*
 * Handles one finished group-creation response. It records the new group id on the waiting user,
 * saves that user on the IO dispatcher and removes the user from the pending map.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.android.steadywork.viewmodel.state.ContactHomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CreateFriendGroupForUser(
    fragment: ContactHomeFragment,
    imUserId: Any?,
    resp: CreateGroupResp
) {
    val contactUser = (fragment.mViewModel
            as ContactHomeViewModel).requestCreateFriendGroupUserMap[imUserId]
    if (contactUser != null) {
        contactUser.imGroupId = resp.groupId
        withContext(Dispatchers.IO) {
            SaveGroupedContactUser(contactUser)
        }
    }
    (fragment.mViewModel as ContactHomeViewModel).requestCreateFriendGroupUserMap.remove(imUserId)
    // When no requests remain pending, createFriendGroup is called again.
    if ((fragment.mViewModel as ContactHomeViewModel).requestCreateFriendGroupUserMap.isEmpty()) {
        fragment.createFriendGroup()
    }
}
