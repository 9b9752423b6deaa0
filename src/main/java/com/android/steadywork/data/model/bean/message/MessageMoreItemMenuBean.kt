package com.android.steadywork.data.model.bean.message

/**
 * 消息更多菜单
 */
data class MessageMoreItemMenuBean(
    val type: MessageMoreItemMenuType,
    val icon: String,
    val text: String,


    )
