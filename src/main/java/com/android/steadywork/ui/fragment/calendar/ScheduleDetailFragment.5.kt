package com.android.steadywork.ui.fragment.calendar

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.MeetingDetailMemberAdapter
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.ext.formatMinutesUpdater
import com.dalralia.ext.renderMinutesStatusTag
import com.dalralia.ext.resolveMinutesStatus
import com.dalralia.ext.resolveMinutesTagStatus
import com.dalralia.manager.ConferenceController
import com.dalralia.state.MeetingMinutesState

import java.util.ArrayList
import java.util.Calendar

class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    private var data: ScheduleDetailResp? = null
    private var scheduleStartTime: String? = null
    private var scheduleId: String = ""
    private var repeat = -1
    private var canEdit = false
    private var canDelete = false
    private var canCopy = false
    private var source = 1
    private var calendarId: Long = 0

    private var currentScheduleUserStatus = 0
    private var pendingScheduleUserStatus: Int? = null
    private var minutesMeetingId: String = ""
    private var minutesRequested = false
    private var minutesLoaded = false
    private val addMeetingRoomLauncher: ActivityResultLauncher<Intent>

    // Files are opened directly; images are shown in the picture preview.
    private fun onFileItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The same position indexes mViewModel.fileList for the preview, so that list must keep
        // the adapter's order.
        val file = getFileAdapter().data[position]
        if (file.type == FileType.FILE) {
            clickFile(file)
            return
        }
        val pictureList = ArrayList<LocalMedia>()
        mViewModel.fileList.forEach {
            pictureList.add(LocalMedia.generateHttpAsLocalMedia(it))
        }
        SelectPicUtil.preview(requireActivity(), position, ArrayList(pictureList))
    }

    /**
     * Compares calendar fields only, so time of day is ignored. Each Calendar is read in its own
     * time zone.
     */
    private fun isSameDay(c1: Calendar, c2: Calendar): Boolean {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)
    }

    // When a meeting is already in progress it is left first; otherwise the meeting is joined.
    private fun showJoinMeetingDialog() {
        val title = getString(R.string.meeting_in)
        val message = getString(
            if (ConferenceController.instance.roomState.meetingId.get().isNotEmpty()) {
                R.string.meeting_in_tip
            } else {
                R.string.meeting_in_tip1
            }
        )
        showCommonAlertDialog(title, message, getString(R.string.meeting_in)) {
            // The meeting id is read again on confirm, so the action follows the state at click
            // time rather than when the dialog opened.
            if (ConferenceController.instance.roomState.meetingId.get().isNotEmpty()) {
                getRequestRealTimeViewmodel().getMeetingLeave(
                    ConferenceController.instance.roomState.meetingId.get()
                )
            } else {
                join()
            }
        }
    }

    private fun createMeetingKnownMemberAdapter(): MeetingDetailMemberAdapter =
        MeetingDetailMemberAdapter().apply {
            maxVisibleCount = Int.MAX_VALUE
            wrapGrid = true
        }

    private fun createMeetingMemberAdapter(): MeetingDetailMemberAdapter =
        MeetingDetailMemberAdapter().apply {
            maxVisibleCount = Int.MAX_VALUE
            wrapGrid = true
        }

    private fun createMeetingRoomAdapter(): MeetingRoomListAdapter = MeetingRoomListAdapter()

    private fun createMinutesMapper(): MeetingMinutesMapper = MeetingMinutesMapper()

    private fun observeMeetingMinutesCard() {
        getMeetingMinutesCardViewModel().visible.observe(viewLifecycleOwner) { visible ->
            mDatabind.llMeetingMinutes.isGone = !visible
        }
        getMeetingMinutesCardViewModel().status.observe(viewLifecycleOwner) { status ->
            renderMinutesStatusTag(
                mDatabind.tvMinutesStatusTag,
                getMeetingMinutesCardViewModel().tagStatus.value ?: status
            )
            mDatabind.llMinutesInfo.isVisible = status.hasContent
        }
        getMeetingMinutesCardViewModel().updateTime.observe(viewLifecycleOwner) { updateTime ->
            mDatabind.tvMinutesUpdateTime.isVisible = updateTime.isNotEmpty()
            mDatabind.tvMinutesUpdateTime.text =
                getString(R.string.meeting_minutes_update_time, updateTime)
        }
        getMeetingMinutesCardViewModel().updaterName.observe(viewLifecycleOwner) { updaterName ->
            mDatabind.tvMinutesUpdater.isVisible = updaterName.isNotEmpty()
            mDatabind.tvMinutesUpdater.text =
                getString(R.string.meeting_minutes_updater, updaterName)
        }
    }

    private fun onMoreMenuClick() {
        // Nothing opens until a detail response is held.
        val resp = data ?: return
        Log.e(TAG, "onMoreMenuClick: $canCopy, $canEdit, $canDelete")

        val editStr = if (canEdit) getString(R.string.edit) else ""
        val copyStr = if (canCopy) getString(R.string.copy_and_new_schedule) else ""
        // A delete label is built only when canCopy is true, and then only for authority 2 or
        // canDelete.
        val delStr = if (canCopy) {
            if (data?.authority == 2 || canDelete) {
                getString(R.string.delete)
            } else {
                ""
            }
        } else {
            ""
        }

        multipleBtnDialogWithTitle(
            title = "",
            sureBtnText = editStr,
            cancelBtnText = copyStr,
            cancelableButtonText = delStr,
            showBottom = true,
            sureClick = { showEditDialog() },
            cancelClick = { copySchedule(data!!) },
            cancelableClick = { handleDeleteAction(resp) }
        )
    }

    private fun openAddMeetingRoomSelector() {
        val resp = data ?: return
        val bundle = Bundle().apply {
            val start = detailLocalCalendar(
                resp.startTime,
                resp.calendarFestivalType,
                resp.timeShowType
            )
            val end = detailLocalCalendar(
                resp.endTime,
                resp.calendarFestivalType,
                resp.timeShowType
            )
            putSerializable("timeRangePair", Pair(start, end))
            putInt(
                "tenantId",
                appViewModel.currentTenantId.value ?: 0
            )
            putBoolean("restoreSelection", false)
        }
        addMeetingRoomLauncher.launch(
            ContainerActivity.buildIntent(
                requireContext(),
                QuickSelectMeetingFragment::class.java,
                bundle
            )
        )
    }

    private fun parseMeetingRoomResult(data: Intent): List<MeetingRoomIdleResp> {
        // Entries that are not MeetingRoomIdleResp, or that have roomId 0, are dropped. The result
        // may be empty.
        val list = data.getSerializableExtra("selectMeetingRoomList") as? java.util.ArrayList<*>
        val parsed = mutableListOf<MeetingRoomIdleResp>()
        list?.forEach {
            val room = it as? MeetingRoomIdleResp
            if (room != null && room.roomId != 0) {
                parsed.add(room)
            }
        }
        // The single-room extra is read only when the list gave no usable room.
        if (parsed.isEmpty()) {
            val singleRoom =
                data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
            if (singleRoom != null && singleRoom.roomId != 0) {
                parsed.add(singleRoom)
            }
        }
        return parsed
    }

    private fun refreshMoreInfoDividers() {
        // View.post runs this after work already queued on the UI thread, so the dividers see
        // visibility changes made earlier in the same pass.
        mDatabind.llMoreInfo.post {
            updateMoreInfoDividers()
        }
    }

    private fun reloadScheduleDetail() {
        eventViewModel.refreshCalendar.value = true
        // The calendar refresh is signalled before this guard, so it fires even when the detail
        // cannot be fetched.
        if (scheduleId.isEmpty() || scheduleStartTime.isNullOrBlank()) {
            return
        }
        getRequestScheduleViewModel().getScheduleDetail(
            scheduleId = scheduleId,
            startTime = scheduleStartTime!!,
            repeat = repeat,
            calendarId = calendarId,
            source = source
        )
    }

    private fun renderMeetingMinutesCard(resp: MeetingDetailResp) {
        // Marked loaded whatever the outcome, including when there are no minutes.
        minutesLoaded = true
        val minutes = resp.minutes
        if (minutes == null) {
            getMeetingMinutesCardViewModel().setVisible(false)
            return
        }

        // Shown only for minutes status 1 or 2 and a minutesPermission of at least 1.
        val canView = (minutes.status == 1 || minutes.status == 2) && resp.minutesPermission >= 1
        getMeetingMinutesCardViewModel().setVisible(canView)
        if (!canView) {
            return
        }

        // If no status resolves, MeetingMinutesState keeps its previous values.
        val status = resolveMinutesStatus(resp.minutesPermission, minutes) ?: return
        MeetingMinutesState.status = status
        // A blank id keeps the meetingId already in MeetingMinutesState.
        if (minutesMeetingId.isNotBlank()) {
            MeetingMinutesState.meetingId = minutesMeetingId
        }
        // True only when the meeting status is 2.
        MeetingMinutesState.meetingEnded = resp.status == 2
        val updateTime = formatMinutesUpdateTime(resp.minutes?.updatedAt)
        MeetingMinutesState.updateTime = updateTime
        getMeetingMinutesCardViewModel().setStatus(
            state = status,
            updateTime = updateTime,
            updaterName = formatMinutesUpdater(
                requireContext(),
                resp.minutes?.updatedByName,
                resp.minutes?.updatedByIsOrganizer == true
            ),
            permission = resp.minutesPermission,
            tagStatus = resolveMinutesTagStatus(resp.minutesPermission, minutes)
        )
    }

    private fun renderMeetingVoteCard(resp: MeetingDetailResp) {
        mDatabind.llMeetingVote.isVisible = resp.hasVotes
    }

    private fun requestMinutesDetail(meetingId: String) {
        // An empty id sends no request and leaves the flags unchanged.
        if (meetingId.isEmpty()) return
        // Both fields are set before the request, so they already hold when the response arrives.
        minutesRequested = true
        minutesMeetingId = meetingId
        getRequestScheduleViewModel().getMeetingDetailById(meetingId, false)
    }

    private fun requestScheduleStatus(status: Int, alert: Boolean) {
        // Ignored when the status is already current or another change is still pending. Setting
        // pendingScheduleUserStatus before the request blocks repeat taps until it is cleared.
        if (currentScheduleUserStatus == status || pendingScheduleUserStatus != null) return
        // Without a start time nothing is sent and no pending status is recorded.
        val startTime = scheduleStartTime ?: return
        pendingScheduleUserStatus = status
        updateScheduleStatusButtonEnabled()
        getRequestScheduleViewModel().dealSchedule(
            scheduleId = scheduleId,
            startTime = startTime,
            repeat = repeat,
            type = status,
            alert = alert,
            tenantId = (appViewModel.currentTenantId.value ?: 0),
            attendeeId = calendarId
        )
    }

    companion object
}
