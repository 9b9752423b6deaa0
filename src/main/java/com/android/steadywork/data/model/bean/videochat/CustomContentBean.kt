package com.android.steadywork.data.model.bean.videochat

/** What a call invitation carries: the call's channel and its kind (UserCallStatusBean.ChannelType). */
data class CustomContentBean(
    var channelName: String = "",
    var channelType: Int = -1
)
