package com.android.steadywork.data.model.bean.req

/** 系统消息请求参数 */
data class PostSystemMessageReq(val systemMessageIds: MutableList<Long>)
