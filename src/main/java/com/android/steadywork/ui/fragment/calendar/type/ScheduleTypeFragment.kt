/*
 * Runs the default schedule form. `initView` binds every view to `sharedVM`, and each picker
 * launcher writes its result back into `sharedVM`, so the observers repaint the rows. `submit`
 * checks the calendar and span, then either saves at once or uploads each picked file. The upload
 * observer counts results and calls `save` when all have arrived. `save` builds either an update
 * of the edited schedule or a new one, and a successful result refreshes the calendar and closes
 * the activity.
 */
package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showDurationDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.JsonUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewScheduleTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.OrganizerCalendarMode
import com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleFormCalendarOrganizerCoordinator
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleTimeZoneSelectFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.luck.picture.lib.config.PictureMimeType
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.observe
import me.hgj.jetpackmvvm.ext.parseState

/**
 * The default "new schedule" form (type 2, and the fallback for every other type): subject,
 * start and end, all day, time zone, calendar, organizer, members, rooms, place, reminder,
 * repeat, busy state and email notice. The form state lives in the parent's
 * [NewScheduleShareViewModel], so switching to another type keeps what was entered.
 */
class ScheduleTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewScheduleTypeBinding>() {

    companion object {
        /**
         * Passing null builds a bundle without the "data" key, so `editData` reads back null and
         * the form works as a new schedule. The bundle is attached even when empty.
         */
        fun newInstance(resp: ScheduleDetailResp? = null): ScheduleTypeFragment {
            val fragment = ScheduleTypeFragment()
            val bundle = Bundle()
            // The "data" key is only present when editing or copying an existing schedule.
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the parent fragment rather than to this one, so every type form nested in the same
     * parent reads and writes one instance. `requireParentFragment` throws if this fragment has no
     * parent.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Scoped to this fragment by the default `viewModels()` owner, so each type form gets its own
     * request instances and result streams.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    /** The picked files the upload host has taken; the schedule is saved once all of them are. */
    private val uploaded = mutableListOf<UploadFileResp>()

    /**
     * Filled from the "data" argument in `initView`. Null means a new schedule. A non-null value
     * still creates a new schedule when copy mode is on, as `save` shows.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * Flipped only by `collapse()`. It starts false, so the place, notice, repeat, busy and file
     * rows begin visible.
     */
    private var isCollapse = false

    /**
     * Backs the participants row. `save`, `toBusyList` and `contactPickerBundle` read its `data`,
     * which the `memberList` observer fills.
     */
    private val memberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Backs the known members row. `save` and the picker opened with source 4 read its `data`.
     */
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Shows every chosen room, while `tvSelectMeetingRoom` shows only the first.
     */
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    /**
     * Built on first use, and it captures `editData` at that moment. Nothing may touch it before
     * `initView` reads the arguments, or it keeps a null edit target. The last lambda paints the
     * organizer company tag from a tenant id.
     */
    private val calendarOrganizerCoordinator by lazy {
        ScheduleFormCalendarOrganizerCoordinator(
            sharedVM,
            editData,
            OrganizerCalendarMode.General,
            { true },
        ) { tenantId ->
            mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
            mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
        }
    }

    /** A picked time slot (free rooms or the members' busy view) replaces start and end. */
    private val selectTimePairLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // The cast tests only that the extra is a `Pair`. The element types are not checked
            // until the parts are passed on as `Calendar`. Both the meeting room picker and the
            // busy list answer through this launcher.
            @Suppress("UNCHECKED_CAST")
            val pair = result.data?.getSerializableExtra("selectTimePair") as? Pair<Calendar, Calendar>
                ?: return@registerForActivityResult
            // Clearing all day afterwards keeps the slot's hours, which `save` would otherwise
            // replace with 00:00 and 23:59.
            sharedVM.setSelectStartCalendar(pair.first)
            sharedVM.setSelectEndCalendar(pair.second)
            sharedVM.setAllDay(false)
        }

    private val selectCalendarLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A result without the bean is ignored and the previous calendar stays.
            val calendar = result.data?.getParcelableExtra<CalendarBean>("calendarBean")
                ?: return@registerForActivityResult
            sharedVM.setSpecificCalendar(calendar)
            // The form's tenant follows the chosen calendar as the coordinator resolves it. The
            // contact pickers, busy query, room picker, busy list and uploads all read this
            // tenant.
            sharedVM.tenantId.set(calendarOrganizerCoordinator.resolveCalendarTenantId(calendar))
        }

    private val selectTimeZoneLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // The picker answers under the same key that `selectTimeZone` used to pass the current
            // id.
            val iana = result.data?.getStringExtra(ScheduleTimeZoneSelectFragment.EXTRA_SELECTED_IANA)
                ?: return@registerForActivityResult
            sharedVM.setSelectedTimeZoneIANA(iana)
        }

    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val organizer = result.data?.getSerializableExtra("selectOrganizer") as? ContactUserBean
                ?: return@registerForActivityResult
            // Applying the chosen organizer is left wholly to the coordinator; this launcher only
            // unpacks the result.
            calendarOrganizerCoordinator.applyOrganizerSelection(organizer)
        }

    /**
     * Reads the arguments first, then binds views and observers, and asks for the calendars last,
     * once every result observer is registered.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        editData = arguments?.getSerializable("data") as? ScheduleDetailResp
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
        NewScheduleFormThemeUi.observeAndApply(viewLifecycleOwner, sharedVM) { tc ->
            NewScheduleFormThemeUi.applyScheduleType(mDatabind, tc)
        }

        // The third argument reverses the layout, so member chips are laid out from the end; both
        // member rows use it.
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true), memberAdapter
        )
        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true), knownMemberAdapter
        )
        mDatabind.rvMeetingRoomList.init(LinearLayoutManager(context), selectedMeetingRoomAdapter)
        // Only taps on a row's `btnClear` view reach the listener below.
        selectedMeetingRoomAdapter.addChildClickViewIds(R.id.btnClear)
        // `getOrNull` skips a stale position. A room is removed by both its id and its tenant, so
        // equal ids from different tenants stay apart.
        selectedMeetingRoomAdapter.setOnItemChildClickListener { _, _, position ->
            val room = selectedMeetingRoomAdapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            sharedVM.removeSelectedMeetingRoom(room.roomId, room.roomTenantId)
        }

        // An edited or copied schedule's words are in the form already.
        mDatabind.etTheme.setText(sharedVM.theme.value)
        mDatabind.etSelectPlace.setText(sharedVM.place.value)
        mDatabind.etDescription.setText(sharedVM.description.value)
        // The watchers are added after the `setText` calls above, so restoring the saved words
        // does not echo back into `sharedVM`.
        bindText(mDatabind.etTheme) { sharedVM.updateTheme(it) }
        bindText(mDatabind.etSelectPlace) { sharedVM.updatePlace(it) }
        bindText(mDatabind.etDescription) { sharedVM.updateDescription(it) }

        observe(sharedVM.selectedTimeZoneDisplayLabel) { mDatabind.tvSelectedTimeZone.text = it }
        // The date rows use the `DatetimeUtil` format and the hour rows a 24-hour clock; for
        // example, 9:05 pm shows as 21:05.
        observe(sharedVM.selectStartCalendar) { calendar ->
            mDatabind.tvStartDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
            mDatabind.tvStartHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
        }
        observe(sharedVM.selectEndCalendar) { calendar ->
            mDatabind.tvEndDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
            mDatabind.tvEndHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
        }
        // The start and end rows open the date and time wheels, as the other forms' rows do.
        listOf(mDatabind.tvStartDate, mDatabind.tvStartHourAndMinutes).forEach { it.setOnClickListener { pickTime(true) } }
        listOf(mDatabind.tvEndDate, mDatabind.tvEndHourAndMinutes).forEach { it.setOnClickListener { pickTime(false) } }
        // The switches show the view model's values (a schedule starts busy); a tap on a row toggles the value only.
        observe(sharedVM.isBusy) { mDatabind.ivIsBusy.setChecked(it) }
        observe(sharedVM.isEmailNotice) { mDatabind.ivEmailNotify.setChecked(it) }
        observe(sharedVM.allowAddMeetingRoom) { mDatabind.ivAllowAddMeetingRoom.setChecked(it) }
        observe(sharedVM.isAllDay) { allDay ->
            mDatabind.switchAllDay.setChecked(allDay)
            // All-day schedules show dates only.
            mDatabind.tvStartHourAndMinutes.visibility = if (allDay) View.GONE else View.VISIBLE
            mDatabind.tvEndHourAndMinutes.visibility = if (allDay) View.GONE else View.VISIBLE
        }
        // Every change of calendar, including null, goes to `onSpecificCalendarChanged`.
        observe(sharedVM.specificCalendar) { bean -> onSpecificCalendarChanged(bean) }
        observe(sharedVM.organizerName) { mDatabind.tvOrganizerName.text = it }
        observe(sharedVM.organizerTenantId) { tenantId ->
            mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
            mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
        }
        observe(sharedVM.memberList) { list ->
            memberAdapter.setList(list)
            // An empty list blanks the count rather than showing zero; three members fill
            // `total_member_count` with 3.
            mDatabind.tvMemberCount.text = if (list.isEmpty()) "" else getString(R.string.total_member_count, list.size)
        }
        observe(sharedVM.knownMemberList) { list ->
            knownMemberAdapter.setList(list)
            mDatabind.tvKnownMemberCount.text = if (list.isEmpty()) "" else getString(R.string.total_member_count, list.size)
        }
        observe(sharedVM.selectedMeetingRooms) { rooms ->
            selectedMeetingRoomAdapter.setList(rooms)
            // Only the first room's name is shown, or nothing when no room is chosen.
            mDatabind.tvSelectMeetingRoom.text = rooms.firstOrNull()?.roomName.orEmpty()
        }
        // A new schedule starts with the view model's default reminder, fifteen minutes before.
        if (editData == null && sharedVM.noticeText.value.isEmpty()) {
            // Only the visible text is set here; `sharedVM.remind`, which `save` sends, is not
            // touched. Because of the emptiness check, a reminder chosen on another type form
            // survives a switch back.
            sharedVM.updateNoticeText(getString(R.string.schedule_remind_fifteen_minutes))
        }
        observe(sharedVM.noticeText) { mDatabind.tvNoticeTime.text = it }
        // Duration is not observed. It is drawn once here and again after each choice in
        // `chooseDuration`.
        showDuration()
        observe(sharedVM.selectRepeatBean) { mDatabind.tvRepeatTime.text = getString(it.repeatEnum.stringResId) }
        // The Busy row (it opens the busy list) tells whether the members are free at the chosen time.
        observe(sharedVM.shouldCheckState) { (_, _, members) ->
            val list = members.mapIndexedNotNull { index, bean ->
                if (bean.scheduleEmail.isEmpty()) CreateNewScheduleReq.ScheduleMember(bean.tenantId, bean.userId, null, false, index) else null
            }
            // Copy mode sends an empty id and a new schedule sends null; only an edit sends its
            // own schedule id.
            val scheduleId = if (sharedVM.isCopyMode.value) "" else editData?.scheduleId
            // Members with a `scheduleEmail` are dropped, and the rest keep their index in the
            // full list: [A, B with email, C] sends A at 0 and C at 2. When none remain, no query
            // is sent and the busy text keeps its last value.
            if (list.isNotEmpty()) requestCalendarViewModel.getUserBusy(BusyListReq(list, sharedVM.startTime, sharedVM.endTime, scheduleId), sharedVM.tenantId.get() ?: 0)
        }
        requestCalendarViewModel.getUserBusyResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                val busy = list.count { it.busy }
                // The count covers members flagged busy. Zero shows `all_available` in one color;
                // two busy members show `x_person_are_busy` with 2, in the other color.
                mDatabind.tvBusyState.text = if (busy == 0) getString(R.string.all_available) else getString(R.string.x_person_are_busy, busy)
                mDatabind.tvBusyState.setTextColor(resources.getColor(if (busy == 0) R.color.text_color_327edc else R.color.text_color_FF8021))
            }, { showToast(it.errorMsg) })
        }

        // The organizer's calendars and their colleagues come from the server list of my calendars.
        requestCalendarViewModel.getMyCalendarResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                calendarOrganizerCoordinator.remoteCalendars = list.toMutableList()
                calendarOrganizerCoordinator.refreshFromRemoteCalendars()
            }, { showToast(it.errorMsg) })
        }
        // The contact pickers opened by `selectContacts` and `selectKnownContacts` answer through
        // this event rather than a launcher. The source given in `contactPickerBundle` comes back
        // to choose the row.
        eventViewModel.selectUserList.observe(viewLifecycleOwner) { selected ->
            // Source 4 is the "known members" picker; every other source fills the participants.
            if (selected.source == 4) {
                sharedVM.setKnownMemberList(selected.contactUserBeans)
            } else {
                sharedVM.setMemberList(selected.contactUserBeans)
            }
        }
        requestScheduleViewModel.createScheduleReqResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                // On success a calendar refresh is posted before the host activity finishes. A
                // failure only shows a toast and leaves the form open.
                eventViewModel.refreshCalendar.postValue(true)
                requireActivity().finish()
            }, { showToast(it.errorMsg) })
        }
        requestFileUploadViewModel.uploadFileResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                // Each success is added, and `save` runs when the count equals the number of
                // picked files. A failed upload only shows a toast, so the count stays short and
                // nothing is saved until `submit` runs again, which empties the list first.
                uploaded += it
                if (uploaded.size == sharedVM.localFileList.value.size) save()
            }, { showToast(it.errorMsg) })
        }
        // Its result lands in the `getMyCalendarResult` observer above.
        requestCalendarViewModel.getMyCalendar(0)
    }

    /** Creates the schedule, or saves the one being edited, with the uploaded and kept attachments. */
    private fun save() {
        // Without a chosen calendar nothing is sent; `submit` checks the same field before calling
        // here.
        val calendar = sharedVM.specificCalendar.value ?: return
        val allDay = sharedVM.isAllDay.value
        // The clones keep the all-day changes below away from the calendars `sharedVM` holds and
        // shows.
        val startCalendar = sharedVM.selectStartCalendar.value.clone() as Calendar
        val endCalendar = sharedVM.selectEndCalendar.value.clone() as Calendar
        if (allDay) {
            // An all-day schedule runs from 00:00 of its first day to 23:59 of its last.
            startCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startCalendar.set(Calendar.MINUTE, 0)
            // For example, day 3 at 14:20 to day 5 at 09:00 becomes day 3 at 00:00 to day 5 at
            // 23:59. Seconds and milliseconds are left as they were.
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
        }
        // Files are split on whether `fileType` contains "image"; every other type, videos
        // included, goes to the second list.
        val images = uploaded.filter { it.fileType.contains("image") }
        val videos = uploaded.filterNot { it.fileType.contains("image") }
        // In copy mode the edited schedule serves only as a template, so a copied schedule is
        // created rather than updated.
        val edit = editData?.takeIf { !sharedVM.isCopyMode.value }
        val firstRoom = sharedVM.selectedMeetingRooms.value.firstOrNull()
        // The first room fills the single room fields, and the full list goes as `meetingRoomList`
        // with each room's position as its order.
        val rooms = sharedVM.selectedMeetingRooms.value.mapIndexed { index, room ->
            CreateNewScheduleReq.MeetingRoom(room.roomId, room.roomTenantId, index)
        }.toMutableList()
        // Only an empty subject is replaced by the `no_subject` text; a subject of spaces is sent
        // as typed.
        val name = sharedVM.theme.value.ifEmpty { getString(R.string.no_subject) }
        if (edit != null) {
            // The attachments the schedule keeps go as JSON; the new uploads beside them.
            requestScheduleViewModel.updateSchedule(
                sharedVM.scheduleTypeId.value, sharedVM.scheduleType.value,
                calendarOrganizerCoordinator.resolveCalendarTenantId(calendar), images, videos,
                sharedVM.imageList.takeIf { it.isNotEmpty() }?.let { JsonUtil.toJson(it) },
                sharedVM.videoList.takeIf { it.isNotEmpty() }?.let { JsonUtil.toJson(it) },
                sharedVM.netUnitFileList.takeIf { it.isNotEmpty() }?.let { JsonUtil.toJson(it) },
                edit.scheduleId, edit.scope, ScheduleTimeZoneUtil.serverTimeToBeijingDateString(edit.startTime),
                calendar.calendarId, edit.calendarId, name, null,
                membersOf(memberAdapter, 0), membersOf(knownMemberAdapter, 0),
                sharedVM.beijingSubmitTimeFrom(startCalendar), null, sharedVM.beijingSubmitTimeFrom(endCalendar), null,
                allDay, firstRoom?.roomId ?: 0, firstRoom?.roomTenantId ?: 0, sharedVM.place.value, sharedVM.description.value,
                sharedVM.remind, sharedVM.selectRepeatBean.value.repeatEnum.type, sharedVM.oldRepeat,
                if (sharedVM.isBusy.value) 1 else 0, sharedVM.repeatEndTimeForSubmit, sharedVM.isEmailNotice.value,
                sharedVM.organizerId.get(), sharedVM.organizerTenantId.value, null,
                meetingRoomList = rooms, allowAddMeetingRoom = sharedVM.allowAddMeetingRoom.value,
                timeZone = sharedVM.getSubmitTimeZone(),
            )
            return
        }
        // Unlike the update, this call sends an empty list where the kept attachments would go,
        // and no original start time or old repeat.
        requestScheduleViewModel.newSchedule(
            sharedVM.scheduleTypeId.value,
            sharedVM.scheduleType.value,
            calendarOrganizerCoordinator.resolveCalendarTenantId(calendar),
            images, videos, arrayListOf(),
            calendar.calendarId,
            name,
            null, membersOf(memberAdapter, 0), membersOf(knownMemberAdapter, 0),
            sharedVM.beijingSubmitTimeFrom(startCalendar), null,
            sharedVM.beijingSubmitTimeFrom(endCalendar), null,
            allDay,
            firstRoom?.roomId ?: 0,
            firstRoom?.roomTenantId ?: 0,
            sharedVM.place.value,
            sharedVM.description.value,
            sharedVM.remind,
            sharedVM.selectRepeatBean.value.repeatEnum.type,
            if (sharedVM.isBusy.value) 1 else 0,
            sharedVM.repeatEndTimeForSubmit,
            sharedVM.isEmailNotice.value,
            sharedVM.organizerId.get(),
            sharedVM.organizerTenantId.value,
            null,
            meetingRoomList = rooms,
            allowAddMeetingRoom = sharedVM.allowAddMeetingRoom.value,
            timeZone = sharedVM.getSubmitTimeZone(),
        )
    }

    /** All-day schedules pick dates only. A new start keeps the schedule's length; a new end is set as picked. */
    private fun pickTime(isStart: Boolean) {
        // `current` is read when the wheel opens. A new start shifts the end by the same length:
        // start 10:00, end 11:30 and a new start of 14:00 give an end of 15:30.
        val current = if (isStart) sharedVM.selectStartCalendar.value else sharedVM.selectEndCalendar.value
        val timed = !sharedVM.isAllDay.value
        // The flags show year, month and day always, hours and minutes only when not all day, and
        // never seconds.
        TimePickerBuilder(requireContext()) { date, _ ->
            val picked = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
            if (isStart) {
                val end = sharedVM.selectEndCalendar.value.clone() as Calendar
                end.timeInMillis = picked.timeInMillis + (end.timeInMillis - current.timeInMillis)
                sharedVM.setSelectStartCalendar(picked)
                sharedVM.setSelectEndCalendar(end)
            } else {
                // A new end is stored as picked and the start is left alone.
                sharedVM.setSelectEndCalendar(picked)
            }
        }.setType(booleanArrayOf(true, true, true, timed, timed, false)).setDate(current).build().show()
    }

    private fun showDuration() {
        val duration = sharedVM.chooseDurationBean.durationEnum
        // The enum's duration is passed as the format argument of its own string resource.
        mDatabind.tvDuration.text = getString(duration.stringResId, duration.duration)
    }

    /**
     * Forwards after every change, including programmatic `setText` such as `clear()`. A null
     * `Editable` is forwarded as an empty string.
     */
    private fun bindText(editText: EditText, onChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged(s?.toString().orEmpty())
            }
        })
    }

    private fun onSpecificCalendarChanged(bean: CalendarBean?) {
        mDatabind.dotView.visibility = if (bean != null) View.VISIBLE else View.GONE
        // A null calendar hides the dot and blanks the name, but leaves the tenant tag as it was.
        if (bean == null) {
            mDatabind.tvCalendarName.text = ""
            return
        }
        mDatabind.tvCalendarName.text =
            if (bean.tenantId == 0 && bean.subscribeType == 1) getString(R.string.my_calendar) else bean.calendarName
        // A missing color falls back to the fixed default. A color string that `Color.parseColor`
        // cannot read makes it throw.
        mDatabind.dotView.setDotColor(Color.parseColor(if (bean.color.isNullOrEmpty()) "#327edc" else bean.color))
        val tenantId = calendarOrganizerCoordinator.resolveCalendarTenantId(bean)
        mDatabind.tagSelectCalendar.setTagText(TenantUtil.getTenantNameById(tenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(tenantId))
    }

    /**
     * The row's current members go to the picker as preselected contacts. `source` travels into
     * the picker and comes back on `selectUserList`, where 4 routes to known members.
     */
    private fun contactPickerBundle(members: List<ContactUserBean>, source: Int) = Bundle().apply {
        putSerializable(
            "SelectedContactsList",
            ArrayList(members.map {
                SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail, it.isExternalFriend())
            })
        )
        putBoolean("isCanCancelMyself", true)
        putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
        putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
        putInt("source", source)
        putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
        putBoolean("isNeedAddEmail", true)
    }

    /**
     * Order numbers count up from `start`, so [A, B] with 0 gives 0 and 1; both callers pass 0.
     * Unlike the busy query, members with an email are kept.
     */
    private fun membersOf(adapter: MeetingMemberAdapter, start: Int) =
        adapter.data.mapIndexed { index, bean ->
            CreateNewScheduleReq.ScheduleMember(
                bean.tenantId, bean.userId, bean.scheduleEmail, bean.isMeetingRemindSelect, start + index
            )
        }

    /**
     * Set on the layout as `click` in `initView`, so the layout's rows call these handlers.
     */
    inner class ProxyClick {

        fun clear() {
            // Through the theme watcher this also stores an empty subject in `sharedVM`.
            mDatabind.etTheme.setText("")
        }

        fun collapse() {
            // Only visibility changes; the values in the hidden rows are still sent by `save`.
            isCollapse = !isCollapse
            val visibility = if (isCollapse) View.GONE else View.VISIBLE
            mDatabind.clPlace.visibility = visibility
            mDatabind.clNotice.visibility = visibility
            mDatabind.clRepeat.visibility = visibility
            mDatabind.clBusy.visibility = visibility
            mDatabind.clFile.visibility = visibility
        }

        fun switchAllDay() {
            // Turning all day on only hides the hour rows here; `save` sets the hours when
            // sending.
            sharedVM.setAllDay(!sharedVM.isAllDay.value)
        }

        fun emailNotify() {
            // When editing, the email notice keeps its saved value; only new or copied schedules toggle it.
            if (editData == null || sharedVM.isCopyMode.value) {
                sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value)
            }
        }

        fun selectBusyState() {
            sharedVM.setIsBusy(!sharedVM.isBusy.value)
        }

        fun chooseDuration() {
            showDurationDialog(sharedVM.chooseDurationBean) { bean ->
                sharedVM.chooseDurationBean = bean
                showDuration()
                // The duration counts in its own unit (1 of HOURS is an hour); Custom keeps the end time.
                val minutes = bean.durationEnum.unit.toMinutes(bean.durationEnum.duration.toLong()).toInt()
                if (minutes == 0) return@showDurationDialog
                // The end is rebuilt from the start: 2 in HOURS converts to 120 minutes, so a
                // start of 09:30 gives an end of 11:30.
                val end = sharedVM.selectStartCalendar.value.clone() as Calendar
                end.add(Calendar.MINUTE, minutes)
                sharedVM.setSelectEndCalendar(end)
            }
        }

        fun selectRepeat() {
            showChooseRepeatDialog(sharedVM.selectRepeatBean.value) { bean ->
                sharedVM.setRepeatBean(bean)
            }
        }

        fun selectTime() {
            // The sheet hands back every row; only the selected ones are kept, as the other forms keep them.
            showChooseRemindTimeDialog(sharedVM.remind, sharedVM.customReminds) { selected, customs ->
                sharedVM.updateNoticeText(applyRemindDialogResult(requireContext(), sharedVM, selected, customs))
            }
        }

        fun selectTimeZone() {
            val bundle = Bundle()
            // The current id is sent under the same key that `selectTimeZoneLauncher` reads back.
            bundle.putString(ScheduleTimeZoneSelectFragment.EXTRA_SELECTED_IANA, sharedVM.selectedTimeZoneIANA.value)
            selectTimeZoneLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), ScheduleTimeZoneSelectFragment::class.java, bundle)
            )
        }

        fun selectScheduleType() {
            // Does nothing while `showTypeArrow` is false.
            if (!sharedVM.showTypeArrow.value) return
            selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(sharedVM.calendarTypeBeanList.toMutableList())) { type, typeId, tenantId ->
                if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) return@selectScheduleTypeDialog
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
                sharedVM.updateScheduleType(type)
                sharedVM.updateScheduleTypeId(typeId)
                // Choosing the current type and id again returns early above. Otherwise the old
                // type is recorded before the new type, id and tenant are stored. A parent that is
                // not a `ChildSwitcher` leaves this form in place even though the type changed.
                sharedVM.updateScheduleTypeTenantId(tenantId)
                // Another form takes over for every type but the plain schedule.
                if (type != 2) {
                    (requireParentFragment() as? ChildSwitcher)?.replaceChildFragment(type, editData)
                }
            }
        }

        fun selectCalendar() {
            val calendarBean = sharedVM.specificCalendar.value
            val bundle = Bundle().apply {
                putParcelable("calendar", calendarBean)
                putInt("tenantId", sharedVM.tenantId.get() ?: 0)
                // The picker receives the current calendar, the tenant and the coordinator's
                // creatable calendars, and answers to `selectCalendarLauncher`.
                putParcelableArrayList("calendarBeanList", ArrayList(calendarOrganizerCoordinator.creatableCalendars))
            }
            selectCalendarLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), ScheduleSelectCalendarFragment::class.java, bundle)
            )
        }

        fun selectOrganizer() {
            val organizers = calendarOrganizerCoordinator.selectableOrganizers
            // The flags are set on the coordinator's own objects before they are sent, so they
            // stay set there after the picker closes.
            organizers.forEach { it.isSelected = it.userId == sharedVM.organizerId.get() }
            val bundle = Bundle()
            bundle.putSerializable("contactList", organizers)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), ScheduleSelectOrganizerFragment::class.java, bundle)
            )
        }

        fun selectContacts() {
            // Source 0 routes the picker's answer to the participants row.
            startContainerActivity(SelectUserFragment::class.java.canonicalName, contactPickerBundle(memberAdapter.data, 0))
        }

        fun selectKnownContacts() {
            // Source 4 routes the picker's answer to the known members row.
            startContainerActivity(SelectUserFragment::class.java.canonicalName, contactPickerBundle(knownMemberAdapter.data, 4))
        }

        fun selectMeetingRoom() {
            val bundle = Bundle()
            // The current range is sent along. A picked slot comes back through
            // `selectTimePairLauncher` and turns all day off.
            bundle.putSerializable("timeRangePair", sharedVM.selectStartCalendar.value to sharedVM.selectEndCalendar.value)
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value)
            bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)
            selectTimePairLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), QuickSelectMeetingFragment::class.java, bundle)
            )
        }

        fun toggleMeetingRoomExpand() {
            sharedVM.setMeetingRoomExpanded(!sharedVM.meetingRoomExpanded.value)
        }

        fun toggleAllowAddMeetingRoom() {
            sharedVM.setAllowAddMeetingRoom(!sharedVM.allowAddMeetingRoom.value)
        }

        fun toBusyList() {
            val bundle = Bundle()
            bundle.putSerializable("timeRangePair", sharedVM.selectStartCalendar.value to sharedVM.selectEndCalendar.value)
            bundle.putString("busyTimeZoneIANA", sharedVM.getSubmitTimeZone())
            // Only members without a `scheduleEmail` are sent, the same filter the busy query
            // uses. A missing organizer id goes as 0.
            bundle.putSerializable("users", ArrayList(memberAdapter.data.filter { it.scheduleEmail.isEmpty() }))
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            selectTimePairLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), DragFragment::class.java, bundle)
            )
        }

        fun selectFile() {
            // Local files and server files share one limit of five attachments.
            if (sharedVM.localFileList.value.size + sharedVM.netFileList.value.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            // `local` is read when the sheet opens. A photo is appended to it, while the gallery
            // replaces the list with its full selection, which starts from `local` and is capped
            // at five minus the server files; two server files leave room for three.
            requireActivity().showSelectPicture { type ->
                val local = sharedVM.localFileList.value
                when (type) {
                    // 1 takes a photo, 2 picks pictures and videos from the gallery.
                    1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) {
                        sharedVM.setLocalFileList(local + it)
                    }
                    2 -> SelectPicUtil.selectPicAndVideo(
                        requireActivity(), local, 5 - sharedVM.netFileList.value.size, 0
                    ) { sharedVM.setLocalFileList(it) }
                }
            }
        }

        fun submit() {
            val calendar = sharedVM.specificCalendar.value
            // Without a calendar, `submit` shows the `loading_dot` text and sends nothing.
            if (calendar == null) {
                showToast(getString(R.string.loading_dot))
                return
            }
            val start = sharedVM.selectStartCalendar.value
            val end = sharedVM.selectEndCalendar.value
            // A span over the helper's limit stops here with a toast, before any upload starts.
            if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(start, end)) {
                showToast(getString(R.string.single_event_max_span_15_days))
                return
            }
            // Picked files go to the upload host first; the schedule is saved when all are taken.
            uploaded.clear()
            val tenantId = sharedVM.tenantId.get() ?: 0
            // With no picked files `save` runs at once and the loop below does nothing. Otherwise
            // `save` waits for the upload observer to count every result.
            if (sharedVM.localFileList.value.isEmpty()) save()
            sharedVM.localFileList.value.forEach { media ->
                val path = media.compressPath.takeUnless { it.isNullOrEmpty() } ?: media.realPath
                // Videos and images go to separate upload calls, both tagged with the schedule
                // resource type and the form's tenant.
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    requestFileUploadViewModel.uploadVideo(path, UploadResourceType.Schedule.type, tenantId = tenantId)
                } else {
                    requestFileUploadViewModel.uploadImage(path, true, true, UploadResourceType.Schedule.type, tenantId = tenantId)
                }
            }
        }
    }
}
