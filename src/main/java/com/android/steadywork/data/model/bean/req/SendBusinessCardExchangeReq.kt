package com.android.steadywork.data.model.bean.req

/**
 * Description:  发送名片请求
 *
 */
data class SendBusinessCardExchangeReq(val receiverUserId: Long, val receiverTenantId: Int)
