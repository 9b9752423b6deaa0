/*
 * Deletes a group through apiService using only the groupId taken from the given GroupItemNode.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.DeleteGroupReq
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * All other fields of the node are ignored, so the group is chosen by groupId alone.
 */
suspend fun deleteGroup(
    groupItemNode: GroupItemNode
): ApiResponse<Any?> =
    apiService.deleteGroup(
        DeleteGroupReq(
            groupId = groupItemNode.groupId
        )
    )
