package com.android.steadywork.data.model.bean.req

/**
 * description: 定时解散时间
 */
data class UpdateGroupDissolutionReq(
    var dissolutionTime:String
)
