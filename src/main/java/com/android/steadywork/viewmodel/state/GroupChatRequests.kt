package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.network.apiService
import me.hgj.jetpackmvvm.ext.request

/**
 * The approval count of one customer-service action type, posted to getFlowInstanceCountData
 * with the action type attached, so the screen can add up the five types as they answer.
 */
internal fun requestFlowInstanceCount(viewModel: GroupChatViewModel, actionType: Int, status: Int) {
    viewModel.request(
        { apiService.getFlowInstanceCount(actionType, status) },
        viewModel.getFlowInstanceCountData,
        false,
        "",
        actionType
    )
}
