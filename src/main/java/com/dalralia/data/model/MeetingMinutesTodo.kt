package com.dalralia.data.model

import java.io.Serializable

/**
 * 会议纪要问题的数据模型
 */
data class MeetingMinutesTodo(
    // 问题
    var title: String = "",

    //责任人
    var follower: String = "",

    //截止时间
    var deadline: String = ""
): Serializable
