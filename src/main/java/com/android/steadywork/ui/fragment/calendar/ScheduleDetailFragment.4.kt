package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {


    private var scheduleId: String = ""
    private var tenantId: Int = 0
    /** 是否可删除（authority==1） */
    private var canDelete = false
    /** 是否可编辑（authority==2） */
    private var canEdit = false
    /** 是否可复制 */
    private var canCopy = false
    /** 当前用户状态：1接受 2未接受 */
    private var currentScheduleUserStatus: Int = 0
    private var pendingScheduleUserStatus: Int? = null
    /** 是否完成 */
    private var isComplete: Boolean = false
    private var pendingTodoComplete: Boolean? = null
    /** 是否是用户新建的日程 */
    private var isCreateByMyself: Boolean = false
    /** 重复类型 */
    private var repeat: Int =-1
    /** 删除范围，删除后刷新日历时传递 */
    private var pendingDeleteScope: Int = 3
    private var showMore: Boolean = true

    private var scheduleStartTime: String? = null
    private var data: ScheduleDetailResp? = null
    private var isSysDoNotEdit: Boolean = false
    //是否是参与者
    private var isJoin = false

    /** 处理安排日程结果 **/
    private fun handleDealScheduleResult(accept: Boolean) {
        pendingScheduleUserStatus = null
        // 1 means accepted and 2 means not accepted, as on currentScheduleUserStatus.
        currentScheduleUserStatus = if (accept) 1 else 2
        updateScheduleStatusButtonEnabled()
        // 切换到日程模式
        getMeetingMemberAdapter().isTodoType(false)
        // 更新当前登录用户的状态到 data.members
        data?.members?.firstOrNull { me ->
            appViewModel.userInfoMap.value?.values?.any { it.userId == me.userId } == true
        }?.userStatus = if (accept) 1 else 2
        getMeetingMemberAdapter().notifyDataSetChanged()
        if (accept) {
            getMDatabind().ivAccept.setImageName("schedule_detail_rsvp_accept_selected.png")
            getMDatabind().ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
            getMDatabind().tvAccept.text = getString(R.string.schedule_accepted)
            getMDatabind().tvRefuse.text = getString(R.string.refuse)
        } else {
            getMDatabind().ivRefuse.setImageName("schedule_detail_rsvp_reject_selected.png")
            getMDatabind().ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
            getMDatabind().tvRefuse.text = getString(R.string.refused)
            getMDatabind().tvAccept.text = getString(R.string.schedule_accept)
            // Only a refusal closes the pager.
            closePager()
        }
        // This second pass matches only the account for this schedule's tenant and refreshes each
        // matching row on its own.
        getMeetingMemberAdapter().data.forEach { meetingDetailAttendees ->
            appViewModel.getMyUserInfo(tenantId)?.run {
                if (meetingDetailAttendees.userId == this.userId) {
                    meetingDetailAttendees.apply {
                        userStatus = if (accept) 1 else 2
                        // 获取新item的position
                        val newItemPosition = getMeetingMemberAdapter().getItemPosition(this)
                        // 通知Adapter进行局部刷新
                        getMeetingMemberAdapter().notifyItemChanged(newItemPosition)
                    }
                }
            }
        }
    }

    private fun handleDeleteAction(scheduleDetailResp:ScheduleDetailResp) {
        // Authority 2 warns that all participants lose the schedule; authority 1 offers to leave
        // it. Both go on to the repeat-scope dialog, and any other authority shows nothing.
        if (scheduleDetailResp.authority == 2) {
            multipleBtnDialogWithTitle(
                getString(R.string.delete_all_participants_schedule),
                "",
                "",
                getString(R.string.delete),
                true,
                {},
                {},
                { showRepeatDeleteDialog(scheduleDetailResp) }
            )
        } else if (scheduleDetailResp.authority == 1) {
            multipleBtnDialogWithTitle(
                getString(R.string.leave_schedule),
                "",
                "",
                getString(R.string.delete),
                true,
                {},
                {},
                { showRepeatDeleteDialog(scheduleDetailResp) }
            )
        }
    }

    /** 日程删除成功后处理 */
    @SuppressLint("RestrictedApi")
    private fun handleScheduleDeleted() {
        lifecycleScope.launch {
            appViewModel.getMyUserInfo()?.run {
                // The remote delete runs only when all three ids are present. withContext suspends
                // until it finishes, so the refresh request and finish() always follow it.
                if (steadyWorkId.orEmpty().isNotEmpty() && getScheduleId().isNotEmpty() && getCalendarId() != 0L) {
                    withContext(Dispatchers.IO){
                        deleteScheduleRemote(this@ScheduleDetailFragment)
                    }
                }
            }
            // Sends the scope picked in the delete dialog (3 if none was picked) so the calendar
            // drops the matching occurrences.
            eventViewModel.requestCalendarRefreshAfterDelete(
                getScheduleId(), getScheduleStartTime()?:"",
                pendingDeleteScope, getCalendarId()
            )
            eventViewModel.refreshTodoHomeList.value = true
            // Closes the page only after the refresh events are posted.
            finish()
        }
    }

    private fun handleScheduleDetail(scheduleDetailResp: ScheduleDetailResp) {
        data = scheduleDetailResp
        // A freshly loaded detail drops any response still marked pending.
        pendingScheduleUserStatus = null
        isJoin = scheduleDetailResp.isJoin
        canEdit = scheduleDetailResp.authority == 2
        canDelete = scheduleDetailResp.authority == 1
        // Authority 0 hides the more menu unless canCopy turns it back on below.
        showMore = scheduleDetailResp.authority != 0
        scheduleStartTime = scheduleDetailResp.startTime
        scheduleId = scheduleDetailResp.scheduleId
        repeat = scheduleDetailResp.repeat
        tenantId = scheduleDetailResp.tenantId
        // Uses the meeting id from this detail to make sure its minutes are loaded.
        ensureMinutesDetailLoaded(scheduleDetailResp.meetingId)
        Log.e(TAG,"handleScheduleDetail: $scheduleStartTime")

        val effectiveFestivalType = ScheduleLeaveRecognitionUtil.effectiveType(
            scheduleDetailResp.calendarFestivalType,
            scheduleDetailResp.calendarFestivalTypeId,
            scheduleDetailResp.name
        )
        // Effective types 0, 1, 2, 3, 4, 6, 7 and 99 allow copying; any other value leaves canCopy
        // false.
        canCopy = (effectiveFestivalType == 2 || effectiveFestivalType == 3 || effectiveFestivalType == 4 || effectiveFestivalType == 7 || effectiveFestivalType == 99)
                || (effectiveFestivalType == 1 || effectiveFestivalType == 6 || effectiveFestivalType == 0)
        // Copying is offered from the more menu, so a copyable schedule shows it even when
        // authority is 0.
        if (canCopy){
            showMore = true
        }
        getMDatabind().rightIcon.visibility = if (showMore) View.VISIBLE else View.GONE
        updateTopShareVisible()

        setupBasicInfo(scheduleDetailResp)
        setupScheduleTime(scheduleDetailResp)
        setupRepeatInfo(scheduleDetailResp)

        setCalendarInfo(scheduleDetailResp)
        setupAttachments(scheduleDetailResp)
        setupMembers(scheduleDetailResp)
        setupCreatorAndOrganizer(scheduleDetailResp)

        // 根据日程类型控制头部UI
        setupSpecialTypeUI(scheduleDetailResp)
        updateTopShareVisible()

        setupRemind(scheduleDetailResp)

        // 隐藏编辑入口
        if (scheduleDetailResp.createSource == 2) {
            isSysDoNotEdit = true
            getMDatabind().ll1.visibility = View.GONE
            getMDatabind().ll2.visibility = View.GONE
            getMDatabind().rightIcon.visibility = View.GONE
            // Re-run after every visibility change above so the share entry matches the final
            // header state.
            updateTopShareVisible()
        }

        updateFoldMoreInfoEntry(scheduleDetailResp)
        refreshMoreInfoDividers()
    }

    /** 处理待办完成结果 **/
    private fun handleTodoScheduleResult(statusComplete: Boolean) {
        // The result has arrived, so no completion change is pending any more.
        pendingTodoComplete = null
        isComplete = statusComplete

        // 切换到待办模式
        getMeetingMemberAdapter().isTodoType(true)
        // 更新组织者/创建人的完成状态/参与者状态
        // 统一更新当前用户在 data.members 的状态
        data?.members?.firstOrNull { me ->
            appViewModel.userInfoMap.value?.values?.any { it.userId == me.userId } == true
        }?.userStatus = if (statusComplete) 1 else 2
        getMeetingMemberAdapter().notifyDataSetChanged()
        if (statusComplete) {
            canEdit = false
            // If the user is the creator or the organizer, both state icons are set and every
            // member is marked complete.
            if (isCreateByMyself) {
                getMDatabind().ivCreatorState.setImageName("schedule_status_yes.png")
                getMDatabind().ivOrganizerState.setImageName("schedule_status_yes.png")
                updateMemberStatus(1)
            }
            if (appViewModel.userInfoMap.value?.values?.any { it.userId == data?.organizer } == true) {
                getMDatabind().ivCreatorState.setImageName("schedule_status_yes.png")
                getMDatabind().ivOrganizerState.setImageName("schedule_status_yes.png")
                updateMemberStatus(1)
            }
            getMDatabind().ivComplete.setImageName("schedule_select.png")
            getMDatabind().ivIncomplete.setImageName("schedule_not_select.png")
        } else {
            if (isCreateByMyself) {
                getMDatabind().ivCreatorState.setImageName("")
            }
            if (appViewModel.userInfoMap.value?.values?.any { it.userId == data?.organizer } == true) {
                getMDatabind().ivOrganizerState.setImageName("")
            }
            getMDatabind().ivComplete.setImageName("schedule_not_select.png")
            getMDatabind().ivIncomplete.setImageName("schedule_select.png")
        }
        // 待办状态有变更：通知首页刷新待办
        eventViewModel.refreshTodoHomeList.value = true
        // 即时同步待办状态
        eventViewModel.calendarTodoStatusChanged.value = CalendarTodoStatusChangedEvent(
            scheduleId = scheduleId.orEmpty(),
            scheduleTime = scheduleStartTime.orEmpty(),
            isCompleted = statusComplete
        )
        getMeetingMemberAdapter().data.forEach { meetingDetailAttendees ->
            appViewModel.getMyUserInfo(tenantId)?.run {
                if (meetingDetailAttendees.userId == this.userId) {
                    meetingDetailAttendees.apply {
                        userStatus = if (statusComplete) 1 else 2
                        // 获取新item的position
                        val newItemPosition = getMeetingMemberAdapter().getItemPosition(this)
                        // 通知Adapter进行局部刷新
                        getMeetingMemberAdapter().notifyItemChanged(newItemPosition)
                    }
                }
            }
        }
        closePager()
    }

    private fun updateMemberStatus(status: Int) {
        getMeetingMemberAdapter().data.forEach { en ->
            en.userStatus = status
        }
        getMeetingMemberAdapter().notifyDataSetChanged()
    }


    /** 点击事件 **/
    private fun onBackClick() {
        //返回
        if (ClickUtil.isFastClick()) {
            return
        }
        finish()
    }

    private fun onMoreClick() {
        //更多
        if (ClickUtil.isFastClick()) {
            return
        }
        onMoreMenuClick()
    }

    /**
     * Unlike the other header actions, share has no fast-click guard.
     */
    private fun onShareClick() {
        //分享
        getMDatabind().click?.clickShare()
    }

    private fun onAddRoomClick() {
        //添加会议室
        if (ClickUtil.isFastClick()) {
            return
        }
        openAddMeetingRoomSelector()
    }

    /**
     * Returning true consumes every touch event, so the dialog opens once per gesture, on
     * ACTION_UP, and never on down or move.
     */
    private fun onFoldTouch(v: View, event: MotionEvent): Boolean {
        //折叠弹框
        if (event.action == MotionEvent.ACTION_UP) {
            showFoldDetailDialog()
        }
        return true
    }

    private fun onToMemberList(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //所有成员
        getMDatabind().click?.toMemberList()
    }

    private fun onToKnownMemberList(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //已知成员
        getMDatabind().click?.toKnownMemberList()
    }

}
