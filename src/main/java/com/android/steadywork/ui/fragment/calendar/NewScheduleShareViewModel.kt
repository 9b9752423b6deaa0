/*
 * Holds every editable field of a schedule form as a MutableStateFlow exposed read-only, with
 * setters that the new, edit and copy screens share. Derived flows such as hideRepeatOption,
 * scheduleTypeImageName, showTypeArrow and the debounced shouldCheckState are built with combine
 * and stateIn on viewModelScope. Because property initializers run in declaration order, each
 * derived flow sits below the flows it reads. The start, end, time zone and schedule type flows
 * feed getters that build server strings through ScheduleTimeZoneUtil each time they are read. The
 * two attendee lists are kept apart by the Exclusive setters, and meeting rooms are kept as a list
 * keyed by room and tenant id plus one primary room.
 */
package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleTimeZoneCatalog
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.DurationTimeBean
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.DurationTime
import com.android.steadywork.data.model.enums.RepeatEnum
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.Calendar
import java.util.Date

/**
 * Shared ViewModel for New/Edit Schedule screens.
 */
class NewScheduleShareViewModel : BaseViewModel() {
    companion object {
        /**
         * Because this is a constant true, shouldUseDurationMatchUi always takes its first branch,
         * which limits the duration-match UI to new and copy mode.
         */
        const val DISABLE_DURATION_MATCH_UI_IN_EDIT_MODE = true
    }

    var editData: ScheduleDetailResp? = null
    var oldRepeat = 0
    var roomId = 0
    var roomTenantId = 0
    var waitingRoomEnabled = false
    var chooseDurationBean: DurationTimeBean = DurationTimeBean(DurationTime.HOUR_1, true)
    var isChooseDay = true
    var canCopyNewWithThisCalendar = true
    /**
     * Read once from CacheUtil when the ViewModel is built and filtered to entries with isNew.
     * scheduleTypeImageName looks up custom icons here. This is a plain var, so reassigning it
     * does not make that flow emit again.
     */
    var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()
    val intersectionTenantIds: MutableList<Int> = ArrayList()

    /**
     * The system default IANA id, captured at construction; it seeds the selected zone, its
     * display label and the initial start time.
     */
    private val defaultTimeZoneIANA: String =
        ScheduleTimeZoneCatalog.defaultSystemIANA()

    /**
     * The current time in the default zone, passed through roundToHighNearestMinutes with 30. This
     * same instance becomes the first value of _selectStartCalendar. The initial end is built from
     * a clone, so adding an hour there does not move the start.
     */
    private val startInitCalendar = roundToHighNearestMinutes(
        ScheduleTimeZoneUtil.nowCalendarForUi(defaultTimeZoneIANA),
        30,
    )

    /**
     * The zone id seen at construction. refreshCalendarsIfTimeZoneChanged compares the current
     * system zone with it, so the calendars are migrated only when the zone has actually changed
     * since the last check.
     */
    private var lastKnownZoneId: String =
        ScheduleTimeZoneUtil.refreshSystemZoneId().id

    /** 选中的 IANA 时区 */
    private val _selectedTimeZoneIANA = MutableStateFlow(defaultTimeZoneIANA)
    val selectedTimeZoneIANA: StateFlow<String> = _selectedTimeZoneIANA.asStateFlow()

    private val _selectedTimeZoneDisplayLabel = MutableStateFlow(
        ScheduleTimeZoneCatalog.displayLabel(defaultTimeZoneIANA),
    )
    val selectedTimeZoneDisplayLabel: StateFlow<String> = _selectedTimeZoneDisplayLabel.asStateFlow()

    /**
     * An id that ScheduleTimeZoneCatalog rejects is replaced by "Asia/Shanghai" before it is
     * stored. The label is rewritten on every call, even when the id is unchanged; StateFlow drops
     * equal values, so observers see only real changes.
     */
    fun setSelectedTimeZoneIANA(iana: String) {
        val normalized = if (ScheduleTimeZoneCatalog.isValidIana(iana)) {
            iana
        } else {
            "Asia/Shanghai"
        }
        if (_selectedTimeZoneIANA.value != normalized) {
            _selectedTimeZoneIANA.value = normalized
        }
        _selectedTimeZoneDisplayLabel.value = ScheduleTimeZoneCatalog.displayLabel(normalized)
    }

    /**
     * Called when the system zone changes in new or copy mode, and when a schedule type without
     * time zone semantics is chosen.
     */
    fun resetSelectedTimeZoneToSystemDefault() {
        setSelectedTimeZoneIANA(ScheduleTimeZoneCatalog.defaultSystemIANA())
    }

    /**
     * Re-reads the system zone and returns at once when it matches lastKnownZoneId, so repeated
     * calls do nothing until the zone changes. On a change it records the new id before doing
     * anything else. It then rewrites all four calendar flows through
     * migrateCalendarToSystemTimeZone followed by calendarForTimePicker.
     */
    fun refreshCalendarsIfTimeZoneChanged() {
        val sysZoneId = ScheduleTimeZoneUtil.refreshSystemZoneId().id
        if (sysZoneId == lastKnownZoneId) return
        lastKnownZoneId = sysZoneId
        // 仅新建或复制模式下将所选时区重置为系统默认
        if (!isEditMode.value || isCopyMode.value) {
            resetSelectedTimeZoneToSystemDefault()
        }
        _selectStartCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(
            ScheduleTimeZoneUtil.migrateCalendarToSystemTimeZone(_selectStartCalendar.value),
        )
        _selectEndCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(
            ScheduleTimeZoneUtil.migrateCalendarToSystemTimeZone(_selectEndCalendar.value),
        )
        _selectAnniversaryCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(
            ScheduleTimeZoneUtil.migrateCalendarToSystemTimeZone(_selectAnniversaryCalendar.value),
        )
        _selectAnniversaryEndCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(
            ScheduleTimeZoneUtil.migrateCalendarToSystemTimeZone(_selectAnniversaryEndCalendar.value),
        )
    }

    /**
     * The keys that decide whether a contact in the organisation member list and one in the
     * known-invite list are the same attendee.
     */
    data class MemberConflictKeys(
        val userIds: Set<String>,
        val scheduleEmails: Set<String>,
    )

    /**
     * Collects non-blank user ids unchanged and non-blank emails trimmed. Linked sets drop
     * duplicates and keep the order first seen, so emails " a@x " and "a@x" give the single key
     * "a@x".
     */
    private fun extractMemberConflictKeys(list: List<ContactUserBean>): MemberConflictKeys {
        val userIds = linkedSetOf<String>()
        val emails = linkedSetOf<String>()
        list.forEach { contact ->
            if (contact.steadyWorkUserId.isNotBlank()) {
                userIds.add(contact.steadyWorkUserId)
            }
            if (contact.scheduleEmail.isNotBlank()) {
                emails.add(contact.scheduleEmail.trim())
            }
        }
        return MemberConflictKeys(userIds, emails)
    }

    /**
     * 从列表中剔除与参考集合冲突的项：有邮箱按邮箱匹配，否则按 steadyWorkUserId 匹配。
     * @param includeSelfRemovalEvenWhenOther false 时按 userId 匹配不会剔除当前用户自己。
     */
    private fun removeConflict(
        list: List<ContactUserBean>,
        userIds: Set<String>,
        scheduleEmails: Set<String>,
        includeSelfRemovalEvenWhenOther: Boolean = false,
    ): List<ContactUserBean> {
        // Blank ids and blank emails are dropped, so an empty key never matches a contact. If
        // neither set has anything left, an untouched copy of the list is returned.
        val idSet = userIds.filter { it.isNotBlank() }.toSet()
        val emailSet = scheduleEmails.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        if (idSet.isEmpty() && emailSet.isEmpty()) {
            return list.toMutableList()
        }
        val myUserId = appViewModel.getSteadyWorkUserId()
        val result = list.toMutableList()
        // Email takes precedence: a member with a non-blank email is matched only by email, even
        // when its user id is in idSet. For example, a member with id "7" and email "b@x", checked
        // against idSet {"7"} and an empty emailSet, stays. A member with only an id is removed
        // when that id is in idSet. The exception is the current user, who stays unless
        // includeSelfRemovalEvenWhenOther is true. Members with neither key are never removed.
        result.removeAll { member ->
            when {
                member.scheduleEmail.isNotBlank() -> emailSet.contains(member.scheduleEmail.trim())
                member.steadyWorkUserId.isNotBlank() -> {
                    if (!idSet.contains(member.steadyWorkUserId)) {
                        false
                    } else if (includeSelfRemovalEvenWhenOther || member.steadyWorkUserId != myUserId) {
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
        return result
    }

    /**
     * Mutates the given Calendar in place and returns that same instance. For example,
     * 14:37:12.500 becomes 00:00:00.000 of the same day. A caller that needs the original
     * unchanged must pass a clone.
     */
    private fun toDayStart(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * Mutates in place like toDayStart. For example, 14:37:12.500 becomes 23:59:59.000 of the same
     * day; milliseconds are set to zero, not 999.
     */
    private fun toDayEnd(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * 选中的会议室。
     */
    data class SelectedMeetingRoom(
        val isMyTenant: Boolean,
        val roomId: Int,
        val roomTenantId: Int,
        val roomName: String,
        val roomTenantName: String = "",
        val roomTenantColor: String = "",
    ) {
        companion object {
            /**
             * Builds a selection from an idle-room response. When the response's tenant name is
             * blank, the name comes from TenantUtil's lookup by tenant id. The color is the
             * tenant's own color only for rooms of the user's tenant, and a fixed color string
             * otherwise.
             */
            fun fromMeetingRoomIdle(room: MeetingRoomIdleResp): SelectedMeetingRoom {
                val name = room.meetingRoomTenantName.ifBlank {
                    TenantUtil.getTenantNameById(room.tenantId)
                }
                val color = if (room.isMyTenant()) {
                    TenantUtil.getColorByTenantId(room.tenantId)
                } else {
                    "#99A1AF"
                }
                return SelectedMeetingRoom(
                    isMyTenant = room.isMyTenant(),
                    roomId = room.roomId,
                    roomTenantId = room.tenantId,
                    roomName = room.name,
                    roomTenantName = name,
                    roomTenantColor = color,
                )
            }
        }
    }

    //选择重复按钮事件
    private val _selectRepeatBean = MutableStateFlow(RepeatScheduleBean(RepeatEnum.None, true))
    val selectRepeatBean: StateFlow<RepeatScheduleBean> = _selectRepeatBean.asStateFlow()
    fun setRepeatBean(bean: RepeatScheduleBean) {
        _selectRepeatBean.value = bean
    }

    //重复日程结束时间
    val repeatEndTimeForSubmit: String?
        get() = selectRepeatBean.value.endTime?.let { endTimeRaw ->
            if (endTimeRaw.isBlank()) endTimeRaw
            else ScheduleTimeZoneUtil.localSubmitTimeToBeijingSubmitTime(endTimeRaw, scheduleType.value)
        }

    //选择开始时间按钮事件
    private val _selectStartCalendar = MutableStateFlow(startInitCalendar)
    val selectStartCalendar: StateFlow<Calendar> = _selectStartCalendar.asStateFlow()
    /**
     * A picked Date goes through calendarFromPickerResult, while setSelectStartCalendar sends an
     * existing Calendar through calendarForTimePicker. In both cases the flow stores the converted
     * result.
     */
    fun updateSelectStartCalendarTime(date: Date) {
        _selectStartCalendar.value = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
    }
    fun setSelectStartCalendar(calendar: Calendar) {
        _selectStartCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(calendar)
    }
    /**
     * Computed on every read from the current start, schedule type and selected zone, so it
     * reflects the latest state instead of a cached string. beijingSubmitTimeFrom applies the same
     * conversion to any calendar passed in.
     */
    val startTime: String
        get() = ScheduleTimeZoneUtil.submitStartTimeServerString(
            selectStartCalendar.value,
            scheduleType.value,
            selectedTimeZoneIANA.value,
        )

    /** 按日程类型与所选时区生成提交给服务端的开始时间 */
    fun beijingSubmitTimeFrom(calendar: Calendar): String {
        return ScheduleTimeZoneUtil.submitStartTimeServerString(
            calendar,
            scheduleType.value,
            selectedTimeZoneIANA.value,
        )
    }

    /**
     * The zone sent with the submission, chosen by ScheduleTimeZoneUtil from the schedule type and
     * the selected zone.
     */
    fun getSubmitTimeZone(): String =
        ScheduleTimeZoneUtil.submitTimeZoneIANA(scheduleType.value, selectedTimeZoneIANA.value)

    //选择周期性日程开始时间按钮事件
    private val _selectAnniversaryCalendar = MutableStateFlow(
        toDayStart(ScheduleTimeZoneUtil.nowCalendarForUi())
    )
    /**
     * Starts as today at 00:00:00.000 in the UI zone. The setter below mutates the caller's
     * Calendar to day start before storing it.
     */
    val selectAnniversaryCalendar: StateFlow<Calendar> = _selectAnniversaryCalendar.asStateFlow()
    fun setSelectAnniversaryCalendar(calendar: Calendar) {
        _selectAnniversaryCalendar.value = toDayStart(calendar)
    }
    val anniversaryStartTime: String
        get() = ScheduleTimeZoneUtil.submitBirthdayAnniversaryStart(selectAnniversaryCalendar.value)

    //选择周期性日程结束时间按钮事件
    private val _selectAnniversaryEndCalendar = MutableStateFlow(
        toDayEnd(ScheduleTimeZoneUtil.nowCalendarForUi())
    )
    val selectAnniversaryEndCalendar: StateFlow<Calendar> = _selectAnniversaryEndCalendar.asStateFlow()
    /**
     * Sets both anniversary bounds from one picked date. A day picked at 09:15 gives a start of
     * that day at 00:00:00.000 and an end of the same day at 23:59:59.000. The end is built from a
     * clone because toDayEnd mutates its argument. Without the clone both flows would hold one
     * object, and the start would also read 23:59:59.
     */
    fun updateAnniversaryCalendarTime(date: Date) {
        _selectAnniversaryCalendar.value = toDayStart(Calendar.getInstance().apply { time = date })
        _selectAnniversaryEndCalendar.value = toDayEnd(_selectAnniversaryCalendar.value.clone() as Calendar)
    }
    val anniversaryEndTime: String
        get() = ScheduleTimeZoneUtil.submitBirthdayAnniversaryEnd(selectAnniversaryEndCalendar.value)

    //选择特定日期按钮事件
    private val _specificCalendar = MutableStateFlow<CalendarBean?>(null)
    val specificCalendar: StateFlow<CalendarBean?> = _specificCalendar.asStateFlow()
    fun setSpecificCalendar(data: CalendarBean?) {
        _specificCalendar.value = data
    }

    /**
     * Holds the primary idle-room response. applyMeetingRoomsFromIdle sets it to the first room it
     * receives.
     */
    private val _meetingRoomIdleResp = MutableStateFlow<MeetingRoomIdleResp?>(null)
    val meetingRoomIdleResp: StateFlow<MeetingRoomIdleResp?> = _meetingRoomIdleResp.asStateFlow()
    fun setMeetingRoomIdleResp(data: MeetingRoomIdleResp?) {
        _meetingRoomIdleResp.value = data
    }

    private val _selectedMeetingRooms = MutableStateFlow<List<SelectedMeetingRoom>>(mutableListOf())
    val selectedMeetingRooms: StateFlow<List<SelectedMeetingRoom>> = _selectedMeetingRooms.asStateFlow()
    fun setSelectedMeetingRooms(list: List<SelectedMeetingRoom>) {
        _selectedMeetingRooms.value = list
    }

    /**
     * An empty list is ignored and leaves the previous selection in place. Otherwise all the rooms
     * replace the selection list, and the first room becomes primary. Its ids go into roomId and
     * roomTenantId, and its name, tenant name and color go into the display flows. The tenant name
     * and color are taken from the converted booking, so the blank-name fallback and the color
     * rule still apply.
     */
    fun applyMeetingRoomsFromIdle(rooms: List<MeetingRoomIdleResp>) {
        if (rooms.isEmpty()) return
        val bookings = rooms.map { SelectedMeetingRoom.fromMeetingRoomIdle(it) }
        setSelectedMeetingRooms(bookings)
        val primary = rooms.first()
        val primaryBooking = bookings.first()
        roomId = primary.roomId
        roomTenantId = primary.tenantId
        setMeetingRoomIdleResp(primary)
        updateRoomName(primary.name)
        updateRoomTenantName(primaryBooking.roomTenantName)
        updateRoomTenantColor(primaryBooking.roomTenantColor)
    }

    /**
     * A room is identified by the pair (roomId, roomTenantId), so the same room id under another
     * tenant is a separate entry. A match is replaced at its position, which keeps the order;
     * otherwise the room is appended. A new list is written, so the StateFlow sees a different
     * value and emits.
     */
    fun addOrReplaceSelectedMeetingRoom(room: SelectedMeetingRoom) {
        val list = _selectedMeetingRooms.value.toMutableList()
        val idx = list.indexOfFirst {
            it.roomId == room.roomId && it.roomTenantId == room.roomTenantId
        }
        if (idx >= 0) {
            list[idx] = room
        } else {
            list.add(room)
        }
        _selectedMeetingRooms.value = list
    }

    /**
     * Drops every entry with that pair. The primary fields roomId and roomTenantId and the room
     * name flows are left unchanged.
     */
    fun removeSelectedMeetingRoom(roomId: Int, roomTenantId: Int) {
        _selectedMeetingRooms.value = _selectedMeetingRooms.value.filterNot {
            it.roomId == roomId && it.roomTenantId == roomTenantId
        }
    }

    private val _meetingRoomExpanded = MutableStateFlow(false)
    val meetingRoomExpanded: StateFlow<Boolean> = _meetingRoomExpanded.asStateFlow()
    fun setMeetingRoomExpanded(expanded: Boolean) {
        _meetingRoomExpanded.value = expanded
    }

    /** 是否允许添加会议室 */
    private val _allowAddMeetingRoom = MutableStateFlow(false)
    val allowAddMeetingRoom: StateFlow<Boolean> = _allowAddMeetingRoom.asStateFlow()
    fun setAllowAddMeetingRoom(allow: Boolean) {
        _allowAddMeetingRoom.value = allow
    }

    /**
     * A data-binding ObservableBoolean kept apart from the StateFlows; it starts as false.
     */
    val isSelectRoomAvailable = ObservableBoolean()

    //选择结束时间按钮事件
    private val _selectEndCalendar = MutableStateFlow(
        (startInitCalendar.clone() as Calendar).apply {
            // The initial end is one hour after the initial start, so a start of 10:30 gives an
            // end of 11:30.
            add(Calendar.HOUR_OF_DAY, 1)
        }
    )
    val selectEndCalendar: StateFlow<Calendar> = _selectEndCalendar.asStateFlow()
    /**
     * Uses the same two conversion routes as the start calendar. Start and end are stored
     * independently, so nothing here keeps the end after the start.
     */
    fun updateSelectEndCalendarTime(date: Date) {
        _selectEndCalendar.value = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
    }
    fun setSelectEndCalendar(calendar: Calendar) {
        _selectEndCalendar.value = ScheduleTimeZoneUtil.calendarForTimePicker(calendar)
    }
    /**
     * Derived on each read, like startTime, but through the end-time variant of the server string
     * helper.
     */
    val endTime: String
        get() = ScheduleTimeZoneUtil.submitEndTimeServerString(
            selectEndCalendar.value,
            scheduleType.value,
            selectedTimeZoneIANA.value,
        )

    //日程-待办切换
    private val _isTodoExpand = MutableStateFlow(false)
    val isTodoExpand: StateFlow<Boolean> = _isTodoExpand.asStateFlow()
    fun setTodoExpandState(expand: Boolean) {
        _isTodoExpand.value = expand
    }

    //判断时长是否匹配
    private val _haveMatchDuration = MutableStateFlow(true)
    val haveMatchDuration: StateFlow<Boolean> = _haveMatchDuration.asStateFlow()
    fun setIfMatchDuration(ifMatch: Boolean) {
        _haveMatchDuration.value = ifMatch
    }

    /**
     * 新建或复制日程时使用耗时匹配 UI；编辑现有日程（非复制）时不使用。
     */
    fun shouldUseDurationMatchUi(): Boolean =
        if (DISABLE_DURATION_MATCH_UI_IN_EDIT_MODE) {
            // Gives true for a new schedule or a copy, and false for plain edit.
            !isEditMode.value || isCopyMode.value
        } else {
            true
        }

    /** 使用耗时匹配 UI 且非自定义耗时时，结束时间随耗时同步 */
    fun shouldSyncEndTimeWithDuration(): Boolean =
        shouldUseDurationMatchUi() && chooseDurationBean.durationEnum != DurationTime.CUSTOM

    //复制日程
    private val _isCopyMode = MutableStateFlow(false)
    val isCopyMode: StateFlow<Boolean> = _isCopyMode.asStateFlow()
    /**
     * Wherever the code combines this flag with isEditMode, copy mode overrides edit mode, so a
     * copied schedule is treated like a new one. This applies to the time zone reset,
     * hideRepeatOption, showTypeArrow and the duration-match UI.
     */
    fun setIsCopyMode(isCopy: Boolean) {
        _isCopyMode.value = isCopy
    }

    //编辑日程
    private val _isEditMode = MutableStateFlow(false)
    val isEditMode: StateFlow<Boolean> = _isEditMode.asStateFlow()
    fun setIsEditMode(isEdit: Boolean) {
        _isEditMode.value = isEdit
    }

    //设置全天日程
    private val _isAllDay = MutableStateFlow(false)
    val isAllDay: StateFlow<Boolean> = _isAllDay.asStateFlow()
    fun setAllDay(allDay: Boolean) {
        _isAllDay.value = allDay
    }

    //待办（选择时间点 or 时间段）
    private val _isTodoTimeType = MutableStateFlow(true)
    val isTodoTimeType: StateFlow<Boolean> = _isTodoTimeType.asStateFlow()
    fun setIsTodoTime(isTime: Boolean) {
        _isTodoTimeType.value = isTime
    }

    //是否邮件提醒
    private val _isEmailNotice = MutableStateFlow(false)
    val isEmailNotice: StateFlow<Boolean> = _isEmailNotice.asStateFlow()
    fun setEmailNotice(emailNotice: Boolean) {
        _isEmailNotice.value = emailNotice
    }

    // 默认“忙碌”
    private val _isBusy = MutableStateFlow(true)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()
    fun setIsBusy(busy: Boolean) {
        _isBusy.value = busy
    }

    //当前是否为阳历
    private val _isSolarCalendar = MutableStateFlow(true)
    val isSolarCalendar: StateFlow<Boolean> = _isSolarCalendar.asStateFlow()
    fun setIsSolarCalendar(isSolar: Boolean) {
        _isSolarCalendar.value = isSolar
    }

    //地点
    private val _place = MutableStateFlow("")
    val place: StateFlow<String> = _place.asStateFlow()
    fun updatePlace(newValue: String) {
        if (_place.value != newValue) {
            _place.value = newValue
        }
    }

    // 属性设置
    private val _noticeText = MutableStateFlow("")
    val noticeText: StateFlow<String> = _noticeText.asStateFlow()
    fun updateNoticeText(newValue: String) {
        if (_noticeText.value != newValue) {
            _noticeText.value = newValue
        }
    }

    /**
     * Writes the avatar flow declared further down. A function body may refer to it, because only
     * property initializers run in declaration order.
     */
    fun updateCreatorAvatar(newValue: String) {
        if (_creatorAvatar.value != newValue) {
            _creatorAvatar.value = newValue
        }
    }

    // 范围
    private val _scope = MutableStateFlow(1)
    val scope: StateFlow<Int> = _scope.asStateFlow()
    fun updateScope(newScope: Int) {
        if (_scope.value != newScope) {
            _scope.value = newScope
        }
    }

    // 编辑已有日程（非复制）且范围为 1 时隐藏重复选项
    val hideRepeatOption: StateFlow<Boolean> = combine(
        isEditMode,
        isCopyMode,
        scope
    ) { isEdit, isCopy, scope ->
        isEdit && !isCopy && scope == 1
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // 假期类型
    private val _holidayType = MutableStateFlow(1)
    val holidayType: StateFlow<Int> = _holidayType.asStateFlow()
    fun updateHolidayType(newType: Int) {
        if (_holidayType.value != newType) {
            _holidayType.value = newType
        }
    }

    // 开始时间标识
    private val _startTimeMark = MutableStateFlow(1)
    val startTimeMark: StateFlow<Int> = _startTimeMark.asStateFlow()
    fun updateStartTimeMark(newMark: Int) {
        if (_startTimeMark.value != newMark) {
            _startTimeMark.value = newMark
        }
    }

    // 结束时间标识
    private val _endTimeMark = MutableStateFlow(2)
    val endTimeMark: StateFlow<Int> = _endTimeMark.asStateFlow()
    fun updateEndTimeMark(newMark: Int) {
        if (_endTimeMark.value != newMark) {
            _endTimeMark.value = newMark
        }
    }

    // 创建人头像
    private val _creatorAvatar = MutableStateFlow(appViewModel.getMyUserInfo()?.avatar ?: "")
    /**
     * Starts from the current user's avatar, or from an empty string when no user info is
     * available.
     */
    val creatorAvatar: StateFlow<String> = _creatorAvatar.asStateFlow()

    // 组织信息
    private val _roomName = MutableStateFlow("")
    val roomName: StateFlow<String> = _roomName.asStateFlow()
    fun updateRoomName(newValue: String) {
        if (_roomName.value != newValue) {
            _roomName.value = newValue
        }
    }

    private val _roomTenantName = MutableStateFlow("")
    val roomTenantName: StateFlow<String> = _roomTenantName.asStateFlow()
    fun updateRoomTenantName(newValue: String) {
        if (_roomTenantName.value != newValue) {
            _roomTenantName.value = newValue
        }
    }

    private val _roomTenantColor = MutableStateFlow("")
    val roomTenantColor: StateFlow<String> = _roomTenantColor.asStateFlow()
    fun updateRoomTenantColor(newValue: String) {
        if (_roomTenantColor.value != newValue) {
            _roomTenantColor.value = newValue
        }
    }

    /**
     * Parsed once from a fixed hex string into an ARGB Int; later updates replace it with
     * caller-supplied Ints.
     */
    private val _calendarDotColor = MutableStateFlow(Color.parseColor("#327EDC"))
    val calendarDotColor: StateFlow<Int> = _calendarDotColor.asStateFlow()
    fun updateCalendarDotColor(newValue: Int) {
        if (_calendarDotColor.value != newValue) {
            _calendarDotColor.value = newValue
        }
    }

    /**
     * Like the avatar, the organizer name and tenant id start from the current user's info,
     * falling back to an empty string and 0.
     */
    private val _organizerName = MutableStateFlow(appViewModel.getMyUserInfo()?.showName ?: "")
    val organizerName: StateFlow<String> = _organizerName.asStateFlow()
    fun updateOrganizerName(newValue: String) {
        if (_organizerName.value != newValue) {
            _organizerName.value = newValue
        }
    }

    private val _organizerTenantId = MutableStateFlow(appViewModel.getMyUserInfo()?.tenantId ?: 0)
    val organizerTenantId: StateFlow<Int> = _organizerTenantId.asStateFlow()
    fun updateOrganizerTenantId(newValue: Int) {
        if (_organizerTenantId.value != newValue) {
            _organizerTenantId.value = newValue
        }
    }

    //日程类型
    private val _scheduleType = MutableStateFlow(2)
    val scheduleType: StateFlow<Int> = _scheduleType.asStateFlow()
    /**
     * Acts only on a real change. When needsTimeZoneSemantics rejects the new type, the selected
     * zone is reset to the system default. Switching away and back therefore does not restore an
     * earlier custom zone.
     */
    fun updateScheduleType(newValue: Int) {
        if (_scheduleType.value != newValue) {
            _scheduleType.value = newValue
            if (!ScheduleTimeZoneUtil.needsTimeZoneSemantics(newValue)) {
                resetSelectedTimeZoneToSystemDefault()
            }
        }
    }

    private val _lastScheduleType = MutableStateFlow(0)
    val lastScheduleType: StateFlow<Int> = _lastScheduleType.asStateFlow()
    fun updateLastScheduleType(newValue: Int) {
        if (_lastScheduleType.value != newValue) {
            _lastScheduleType.value = newValue
        }
    }

    private val _scheduleTypeId = MutableStateFlow(0)
    val scheduleTypeId: StateFlow<Int> = _scheduleTypeId.asStateFlow()
    fun updateScheduleTypeId(newValue: Int) {
        if (_scheduleTypeId.value != newValue) {
            _scheduleTypeId.value = newValue
        }
    }

    private val _scheduleTypeTenantId = MutableStateFlow(0)
    val scheduleTypeTenantId: StateFlow<Int> = _scheduleTypeTenantId.asStateFlow()
    fun updateScheduleTypeTenantId(newValue: Int) {
        if (_scheduleTypeTenantId.value != newValue) {
            _scheduleTypeTenantId.value = newValue
        }
    }

    /**
     * Maps built-in type codes to asset file names. Unknown codes fall back to the schedule icon,
     * which is also the initial value of scheduleTypeImageName.
     */
    private fun builtinScheduleTypeIconAssetName(type: Int): String =
        when (type) {
            1 -> "schedule_type_icon_holiday.png"
            2 -> "schedule_type_icon_schedule.png"
            3 -> "schedule_type_icon_todo.png"
            4 -> "schedule_type_icon_birthday.png"
            5 -> "schedule_type_icon_leave.png"
            6 -> "schedule_type_icon_meeting.png"
            7 -> "schedule_type_icon_remember_day.png"
            else -> "schedule_type_icon_schedule.png"
        }

    //日程类型图标
    val scheduleTypeImageName: StateFlow<String> = combine(
        scheduleType,
        scheduleTypeId
    ) { type, calendarFestivalTypeId ->
        if(type == 99){//自定义类型
            // A custom type is matched on both type and typeId, and the first match's iconUrl is
            // used, so this flow can carry either a URL or an asset file name. Without a match it
            // falls back to the default asset name.
            val filtered = calendarTypeBeanList.filter {
                it.calendarFestivalType == type && it.calendarFestivalTypeId == calendarFestivalTypeId
            }
            if (filtered.isNotEmpty()) filtered[0].iconUrl else "schedule_type_icon_schedule.png"
        }else{
            builtinScheduleTypeIconAssetName(type)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "schedule_type_icon_schedule.png")

    /**
     * True in new or copy mode; its initial value, true, matches a fresh ViewModel with both flags
     * false. Like the other stateIn flows, it tracks its sources only while collected and stops 5
     * s after the last collector leaves. Its value read with no collector can therefore be stale.
     */
    val showTypeArrow: StateFlow<Boolean> = combine(isEditMode, isCopyMode) { isEdit, isCopy ->
        !isEdit || isCopy
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    // 主题
    private val _theme = MutableStateFlow("")
    val theme: StateFlow<String> = _theme.asStateFlow()
    fun updateTheme(newValue: String) {
        if (_theme.value != newValue) {
            _theme.value = newValue
        }
    }

    // 备注
    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description.asStateFlow()
    fun updateDescription(newValue: String) {
        if (_description.value != newValue) {
            _description.value = newValue
        }
    }

    //成员
    val organizerId: ObservableField<Long> = ObservableField<Long>(appViewModel.getMyUserInfo()?.userId) //日程发起人
    val tenantId = ObservableField(0)
    //机构成员
    private val _memberList = MutableStateFlow<List<ContactUserBean>>(
        mutableListOf(appViewModel.getMyUserInfo() as ContactUserBean)
    )
    /**
     * The private flow above starts with the current user's info, cast to ContactUserBean, as the
     * only member.
     */
    val memberList: StateFlow<List<ContactUserBean>> = _memberList.asStateFlow()
    /**
     * Replaces the member list without touching the known-invite list; setMemberListExclusive is
     * the variant that keeps the two lists disjoint.
     */
    fun setMemberList(list: List<ContactUserBean>) {
        _memberList.value = list
    }

    /**
     * First strips from the known-invite list every contact that matches the incoming list, then
     * replaces the member list. For example, known [x@y] with incoming members [x@y, z] leaves the
     * known list empty. By default, the current user is not removed from the known list when
     * matched only by user id.
     */
    fun setMemberListExclusive(
        list: List<ContactUserBean>,
        includeSelfRemovalEvenWhenOther: Boolean = false,
    ) {
        val keys = extractMemberConflictKeys(list)
        _knownMemberList.value = removeConflict(
            _knownMemberList.value,
            keys.userIds,
            keys.scheduleEmails,
            includeSelfRemovalEvenWhenOther,
        )
        _memberList.value = list
    }

    //其他人
    private val _holidayMemberList = MutableStateFlow<List<ContactUserBean>>(mutableListOf())
    val holidayMemberList: StateFlow<List<ContactUserBean>> = _holidayMemberList.asStateFlow()
    fun setHolidayMemberList(list: List<ContactUserBean>) {
        _holidayMemberList.value = list
    }

    //已知邀请（与机构成员互斥）
    private val _knownMemberList = MutableStateFlow<List<ContactUserBean>>(mutableListOf())
    val knownMemberList: StateFlow<List<ContactUserBean>> = _knownMemberList.asStateFlow()
    fun setKnownMemberList(list: List<ContactUserBean>) {
        _knownMemberList.value = list
    }

    /**
     * Mirrors setMemberListExclusive: it strips matches from the member list first, then replaces
     * the known-invite list.
     */
    fun setKnownMemberListExclusive(
        list: List<ContactUserBean>,
        includeSelfRemovalEvenWhenOther: Boolean = false,
    ) {
        val keys = extractMemberConflictKeys(list)
        _memberList.value = removeConflict(
            _memberList.value,
            keys.userIds,
            keys.scheduleEmails,
            includeSelfRemovalEvenWhenOther,
        )
        _knownMemberList.value = list
    }

    /**
     * Removes matching contacts from the known-invite list only. The member list is untouched, and
     * the argument serves only as a source of match keys.
     */
    fun removeKnownMemberExclusive(
        list: List<ContactUserBean>,
        includeSelfRemovalEvenWhenOther: Boolean = false,
    ) {
        val keys = extractMemberConflictKeys(list)
        _knownMemberList.value = removeConflict(
            _knownMemberList.value,
            keys.userIds,
            keys.scheduleEmails,
            includeSelfRemovalEvenWhenOther,
        )
    }

    //文件（网络文件）
    private val _netFileList = MutableStateFlow<List<ScheduleDetailFileBean>>(mutableListOf())
    val netFileList: StateFlow<List<ScheduleDetailFileBean>> = _netFileList.asStateFlow()
    fun setNetFileList(list: List<ScheduleDetailFileBean>) {
        _netFileList.value = list
    }

    /**
     * Removes the first element equal to data, then publishes a new list. If nothing matches, the
     * copy equals the old list and StateFlow does not emit.
     */
    fun removeNetFile(data: ScheduleDetailFileBean) {
        val list = _netFileList.value.toMutableList()
        list.remove(data)
        _netFileList.value = list
    }

    //文件（本地文件）
    private val _localFileList = MutableStateFlow<List<LocalMedia>>(mutableListOf())
    val localFileList: StateFlow<List<LocalMedia>> = _localFileList.asStateFlow()
    fun setLocalFileList(list: List<LocalMedia>) {
        _localFileList.value = list
    }

    //提醒
    val remind = arrayListOf(3)
    /**
     * These reminder lists and counters are plain mutable fields, not flows, so changing them
     * notifies no observer.
     */
    val customReminds: MutableList<CustomRemind> = arrayListOf()
    val selectedCustomReminds: MutableList<CustomRemind> = arrayListOf()
    var currentRemind = 2//当前自定义提醒的值
    var currentMuteType = 3//当前自定义提醒的类型

    var meetingPsw: String = ""

    // 起止时间或成员变化后防抖 500ms 再触发检查
    val shouldCheckState: StateFlow<Triple<Calendar, Calendar, List<ContactUserBean>>> =
        combine(selectStartCalendar, selectEndCalendar, memberList) { start, end, members ->
            Triple(start, end, members)
        }.debounce(500)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                Triple(selectStartCalendar.value, selectEndCalendar.value, memberList.value)
            )

    private val mBigFilePathToUrl = hashMapOf<String, UploadFileResp>()

    private val mBigFileUploadTaskQueue = hashMapOf<String, BigFileUploadBean>()

    var selectNetPicList: MutableList<LocalMedia> = mutableListOf()

    /**
     * Like selectNetPicList and netUnitFileList, these lists have no flow behind them, so adding
     * or removing items triggers no UI update from this class.
     */
    val imageList: MutableList<ScheduleUnitDetailFileBean> = mutableListOf()
    val videoList: MutableList<ScheduleUnitDetailFileBean> = mutableListOf()

    var netUnitFileList: MutableList<ScheduleUnitDetailFileBean> = mutableListOf()

}
