package com.android.steadywork.ui.fragment.calendar

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.ui.adapter.calendar.MeetingDetailMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleDetailFileAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.state.MeetingMinutesCardViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {
    private var data: ScheduleDetailResp? = null
    private var isSysDoNotEdit = false
    private var showMore = true
    private var pendingTodoComplete: Boolean? = null
    private var pendingScheduleUserStatus: Int? = null
    var pendingDeleteScope: Int = 3
    private var tenantId = 0
    private val fileAdapter: ScheduleDetailFileAdapter by lazy { ScheduleDetailFileAdapter() }
    private val minutesMapper by lazy { MeetingMinutesMapper() }
    private var minutesRequested = false
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestMeetingViewModel: RequestMeetingJoinModel by viewModels()
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()
    private val meetingMinutesCardViewModel: MeetingMinutesCardViewModel by viewModels()
    private val meetingMemberAdapter: MeetingDetailMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val meetingKnownMemberAdapter: MeetingDetailMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val meetingRoomAdapter: MeetingRoomListAdapter by lazy { MeetingRoomListAdapter() }
    private val foldItemAdapter: ScheduleFoldDetailAdapter by lazy { ScheduleFoldDetailAdapter() }
    private val foldIconAdapter: ScheduleFoldIconAdapter by lazy { ScheduleFoldIconAdapter() }

    companion object

    private fun deleteSchedule(deleteMode: Int, data: ScheduleDetailResp) {
        // The scope is recorded before the request so the delete result can be read against it,
        // even when the request is skipped below.
        pendingDeleteScope = deleteMode
        val scheduleId = data.scheduleId
        // A schedule with no start time is never sent for deletion.
        val startTime = data.startTime ?: return
        val calendarId = data.calendarId
        val repeat = data.repeat
        // This reads the current tenant from the app view model, falling back to 0, and shadows
        // the tenantId field that handleAddMeetingRoomResult sends.
        val tenantId = appViewModel.currentTenantId.value ?: 0
        requestScheduleViewModel.deleteSchedule(
            scheduleId,
            startTime,
            deleteMode,
            calendarId,
            repeat,
            tenantId
        )
    }

    private fun formatTodoScheduleTime(
        allDay: Boolean,
        repeat: String?,
        startCal: java.util.Calendar?,
        endCal: java.util.Calendar?,
        calendarFestivalType: Int
    ): String {
        return if (!allDay) {
            // A timed schedule shows only its start.
            DatetimeUtil.formatCalendarDetail(startCal, requireContext())
        } else if (ScheduleTimeZoneUtil.isTrustedAllDay(allDay, repeat, calendarFestivalType)) {
            if (isSameDay(startCal, endCal)) {
                DatetimeUtil.formatCalendarToDo(startCal, true, false, false) + " " + getString(R.string.all_day)
            } else {
                DatetimeUtil.formatCalendarToDo(startCal, true, false, false) +
                    " - " +
                    DatetimeUtil.formatCalendarToDo(endCal, true, false, false) +
                    " " +
                    getString(R.string.all_day)
            }
        } else {
            // An all-day schedule that is not trusted as all-day is shown as a timed range; on the
            // same day the end shows only HH:mm.
            if (isSameDay(startCal, endCal)) {
                DatetimeUtil.formatCalendarDetail(startCal, requireContext()) +
                    " - " +
                    DatetimeUtil.formatDate(endCal?.time, "HH:mm")
            } else {
                DatetimeUtil.formatCalendarDetail(startCal, requireContext()) +
                    " - " +
                    DatetimeUtil.formatCalendarDetail(endCal, requireContext())
            }
        }
    }

    private fun detailLocalCalendar(
        serverTime: String?,
        timeZoneValue: Int,
        recurrence: Int = 0
    ): java.util.Calendar {
        return ScheduleTimeZoneUtil.serverTimeToLocalCalendar(serverTime, timeZoneValue, recurrence)
    }

    private fun ensureMinutesDetailLoaded(meetingId: String?) {
        // Only one minutes request is made per flag cycle; a null or empty meeting id makes none.
        if (minutesRequested) return
        val id = meetingId?.takeIf { it.isNotEmpty() } ?: return
        requestMinutesDetail(id)
    }

    private fun formatMinutesUpdateTime(raw: String?): String {
        return minutesMapper.toUpdateTimeText(
            raw,
            getString(R.string.today),
            getString(R.string.meeting_minutes_yesterday)
        )
    }

    private fun onMeetingDetailError(err: AppException) {
        // Clearing the flag lets the next ensureMinutesDetailLoaded call request the minutes
        // again.
        minutesRequested = false
        Log.e(TAG, "meetingDetailResult error: ${err.errCode} ${err.errorMsg}")
    }

    private fun onWaterMarkChanged(changed: Boolean?) {
        // The changed value is ignored; the watermark is always reapplied to this view.
        WaterMarkManager.instance.setView(3, mDatabind.waterView)
    }

    private fun onDealScheduleResult(resultState: ResultState<Any>) {
        // The attached value must be a Boolean; this cast throws otherwise. Success and the final
        // callback take the same path.
        parseStateAndRequestAttachedParameters(resultState, { _, attached ->
            handleDealScheduleResult(attached as Boolean)
        }, { resp, _ ->
            pendingScheduleUserStatus = null
            updateScheduleStatusButtonEnabled()
            showToast(resp)
        }, null, { _, attached ->
            handleDealScheduleResult(attached as Boolean)
        })
    }

    private fun onTodoScheduleResult(resultState: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(resultState, { _, attached ->
            handleTodoScheduleResult(attached as? Boolean ?: pendingTodoComplete ?: false)
        }, { resp, _ ->
            pendingTodoComplete = null
            showToast(resp)
        }, null, { _, attached ->
            handleTodoScheduleResult(attached as? Boolean ?: pendingTodoComplete ?: false)
        })
    }

    private fun onMeetingRoomSaveResult(resultState: ResultState<MeetingScheduleSaveResp>) {
        parseState(resultState, {
            val toast = formatMeetingRoomErrorToast(it.meetingRoomError)
            // A partial room failure only adds a toast; the detail is still reloaded so booked
            // rooms show.
            if (toast != null) {
                showToast(toast)
            }
            reloadScheduleDetail()
        }, {
            showToast(it)
        }, null, {
            reloadScheduleDetail()
        })
    }

    private fun onDeleteScheduleResult(resultState: ResultState<Boolean>) {
        parseState(resultState, {
            handleScheduleDeleted()
        }, {
            showToast(it)
        }, null, {
            // The final callback reloads the detail rather than leaving the screen on a deleted
            // state.
            reloadScheduleDetail()
        })
    }

    private fun onCalendarDetailResult(resultState: ResultState<CalendarDetail>) {
        // Errors here are ignored and leave the view as it was.
        parseState(resultState, {
            handleCalendarDetail(it)
        }, {
        })
    }

    private fun handleAddMeetingRoomResult(intent: Intent?) {
        val data = data ?: return
        val rooms = parseMeetingRoomResult(intent)
        if (rooms.isEmpty()) return
        // Rooms already on the schedule are skipped; new ones are sorted after the existing ones.
        val existingKeys = buildCurrentMeetingRoomIdleList(data).map { "${it.roomId}_${it.tenantId}" }.toSet()
        // Rooms match on room id and tenant id together, so the same room id under another tenant
        // counts as new.
        val newRooms = rooms.filter { !existingKeys.contains("${it.roomId}_${it.tenantId}") }
        if (newRooms.isEmpty()) return
        // Sort orders continue from the current room count: with 2 rooms already booked and 3 new
        // picks, the new rooms get sort 2, 3 and 4.
        val baseSort = existingKeys.size
        val meetingRooms = newRooms.mapIndexed { index, room ->
            CreateNewScheduleReq.MeetingRoom(room.roomId, room.tenantId, index + baseSort)
        }.toMutableList()
        requestScheduleViewModel.addMeetingRooms(
            data.scheduleId,
            data.calendarId,
            data.startTime,
            data.endTime,
            meetingRooms,
            tenantId
        )
    }

    private fun handleCalendarDetail(detail: CalendarDetail) {
        // Subscribers of a calendar shared as busy/free only see a masked schedule.
        if (detail.subscribeType == 3 && detail.subscribeRole == 1) {
            applyBusyFreeOnlyViewMode()
            data?.let {
                setScheduleIcon(
                    it.endTime,
                    it.calendarFestivalType,
                    it.calendarFestivalTypeId,
                    it.color ?: "#327EDC",
                    "****"
                )
            }
        }
        // A schedule the system marks as not editable never shows the more icon.
        if (!isSysDoNotEdit) {
            mDatabind.rightIcon.visibility = if (showMore) View.VISIBLE else View.GONE
        }
        updateTopShareVisible()
    }
}
