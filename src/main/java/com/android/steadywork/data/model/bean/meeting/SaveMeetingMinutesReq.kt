package com.android.steadywork.data.model.bean.meeting

/**
 * 会议纪要保存请求。
 */
data class SaveMeetingMinutesReq(
    val expectedVersion: Int = 0,
    val isPublish: Boolean = false,
    val title: String,
    val discussion: String? = null,
    val conclusions: String? = null,
    val supplement: String? = null,
    val todos: List<MeetingMinutesTodoBean> = emptyList(),
)
