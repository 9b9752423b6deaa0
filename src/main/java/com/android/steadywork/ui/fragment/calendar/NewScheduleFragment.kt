/*
 * Builds the screen for creating, editing or copying a schedule. It first copies the launch
 * arguments into the fragment-scoped NewScheduleShareViewModel, then fills it from either the
 * ScheduleDetailResp being edited or an optional target calendar, and only then places one
 * type-specific child fragment in schedule_container. handleEditData turns the detail's times,
 * zone, rooms, members, reminders, repeat rule, attachments and meeting settings into view-model
 * fields, resolving people through the appViewModel contact lookups. The child is added only when
 * the container is empty, and later type switches go through replaceChildFragment from
 * ChildSwitcher.
 */
package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.formatRemindLabels
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.resolveCustomRemindsFromDetail
import com.android.steadywork.app.ext.resolveRemindTypesFromDetail
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneCatalog
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.StringUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.DurationTimeBean
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.DurationTime
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentNewScheduleBinding
import com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.ChildSwitcher
import com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.im.imsdk.gson.GsonUtil
import com.luck.picture.lib.entity.LocalMedia
import app.theme.ThemeManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

class NewScheduleFragment : BaseFragment<EmptyViewModel, FragmentNewScheduleBinding>(), ChildSwitcher {

    /**
     * Set only from the "data" argument and null when creating. handleEditData dereferences it
     * with !!, so it is called only from the branches that have already checked it is non-null.
     */
    private var editData: ScheduleDetailResp? = null
    //使用共享的ViewModel
    private val sharedVM: NewScheduleShareViewModel by viewModels()

    /**
     * Order matters here: the argument keys are read first, so the edit and copy flags are set
     * before handleEditData reads isCopyMode, and the tenant and member values from arguments can
     * still be overwritten by the edit data or the specific calendar applied afterwards.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val theme = ThemeManager.getInstance().currentTheme
        mDatabind.homeLayout.background = theme.homeBackground()
        val toolbar = mDatabind.titleLayout.titleLayout
        // The left action closes the pager; the right action is an empty lambda.
        toolbar.init(toolbar.context.getString(R.string.create_new_schedule), "nav_back.png", "", {
            closePager()
        }, {
        })
        //获取数据
        var specificCalendar: CalendarBean? = null
        // Keys are handled one by one and later steps may replace earlier values. For example,
        // tenantId from the bundle is replaced by the calendar's tenantId or by the detail's
        // calendarTenantId further down.
        arguments?.let { bundle ->
            if (bundle.containsKey("data")) {
                // Edit mode is set to true whenever this cast yields a detail, and the title
                // switches to the edit title.
                editData = bundle.getSerializable("data") as ScheduleDetailResp
                sharedVM.setIsEditMode(editData != null) //是否编辑模式
                if (sharedVM.isEditMode.value == true) {
                    mDatabind.titleLayout.title.text = getString(R.string.edit_schedule)
                }
            }
            // This runs after the "data" check, so in copy mode the title goes back to the create
            // title even though a detail was passed.
            if (bundle.containsKey("isCopy")) {
                sharedVM.setIsCopyMode(bundle.getBoolean("isCopy"))
                if (sharedVM.isCopyMode.value == true) {
                    mDatabind.titleLayout.title.text = getString(R.string.create_new_schedule)
                }
            }
            if (bundle.containsKey("createType")) { //创建类型
                // The value defaults to 2. Type 6, which replaceChildFragment maps to
                // MeetingTypeFragment, is downgraded to 2 with a toast when no enterprise has
                // meetings enabled.
                var createType = bundle.getInt("createType", 2)
                if (createType == 6 && !CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                    showToast(getString(R.string.app_no_open))
                    createType = 2
                }
                if (bundle.containsKey("todoContentText") && createType == 3) { //待办事项内容
                    val todoContent = bundle.getString("todoContentText", "")
                    todoContent?.let { content ->
                        sharedVM.updateTheme(StringUtils.getFirst50Chars(content))
                        if (content.length > 50) {
                            sharedVM.updateDescription(content)
                            sharedVM.setTodoExpandState(true)
                        }
                    }
                }
                // The type active before the switch, defaulting to 2, is stored as the last type
                // before createType replaces it.
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value ?: 2)
                sharedVM.updateScheduleType(createType)
            }
            // Only stored here. It is applied in the mode branches below, after any edit data has
            // been handled.
            if (bundle.containsKey("specificCalendar")) { //指定的日历(我的行事历，他人公开默认日历)
                specificCalendar = bundle.getParcelable<Parcelable>("specificCalendar") as? CalendarBean
            }
            // The pair is cast unchecked to two Calendar values. Both are written to sharedVM
            // before the duration is read back from it, which makes the !! reads below non-null.
            if (bundle.containsKey("selectTimePair")) { //选择的时间
                bundle.getSerializable("selectTimePair")?.let { selectTimePair ->
                    val (startTime, endTime) = selectTimePair as Pair<Calendar, Calendar>
                    sharedVM.setSelectStartCalendar(startTime)
                    sharedVM.setSelectEndCalendar(endTime)

                    // Milliseconds are divided by 1000 to get whole seconds. For example, a 10:00
                    // to 11:00 selection gives 3600, which matches any DurationTime entry whose
                    // duration and unit convert to 3600 seconds.
                    val durationSeconds = (sharedVM.selectEndCalendar.value!!.timeInMillis -
                            sharedVM.selectStartCalendar.value!!.timeInMillis)/1000.toLong()
                    var isMatch = false
                    // The loop has no break, so if several entries convert to the same number of
                    // seconds, the last one becomes chooseDurationBean.
                    DurationTime.entries.forEach { timeUnit ->
                        val unitDuration = TimeUnit.SECONDS.convert(timeUnit.duration.toLong(), timeUnit.unit)
                        Log.e(TAG, "getData: ${unitDuration},${durationSeconds}", )
                        if (durationSeconds == unitDuration) {
                            // 匹配到枚举值，存储
                            Log.d("DurationTimeCheck", "匹配到枚举值了: ${timeUnit.name}")
                            sharedVM.chooseDurationBean = DurationTimeBean(timeUnit, true)
                            sharedVM.setIfMatchDuration(true)
                            isMatch = true
                        }
                    }
                    // If no entry matched, the match flag is cleared so the picker does not keep
                    // an old match.
                    if (!isMatch) {
                        sharedVM.setIfMatchDuration(false)
                    }
                }
            }
            // Elements that are not MeetingRoomIdleResp are dropped, and a missing key gives an
            // empty list. A non-empty multi-room list takes priority over the single
            // "selectMeetingRoom" value.
            val meetingRoomList =
                (bundle.getSerializable("selectMeetingRoomList") as? ArrayList<*>)
                    ?.map { it as? MeetingRoomIdleResp }
                    ?.filterNotNull()
                    .orEmpty()
            when {
                meetingRoomList.isNotEmpty() -> sharedVM.applyMeetingRoomsFromIdle(meetingRoomList)
                bundle.containsKey("selectMeetingRoom") -> {
                    bundle.getSerializable("selectMeetingRoom")?.let { meetingRoom ->
                        sharedVM.applyMeetingRoomsFromIdle(listOf(meetingRoom as MeetingRoomIdleResp))
                    }
                }
            }
            // Replaces the whole member list. applyOrganizerFromSpecificCalendar(…, false) or
            // handleEditData may replace it again later.
            if (bundle.containsKey("selectMember")) { //选择参与人
                bundle.getSerializable("selectMember")?.let {
                    sharedVM.setMemberList(it as MutableList<ContactUserBean>)
                }
            }
            // Read with getInt, so a key that exists without an int value gives 0.
            if (bundle.containsKey("tenantId")) { //选择的企业id
                sharedVM.tenantId.set(bundle.getInt("tenantId"))
            }
        }
        when {
            // In copy mode the detail is applied first, then the target calendar with
            // applyParticipants = true. That keeps the copied members and moves the calendar's
            // organizer to the front of the list.
            editData != null && sharedVM.isCopyMode.value == true -> {
                // This guard runs the edit data only when no child exists yet, so a re-created
                // view whose child was restored keeps its state instead of reapplying the detail.
                if (childFragmentManager.findFragmentById(R.id.schedule_container) == null) {
                    handleEditData()
                    specificCalendar?.let {
                        applyOrganizerFromSpecificCalendar(it, true)
                    }
                    // The child type comes from the detail through effectiveEditScheduleType, the
                    // same value handleEditData has just written to scheduleType.
                    replaceChildFragment(effectiveEditScheduleType(), editData)
                }
            }
            editData != null -> {
                if (childFragmentManager.findFragmentById(R.id.schedule_container) == null) {
                    handleEditData()
                    replaceChildFragment(effectiveEditScheduleType(), editData)
                }
            }
            else -> {
                // When creating, the calendar sets the organizer and resets the participants.
                // Unlike the edit branches, this step runs even when a child fragment already
                // exists; only the child placement is guarded.
                specificCalendar?.let {
                    applyOrganizerFromSpecificCalendar(it, false)
                }
                val current = childFragmentManager.findFragmentById(R.id.schedule_container)
                if (current == null) {
                    // Uses the type set from "createType", or 2 when none was given.
                    replaceChildFragment(sharedVM.scheduleType.value ?: 2, null)
                }
            }
        }
    }

    /**
     * 编辑数据对应的日程类型，由 [ScheduleLeaveRecognitionUtil.effectiveType] 计算；无编辑数据时为 2。
     */
    private fun effectiveEditScheduleType(): Int {
        // Passes the festival type, the type id and the schedule name, so the resulting type can
        // depend on the name as well as on the stored type fields.
        val r = editData ?: return 2
        return ScheduleLeaveRecognitionUtil.effectiveType(
            r.calendarFestivalType,
            r.calendarFestivalTypeId,
            r.name,
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a time-zone change made while the screen was in the background
        // is checked when the user comes back.
        sharedVM.refreshCalendarsIfTimeZoneChanged()
    }

    /**
     * 用指定日历初始化 sharedVM 中组织者相关字段。
     * @param applyParticipants 为 true 时保留现有参与人并把组织者加入；为 false 时用组织者重置参与人并按日历设置日程类型。
     */
    private fun applyOrganizerFromSpecificCalendar(specific: CalendarBean, applyParticipants: Boolean) {
        sharedVM.setSpecificCalendar(specific)
        sharedVM.tenantId.set(specific.tenantId)
        // A null color falls back to the fixed hex string. A malformed string from the calendar
        // makes Color.parseColor throw IllegalArgumentException.
        sharedVM.updateCalendarDotColor(Color.parseColor(specific.color ?: "#327EDC"))

        // There are three cases. Another user's default calendar takes the organizer from the
        // calendar and the organizer tenant from subscribeTenantId (0 when null). A calendar with
        // tenantId 0 makes the current user the organizer in the current tenant. Any other
        // calendar takes the organizer from the calendar and its tenant, and may also choose the
        // schedule type.
        when {
            specific.isOtherDefaultCalendar -> {
                sharedVM.updateOrganizerName(specific.nickName)
                sharedVM.updateCreatorAvatar(specific.avatar)
                sharedVM.organizerId.set(specific.userId)
                sharedVM.updateOrganizerTenantId(specific.subscribeTenantId?.toInt() ?: 0)
                if (!applyParticipants) {
                    // When participants are being reset, the calendar owner becomes the only
                    // member. If the contact lookup returns null, the member list is left
                    // untouched.
                    appViewModel.getContactUserInfo(specific.subscribeTenantId?.toInt() ?: 0, specific.userId)
                        ?.let { sharedVM.setMemberList(mutableListOf(it)) }
                }
            }
            specific.tenantId == 0 -> {
                sharedVM.updateOrganizerTenantId(appViewModel.currentTenantId.value ?: 0)
                // If the current user's info is unavailable, none of organizerId, the member list,
                // the name or the avatar is set in this branch.
                appViewModel.getMyUserInfo()?.let {
                    sharedVM.organizerId.set(it.userId)
                    if (!applyParticipants) {
                        sharedVM.setMemberList(mutableListOf(it))
                    }
                    sharedVM.updateOrganizerName(it.nickName)
                    sharedVM.updateCreatorAvatar(it.avatar)
                }
            }
            else -> {
                sharedVM.updateCreatorAvatar(specific.avatar)
                sharedVM.updateOrganizerName(specific.nickName)
                sharedVM.organizerId.set(specific.userId)
                sharedVM.updateOrganizerTenantId(specific.tenantId)
                if (!applyParticipants) {
                    appViewModel.getContactUserInfo(specific.tenantId, specific.userId)
                        ?.let { sharedVM.setMemberList(mutableListOf(it)) }
                }
                if (!applyParticipants) {
                    // The first creatable type is the default. The block below may replace it with
                    // defaultDataSource.
                    var scheduleType = specific.myCreateableScheduleTypes?.firstOrNull()?.calendarFestivalType
                    var scheduleTypeId = specific.myCreateableScheduleTypes?.firstOrNull()?.calendarFestivalTypeId
                    if (specific.defaultDataSource != 0) {
                        // The default source is honoured only if it is one of the creatable
                        // types. Then the type id becomes 0. For example, 6 with 6 creatable
                        // gives type 6 and id 0.
                        val defaultDataSource = specific.defaultDataSource
                        if (specific.myCreateableScheduleTypes?.any { it.calendarFestivalType == defaultDataSource } == true) {
                            scheduleType = defaultDataSource
                            scheduleTypeId = 0
                        }
                    }
                    // Both values are null when the calendar has no creatable types, and then the
                    // schedule type chosen earlier is kept.
                    if (scheduleType != null && scheduleTypeId != null) {
                        sharedVM.updateScheduleType(scheduleType)
                        sharedVM.updateScheduleTypeId(scheduleTypeId)
                    }
                }
            }
        }

        // Only in copy mode: the participants were kept, so the organizer is inserted rather than
        // replacing the list.
        if (applyParticipants) {
            addOrganizerToMemberListIfNeeded()
        }
    }

    /**
     * 确保 sharedVM.memberList 中包含当前组织者，并放在第一位。
     */
    private fun addOrganizerToMemberListIfNeeded() {
        // If the organizer cannot be resolved, the member list stays as it is.
        val organizer = resolveCurrentOrganizerContactUser() ?: return
        ensureSteadyWorkUserId(organizer)

        val organizerKey = organizer.steadyWorkUserId
        val organizerUserId = organizer.userId
        // Any existing entry matching the organizer by steadyWorkUserId or by userId is removed
        // before the resolved bean is put first. For example, [A, Org, B] becomes [Org, A, B], and
        // the list never holds the organizer twice.
        val list = sharedVM.memberList.value
            ?.filterNot { it.steadyWorkUserId == organizerKey || it.userId == organizerUserId }
            ?.toMutableList()
            ?: mutableListOf()

        list.add(0, organizer)
        // memberList[0] 是组织者
        sharedVM.setMemberListExclusive(list)
    }

    /**
     * Lookup order: the contact cache by organizer tenant and id, then the current user if the ids
     * match, then a bean built from the target calendar if its owner is the organizer. The result
     * is null when organizerId is unset or none of these apply.
     */
    private fun resolveCurrentOrganizerContactUser(): ContactUserBean? {
        val organizerUserId = sharedVM.organizerId.get() ?: return null
        val organizerTenantId = sharedVM.organizerTenantId.value ?: 0
        appViewModel.getContactUserInfo(organizerTenantId, organizerUserId)?.let { return it }
        appViewModel.getMyUserInfo()?.let { myUserInfo ->
            if (myUserInfo.userId == organizerUserId) return myUserInfo
        }
        val specific = sharedVM.specificCalendar.value ?: return null
        if (specific.userId != organizerUserId) return null

        return ContactUserBean().apply {
            userId = organizerUserId
            // Non-blank name and avatar values already in sharedVM win over the calendar's own
            // values.
            setNickName(sharedVM.organizerName.value?.takeIf { it.isNotBlank() } ?: specific.nickName)
            avatar = sharedVM.creatorAvatar.value?.takeIf { it.isNotBlank() } ?: specific.avatar
            tenantId = organizerTenantId
            // Runs after tenantId and userId are assigned, because the fallback key is built from
            // them.
            ensureSteadyWorkUserId(this)
        }
    }

    /**
     * steadyWorkUserId 为空时，依次用 imUserId、通讯录缓存中的 steadyWorkUserId 或 tenantId_userId 补全。
     */
    private fun ensureSteadyWorkUserId(bean: ContactUserBean) {
        // Returns early when the bean already has a non-blank key. For example, tenantId 12 and
        // userId 345, with a blank imUserId and no cached key, gives "12_345".
        if (!bean.steadyWorkUserId.isNullOrBlank()) return
        val steadyId = bean.imUserId.takeIf { it.isNotBlank() }
            ?: appViewModel.getContactUserInfo(bean.tenantId, bean.userId)?.steadyWorkUserId.orEmpty()
        bean.steadyWorkUserId = steadyId.ifBlank { "${bean.tenantId}_${bean.userId}" }
    }

    /**
     * Requires editData and its relevant start and end strings to be non-null. The zone is
     * resolved first because every time conversion below uses it. Start and end are set before the
     * duration check, which reads them back from sharedVM.
     */
    private fun handleEditData() {
        val type = effectiveEditScheduleType()
        // The detail's zone is used only if it is a valid IANA id; otherwise the fixed
        // Asia/Shanghai id is used. Types without zone semantics ignore it and reset the selection
        // to the system default.
        val systemZone = editData?.timeZone
            ?.takeIf { ScheduleTimeZoneCatalog.isValidIana(it) }
            ?: "Asia/Shanghai"
        if (ScheduleTimeZoneUtil.needsTimeZoneSemantics(type)) {
            sharedVM.setSelectedTimeZoneIANA(systemZone)
        } else {
            sharedVM.resetSelectedTimeZoneToSystemDefault()
        }
        sharedVM.setEmailNotice(editData?.isEmailNotice ?: false)
        sharedVM.updateScope(editData?.scope ?: 1)

        // With scope 3, firstStartTime and firstEndTime are used instead of startTime and endTime.
        // The same choice is repeated below for the all-day check.
        if (editData?.scope == 3) {
            val firstStartTime = editData?.firstStartTime
            // For zone-aware types, the server string is read as Beijing time (UTC+8), turned into
            // an instant and shown as wall-clock time in the chosen zone. For example, 09:00 from
            // the server becomes 10:00 in Asia/Tokyo (UTC+9). Other types convert through
            // serverTimeToLocalCalendar by type.
            val startCal = if (ScheduleTimeZoneUtil.needsTimeZoneSemantics(type)) {
                ScheduleTimeZoneUtil.parseServerTimeAsBeijing(firstStartTime!!)
                    .toInstant()
                    .run { ScheduleTimeZoneUtil.wallClockFromInstant(this, systemZone) }
            } else {
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(firstStartTime!!, type)
            }
            sharedVM.setSelectStartCalendar(startCal)

            val firstEndTime = editData?.firstEndTime
            val endCal = if (ScheduleTimeZoneUtil.needsTimeZoneSemantics(type)) {
                ScheduleTimeZoneUtil.parseServerTimeAsBeijing(firstEndTime!!)
                    .toInstant()
                    .run { ScheduleTimeZoneUtil.wallClockFromInstant(this, systemZone) }
            } else {
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(firstEndTime!!, type)
            }
            sharedVM.setSelectEndCalendar(endCal)
        } else {
            val startTime = editData?.startTime
            val startCal = if (ScheduleTimeZoneUtil.needsTimeZoneSemantics(type)) {
                ScheduleTimeZoneUtil.parseServerTimeAsBeijing(startTime!!)
                    .toInstant()
                    .run { ScheduleTimeZoneUtil.wallClockFromInstant(this, systemZone) }
            } else {
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(startTime!!, type)
            }
            sharedVM.setSelectStartCalendar(startCal)

            val endTime = editData?.endTime
            val endCal = if (ScheduleTimeZoneUtil.needsTimeZoneSemantics(type)) {
                ScheduleTimeZoneUtil.parseServerTimeAsBeijing(endTime!!)
                    .toInstant()
                    .run { ScheduleTimeZoneUtil.wallClockFromInstant(this, systemZone) }
            } else {
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(endTime!!, type)
            }
            sharedVM.setSelectEndCalendar(endCal)
        }
        // The organizer's tenant is also used as the schedule-type tenant; both default to 0.
        sharedVM.updateScheduleTypeTenantId(editData?.organizerTenantId ?: 0)
        sharedVM.updateStartTimeMark(editData?.startTimeMark ?: 1)
        sharedVM.updateEndTimeMark(editData?.endTimeMark ?: 1)
        sharedVM.updateTheme(editData?.name ?: "")
        sharedVM.updatePlace(editData?.place ?: "")
        sharedVM.updateDescription(editData?.content ?: "")
        // Picks the same start string as the scope rule above, so the all-day check sees the time
        // that was actually shown.
        val startTime = if (editData?.scope == 3) {
            editData?.firstStartTime ?: ""
        } else {
            editData?.startTime ?: ""
        }
        // The stored flag is passed together with the start time, type and zone, so the result is
        // not simply the stored flag.
        val isAllDay = ScheduleTimeZoneUtil.isTrustedAllDay(
            allDay = editData?.isAllDay == true,
            startTime = startTime,
            type = type,
            timeZoneIANA = systemZone,
        )
        sharedVM.setAllDay(isAllDay)
        sharedVM.setIsTodoTime(!isAllDay)
        sharedVM.setAllowAddMeetingRoom(editData?.isAllowAddMeetingRoom ?: false)
        if (sharedVM.isCopyMode.value != true) { //复制模式不需要设置组织定信息
            sharedVM.organizerId.set(editData?.organizer)
            sharedVM.updateOrganizerTenantId(editData?.organizerTenantId ?: 0)
            // Rooms come from the detail's meetingRooms list. An empty tenant color is replaced by
            // TenantUtil's color for that tenant id.
            sharedVM.roomId = editData?.roomId ?: 0
            val selectedMeetingRooms = editData?.meetingRooms.orEmpty()
                .map { meetingRoom ->
                    NewScheduleShareViewModel.SelectedMeetingRoom(
                        roomTenantId = meetingRoom.meetingRoomTenantId,
                        isMyTenant = meetingRoom.isMyTenant,
                        roomId = meetingRoom.meetingRoomId.toInt(),
                        roomName = meetingRoom.meetingRoomName,
                        roomTenantName = meetingRoom.meetingRoomTenantName,
                        roomTenantColor = meetingRoom.meetingRoomTenantColor.ifEmpty {
                            TenantUtil.getColorByTenantId(meetingRoom.meetingRoomTenantId)
                        },
                    )
                }
                .toMutableList()
            // When the list is empty but the detail has a non-zero roomId, the single-room fields
            // become one selected room marked as the user's own tenant.
            if (selectedMeetingRooms.isEmpty() && editData?.roomId != 0) {
                selectedMeetingRooms.add(
                    NewScheduleShareViewModel.SelectedMeetingRoom(
                        roomTenantId = editData?.roomTenantId ?: 0,
                        isMyTenant = true,
                        roomId = editData?.roomId ?: 0,
                        roomName = editData?.roomName.orEmpty(),
                        roomTenantName = editData?.roomTenantName.orEmpty(),
                        roomTenantColor = editData?.roomTenantColor.orEmpty().ifEmpty {
                            TenantUtil.getColorByTenantId(editData?.roomTenantId ?: 0)
                        },
                    ),
                )
            }
            sharedVM.setSelectedMeetingRooms(selectedMeetingRooms)
            // The first selected room also fills roomTenantId and the single MeetingRoomIdleResp.
            selectedMeetingRooms.firstOrNull()?.let { firstRoom ->
                sharedVM.roomTenantId = firstRoom.roomTenantId
                sharedVM.setMeetingRoomIdleResp(
                    MeetingRoomIdleResp(
                        roomName = firstRoom.roomName,
                        roomId = firstRoom.roomId,
                        roomTenantId = firstRoom.roomTenantId,
                    ),
                )
            }
        }
        // Any non-zero busyType counts as busy; null counts as not busy.
        sharedVM.setIsBusy((editData?.busyType ?: 0) != 0)
        sharedVM.updateScheduleType(type)
        // extendValue1 is read by type. For type 4, two parts mean solar with the date at index 1.
        // Three parts take the date at index 1 and use "1" for solar or "2" otherwise, and any
        // other first value leaves the flag unchanged. Other part counts are ignored.
        editData?.let { editData ->
            if (type == 4) {
                if (!editData.extendValue1.isNullOrEmpty()) {
                    val split = editData.extendValue1.split(",")
                    when (split.size) {
                        2 -> {
                            sharedVM.setIsSolarCalendar(true)
                            sharedVM.updateAnniversaryCalendarTime(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(split[1]).time,
                            )
                        }

                        3 -> {
                            sharedVM.updateAnniversaryCalendarTime(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(split[1]).time,
                            )
                            when (split[0]) {
                                "1" -> sharedVM.setIsSolarCalendar(true)
                                "2" -> sharedVM.setIsSolarCalendar(false)
                            }
                        }
                    }
                }
            }
            // For type 7 the whole extendValue1 string is one local date.
            if (type == 7) {
                if (!editData.extendValue1.isNullOrEmpty()) {
                    sharedVM.updateAnniversaryCalendarTime(
                        ScheduleTimeZoneUtil.localDateStringToCalendar(editData.extendValue1).time,
                    )
                }
            }
            // For type 1, the first comma part is the holiday type. It becomes 1 when missing or
            // not numeric, so "3,5,1" gives 3.
            if (type == 1) { //假日
                if (!editData.extendValue1.isNullOrEmpty()) {
                    val split = editData.extendValue1.split(",")

                    val year = split.getOrNull(0)?.toIntOrNull() ?: 1
                    val month = split.getOrNull(1)?.toIntOrNull()
                    val day = split.getOrNull(2)?.toIntOrNull()

                    sharedVM.updateHolidayType(year)
                }
            }
        }
        // Written after the type so both reflect the same detail; defaults to 0.
        sharedVM.updateScheduleTypeId(editData?.calendarFestivalTypeId ?: 0)
        // 编辑模式：组织者昵称以通讯录为准；复制模式不覆盖
        if (sharedVM.isCopyMode.value != true) {
            // Name priority: the contact's non-blank showName, then the detail's organizerName,
            // then the contact's nickName, else an empty string.
            val contactUserInfo = appViewModel
                .getContactUserInfo(
                    editData?.organizerTenantId ?: 0,
                    editData?.organizer
                )
            sharedVM.updateOrganizerName(
                contactUserInfo?.showName?.takeIf { it.isNotBlank() }
                    ?: editData?.organizerName?.takeIf { it.isNotBlank() }
                    ?: contactUserInfo?.nickName?.takeIf { it.isNotBlank() }
                    ?: ""
            )
        }

        //是否时长匹配
// 时长匹配检查
        if (sharedVM.shouldUseDurationMatchUi()) {
            // Uses the start and end set earlier in this method. Type 3 never matches, the loop
            // stops at the first matching entry, and when shouldUseDurationMatchUi is false the
            // match flag is simply cleared.
            val durationSeconds = TimeUnit.SECONDS.convert(
                sharedVM.selectEndCalendar.value!!.timeInMillis - sharedVM.selectStartCalendar.value!!.timeInMillis,
                TimeUnit.MILLISECONDS
            )
            var isMatch = false
            for (timeUnit in DurationTime.entries) {
                val unitDuration = TimeUnit.SECONDS.convert(timeUnit.duration.toLong(), timeUnit.unit)
                if (type != 3 && durationSeconds == unitDuration) {
                    // 匹配到枚举值，存储并跳出循环
                    Log.d("DurationTimeCheck", "匹配到枚举值: ${timeUnit.name}")
                    isMatch = true
                    sharedVM.chooseDurationBean = DurationTimeBean(timeUnit, true)
                    sharedVM.setIfMatchDuration(true)
                    break
                }
            }
            if (!isMatch) {
                sharedVM.setIfMatchDuration(false)
            }
        } else {
            sharedVM.setIfMatchDuration(false)
        }
        // The calendar's tenant replaces any tenantId passed in the arguments.
        sharedVM.tenantId.set(editData?.calendarTenantId)

        val members = ArrayList<ContactUserBean>()
        // Members are ordered by userId ascending, so ids 30, 10, 20 become 10, 20, 30. In copy
        // mode, departed members are left out of the copy.
        editData?.members?.sortedBy { it.userId }?.forEach {
            val user = toContactUserBean(it)
            if (sharedVM.isCopyMode.value == true &&
                isLeaveOfficeForScheduleCopy(it, user)
            ) {
                return@forEach
            }
            members.add(user)
        }
        sharedVM.setMemberList(members)

        val knownMembers = ArrayList<ContactUserBean>()
        // Notifiers follow the same sorting and copy-mode filtering as members.
        editData?.notifiers?.sortedBy { it.userId }?.forEach {
            val user = toContactUserBean(it)
            if (sharedVM.isCopyMode.value == true &&
                isLeaveOfficeForScheduleCopy(it, user)
            ) {
                return@forEach
            }
            knownMembers.add(user)
        }
        sharedVM.setKnownMemberList(knownMembers)

        // Every selected type equal to 0 stands for one custom reminder, so the first N custom
        // reminders are marked selected. For example, [1, 0, 0] with three custom reminders
        // selects the first two. Each list is cleared before it is filled.
        val customReminds = resolveCustomRemindsFromDetail(editData?.customRemind)
        val selectedTypes = resolveRemindTypesFromDetail(editData?.remind, customReminds)
        sharedVM.customReminds.clear()
        sharedVM.customReminds.addAll(customReminds)
        sharedVM.selectedCustomReminds.clear()
        sharedVM.selectedCustomReminds.addAll(customReminds.take(selectedTypes.count { it == 0 }))
        sharedVM.remind.clear()
        sharedVM.remind.addAll(selectedTypes)
        // When no labels are produced, the "none" string is shown.
        sharedVM.updateNoticeText(
            formatRemindLabels(requireContext(), selectedTypes, customReminds)
                .ifEmpty { getString(R.string.schedule_remind_none) },
        )

        //重复规则
        val selectedRepeat = RepeatEnum.entries.firstOrNull { it.type == editData?.repeat }
        // If no RepeatEnum matches the stored type, neither oldRepeat nor the repeat bean is set.
        // The end date is kept only when the detail both repeats and is not marked neverRepeat.
        selectedRepeat?.let { repeat ->
            sharedVM.oldRepeat = repeat.type
            val repeatRule = RepeatScheduleBean(
                repeatEnum = repeat,
                isSelect = true,
                endTime = editData
                    ?.takeIf { it.repeat != 0 && !it.neverRepeat }
                    ?.repeatEndTime
                    ?.let { repeatEndTime ->
                        ScheduleTimeZoneUtil.serverRepeatEndTimeToLocalDateString(repeatEndTime, type)
                    },
            )
            sharedVM.setRepeatBean(repeatRule)
        }

        //文件信息
        if (!editData!!.attachment.isNullOrBlank()) {
            // The attachment JSON is a list. Entries without displayFileUrl or displayName are
            // skipped, and the rest are sorted by the lower-cased extension of displayFileUrl:
            // jpeg, png and jpg are images, mp4 is video, and anything else is a plain file.
            val gsonList =
                GsonUtil.jsonToList<ScheduleUnitDetailFileBean>(
                    editData!!.attachment,
                    ScheduleUnitDetailFileBean::class.java
                )
            val resultFileList = mutableListOf<ScheduleDetailFileBean>()
            gsonList.forEach { bean ->
                if (bean.displayFileUrl == null || bean.displayName == null) {
                    return@forEach
                }
                val lowerName = bean.displayFileUrl!!.lowercase()
                if (lowerName.endsWith(".jpeg") || lowerName.endsWith(".png") || lowerName.endsWith(".jpg")) { //图片
                    // Images use the image host for both the file and the thumbnail.
                    resultFileList.add(
                        ScheduleDetailFileBean(
                            bean.displayFileUrl!!,
                            bean.thumbnailUrl,
                            UrlConfig.imageUrl + bean.fileUrl,
                            UrlConfig.imageUrl + bean.thumbnailUrl,
                            bean.fileSize,
                            bean.displayName!!,
                            FileType.IMAGE,
                        )
                    )
                    sharedVM.imageList.add(
                        ScheduleUnitDetailFileBean(
                            bean.displayFileUrl!!,
                            null,
                            bean.thumbnailUrl,
                            bean.fileSize,
                            bean.displayName,
                            bean.fileName
                        )
                    )
                } else if (lowerName.endsWith(".mp4")) { //视频
                    // Videos use the file host for the file and the image host for the thumbnail.
                    resultFileList.add(
                        ScheduleDetailFileBean(
                            bean.displayFileUrl!!,
                            bean.thumbnailUrl,
                            UrlConfig.fileUrl + bean.fileUrl,
                            UrlConfig.imageUrl + bean.thumbnailUrl,
                            bean.fileSize,
                            bean.displayName!!,
                            FileType.VIDEO,
                        )
                    )
                    sharedVM.videoList.add(
                        ScheduleUnitDetailFileBean(
                            bean.displayFileUrl!!,
                            null,
                            bean.thumbnailUrl,
                            bean.fileSize,
                            bean.displayName,
                            bean.fileName
                        )
                    )
                } else { //其他文件
                    // Plain files get the file host and no thumbnail.
                    resultFileList.add(
                        ScheduleDetailFileBean(
                            bean.displayFileUrl!!,
                            null,
                            UrlConfig.fileUrl + bean.fileUrl,
                            null,
                            bean.fileSize,
                            bean.displayName!!,
                            FileType.FILE,
                        )
                    )
                }
            }
            // Images and videos become LocalMedia built from the full URL for the picker. Plain
            // files go to netUnitFileList with their path and name only.
            sharedVM.setNetFileList(resultFileList)
            val list: ArrayList<LocalMedia> = ArrayList<LocalMedia>()
            resultFileList.forEach {
                if (it.type != FileType.FILE) {
                    val fromNet = LocalMedia.generateHttpAsLocalMedia(it.fileUrlWithDomain)
                    list.add(fromNet)
                } else {
                    sharedVM.netUnitFileList.add(
                        ScheduleUnitDetailFileBean(
                            it.fileUrl, null, null,
                            it.fileSize, it.fileName, null
                        )
                    )
                }
            }
            sharedVM.selectNetPicList.addAll(list)
        }
        sharedVM.updateCreatorAvatar(editData?.organizerAvatar ?: "")
        // Without meeting data the defaults are an empty password, mute type 3, remind type 2 and
        // the waiting room off.
        sharedVM.meetingPsw = editData?.meeting?.password ?: ""
        sharedVM.currentMuteType = editData?.meeting?.meetingMute ?: 3
        sharedVM.currentRemind = editData?.meeting?.meetingRemind ?: 2
        sharedVM.waitingRoomEnabled = editData?.meeting?.waitingRoomEnabled == true
    }

    inner class ProxyClick

    /**
     * Participants with an email are never treated as departed. Otherwise a member counts as
     * departed if its own flag says so, the contact's workStatus is LeaveOffice, or the bean's
     * nickname starts with "~" or the full-width "～".
     */
    private fun isLeaveOfficeForScheduleCopy(
        member: ScheduleDetailResp.Member,
        bean: ContactUserBean,
    ): Boolean {
        if (member.email.isNotEmpty()) {
            return false
        }
        return member.isLeaveOfficeMember() ||
            bean.workStatus == WorkStatusEnum.LeaveOffice.type ||
            (bean.nickName?.startsWith("~") == true ||
                bean.nickName?.startsWith("～") == true)
    }

    private fun removeByUserIds(
        list: MutableList<ContactUserBean>,
        userIds: Set<Long>,
    ) {
        // Removes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (userIds.contains(iterator.next().userId)) {
                iterator.remove()
            }
        }
    }

    /**
     * Email participants become a bean built from the email alone. Otherwise five lookups are
     * tried in order before falling back to a new empty bean, and the member's own fields are then
     * written over the result.
     */
    private fun toContactUserBean(bean: ScheduleDetailResp.Member): ContactUserBean {
        if (bean.email.isNotEmpty()) {
            return ContactUserBean(bean.email)
        }
        val contactUserBean =
            appViewModel.getContactUserInfo(bean.tenantId, bean.userId)
                ?: appViewModel.getContactUserInfoWithoutTenantId(bean.imUserId)
                ?: appViewModel.getContactUserInfo(bean.imUserId, bean.tenantId)
                ?: appViewModel.getContactUserInfo(
                    bean.imUserId,
                    appViewModel.currentTenantId.value ?: 0
                )
                ?: appViewModel.externalFriendKeyIMUserIdMap.values.find { it.imUserId == bean.imUserId }
                ?: ContactUserBean()
        contactUserBean.userId = bean.userId
        // Strips one leading "~" and then one leading "～", so "~abc" becomes "abc".
        contactUserBean.setNickName(bean.name.removePrefix("~").removePrefix("～"))
        contactUserBean.avatar = bean.picture
        contactUserBean.imUserId = bean.imUserId
        contactUserBean.tenantId = bean.tenantId
        contactUserBean.enterpriseName = bean.tenantName
        // The work status only ever changes to LeaveOffice here and is never cleared, and the
        // meeting-remind selection is only ever turned on.
        if (contactUserBean.workStatus != WorkStatusEnum.LeaveOffice.type && bean.workStatus == WorkStatusEnum.LeaveOffice.type) {
            contactUserBean.workStatus = bean.workStatus
        }
        if (bean.isMeetingRemind) {
            contactUserBean.setMeetingRemindSelect(true)
        }
        ensureSteadyWorkUserId(contactUserBean)
        return contactUserBean
    }

    /**
     * Types 2, 6, 3, 4, 7 and 1 map to their own fragments. Type 99 also writes 99 into
     * scheduleType and uses ScheduleTypeFragment, as do unknown types. Each replacement is added
     * to the child back stack.
     */
    override fun replaceChildFragment(
        scheduleType: Int,
        resp: ScheduleDetailResp?,
    ) {
        Log.e(TAG, "replaceChildFragment: ${resp?.calendarFestivalType}",)
        val fragment: Fragment = when (scheduleType) {
            2 -> ScheduleTypeFragment.newInstance(resp)
            6 -> MeetingTypeFragment.newInstance(resp)
            3 -> TodoTypeFragment.newInstance(resp)
            4 -> BirthdayTypeFragment.newInstance(resp)
            7 -> AnniversaryTypeFragment.newInstance(resp)
            1 -> HolidayTypeFragment.newInstance(resp)
            99 -> {
                sharedVM.updateScheduleType(99)
                ScheduleTypeFragment.newInstance(resp)
            }
            else -> ScheduleTypeFragment.newInstance(resp)
        }
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.schedule_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
