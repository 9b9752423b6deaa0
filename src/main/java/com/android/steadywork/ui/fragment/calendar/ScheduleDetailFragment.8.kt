package com.android.steadywork.ui.fragment.calendar

import android.view.View
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel

class ScheduleDetailFragment() :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {
    /**
     * 1 is accepted, 2 is refused, and 0 means neither or not a member. It is reset on every
     * setupMembers call.
     */
    private var currentScheduleUserStatus = 0 // 当前登录人接受、不接受状态
    /**
     * Set only when the current user is a member of a type 3 schedule.
     */
    private var isComplete = false  // 是否完成

    /** 设置日程 重复处理 */
    private fun setupCacheRepeatInfo(schedule: ScheduleEventBean.Schedule) {
        // Type 4 never shows the repeat row, whatever its repeat value.
        if (schedule.calendarFestivalType == 4) {
            mDatabind.llRowRepeat.isVisible = false
            return
        }
        // If no RepeatEnum entry matches schedule.repeat, the row's visibility is left as it was.
        for (repeatEnum in RepeatEnum.entries) {
            if (repeatEnum.type == schedule.repeat) {
                if (repeatEnum.type == 0) {
                    mDatabind.llRowRepeat.isVisible = false
                } else {
                    mDatabind.llRowRepeat.isVisible = true
                    // For example "<repeat name> <repeat>" with no end time, or "<repeat name>
                    // <repeat>, <local end date> <end>" when one is set.
                    mDatabind.tvScheduleRepeat.text = if (schedule.repeatEndTime.isNullOrEmpty()) {
                        "${getString(repeatEnum.stringResId)} ${
                            getString(
                                R.string.repeat
                            )
                        }"
                    } else {
                        "${getString(repeatEnum.stringResId)} ${
                            getString(
                                R.string.repeat
                            )
                        }, ${
                            DatetimeUtil.formatCalendarNoWeek(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(
                                    ScheduleTimeZoneUtil.serverRepeatEndTimeToLocalDateString(
                                        schedule.repeatEndTime,
                                        schedule.calendarFestivalType,
                                        schedule.timeShowType,
                                    )
                                )
                            )
                        } ${
                            getString(
                                R.string.end
                            )
                        }"
                    }
                }
            }
        }
    }

    /** 设置日程 日期处理 */
    private fun setupCacheScheduleTime(schedule: ScheduleEventBean.Schedule) {
        var scheduleStartTime = detailLocalCalendar(
            schedule.startTime, schedule.calendarFestivalType, schedule.timeShowType
        )
        var scheduleEndTime = detailLocalCalendar(
            schedule.endTime, schedule.calendarFestivalType, schedule.timeShowType
        )
        // The leave branch formats the raw server start and end times with their time marks, so
        // the converted calendars computed above are used only by the other two branches.
        if (LeaveScheduleDisplayUtil.isLeave(
                schedule.calendarFestivalType,
                schedule.calendarFestivalTypeId,
                schedule.name
            )
        ) {
            mDatabind.tvScheduleTime.text = LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                requireContext(),
                schedule.startTime,
                schedule.endTime,
                schedule.timeShowType,
                schedule.startTimeMark,
                schedule.endTimeMark
            )
        } else if (schedule.calendarFestivalType == 3) {
            mDatabind.tvScheduleTime.text = formatTodoScheduleTime(
                schedule.isAllDay,
                schedule.startTime,
                scheduleStartTime,
                scheduleEndTime,
                schedule.calendarFestivalType,
            )
        } else {
            val isShowAllDay = ScheduleTimeZoneUtil.isTrustedAllDay(
                schedule.isAllDay,
                schedule.startTime,
                schedule.calendarFestivalType
            )
            mDatabind.tvScheduleTime.text =
                DatetimeUtil.formatScheduleDetailTime(
                    scheduleStartTime,
                    scheduleEndTime,
                    isShowAllDay,
                    requireContext(),
                )
        }
    }

    /** 设置创建者、主理者 */
    private fun setupCreatorAndOrganizer(resp: ScheduleDetailResp) {
        // System-created (createSource 2) holidays, type 4 schedules and leaves get the system
        // organizer instead of a person. Leave is tested here with ScheduleLeaveRecognitionUtil,
        // not with the LeaveScheduleDisplayUtil used elsewhere in this fragment.
        if (resp.createSource == 2 &&
            (resp.calendarFestivalType == 1 || resp.calendarFestivalType == 4 ||
                    ScheduleLeaveRecognitionUtil.isLeave(resp.calendarFestivalType, resp.calendarFestivalTypeId, resp.name))
        ) {
            setupSystemOrganizer()
        } else {
            // The creator row is toggled only for type 1. For other types it keeps its current
            // visibility.
            if (resp.calendarFestivalType == 1) {
                mDatabind.clScheduleCreator.isVisible = resp.createdBy != resp.organizer
            }
            mDatabind.tvOrganizerCompany.isVisible = true
            val contactUserInfo =
                getAppViewModel().getContactUserInfo(resp.organizerTenantId, resp.organizer)
            updateProfileEntryVisibility(resp.organizerTenantId, resp.createdByTenantId)
            mDatabind.clScheduleOrganizer.isVisible = true
            mDatabind.ivOrganizer.setImageCircleAvatarUrl(
                contactUserInfo?.avatar.takeIf { it?.isNotBlank() == true } ?: resp.organizerAvatar
            )
            // Falls back from the contact nickname to the non-blank organizerName, then to
            // createdName.
            mDatabind.tvOrganizerName.text =
                contactUserInfo?.nickName.takeIf { it?.isNotBlank() == true }
                    ?: resp.organizerName?.takeIf { it.isNotBlank() } ?: resp.createdName
            if (resp.createdBy == resp.organizer) {
                // If either the tenant name or the colour is missing, both come from the
                // organizerTenantId lookup, so the tag text and colour always come from one
                // source.
                if (resp.createdByTenantName.isNullOrEmpty() || resp.createdByTenantColor.isNullOrEmpty()) {
                    mDatabind.tvOrganizerCompany.setTagText(
                        TenantUtil.getTenantNameById(resp.organizerTenantId, true)
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(
                        TenantUtil.getColorByTenantId(
                            resp.organizerTenantId
                        )
                    )
                } else {
                    mDatabind.tvOrganizerCompany.setTagText(
                        resolveTenantTagName(
                            resp.organizerTenantId, resp.createdByTenantName
                        )
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(resp.createdByTenantColor)
                }
                // This replaces the avatar set above, so when creator and organizer are the same
                // person the creator's picture wins over the contact lookup.
                mDatabind.ivOrganizer.setImageCircleAvatarUrl(resp.createdPicture)
            } else {
                // 显示创建者
                mDatabind.ivCreator.setImageCircleAvatarUrl(resp.createdPicture)
                mDatabind.tvCreatorName.text = resp.createdName
                mDatabind.tvOrganizerCompany.setTagText(
                    TenantUtil.getTenantNameById(resp.organizerTenantId, true)
                )
                mDatabind.tvOrganizerCompany.setTagColor(
                    TenantUtil.getColorByTenantId(
                        resp.organizerTenantId
                    )
                )
            }
        }
    }

    private fun setupMembers(resp: ScheduleDetailResp) {
        // Reset before any early return, so leave schedules and schedules without members always
        // end with status 0 and the buttons updated for it.
        currentScheduleUserStatus = 0
        updateScheduleStatusButtonEnabled()
        val knownNotifiers = resp.notifiers
        // Notifiers are shown before the leave check, so leave schedules still list them.
        if (knownNotifiers.isNotEmpty()) {
            mDatabind.clKnownMembers.visibility = View.VISIBLE
            mDatabind.tvKnownMemberCount.text =
                getString(R.string.total_member_count, knownNotifiers.size)
            getMeetingKnownMemberAdapter().setList(knownNotifiers)
        } else {
            mDatabind.clKnownMembers.visibility = View.GONE
        }
        if (LeaveScheduleDisplayUtil.isLeave(
                resp.calendarFestivalType,
                resp.calendarFestivalTypeId,
                resp.name
            )
        ) {
            mDatabind.clMembers.visibility = View.GONE
            return
        }
        val members = resp.members
        if (members.isEmpty()) {
            mDatabind.clMembers.visibility = View.GONE
            return
        }

        mDatabind.clMembers.visibility = View.VISIBLE
        mDatabind.tvMemberCount.text = getString(R.string.total_member_count, members.size)
        // Type 4 lists members in ascending userStatus order. sortedBy is stable, so equal
        // statuses keep their server order.
        val orderedMembers = if (resp.calendarFestivalType == 4) {
            members.sortedBy { it.userStatus }
        } else {
            members
        }
        getMeetingMemberAdapter().setList(orderedMembers)

        // The current user's entry among the schedule members
        val currentMember = resp.members.firstOrNull { member ->
            getAppViewModel().userInfoMap.value?.values?.any { it.userId == member.userId } == true
        }
        currentScheduleUserStatus = currentMember?.userStatus ?: 0
        updateScheduleStatusButtonEnabled()
        if (resp.calendarFestivalType == 6) {
            mDatabind.tvMember.text = getString(R.string.meeting_join_member)
        }
        if (currentMember != null) {
            mDatabind.clMenu.visibility = View.VISIBLE
            if (resp.calendarFestivalType == 3) {
                mDatabind.clTodoMenu.visibility = View.VISIBLE
                mDatabind.ll1.visibility = View.GONE
                mDatabind.ll2.visibility = View.GONE
                if (resp.isOperate) {
                    mDatabind.llCompleted.visibility = View.VISIBLE
                    mDatabind.llIncomplete.visibility = View.VISIBLE
                } else {
                    mDatabind.llCompleted.visibility = View.GONE
                    mDatabind.llIncomplete.visibility = View.GONE
                }
                // Only userStatus 1 counts as completed. Any other value shows as incomplete.
                if (currentMember.userStatus == 1) {
                    // 完成
                    isComplete = true
                    mDatabind.ivComplete.setImageName("schedule_select.png")
                    mDatabind.ivIncomplete.setImageName("schedule_not_select.png")
                } else {
                    // 未完成
                    isComplete = false
                    mDatabind.ivComplete.setImageName("schedule_not_select.png")
                    mDatabind.ivIncomplete.setImageName("schedule_select.png")
                }
            } else {
                if (resp.isOperate) {
                    mDatabind.ll1.visibility = View.VISIBLE
                    mDatabind.ll2.visibility = View.VISIBLE
                } else {
                    mDatabind.ll1.visibility = View.GONE
                    mDatabind.ll2.visibility = View.GONE
                }
                // 1 is accepted and 2 is refused. Any other value, including 0, shows both buttons
                // neutral.
                when (currentMember.userStatus) {
                    1 -> {
                        // 被邀请人 已接受
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_selected.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accepted)
                        mDatabind.tvRefuse.text = getString(R.string.refuse)
                    }

                    2 -> {
                        // 被邀请人 已拒绝
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_selected.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accept)
                        mDatabind.tvRefuse.text = getString(R.string.refused)
                    }

                    else -> {
                        // 被邀请人 未接受，也未拒绝
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accept)
                        mDatabind.tvRefuse.text = getString(R.string.refuse)
                    }
                }
            }
        } else {
            // Non-members still see the menu, but without the accept and refuse rows. clTodoMenu
            // is not changed here.
            mDatabind.clMenu.visibility = View.VISIBLE
            mDatabind.ll1.visibility = View.GONE
            mDatabind.ll2.visibility = View.GONE
        }
        // Reached only when members are shown. The leave and empty-members returns above skip it.
        updateTopShareVisible()
    }

    private fun setupRemind(resp: ScheduleDetailResp) {
        // 默认隐藏
        mDatabind.clScheduleNotice.visibility = View.GONE
    }
}
