package com.android.steadywork.data.model.bean.videochat

/** What a group call invitation's message holds: the call's channel and its kind. */
data class MessageContentBean(
    var channelName: String = "",
    var channelType: Int = -1
)
