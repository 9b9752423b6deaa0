package com.android.steadywork.ui.fragment.calendar

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import java.time.LocalDate
import java.util.Calendar

class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    // 是否可以编辑日程
    private var canEdit = false

    // 是否可以删除日程
    private var canDelete = false

    // ToDo事件是否已完成
    private var isComplete = false

    // 是否由自己创建的日程
    private var isCreateByMyself = false

    // 是不是由自己组织的日程
    private var isOrganizeByMyself = false

    /**
     * 设置重复可视化UI
     */
    private fun setupRepeatInfo(resp: ScheduleDetailResp) {
        // 生日日程不显示重复信息
        if (resp.calendarFestivalType == 4) {
            // Birthdays always hide repeat here, and the type 4 branch hides it again, so both
            // paths agree.
            getMDatabind().llRowRepeat.visibility = View.GONE
            return
        }
        var temType = resp.repeat
        // If no enum type matches resp.repeat, the repeat row keeps its previous visibility.
        for (repeatEnum in RepeatEnum.values()) {
            var repeatText: String
            if (repeatEnum.type == temType) {
                // Type 0 means no repeat, so the row is hidden and no text is built.
                if (repeatEnum.type == 0) {
                    // 不重复
                    // 隐藏重复UI
                    getMDatabind().llRowRepeat.visibility = View.GONE
                    continue
                }
                // The end date is added only when neverRepeat is false and repeatEndTime is not
                // blank. It is converted from server time to a local date string, then to a
                // Calendar, and then formatted without a weekday.
                repeatText = when {
                    // 永不截止或没有截止日期
                    resp.neverRepeat || resp.repeatEndTime.isBlank() -> {
                        // 重复事件，不显示截止日期
                        "${getString(repeatEnum.stringResId)} ${getString(R.string.repeat)}"
                    }
                    else -> { // 重复事件，显示截止日期
                        "${getString(repeatEnum.stringResId)} ${getString(R.string.repeat)}, ${
                            DatetimeUtil.formatCalendarNoWeek(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(
                                    ScheduleTimeZoneUtil.serverRepeatEndTimeToLocalDateString(
                                        resp.repeatEndTime,
                                        resp.calendarFestivalType,
                                        resp.timeShowType
                                    )
                                )
                            )
                        } ${getString(R.string.end)}"
                    }
                }
                getMDatabind().llRowRepeat.visibility = View.VISIBLE
                getMDatabind().tvScheduleRepeat.text = repeatText
            }
        }
    }

    /**
     * 设置“日程时间”可视化UI
     */
    private fun setupScheduleTime(resp: ScheduleDetailResp) {
        // Both calendars are built before the leave branch, even though the leave formatter uses
        // the raw server times instead.
        val mStartCalendar =
            detailLocalCalendar(resp.startTime, resp.calendarFestivalType, resp.timeShowType)
        val mEndCalendar =
            detailLocalCalendar(resp.endTime, resp.calendarFestivalType, resp.timeShowType)
        // The leave check must run before the type 3 check, so a leave schedule uses the leave
        // formatter whatever its raw type is.
        if (LeaveScheduleDisplayUtil.isLeave(
                resp.calendarFestivalType,
                resp.calendarFestivalTypeId,
                resp.name
            )
        ) {
            getMDatabind().tvScheduleTime.text = LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                requireContext(),
                resp.startTime,
                resp.endTime,
                resp.timeShowType,
                resp.startTimeMark,
                resp.endTimeMark,
            )
            return
        }
        if (resp.calendarFestivalType == 3) {
            getMDatabind().tvScheduleTime.text =
                formatTodoScheduleTime(
                    resp.isAllDay,
                    resp.startTime,
                    mStartCalendar,
                    mEndCalendar,
                    resp.calendarFestivalType
                )
            return
        }
        // The all-day flag goes through isTrustedAllDay instead of being passed raw, so the
        // formatter gets the checked value.
        getMDatabind().tvScheduleTime.text = DatetimeUtil.formatScheduleDetailTime(
            mStartCalendar,
            mEndCalendar,
            ScheduleTimeZoneUtil.isTrustedAllDay(
                resp.isAllDay,
                resp.startTime,
                resp.calendarFestivalType
            ),
            requireContext()
        )
    }

    /**
     * 设置特殊日程详情UI
     */
    private fun setupSpecialTypeUI(resp: ScheduleDetailResp) {
        val mStartCalendar =
            detailLocalCalendar(resp.startTime, resp.calendarFestivalType, resp.timeShowType)
        val mEndCalendar =
            detailLocalCalendar(resp.endTime, resp.calendarFestivalType, resp.timeShowType)
        // The effective type can differ from calendarFestivalType because it also looks at the
        // type id and name. Types not listed here leave every view as the layout set it.
        when (ScheduleLeaveRecognitionUtil.effectiveType(
            resp.calendarFestivalType,
            resp.calendarFestivalTypeId,
            resp.name
        )) {
            // Marks equal to 1 mean morning and anything else is read as afternoon. On one day,
            // matching marks show that half-day and differing marks show all day. Across days,
            // only an afternoon start gets a suffix, and the end gets the morning suffix, or the
            // all-day suffix when the start is a morning.
            1 -> {
                getMDatabind().clBusyState.visibility = View.GONE

                val mFormattedStart = DatetimeUtil.formatCalendarToDo(
                    mStartCalendar,
                    true,
                    false,
                    false
                )
                val mFormattedEnd = DatetimeUtil.formatCalendarToDo(
                    mEndCalendar,
                    true,
                    false,
                    false
                )

                // 是否同一天
                val isSameDay =
                    mStartCalendar.get(Calendar.YEAR) == mEndCalendar.get(Calendar.YEAR) &&
                            mStartCalendar.get(Calendar.DAY_OF_YEAR) == mEndCalendar.get(Calendar.DAY_OF_YEAR)
                val isStartAM = resp.startTimeMark == 1
                val isEndAM = resp.endTimeMark == 1
                val mTimeAM = getString(R.string.am)
                val mTimePM = getString(R.string.pm)
                val mAllDay = getString(R.string.all_day)

                // Same day means the same year and the same DAY_OF_YEAR, so two dates a year apart
                // with the same day number are not the same day.
                if (isSameDay) {
                    // 如果是同一天，只显示日期时间
                    getMDatabind().tvScheduleTime.text =
                        mFormattedStart + if (isStartAM == isEndAM) {
                            // 如果开始时间和结束时间都是上午，那么默认为上午； 如果开始时间和结束时间都是下午，那么默认为下午
                            if (isStartAM) mTimeAM else mTimePM
                        } else {
                            // 全天
                            mAllDay
                        }
                } else {
                    val startText = StringBuilder().let {
                        it.append(mFormattedStart)
                        if (!isStartAM) it.append(mTimePM)
                        it.toString()
                    }
                    val endTimeText = StringBuilder().let {
                        it.append(mFormattedEnd)
                        if (isEndAM) it.append(mTimeAM)
                        else if (isStartAM) it.append(mAllDay)
                        it.toString()
                    }
                    // 如果跨天，拼接开始与结束时间
                    getMDatabind().tvScheduleTime.text = "$startText - $endTimeText"
                }
            }

            5 -> {
                // 请假日程
                // 时间文字
                getMDatabind().tvScheduleTime.text =
                    LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                        requireContext(),
                        resp.startTime,
                        resp.endTime,
                        resp.timeShowType,
                        resp.startTimeMark,
                        resp.endTimeMark,
                    )

                // 强提醒
                getMDatabind().clScheduleNotice.visibility = View.GONE
                // ====== 底部showMoreInfo区域UI样式： ======
                // 只显示上组织者 clScheduleOrganizer
                getMDatabind().clScheduleOrganizer.visibility =
                    if (resp.createSource == 2) View.VISIBLE else View.GONE
                // 隐藏创建者UI、忙碌状态、参会者
                getMDatabind().clScheduleCreator.visibility = View.GONE
                // Leave schedules show only the organizer row, and only when createSource is 2.
                // Creator, busy state and members stay hidden.
                getMDatabind().clBusyState.visibility = View.GONE
                getMDatabind().clMembers.visibility = View.GONE
            }

            6 -> {
                // 会议
                getMDatabind().clJoinMeeting.visibility = View.VISIBLE
                // Only the expired path changes canEdit. A meeting that has not ended keeps the
                // value canEdit already had.
                if (ScheduleTimeZoneUtil.isServerTimeExpired(
                        resp.endTime,
                        resp.calendarFestivalType,
                        resp.calendarFestivalTypeId,
                        resp.name
                    )
                ) {
                    // 已结束的会议
                    getMDatabind().ivMeetingJoin.setImageName("schedule_meeting_icon_expired.png")
                    getMDatabind().tvMeetingState.text = "已结束"
                    getMDatabind().tvMeetingState.setTextColor(
                        resources.getColor(R.color.color_747683)
                    )
                    // Disabling the row and hiding its arrow together stops an ended meeting from
                    // being opened.
                    getMDatabind().clJoinMeeting.isEnabled = false
                    getMDatabind().itemRightArrow10.visibility = View.GONE
                    canEdit = false
                } else {
                    // 可参加的会议
                    getMDatabind().ivMeetingJoin.setImageName("schedule_meeting_icon.png")
                    getMDatabind().tvMeetingState.text = "进入"
                    getMDatabind().tvMeetingState.setTextColor(
                        resources.getColor(R.color.text_color_2d2d2d)
                    )
                    getMDatabind().clJoinMeeting.isEnabled = true
                    getMDatabind().itemRightArrow10.visibility = View.VISIBLE
                }
            }

            3 -> {
                // 待办事项
                // 隐藏忙碌状态
                getMDatabind().clBusyState.visibility = View.GONE
                // 显示待办事项
                getMDatabind().clTodoMenu.visibility = View.VISIBLE
                // To-dos hide these two rows whatever their completion state is.
                getMDatabind().ll1.visibility = View.GONE
                getMDatabind().ll2.visibility = View.GONE

                // 显示完成状态
                if (resp.isOperate) {
                    getMDatabind().llCompleted.visibility = View.VISIBLE
                    getMDatabind().llIncomplete.visibility = View.VISIBLE
                } else {
                    getMDatabind().llCompleted.visibility = View.GONE
                    getMDatabind().llIncomplete.visibility = View.GONE
                }
                // 获取是否标识完成
                isComplete = resp.extendValue1 == "1"
                // This relies on isCreateByMyself and isOrganizeByMyself being set before this
                // method runs. A completed to-do always blocks editing and allows deleting.
                if (isComplete) {
                    canEdit = false
                    canDelete = true
                    if ((isCreateByMyself || isOrganizeByMyself)) {
                        getMDatabind().ivCreatorState.setImageName("schedule_status_yes.png")
                        getMDatabind().ivOrganizerState.setImageName("schedule_status_yes.png")
                    }
                    getMDatabind().ivComplete.setImageName("schedule_select.png")
                    getMDatabind().ivIncomplete.setImageName("schedule_not_select.png")
                } else {
                    // 没有完成的待办事项
                    if (isOrganizeByMyself || isCreateByMyself) {
                        getMDatabind().ivCreatorState.setImageName("")
                        getMDatabind().ivOrganizerState.setImageName("")
                        getMDatabind().ivComplete.setImageName("schedule_not_select.png")
                        getMDatabind().ivIncomplete.setImageName("schedule_select.png")
                    }
                }
            }

            4 -> {
                // 生日
                // 隐藏忙碌状态
                getMDatabind().clBusyState.visibility = View.GONE
                // 隐藏重复
                getMDatabind().llRowRepeat.visibility = View.GONE
                // 生日日期
                if (!resp.extendValue1.isNullOrEmpty()) {
                    getMDatabind().clBirthday.visibility = View.VISIBLE
                    getMDatabind().clMenu.visibility = View.VISIBLE
                    // With two parts the ISO date sits at index 1. With three parts index 0 picks
                    // the calendar, and index 2 holds the date. Any other count keeps the birthday
                    // row visible but leaves its text unchanged.
                    val date = resp.extendValue1.split(",")
                    when (date.size) {
                        2 -> {
                            // LocalDate.parse expects yyyy-MM-dd, such as 2000-05-01, and throws
                            // DateTimeParseException on anything else.
                            val mLocalDate = LocalDate.parse(date[1])
                            getMDatabind().tvBirthday.text =
                                DatetimeUtil.formatLocalDateOfBirthToGregorian(
                                    mLocalDate.year, mLocalDate.monthValue, mLocalDate.dayOfMonth
                                )
                        }

                        3 -> {
                            when (date[0]) {
                                "1" -> { // 1：公历；2：农历
                                    // 显示公历日期
                                    val mLocalDate = LocalDate.parse(date[2])
                                    getMDatabind().tvBirthday.text =
                                        DatetimeUtil.formatLocalDateOfBirthToGregorian(
                                            mLocalDate.year,
                                            mLocalDate.monthValue,
                                            mLocalDate.dayOfMonth
                                        )
                                }

                                "2" -> {
                                    // 显示前缀“农历”和农历日期
                                    getMDatabind().tvBirthday.text =
                                        "${getString(R.string.schedule_lunar)} ${date[2]}"
                                }
                            }
                        }
                    }
                }
                // 日程时间
                if (resp.createSource == 1) {
                    // createSource 1 always shows the organizer and appends the all-day label.
                    // Other sources show the organizer only when createSource is 2.
                    getMDatabind().tvScheduleTime.text =
                        DatetimeUtil.formatCalendarToDo(
                            mStartCalendar,
                            true,
                            false,
                            false
                        ) + " " + getString(R.string.all_day)
                    getMDatabind().clScheduleOrganizer.visibility = View.VISIBLE
                } else {
                    getMDatabind().tvScheduleTime.text =
                        DatetimeUtil.formatCalendarToDo(
                            mStartCalendar,
                            true,
                            false,
                            false
                        )
                    getMDatabind().clScheduleOrganizer.visibility =
                        if (resp.createSource == 2) View.VISIBLE else View.GONE
                }
            }

            7 -> {
                // 纪念日
                if (!resp.extendValue1.isNullOrEmpty()) {
                    // ================ 显示纪念日 ================
                    getMDatabind().clBirthday.visibility = View.VISIBLE
                    getMDatabind().tvBirthdayTitle.text = getString(R.string.anniversary)
                    // The whole extendValue1 must be an ISO date here, with no comma-separated
                    // prefix as birthdays have.
                    val date = LocalDate.parse(resp.extendValue1)
                    getMDatabind().tvBirthday.text =
                        DatetimeUtil.formatLocalDateOfAnniversaryToGregorian(
                            date.year, date.monthValue, date.dayOfMonth
                        )
                }
                // The schedule time is set even when no anniversary date is present.
                getMDatabind().tvScheduleTime.text =
                    DatetimeUtil.formatCalendarToDo(
                        mStartCalendar,
                        true,
                        false,
                        false
                    )
            }
        }
    }

    /**
     * 设置系统日程组织者
     */
    private fun setupSystemOrganizer() {
        getMDatabind().clScheduleOrganizer.visibility = View.VISIBLE
        getMDatabind().clScheduleCreator.visibility = View.GONE
        // 显示系统日程组织者
        getMDatabind().tvOrganizerName.setText(R.string.setting_system_text)
        getMDatabind().ivOrganizer.setImageName("schedule_detail_system_avatar.png")
        // 隐藏公司部门
        getMDatabind().tvOrganizerCompany.visibility = View.GONE
        getMDatabind().itemRightArrow4.visibility = View.GONE
        // The system organizer row cannot be clicked and hides its arrow, so it offers no further
        // navigation.
        getMDatabind().clScheduleOrganizer.isClickable = false
    }
}
