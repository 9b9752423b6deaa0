package com.android.steadywork.data.model.bean.meeting

/**
 * 会议纪要待办事项数据
 * @property title 待办事项标题
 * @property followUpPerson 跟进人
 * @property dueDate 截止时间
 */
data class MeetingMinutesTodoBean(
    val title: String = "",
    val followUpPerson: String? = null,
    val dueDate: String? = null
)
