package com.android.steadywork.data.model.bean.req

/**
 * @description 请求参数，获取实例状态
 */
data class GetInstanceStatusReq(
    val instanceId: Set<String>
)
