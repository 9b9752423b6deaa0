/*
 * Renames a group by sending the node's groupId and the new name in an EditGroupReq body.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.EditGroupReq
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * name is forwarded unchanged, and nothing here trims it or checks that it is non-empty.
 */
suspend fun editGroup(
    groupItemNode: GroupItemNode,
    name: String
): ApiResponse<Any?> =
    apiService.editGroup(
        EditGroupReq(
            groupId = groupItemNode.groupId,
            name = name
        )
    )
