package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

import java.time.LocalDate

/**
 * 单个格子的模型：日期 + 该日所有事件
 */
data class DayItem(
    val date: LocalDate,
    val events: MutableList<ScheduleEventBean.Schedule> = mutableListOf()
)
