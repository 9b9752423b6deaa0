/*
 * Builds the calendar and organizer lists that the schedule form's pickers show from
 * remoteCalendars, and keeps the form view model's organizer, member list and displayed calendar
 * in line with them. A caller sets remoteCalendars and then calls refreshFromRemoteCalendars. That
 * call filters the creatable calendars, derives selectableOrganizers from them and from the user's
 * own contacts, and may rebind the organizer. applyOrganizerSelection writes a chosen organizer
 * into the view model and then re-syncs the displayed calendar. Every step splits on mode. The
 * Meeting path also requires the Meeting application to be enabled for a calendar's tenant, and it
 * matches organizers by both user and tenant.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.ApplicationType

/**
 * 拉齐组织者与日程表 picker 数据源；通用 / meeting 差异由 [OrganizerCalendarMode] 覆盖。
 */
class ScheduleFormCalendarOrganizerCoordinator(
    private val scheduleFormViewModel: NewScheduleShareViewModel,
    private val editingScheduleDetail: ScheduleDetailResp?,
    private val mode: OrganizerCalendarMode,
    private val canCreateScheduleType: (List<CreateableScheduleTypes>) -> Boolean,
    private val generalPolicy: GeneralCalendarPolicy = GeneralCalendarPolicy(),
    private val onOrganizerTenantTagChanged: ((Int) -> Unit)? = null
) {
    /**
     * Output of filterCreatableRemote, rebuilt on each refresh; later steps look calendars up here
     * by calendarId.
     */
    var creatableCalendars: List<CalendarBean> = arrayListOf()
    /**
     * Calendars matching the current organizer, rebuilt by the General picker sync or the Meeting
     * displayed-calendar sync.
     */
    var organizerPickerCalendars: MutableList<CalendarBean> = arrayListOf()
    /**
     * Deduplicated by userId in General mode and by tenant plus user in Meeting mode.
     */
    var selectableOrganizers: ArrayList<ContactUserBean> = arrayListOf()

    /**
     * Unfiltered input that must be assigned before refreshFromRemoteCalendars, which reads it.
     */
    var remoteCalendars: List<CalendarBean> = arrayListOf()
    /**
     * Becomes true on the first Meeting refresh; until then syncMeetingDisplayedCalendar returns
     * at once, so an organizer change cannot pick from empty lists.
     */
    var hasLoadedMeetingCalendars = false
        private set

    /**
     * Tries fallbacks in order: the calendar's own positive tenantId, then subscribeTenantId for
     * another user's default calendar (null gives 0), then the own-default resolution, then the
     * current tenant or 0. Example: tenantId 0, isOtherDefaultCalendar true, subscribeTenantId 5
     * gives 5.
     */
    fun resolveCalendarTenantId(calendar: CalendarBean): Int {
        if (calendar.tenantId > 0) return calendar.tenantId
        if (calendar.isOtherDefaultCalendar) {
            return calendar.subscribeTenantId ?: 0
        }
        if (isMyDefaultCalendar(calendar)) {
            return resolveMyDefaultCalendarTenantId(calendar)
        }
        return appViewModel.currentTenantId.value ?: 0
    }

    /**
     * In General mode, every cached user info counts as "mine" when deciding which subscribeType 1
     * calendars the picker offers.
     */
    fun syncDisplayedCalendarWithOrganizer() {
        when (mode) {
            OrganizerCalendarMode.Meeting -> syncMeetingDisplayedCalendar()
            OrganizerCalendarMode.General -> syncGeneralOrganizerPickerCalendars(
                appViewModel.userInfoMap.value?.values ?: emptyList()
            )
        }
    }

    /**
     * Returns false when no organizer is set. In Meeting mode the same user under another tenant,
     * or a tenant of 0, does not count.
     */
    fun isCurrentOrganizerSelectable(): Boolean {
        val organizerId = scheduleFormViewModel.organizerId.get() ?: return false
        return when (mode) {
            OrganizerCalendarMode.General -> selectableOrganizers.any { it.userId == organizerId }
            OrganizerCalendarMode.Meeting -> {
                val tenantId = scheduleFormViewModel.organizerTenantId.value ?: 0
                tenantId > 0 && selectableOrganizers.any {
                    it.userId == organizerId && it.tenantId == tenantId
                }
            }
        }
    }

    fun applyOrganizerSelection(
        organizer: ContactUserBean,
        updateMembers: Boolean = true,
        filterMembersExcludingOrganizer: (ContactUserBean) -> Boolean = { member ->
            member.steadyWorkUserId != organizer.steadyWorkUserId &&
                member.userId != organizer.userId
        },
        addOrganizerToMembers: (MutableList<ContactUserBean>, ContactUserBean) -> Unit = { members, org ->
            members.add(0, org)
        }
    ) {
        // The id is written first because the calendar sync below reads organizerId.
        scheduleFormViewModel.organizerId.set(organizer.userId)
        scheduleFormViewModel.updateOrganizerTenantId(organizer.tenantId)
        scheduleFormViewModel.updateOrganizerName(organizer.showName ?: "")
        scheduleFormViewModel.updateCreatorAvatar(organizer.avatar ?: "")
        // Only the tenant is reported to the optional callback, after the view model holds the new
        // values.
        onOrganizerTenantTagChanged?.invoke(organizer.tenantId)
        syncDisplayedCalendarWithOrganizer()
        // The default filter drops every member that matches the organizer by steadyWorkUserId or
        // userId, and the default adder puts the organizer at index 0, so the organizer appears
        // once, at the head. A null member list becomes just the organizer.
        if (updateMembers) {
            val newMembers = scheduleFormViewModel.memberList.value
                ?.filter(filterMembersExcludingOrganizer)
                ?.toMutableList()
                ?: arrayListOf()
            addOrganizerToMembers(newMembers, organizer)
            scheduleFormViewModel.setMemberListExclusive(newMembers)
        }
    }

    /**
     * remoteCalendars must already hold the fetched calendars.
     */
    fun refreshFromRemoteCalendars() {
        when (mode) {
            OrganizerCalendarMode.Meeting -> refreshMeetingMode()
            OrganizerCalendarMode.General -> refreshGeneralMode()
        }
    }

    /**
     * Keeps only creatable calendars whose tenant has Meeting enabled, then rebuilds the
     * organizers and settles the organizer and displayed calendar.
     */
    private fun refreshMeetingMode() {
        creatableCalendars = filterCreatableRemote(remoteCalendars, meetingOnly = true).toMutableList()
        hasLoadedMeetingCalendars = true

        // When editing, finding the schedule's calendar among creatable ones with a subscribeRole
        // other than 3 or 4 clears canCopyNewWithThisCalendar.
        if (editingScheduleDetail != null) {
            val curCalendar = creatableCalendars.find {
                it.calendarId == editingScheduleDetail.calendarId &&
                    it.subscribeRole != 3 && it.subscribeRole != 4
            }
            if (curCalendar != null) {
                scheduleFormViewModel.canCopyNewWithThisCalendar = false
            }
        }

        val myContacts = meetingEnabledSelfContacts()
        val organizerList = arrayListOf<ContactUserBean>()
        // Only calendars with subscribeRole 3 or 4 whose resolved tenant has Meeting enabled add
        // an organizer. Each kind of calendar looks up its owner under a different tenant, and
        // owners with no cached contact are skipped.
        creatableCalendars.forEach {
            if (it.subscribeRole != 3 && it.subscribeRole != 4) return@forEach
            val tenantId = resolveCalendarTenantId(it)
            if (!CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, tenantId)) return@forEach

            if (isMyDefaultCalendar(it)) {
                val myTenantId = resolveMyDefaultCalendarTenantId(it)
                appViewModel.getContactUserInfo(myTenantId, it.userId)?.let { contact ->
                    organizerList.add(contact)
                }
                return@forEach
            }

            if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(it.subscribeTenantId ?: 0, it.userId)?.let { contact ->
                    organizerList.add(contact)
                }
                return@forEach
            }

            appViewModel.getContactUserInfo(it.tenantId, it.userId)?.let { contact ->
                organizerList.add(contact)
            }
        }
        // Own Meeting-enabled contacts go first, so they win distinctBy and head the list.
        // Example: user 7 in tenants 1 and 2 gives the keys "1_7" and "2_7", two entries.
        organizerList.addAll(0, myContacts)
        selectableOrganizers = ArrayList(
            organizerList.distinctBy { "${it.tenantId}_${it.userId}" }
        )

        // Both flags are read before anything below changes the view model. A copy with a preset
        // calendar, or a plain edit, keeps its organizer.
        val preserveCopyCalendar = scheduleFormViewModel.isCopyMode.value == true &&
            scheduleFormViewModel.specificCalendar.value != null
        val preserveEditCalendar = editingScheduleDetail != null &&
            scheduleFormViewModel.isCopyMode.value != true
        syncHolidayOrganizerIntoMembersIfNeeded()
        // An edit with no displayed calendar restores the schedule's own calendar if it is still
        // creatable.
        if (editingScheduleDetail != null && scheduleFormViewModel.specificCalendar.value == null) {
            creatableCalendars.find { it.calendarId == editingScheduleDetail.calendarId }?.let {
                scheduleFormViewModel.setSpecificCalendar(it)
            }
        }
        // Falls back to the user's own info for the meeting tenant, or else the first selectable
        // organizer; applyOrganizerSelection also rewrites the member list.
        if (!preserveCopyCalendar && !preserveEditCalendar && !isCurrentOrganizerSelectable()) {
            val myOrganizer = appViewModel.getMyUserInfo(CacheUtil.resolveMeetingScheduleTenantId())
                ?: selectableOrganizers.firstOrNull()
            myOrganizer?.let { applyOrganizerSelection(it) }
        }
        // A plain edit that already shows a calendar keeps it untouched.
        if (!preserveEditCalendar || scheduleFormViewModel.specificCalendar.value == null) {
            syncMeetingDisplayedCalendar()
        }
    }

    /**
     * Same flow as the Meeting refresh without the Meeting-enabled checks, plus extra tenant
     * filtering when the schedule type is 99.
     */
    private fun refreshGeneralMode() {
        val isHoliday = scheduleFormViewModel.scheduleType.value == 99
        var filteredList = filterCreatableRemote(remoteCalendars, meetingOnly = false).toMutableList()
        // Under this policy, calendars whose subscribeType is not 1 survive only if their
        // subscribeTenantId equals the schedule type's tenant (null compares as 0).
        if (isHoliday && generalPolicy.filterCalendarsByCustomTenant) {
            filteredList = filteredList.filter {
                if (it.subscribeType != 1) {
                    it.subscribeTenantId == (scheduleFormViewModel.scheduleTypeTenantId.value ?: 0)
                } else {
                    true
                }
            }.toMutableList()
        }
        creatableCalendars = filteredList

        if (editingScheduleDetail != null) {
            val curCalendar = creatableCalendars.find {
                it.calendarId == editingScheduleDetail.calendarId &&
                    it.subscribeRole != 3 && it.subscribeRole != 4
            }
            if (curCalendar != null) {
                scheduleFormViewModel.canCopyNewWithThisCalendar = false
            }
        }

        var organizerList: MutableList<ContactUserBean> = arrayListOf()
        val myInfoList = appViewModel.userInfoMap.value?.values?.validAllMeUsers() ?: arrayListOf()
        // Only calendars with subscribeRole 3 or 4 yield organizers. A tenantId of 0 resolves to
        // the current tenant, or to subscribeTenantId for another user's default calendar.
        creatableCalendars.forEach {
            if (it.subscribeRole != 3 && it.subscribeRole != 4) return@forEach
            if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(
                    appViewModel.currentTenantId.value ?: 0,
                    it.userId
                )?.let { contact ->
                    organizerList.add(contact)
                }
            } else if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(it.subscribeTenantId ?: 0, it.userId)?.let { contact ->
                    organizerList.add(contact)
                }
            } else {
                appViewModel.getContactUserInfo(it.tenantId, it.userId)?.let { contact ->
                    organizerList.add(contact)
                }
            }
        }
        // Own users are put first, so distinctBy below keeps them over calendar contacts with the
        // same userId, and organizerList[0] prefers them.
        organizerList.addAll(0, myInfoList)
        // The tenant filter applies to own users too, so the emptiness check below sees the
        // filtered list.
        if (isHoliday) {
            organizerList = organizerList.filter {
                it.tenantId == (scheduleFormViewModel.scheduleTypeTenantId.value ?: 0)
            }.toMutableList()
        }
        selectableOrganizers = ArrayList(organizerList.distinctBy { it.userId })

        if (organizerList.isNotEmpty()) {
            // Rebinding is skipped only when the policy flag is set, copy mode is on and a
            // calendar is already preset.
            val shouldAutoRebindOrganizer = !(
                generalPolicy.skipDefaultOrganizerWhenCopyHasPresetCalendar &&
                    scheduleFormViewModel.isCopyMode.value == true &&
                    scheduleFormViewModel.specificCalendar.value != null
            )
            // Rebinds when the current organizerId is absent from the candidates; the first
            // candidate is taken.
            if (shouldAutoRebindOrganizer &&
                organizerList.find { it.userId == scheduleFormViewModel.organizerId.get() } == null
            ) {
                val originOrganizer = organizerList[0]
                scheduleFormViewModel.updateOrganizerTenantId(originOrganizer.tenantId)
                scheduleFormViewModel.updateOrganizerName(originOrganizer.showName ?: "")
                scheduleFormViewModel.updateCreatorAvatar(originOrganizer.avatar ?: "")
                // The first creatable calendar is shown for now; the picker sync below replaces it
                // if it is not among the new organizer's calendars.
                scheduleFormViewModel.setSpecificCalendar(creatableCalendars.firstOrNull())
                // organizerId still holds the previous organizer here, since it is set afterwards.
                // Members matching the old organizer by userId or the new one by steadyWorkUserId
                // are dropped, then the new organizer is prepended.
                val newMemberList = scheduleFormViewModel.memberList.value
                    ?.filter {
                        it.steadyWorkUserId != originOrganizer.steadyWorkUserId &&
                            it.userId != scheduleFormViewModel.organizerId.get()
                    }!!.toMutableList()
                newMemberList.add(0, originOrganizer)
                scheduleFormViewModel.setMemberListExclusive(newMemberList)
                scheduleFormViewModel.organizerId.set(originOrganizer.userId)
                syncGeneralOrganizerPickerCalendars(myInfoList)
                // Returning here skips the member sync below, because the member list was just
                // rebuilt.
                return
            }
            syncHolidayOrganizerIntoMembersIfNeeded()
        }
        // Reached when there are no candidates or no rebind was needed.
        syncGeneralOrganizerPickerCalendars(myInfoList)
    }

    private fun syncGeneralOrganizerPickerCalendars(myInfoList: Collection<ContactUserBean>) {
        val organizerId = scheduleFormViewModel.organizerId.get()
        organizerPickerCalendars = arrayListOf()
        creatableCalendars.forEach {
            // Whether the organizer is one of the user's own contacts; the same for every calendar
            // in the loop.
            val isMine = myInfoList.any { my -> my.userId == organizerId }
            // Since && binds tighter than ||, both branches admit subscribeType 1 calendars when
            // the organizer is one of mine. The strict branch also requires subscribeRole 3 or 4
            // for calendars owned by the organizer.
            val shouldInclude = if (generalPolicy.relaxedOrganizerCalendarMatch) {
                organizerId != null && it.userId == organizerId ||
                    it.subscribeType == 1 && isMine
            } else {
                organizerId != null &&
                    it.userId == organizerId &&
                    (it.subscribeRole == 3 || it.subscribeRole == 4) ||
                    it.subscribeType == 1 && isMine
            }
            if (shouldInclude) {
                organizerPickerCalendars.add(it)
            }
        }
        // An empty picker leaves the displayed calendar as it is.
        if (organizerPickerCalendars.isEmpty()) return

        if (scheduleFormViewModel.specificCalendar.value == null) {
            // When editing, the schedule's own calendar is shown, or null if it is not creatable;
            // otherwise the first picker entry is shown.
            val pickedCalendar = if (editingScheduleDetail != null) {
                creatableCalendars.find { it.calendarId == editingScheduleDetail.calendarId }
            } else {
                organizerPickerCalendars[0]
            }
            scheduleFormViewModel.setSpecificCalendar(pickedCalendar)
        } else if (organizerPickerCalendars.find {
                it.calendarId == scheduleFormViewModel.specificCalendar.value!!.calendarId
            } == null
        ) {
            scheduleFormViewModel.setSpecificCalendar(organizerPickerCalendars[0])
        }
    }

    private fun syncHolidayOrganizerIntoMembersIfNeeded() {
        // Acts only when lastScheduleType is 1, and only if the current organizer is found among
        // selectableOrganizers.
        if (scheduleFormViewModel.lastScheduleType.value != 1) return
        val organizer = when (mode) {
            OrganizerCalendarMode.Meeting -> selectableOrganizers.firstOrNull {
                it.userId == scheduleFormViewModel.organizerId.get() &&
                    it.tenantId == (scheduleFormViewModel.organizerTenantId.value ?: 0)
            }
            OrganizerCalendarMode.General -> selectableOrganizers.firstOrNull {
                it.userId == scheduleFormViewModel.organizerId.get()
            }
        } ?: return
        // Moves the organizer to the head of the members, dropping duplicates by steadyWorkUserId
        // or userId.
        val newMemberList = scheduleFormViewModel.memberList.value
            ?.filter {
                it.steadyWorkUserId != organizer.steadyWorkUserId &&
                    it.userId != scheduleFormViewModel.organizerId.get()
            }!!.toMutableList()
        newMemberList.add(0, organizer)
        scheduleFormViewModel.setMemberListExclusive(newMemberList)
    }

    private fun syncMeetingDisplayedCalendar() {
        // Does nothing before the first Meeting refresh.
        if (!hasLoadedMeetingCalendars) return
        val organizerId = scheduleFormViewModel.organizerId.get()
        // With no organizer, the own user or the first selectable organizer is applied without
        // touching members; that call comes back here with organizerId set.
        if (organizerId == null) {
            val myOrganizer = appViewModel.getMyUserInfo(CacheUtil.resolveMeetingScheduleTenantId())
                ?: selectableOrganizers.firstOrNull()
            if (myOrganizer != null) {
                applyOrganizerSelection(
                    organizer = myOrganizer,
                    updateMembers = false
                )
            } else {
                assignMeetingCalendarIfNeeded()
            }
            return
        }
        // The currently displayed calendar is prepended if it is creatable but not owned by the
        // organizer, so the picker can still show it.
        organizerPickerCalendars = calendarsForOrganizer(creatableCalendars).toMutableList()
        ensurePickerIncludesDisplayedCalendar()
        if (organizerPickerCalendars.isNotEmpty()) {
            val tenantId = scheduleFormViewModel.organizerTenantId.value ?: 0
            // Keeps the displayed calendar when the picker holds it. Otherwise it prefers the
            // organizer's own default calendar, then a calendar whose resolved tenant matches the
            // organizer's tenant, then the first entry.
            val displayed = scheduleFormViewModel.specificCalendar.value?.let { cur ->
                organizerPickerCalendars.find { it.calendarId == cur.calendarId }
            }
            if (displayed != null) {
                scheduleFormViewModel.setSpecificCalendar(displayed)
                return
            }
            val defaultDisplayed = organizerPickerCalendars.find { calendar ->
                isMyDefaultCalendar(calendar) && calendar.userId == organizerId
            } ?: organizerPickerCalendars.find { resolveCalendarTenantId(it) == tenantId }
                ?: organizerPickerCalendars.first()
            scheduleFormViewModel.setSpecificCalendar(defaultDisplayed)
            return
        }
        assignMeetingCalendarIfNeeded()
    }

    /**
     * A plain edit that already shows a calendar is left alone.
     */
    private fun assignMeetingCalendarIfNeeded() {
        if (editingScheduleDetail != null &&
            scheduleFormViewModel.isCopyMode.value != true &&
            scheduleFormViewModel.specificCalendar.value != null
        ) {
            return
        }
        // Keeps the current calendar if it is still creatable. Otherwise it takes the organizer's
        // first calendar, then the own default calendar, and may set null when neither exists.
        val currentCalendar = scheduleFormViewModel.specificCalendar.value
        val displayedCurrentCalendar = currentCalendar?.let { current ->
            creatableCalendars.find { it.calendarId == current.calendarId }
        }
        if (displayedCurrentCalendar != null) {
            scheduleFormViewModel.setSpecificCalendar(displayedCurrentCalendar)
            return
        }
        scheduleFormViewModel.setSpecificCalendar(
            calendarsForOrganizer(creatableCalendars).firstOrNull()
                ?: creatableCalendars.find { isMyDefaultCalendar(it) }
        )
    }

    /**
     * Returns an empty list when no organizer is set. Uses Meeting-enabled own contacts to decide
     * "mine", or all cached user infos when there are none.
     */
    private fun calendarsForOrganizer(source: List<CalendarBean>): List<CalendarBean> {
        val organizerId = scheduleFormViewModel.organizerId.get() ?: return emptyList()
        val myInfoList = meetingEnabledSelfContacts().ifEmpty {
            appViewModel.userInfoMap.value?.values?.toList() ?: emptyList()
        }
        val isMine = myInfoList.any { it.userId == organizerId }
        return source.filter { calendar ->
            calendar.userId == organizerId &&
                (calendar.subscribeRole == 3 || calendar.subscribeRole == 4) ||
                calendar.subscribeType == 1 && isMine
        }
    }

    /**
     * Prepends the displayed calendar's creatable copy when the picker lacks it; it does nothing
     * if it is not creatable.
     */
    private fun ensurePickerIncludesDisplayedCalendar() {
        val displayedCalendar = scheduleFormViewModel.specificCalendar.value ?: return
        if (organizerPickerCalendars.any { it.calendarId == displayedCalendar.calendarId }) return
        creatableCalendars
            .firstOrNull { it.calendarId == displayedCalendar.calendarId }
            ?.let { organizerPickerCalendars.add(0, it) }
    }

    /**
     * First pass keeps calendars with subscribeType 1, calendars with subscribeRole 3 or 4 that
     * allow a schedule type the caller can create, and calendars with calendarType 1. Second pass,
     * in meeting mode only, keeps those whose tenant has Meeting enabled.
     */
    private fun filterCreatableRemote(
        source: List<CalendarBean>,
        meetingOnly: Boolean,
    ): List<CalendarBean> {
        return source
            .filter { calendar ->
                if (calendar.subscribeType == 1) return@filter true
                if (calendar.subscribeRole == 3 || calendar.subscribeRole == 4) {
                    if (canCreateScheduleType(calendar.myCreateableScheduleTypes.orEmpty())) return@filter true
                }
                calendar.calendarType == 1
            }
            .filter { calendar ->
                if (!meetingOnly) return@filter true
                isMeetingEnabledForCalendar(calendar)
            }
    }

    /**
     * An own default calendar passes if Meeting is enabled for any enterprise. Others need a
     * positive resolved tenant with Meeting enabled.
     */
    private fun isMeetingEnabledForCalendar(calendar: CalendarBean): Boolean {
        if (isMyDefaultCalendar(calendar)) {
            return CacheUtil.isMeetingEnabledForAnyEnterprise()
        }
        val tenantId = resolveCalendarTenantId(calendar)
        return tenantId > 0 && CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, tenantId)
    }

    /**
     * True only for a calendar with subscribeType 1, tenantId 0, and not another user's default
     * calendar.
     */
    private fun isMyDefaultCalendar(calendar: CalendarBean): Boolean =
        calendar.subscribeType == 1 &&
            calendar.tenantId == 0 &&
            !calendar.isOtherDefaultCalendar

    /**
     * Tries fallbacks in order: a positive subscribeTenantId, the tenant of the own
     * Meeting-enabled contact with the calendar's userId, the current organizer tenant if Meeting
     * is enabled there, and finally the meeting schedule tenant.
     */
    private fun resolveMyDefaultCalendarTenantId(calendar: CalendarBean): Int {
        calendar.subscribeTenantId?.takeIf { it > 0 }?.let { return it }
        meetingEnabledSelfContacts().find { it.userId == calendar.userId }?.let {
            return it.tenantId
        }
        val currentOrganizerTenant = scheduleFormViewModel.organizerTenantId.value ?: 0
        if (currentOrganizerTenant > 0 &&
            CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, currentOrganizerTenant)
        ) {
            return currentOrganizerTenant
        }
        return CacheUtil.resolveMeetingScheduleTenantId()
    }

    /**
     * Returns the user's own valid contacts whose tenant has Meeting enabled, or an empty list
     * when no user info is cached.
     */
    private fun meetingEnabledSelfContacts(): List<ContactUserBean> {
        return appViewModel.userInfoMap.value
            ?.values
            ?.validAllMeUsers()
            ?.filter { CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, it.tenantId) }
            ?: emptyList()
    }
}
