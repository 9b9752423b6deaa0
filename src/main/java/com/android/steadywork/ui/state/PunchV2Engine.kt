/*
 * Turns today's attendance response into one PunchScreenState and then into the view properties of
 * the punch page. derive settles the state by checking for a null response, the no-need rule and
 * the free rule first, then where the server time falls among the start window, the gap and the
 * off window. render takes that Derived result, builds a Computed snapshot of the same response,
 * and copies a shared PunchViewProps with overrides for each state. The caller runs derive first
 * and passes the same response to render, which trusts derived.state for layout. Clock times are
 * compared as H.MM doubles built from App.serverTime, and shift dates are compared against
 * LocalDate.now().
 */
package com.android.steadywork.ui.state

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.data.model.bean.workspace.MineStatisticsTodayResp
import com.android.steadywork.data.model.enums.ClockInWayEnum
import com.android.steadywork.data.model.enums.PhoneClockInType
import com.android.steadywork.data.model.enums.PhoneClockInViewType
import com.android.steadywork.data.model.enums.PunchRecordType
import com.android.steadywork.data.model.enums.PunchRuleType
import com.android.steadywork.data.model.enums.PunchStatus
import com.android.steadywork.ui.model.PunchClockButtonRingStyle
import com.android.steadywork.ui.model.PunchViewProps
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Date

/**
 * Holds no fields of its own; each result depends only on the arguments, the server time in
 * App.serverTime and the device date from LocalDate.now().
 */
object PunchV2Engine {

    /**
     * Output of derive: the single state that selects the layout branch in render, plus flags that
     * render reads for the phone gate, the leave list and the exception banner.
     */
    data class Derived(val state: PunchScreenState, val flags: PunchScreenFlags)

    /**
     * Facts about one response that render and the text helpers share, so they test statuses the
     * same way; only compute builds it, and a null response gives a fixed instance with isNoNeed
     * true and every punch fact off.
     */
    data class Computed(
        val isFree: Boolean,
        val isNoNeed: Boolean,
        val isPhoneClockIn: Boolean,
        val phoneGate: PunchScreenFlags.PhoneClockGate,
        val needStartPunch: Boolean,
        val needOffPunch: Boolean,
        val punchedOn: Boolean,
        val punchedOff: Boolean,
        val showUpdateEntry: Boolean,
        val showTimeInfo: Boolean,
        val extraPunchTime: String?,
        val extraPunchLocation: String?,
        val punchOnAlertIcon: String,
        val punchOffAlertIcon: String,
    )

    /**
     * Status texts shown under the start and off rule lines; both texts are already wrapped by
     * paren, and both are empty when visible is false.
     */
    data class TimeExceptionSecondRow(
        val visible: Boolean,
        val startText: String,
        val offText: String,
    )

    /**
     * For a time flagged as next-day, says where today sits relative to the day after the shift
     * date: BEFORE means today is on or before the shift date, ON_BOUNDARY_DAY means today is that
     * next day, and AFTER means it has passed; NOT_APPLICABLE is used when the flag is off.
     */
    enum class NextDayBoundary {
        NOT_APPLICABLE,
        BEFORE,
        ON_BOUNDARY_DAY,
        AFTER,
    }

    /**
     * Checks run in a fixed order and the first match wins: null response, no-need day, free rule,
     * then the fixed-rule windows from earliest to latest. Reordering them changes the result,
     * because the windows can overlap and each window reads the statuses differently.
     * exceptionCount only drives the banner flag, and allowBanner can veto it.
     */
    fun derive(
        resp: MineStatisticsTodayResp?,
        hasLeaveList: Boolean,
        exceptionCount: Int,
        extraFlag: Boolean,
        allowBanner: Boolean = true
    ): Derived {
        // With no response nothing can be judged, so the page gets the rest state with an Unknown
        // phone gate and no banner; extraFlag still passes through as the loading flag.
        if (resp == null) {
            return Derived(
                PunchScreenState.RestOrNoNeed,
                PunchScreenFlags(PunchScreenFlags.PhoneClockGate.Unknown, hasLeaveList, false, extraFlag)
            )
        }

        val isFreeRule = resp.ruleType == PunchRuleType.FREE.type
        // A day where neither side requires a clock-in is no-need outright; otherwise it is
        // no-need only when both sides report NOT_MUST, so a day with a single NOT_MUST side still
        // goes through the window checks below.
        val isNoNeed =if(resp.isStartWorkClockIn || resp.isOffWorkClockIn){
            resp.startWorkStatus == PunchStatus.NOT_MUST.type &&
                    resp.offWorkStatus == PunchStatus.NOT_MUST.type
        } else{
            true
        }
        // An unmapped or missing viewType, including a null isCanClockInByPhoneResp, falls back to
        // Unknown.
        val phoneGate = when (resp.isCanClockInByPhoneResp?.viewType) {
            PhoneClockInViewType.InRange.type -> PunchScreenFlags.PhoneClockGate.InRange
            PhoneClockInViewType.NotConnectWifi.type -> PunchScreenFlags.PhoneClockGate.NotConnectWifi
            PhoneClockInViewType.NotInLocation.type -> PunchScreenFlags.PhoneClockGate.NotInLocation
            else -> PunchScreenFlags.PhoneClockGate.Unknown
        }
        // An exceptionCount of zero or less hides the banner whatever allowBanner says.
        val flags = PunchScreenFlags(
            phoneClockGate = phoneGate,
            hasLeaveList = hasLeaveList,
            showExceptionBanner = exceptionCount > 0 && allowBanner,
            isLoading = extraFlag,
        )

        // No-need is checked before the free rule, so a free day with both sides NOT_MUST shows
        // RestOrNoNeed rather than FreeNoNeed.
        if (isNoNeed) {
            return Derived(PunchScreenState.RestOrNoNeed, flags)
        }
        // The free rule ignores the configured window times and decides from the statuses alone.
        if (isFreeRule) {
            val startCan = resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
            val offCan = resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
            val state = when {
                // A start status of NOT_YET_TIME is tested first, so it wins even when the off
                // side is already IN_RANGE_UN_PUNCH; a pending start side also beats a pending off
                // side.
                resp.startWorkStatus == PunchStatus.NOT_YET_TIME.type -> PunchScreenState.BeforeStartWindow
                startCan -> PunchScreenState.FreeNeedStartPunch
                offCan -> PunchScreenState.FreeNeedOffPunch
                else -> {
                    // With nothing pending, any finished side (start NORMAL or LATELY, off NORMAL
                    // or EARLY) gives FreeDone; for example start NORMAL with off LACK is
                    // FreeDone, while LACK on both sides is FreeNoNeed.
                    val on =
                        resp.startWorkStatus == PunchStatus.NORMAL.type || resp.startWorkStatus == PunchStatus.LATELY.type
                    val off =
                        resp.offWorkStatus == PunchStatus.NORMAL.type || resp.offWorkStatus == PunchStatus.EARLY.type
                    if (on || off) PunchScreenState.FreeDone else PunchScreenState.FreeNoNeed
                }
            }
            return Derived(state, flags)
        }

        // Before the start window opens. When leave records exist, the start side is NOT_YET_TIME,
        // the off side is NOT_MUST and a start clock-in is required, the rest state replaces
        // BeforeStartWindow.
        if (isBefore(resp, resp.startWorkStartTime, resp.startWorkStartTimeIsNextDay)) {
            return if (isAfternoonHalfDayLeaveIdle(resp)) {
                Derived(PunchScreenState.RestOrNoNeed, flags)
            } else {
                Derived(PunchScreenState.BeforeStartWindow, flags)
            }
        }

        // Each window end is pushed one minute later, so the strict 'before end' test stays true
        // through every second of the last minute; see clockWindowEndBoundForCompare.
        val startWorkEndTime = clockWindowEndBoundForCompare(resp.startWorkEndTime)
        val offWorkEndTime = clockWindowEndBoundForCompare(resp.offWorkEndTime)

        // Inside the start window. Both bounds are strict: with a start of 08:30, the time
        // 08:30:00 gives 8.3, which is not greater than 8.3, so this branch is skipped for that
        // one second.
        if (isAfter(resp, resp.startWorkStartTime, resp.startWorkStartTimeIsNextDay) &&
            isBefore(resp, startWorkEndTime, resp.startWorkEndTimeIsNextDay)
        ) {
            // When the start and off windows overlap and the start side is already settled, the
            // off-window state wins; a null result means the start-window rules below still apply.
            resolveOffWindowStateInStartOverlap(resp, offWorkEndTime)?.let { override ->
                return Derived(override, flags)
            }
            // A start side that is not required during its own window gives the rest state, even
            // if the off side will still need a punch later.
            if (resp.startWorkStatus == PunchStatus.NOT_MUST.type) {
                return Derived(PunchScreenState.RestOrNoNeed, flags)
            }
            val on =
                resp.startWorkStatus == PunchStatus.NORMAL.type || resp.startWorkStatus == PunchStatus.LATELY.type
            // Any start status other than pending or punched, such as LACK, shows BetweenWindows
            // while inside the start window.
            val state = when {
                resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type -> PunchScreenState.StartWindowNeedPunch
                on -> PunchScreenState.StartWindowPunched
                else -> PunchScreenState.BetweenWindows
            }
            return Derived(state, flags)
        }

        // The gap between the end of the start window and the start of the off window. When leave
        // records exist, the start side is NOT_MUST, the off side is NOT_YET_TIME and an off
        // clock-in is required, BeforeStartWindow is shown instead.
        if (isAfter(resp, startWorkEndTime, resp.startWorkEndTimeIsNextDay) &&
            isBefore(resp, resp.offWorkStartTime, resp.offWorkStartTimeIsNextDay)
        ) {
            return if (isMorningHalfDayLeaveIdle(resp)) {
                Derived(PunchScreenState.BeforeStartWindow, flags)
            } else {
                Derived(PunchScreenState.BetweenWindows, flags)
            }
        }

        // Inside the off window, NOT_MUST gives rest and IN_RANGE_UN_PUNCH gives a pending button;
        // every other off status, LACK and NOT_YET_TIME included, is shown as OffWindowPunched.
        if (isInOffWorkClockWindow(resp, offWorkEndTime)) {
            return if (resp.offWorkStatus == PunchStatus.NOT_MUST.type) {
                Derived(PunchScreenState.RestOrNoNeed, flags)
            } else {
                val state = if (resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
                    PunchScreenState.OffWindowNeedPunch
                } else {
                    PunchScreenState.OffWindowPunched
                }
                Derived(state, flags)
            }
        }

        // Past the widened end bound of the off window.
        if (isAfter(resp, offWorkEndTime, resp.offWorkEndTimeIsNextDay)) {
            return Derived(PunchScreenState.AfterOffEnd, flags)
        }

        // Reached when the checks above all fail: for example when the window times are blank or
        // cannot be parsed and no date flag settles the answer, since isBefore and isAfter then
        // both return false, or at the exact instants that the strict comparisons exclude.
        return Derived(PunchScreenState.BetweenWindows, flags)
    }

    /**
     * True only when leave records exist, the start side is NOT_MUST, the off side is NOT_YET_TIME
     * and an off clock-in is required. It keeps the gap between windows in BeforeStartWindow, and
     * there it makes notNeedPunchTextFor give the not-allowed text instead of the not-need text.
     */
    private fun isMorningHalfDayLeaveIdle(resp: MineStatisticsTodayResp): Boolean {
        if (resp.leaves.isEmpty()) {
            return false
        }
        return resp.startWorkStatus == PunchStatus.NOT_MUST.type &&
                resp.offWorkStatus == PunchStatus.NOT_YET_TIME.type &&
                resp.isOffWorkClockIn
    }

    /**
     * Mirror of the morning check with the sides swapped: leave records, a start side of
     * NOT_YET_TIME, an off side of NOT_MUST and a required start clock-in; derive then shows the
     * rest state before the start window.
     */
    private fun isAfternoonHalfDayLeaveIdle(resp: MineStatisticsTodayResp): Boolean {
        if (resp.leaves.isEmpty()) {
            return false
        }
        return resp.startWorkStatus == PunchStatus.NOT_YET_TIME.type &&
                resp.offWorkStatus == PunchStatus.NOT_MUST.type &&
                resp.isStartWorkClockIn
    }

    /**
     * 按当前 [PunchScreenState] 生成打卡页视图属性；
     * [PunchRenderSurface.UPDATE_OFF_WORK] 用于「签退位更新」弹层。
     */
    fun render(
        resp: MineStatisticsTodayResp?,
        derived: Derived,
        surface: PunchRenderSurface = PunchRenderSurface.MAIN
    ): PunchViewProps {
        // compute rebuilds the status facts from the same response; layout follows derived.state,
        // while texts, icons and the update entry come from computed.
        val computed = compute(resp, derived)
        // Each text helper needs the response, so a null response leaves the title, warm text and
        // subtitle empty.
        val title = resp?.let { titleTextFor(it, derived.state, surface) }.orEmpty()
        val titleColor = if (resp != null) {
            titleTextColorFor(resp, title)
        } else {
            ThemeManager.instance.currentTheme.textSecondaryColor
        }
        val warm = resp?.let { warmTextFor(it, derived.state) }.orEmpty()
        val subTitle = resp?.let { describeTextFor(it, derived.state, computed, surface) }.orEmpty()
        val titleVisible =
            titleVisibleFor(derived.state, computed, title)
        // compute reports isNoNeed as true for a null response, so a null response always yields
        // the no-clock-in-required text here.
        val notNeedText = when {
            resp != null -> notNeedPunchTextFor(resp, derived.state, computed)
            computed.isNoNeed -> App.instance.getString(R.string.no_clock_in_required_today)
            else -> ""
        }
        // The wifi icon shows only for a wifi-type phone clock-in blocked by the wifi gate while a
        // punch is actually pending, or on the update overlay for an off punch that is already
        // finished.
        val wifiBarrier = resp != null &&
            derived.flags.phoneClockGate == PunchScreenFlags.PhoneClockGate.NotConnectWifi &&
                resp.phoneClockInType?.contains(PhoneClockInType.Wifi.type) == true &&
                (computed.needStartPunch || computed.needOffPunch ||
                updateOffWorkScreenWifiBarrierApplies(resp, derived.state, surface))
        val subTitleVisible = subTitleVisibleFor(
            derived.state,
            computed,
            wifiBarrier,
            subTitle
        )
        // The second row is resolved in every state; a null response leaves it hidden with empty
        // texts.
        val exceptionSecond = resp?.let { resolveTimeExceptionSecondRow(it) }
        val secondVisible = exceptionSecond?.visible == true
        val startTitleText = exceptionSecond?.startText.orEmpty()
        val offTitleText = exceptionSecond?.offText.orEmpty()

        // The base holds the fields that every state shares. The branches below copy it and set
        // the button, status image and tick fields per state, so a field a branch does not set
        // keeps this base value or the PunchViewProps default.
        val props = PunchViewProps(
            titleText = title,
            titleTextColor = titleColor,
            titleVisible = titleVisible,
            warmText = warm,
            warmTextVisible = warm.isNotBlank(),
            subTitleVisible = subTitleVisible,
            wifiIconVisible = wifiBarrier,
            describeText = subTitle,
            describeVisible = subTitle.isNotBlank(),
            notNeedPunchText = notNeedText,
            timeInfoVisible = computed.showTimeInfo,
            punchStartTimeRuleText = resp?.let { buildStartRuleMainLine(it) }.orEmpty(),
            punchOffTimeRuleText = resp?.let { buildOffRuleMainLine(it) }.orEmpty(),
            punchStartExceptionStatusText = startTitleText,
            punchOffExceptionStatusText = offTitleText,
            timeExceptionRowVisible = secondVisible,
            punchOnAlertIconName = computed.punchOnAlertIcon,
            punchOffAlertIconName = computed.punchOffAlertIcon,
            extraTimeLocationVisible = !computed.extraPunchTime.isNullOrBlank(),
            extraPunchTimeText = computed.extraPunchTime,
            extraPunchLocationText = computed.extraPunchLocation,
            leaveListVisible = derived.flags.hasLeaveList,
            exceptionBannerVisible = derived.flags.showExceptionBanner
        )
        // The when has no else branch, so a new PunchScreenState needs a branch here. States
        // without a clock button show the status image and force the title on, which overrides
        // titleVisibleFor.
        return when (derived.state) {
            PunchScreenState.BeforeStartWindow -> {
                props.copy(statusImageBlockVisible = true, clockButtonVisible = false,titleVisible = true,updateEntryVisible = false)
            }

            PunchScreenState.RestOrNoNeed -> {
                props.copy(statusImageBlockVisible = true, clockButtonVisible = false,titleVisible = true,clockDescribeVisible = false,punchedTickVisible = false,updateEntryVisible = false)
            }

            // Pending start punch: a machine ring swaps the button title for a centre icon, and
            // the line under the button comes from clockSecondLineUnderPunchButton, which is empty
            // for machine clock-in.
            PunchScreenState.StartWindowNeedPunch -> {
                val ring = ringStyle(resp, derived)
                val machine = isMachineAttendancePendingRing(ring)
                val secondLine = clockSecondLineUnderPunchButton(resp, derived, true, surface)
                val buttonTitle =
                    if (machine) "" else resp?.let { clockButtonTitle(derived.state, it) }.orEmpty()
                props.copy(clockTitleText = buttonTitle, titleVisible = false,clockDescribeVisible = secondLine.isNotBlank(),clockMachineCenterIconVisible = machine,clockButtonRingStyle = ring,clockDescribeText = secondLine,statusImageBlockVisible = false, clockButtonVisible = true,punchedTickVisible = false,updateEntryVisible = false)
            }
            // Same as the pending start case, except that the hint under the button uses the off
            // time.
            PunchScreenState.OffWindowNeedPunch -> {
                val ring = ringStyle(resp, derived)
                val machine = isMachineAttendancePendingRing(ring)
                val secondLine = clockSecondLineUnderPunchButton(resp, derived, false, surface)
                val buttonTitle =
                    if (machine) "" else resp?.let { clockButtonTitle(derived.state, it) }.orEmpty()
                props.copy(clockTitleText = buttonTitle, titleVisible = false,clockDescribeVisible = secondLine.isNotBlank(),clockMachineCenterIconVisible = machine,clockButtonRingStyle = ring,clockDescribeText = secondLine,statusImageBlockVisible = false, clockButtonVisible = true,punchedTickVisible = false,updateEntryVisible = false)
            }
            // Pending free-rule states use the fixed punch-on or punch-off label instead of
            // clockButtonTitle, with the current time under the button.
            PunchScreenState.FreeNeedStartPunch -> renderFreeNeedState(props,ringStyle(resp, derived),App.instance.getString(R.string.punch_on))
            PunchScreenState.FreeNeedOffPunch -> renderFreeNeedState(props,ringStyle(resp, derived),App.instance.getString(R.string.punch_off))
            // Start already punched: the tick replaces the hint, and the ring is PUNCHED_OFF_WORK,
            // the same ring every punched state uses.
            PunchScreenState.StartWindowPunched -> {props.copy(clockTitleText = resp?.let { clockButtonTitle(derived.state, it) }.orEmpty(), titleVisible = false,clockDescribeText = "",clockDescribeVisible = false,punchedTickVisible = true,clockButtonRingStyle = ringStyle(resp, derived),statusImageBlockVisible = false, clockButtonVisible = true,updateEntryVisible = false)}
            // Between windows the button appears only when there is an off clock-in; it then gets
            // the NOT_YET_TIME ring, the not-yet-in-time title and the off punch time beneath.
            // Without an off clock-in, the status image and the title take its place.
            PunchScreenState.BetweenWindows -> {
                val showButton = resp?.isOffWorkClockIn == true
                val buttonTitle =
                    if (showButton) resp?.let { clockButtonTitle(derived.state, it) }.orEmpty() else ""
                val hint = if (showButton) resp?.let { clockButtonHint(derived.state, it) }.orEmpty() else ""
                props.copy(statusImageBlockVisible = !showButton, clockButtonVisible = showButton, titleVisible = !showButton, clockTitleText = buttonTitle,clockDescribeText = hint,clockDescribeVisible = hint.isNotBlank(),punchedTickVisible = false,clockButtonRingStyle = PunchClockButtonRingStyle.NOT_YET_TIME,updateEntryVisible = false)
            }
            // Off already punched. On the main page the update entry shows when compute allows it;
            // on the UPDATE_OFF_WORK surface the same state becomes a button titled with the
            // update-off-work text.
            PunchScreenState.OffWindowPunched -> {
                val base = props.copy(clockTitleText = resp?.let { clockButtonTitle(derived.state, it) }.orEmpty(), titleVisible = false,clockDescribeText = "",clockDescribeVisible = false,punchedTickVisible = true,clockButtonRingStyle = ringStyle(resp, derived),updateEntryVisible = computed.showUpdateEntry,statusImageBlockVisible = false, clockButtonVisible = true)
                if (surface != PunchRenderSurface.UPDATE_OFF_WORK) {
                    base
                } else {
                    val updateRing = ringStyleUpdateOffWorkOverlay(resp, derived)
                    val updMachine = isMachineAttendancePendingRing(updateRing)
                    val hintUpd = clockSecondLineUnderPunchButton(resp, derived, isStart = false, surface = surface)
                    // True when phone clock-in is allowed and the gate is InRange with no machine
                    // ring; the overlay then hides the top title and subtitle.
                    val barrierInRangeAsOn =
                        !updMachine && resp != null && isPhoneClockIn(resp) &&
                            resp.isCanClockInByPhoneResp?.isCanClockIn == true &&
                            derived.flags.phoneClockGate == PunchScreenFlags.PhoneClockGate.InRange
                    // Warm text is dropped both in that in-range case and whenever the wifi gate
                    // is closed.
                    val updSubNeedBarrier = barrierInRangeAsOn ||
                        derived.flags.phoneClockGate == PunchScreenFlags.PhoneClockGate.NotConnectWifi
                    val updBtnTitle =
                        if (updMachine) "" else App.instance.getString(R.string.update_off_work_punch)
                    // The tick and the update entry are turned off because the overlay itself is
                    // the update action; for phone clock-in the hint is the current time.
                    base.copy(titleVisible = !barrierInRangeAsOn,warmText = if (updSubNeedBarrier) "" else base.warmText,warmTextVisible = if (updSubNeedBarrier) false else base.warmTextVisible,subTitleVisible = if (barrierInRangeAsOn) false else base.subTitleVisible,clockMachineCenterIconVisible = updMachine,punchedTickVisible = false,clockTitleText = updBtnTitle,clockDescribeText = hintUpd,clockDescribeVisible = hintUpd.isNotBlank(),clockButtonRingStyle = updateRing,updateEntryVisible = false)
                }
            }
            // FreeDone forces the punched ring and a tick with no hint; time info is forced off,
            // as compute already does for free rules.
            PunchScreenState.FreeDone -> {props.copy(statusImageBlockVisible = false, clockButtonVisible = true, titleVisible = false,clockDescribeVisible = false,punchedTickVisible = true,clockButtonRingStyle = PunchClockButtonRingStyle.PUNCHED_OFF_WORK,timeInfoVisible = false,updateEntryVisible = false)}
            // After the off window only the status image and title show, together with the
            // not-allowed text from notNeedPunchTextFor.
            PunchScreenState.AfterOffEnd -> {props.copy(statusImageBlockVisible = true, clockButtonVisible = false,titleVisible = true,updateEntryVisible = false)}
            PunchScreenState.FreeNoNeed ->  {props.copy(statusImageBlockVisible = true, clockButtonVisible = false,titleVisible = true,clockDescribeVisible = false,punchedTickVisible = false,timeInfoVisible = false,updateEntryVisible = false)}
        }
    }

    /**
     * Needs non-blank text and is false in the machine waiting states; several branches in render
     * overwrite it, for example BeforeStartWindow and AfterOffEnd force it to true.
     */
    private fun titleVisibleFor(
        state: PunchScreenState,
        computed: Computed,
        title: String,
    ): Boolean {
        if (shouldHideTopTextAreaForMachine(state, computed)) return false
        return title.isNotBlank()
    }

    /**
     * The subtitle also shows when only the wifi icon is needed and the text itself is blank.
     */
    private fun subTitleVisibleFor(
        state: PunchScreenState,
        computed: Computed,
        wifiBarrier: Boolean,
        subTitle: String,
    ): Boolean {
        if (shouldHideTopTextAreaForMachine(state, computed)) return false
        return wifiBarrier || subTitle.isNotBlank()
    }

    /**
     * For machine clock-in on a day that needs punches, the waiting states BeforeStartWindow,
     * BetweenWindows and AfterOffEnd carry no top text.
     */
    private fun shouldHideTopTextAreaForMachine(state: PunchScreenState, computed: Computed): Boolean {
        return !computed.isPhoneClockIn &&
            !computed.isNoNeed &&
            when (state) {
                PunchScreenState.BeforeStartWindow,
                PunchScreenState.BetweenWindows,
                PunchScreenState.AfterOffEnd -> true

                else -> false
            }
    }

    /**
     * The title is matched by its localized text, so this must receive the exact string that
     * titleTextFor produced.
     */
    private fun titleTextColorFor(resp: MineStatisticsTodayResp, title: String): Int {
        val theme = ThemeManager.instance.currentTheme
        if (title == App.instance.getString(R.string.out_of_clock_in_range)) {
            return theme.textSecondaryColor
        }
        val defaultColor = theme.textSecondaryColor
        val clockInTitles = listOf(
            App.instance.getString(R.string.clocked_in_for_work),
            App.instance.getString(R.string.clocked_out_for_the_day),
            App.instance.getString(R.string.punch_main_title_clock_in_success),
            App.instance.getString(R.string.punch_main_title_clock_out_success),
        )
        val mustPunchTitles = listOf(
            App.instance.getString(R.string.not_clocked_in_for_start_work_yet),
            App.instance.getString(R.string.not_clocked_in_for_off_work_yet),
        )
        val isClockTitle = title in clockInTitles
        val isMustPunch = title in mustPunchTitles
        // Only the three listed clock-in ways can turn a matched title to the warning blue; any
        // other way keeps the secondary colour.
        return when (resp.clockInWay) {
            ClockInWayEnum.Phone.type,
            ClockInWayEnum.MachineOrPhone.type,
            ClockInWayEnum.Machine.type -> {
                if (isClockTitle || isMustPunch) theme.warningBlueColor else defaultColor
            }

            else -> defaultColor
        }
    }

    /**
     * Warm text appears only for a fixed rule with an on-time punch in the matching punched state;
     * LATELY or EARLY punches get none.
     */
    private fun warmTextFor(resp: MineStatisticsTodayResp, state: PunchScreenState): String {
        if (resp.ruleType == PunchRuleType.FREE.type) {
            return ""
        }
        return when (state) {
            PunchScreenState.StartWindowPunched -> {
                if (resp.startWorkStatus == PunchStatus.NORMAL.type) {
                    App.instance.getString(R.string.punch_on_success_warm_text)
                } else {
                    ""
                }
            }

            PunchScreenState.OffWindowPunched -> {
                if (resp.offWorkStatus == PunchStatus.NORMAL.type) {
                    App.instance.getString(R.string.punch_off_success_warm_text)
                } else {
                    ""
                }
            }

            else -> ""
        }
    }

    /** 副标题文案：wifi 提示、待打卡提示，或已打卡时的打卡时间。 */
    private fun describeTextFor(
        resp: MineStatisticsTodayResp,
        state: PunchScreenState,
        computed: Computed,
        surface: PunchRenderSurface = PunchRenderSurface.MAIN
    ): String {
        // Order of precedence: the update-overlay wifi barrier, then a pending punch, then the off
        // punch time, then the start punch time.
        if (updateOffWorkScreenWifiBarrierApplies(resp, state, surface)) {
            return App.instance.getString(R.string.not_connected_to_specified_wifi)
        }
        // A pending phone punch with the gate Unknown or InRange gives no subtitle; machine
        // clock-in always gets the attendance-machine alert.
        if (computed.needStartPunch || computed.needOffPunch) {
            if (computed.isPhoneClockIn) {
                return when (computed.phoneGate) {
                    PunchScreenFlags.PhoneClockGate.NotConnectWifi ->
                        App.instance.getString(R.string.not_connected_to_company_specified_wifi)

                    PunchScreenFlags.PhoneClockGate.NotInLocation ->
                        App.instance.getString(R.string.go_within_clock_in_range_to_clock_in)

                    else -> ""
                }
            }
            return App.instance.getString(R.string.punch_attendance_machine_alert)
        }
        // For phone clock-in the off time shows only in off-window states or in FreeDone on a free
        // rule; machine clock-in shows it in any state once the off side is punched.
        val hidePunchedOff = computed.isPhoneClockIn && computed.punchedOff &&
            !shouldShowPunchedOffForPhone(state, resp)
        if (computed.punchedOff && !hidePunchedOff) {
            return App.instance.getString(
                R.string.off_work_time,
                resp.offWorkDateTime.formatServerTimeToOther(outPattern = "HH:mm")
            )
        }
        // A phone clock-in that has punched on but is not in a start-window state shows nothing
        // here.
        if (computed.isPhoneClockIn && computed.punchedOn &&
            !shouldShowPunchedOnForPhone(state, resp)
        ) {
            return ""
        }
        // Reached only when no off time was returned above, so when both sides are punched the off
        // time normally wins.
        if (computed.punchedOn) {
            return App.instance.getString(
                R.string.work_time_hint,
                resp.startWorkDateTime.formatServerTimeToOther(outPattern = "HH:mm")
            )
        }
        return ""
    }

    /**
     * For phone clock-in, the start punch time shows only in start-window states; resp is not
     * read.
     */
    private fun shouldShowPunchedOnForPhone(state: PunchScreenState, resp: MineStatisticsTodayResp): Boolean {
        return isInStartWindowState(state)
    }

    /**
     * On a free rule, FreeDone always shows the off time; otherwise only the off-window states do.
     */
    private fun shouldShowPunchedOffForPhone(state: PunchScreenState, resp: MineStatisticsTodayResp): Boolean {
        if (resp.ruleType == PunchRuleType.FREE.type && state == PunchScreenState.FreeDone) {
            return true
        }
        return isInOffWindowState(state)
    }

    private fun isInStartWindowState(state: PunchScreenState): Boolean {
        return state == PunchScreenState.StartWindowNeedPunch || state == PunchScreenState.StartWindowPunched
    }

    private fun isInOffWindowState(state: PunchScreenState): Boolean {
        return state == PunchScreenState.OffWindowNeedPunch || state == PunchScreenState.OffWindowPunched
    }

    /**
     * Texts are tried from most to least specific and the first match wins; the last fallback is
     * the not-allowed text for BeforeStartWindow and AfterOffEnd.
     */
    private fun notNeedPunchTextFor(resp: MineStatisticsTodayResp, state: PunchScreenState, computed: Computed): String {
        if (computed.isNoNeed) {
            return App.instance.getString(R.string.no_clock_in_required_today)
        }
        // The rest state with a half-day idle case or a single NOT_MUST side says that no punch is
        // needed.
        if (state == PunchScreenState.RestOrNoNeed && !computed.isNoNeed) {
            if (isHalfDayLeaveNoPunchIdle(resp)) {
                return App.instance.getString(R.string.punch_state_not_need_punch)
            }
            if (resp.startWorkStatus == PunchStatus.NOT_MUST.type || resp.offWorkStatus == PunchStatus.NOT_MUST.type) {
                return App.instance.getString(R.string.punch_state_not_need_punch)
            }
        }
        if (state == PunchScreenState.BetweenWindows || state == PunchScreenState.OffWindowNeedPunch) {
            if (resp.offWorkStatus == PunchStatus.NOT_MUST.type) {
                return App.instance.getString(R.string.punch_state_not_need_punch)
            }
        }
        // A NOT_MUST start side says not-needed before and during the start window, except in the
        // morning half-day idle case, which falls through to the not-allowed text.
        if (state == PunchScreenState.BeforeStartWindow || state == PunchScreenState.StartWindowPunched) {
            if (resp.startWorkStatus == PunchStatus.NOT_MUST.type) {
                if (!isMorningHalfDayLeaveIdle(resp)) {
                    return App.instance.getString(R.string.punch_state_not_need_punch)
                }
            }
        }
        return if (state == PunchScreenState.BeforeStartWindow || state == PunchScreenState.AfterOffEnd) {
            App.instance.getString(R.string.clock_in_not_allowed_at_current_time)
        } else {
            ""
        }
    }

    /**
     * The title is empty when no side needs a clock-in or both sides are NOT_MUST; after that,
     * phone and machine clock-in follow different rules.
     */
    private fun titleTextFor(resp: MineStatisticsTodayResp, state: PunchScreenState, surface: PunchRenderSurface): String {
        if (!resp.isStartWorkClockIn && !resp.isOffWorkClockIn) {
            return ""
        }
        if (resp.startWorkStatus == PunchStatus.NOT_MUST.type && resp.offWorkStatus == PunchStatus.NOT_MUST.type) {
            return ""
        }
        // Phone branch order: the overlay wifi barrier, a finished off punch, a finished start
        // punch, out-of-range for a pending punch blocked by wifi, then the pending title.
        val phoneClockIn = isPhoneClockIn(resp)
        val onWorkTimedOut =
            resp.startWorkStatus == PunchStatus.NORMAL.type || resp.startWorkStatus == PunchStatus.LATELY.type
        val offWorkTimedOut =
            resp.offWorkStatus == PunchStatus.NORMAL.type || resp.offWorkStatus == PunchStatus.EARLY.type
        if (phoneClockIn) {
            // Computed first but returned last, so any earlier match replaces it.
            val phoneTitle = phonePendingMainTitleIfEligible(resp, state)
            if (updateOffWorkScreenWifiBarrierApplies(resp, state, surface)) {
                return App.instance.getString(R.string.out_of_clock_in_range)
            }
            // The off punch is checked before the start punch, so an off-window state with both
            // sides done shows the off title.
            if (offWorkTimedOut && shouldShowPunchedOffForPhone(state, resp)) {
                return mainTitleOffWorkPunchedNonFree(resp)
            }
            if (onWorkTimedOut && shouldShowPunchedOnForPhone(state, resp)) {
                return mainTitleStartWorkPunchedNonFree(resp)
            }
            // A pending side behind a closed wifi gate shows out-of-range instead of no title,
            // since phonePendingMainTitleIfEligible returns null in that case.
            if (resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type ||
                resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
            ) {
                if (resp.isCanClockInByPhoneResp?.viewType == PhoneClockInViewType.NotConnectWifi.type) {
                    return App.instance.getString(R.string.out_of_clock_in_range)
                }
            }
            return phoneTitle.orEmpty()
        } else {
            // Machine clock-in: the waiting states share one not-yet-in-time title, and each
            // window state has its own.
            if (state == PunchScreenState.BeforeStartWindow ||
                state == PunchScreenState.BetweenWindows ||
                state == PunchScreenState.AfterOffEnd
            ) {
                return App.instance.getString(R.string.punch_state_not_yet_in_time)
            }
            return when (state) {
                PunchScreenState.StartWindowNeedPunch -> App.instance.getString(R.string.not_clocked_in_for_start_work_yet)
                PunchScreenState.OffWindowNeedPunch -> App.instance.getString(R.string.not_clocked_in_for_off_work_yet)
                PunchScreenState.StartWindowPunched -> mainTitleStartWorkPunchedNonFree(resp)
                PunchScreenState.OffWindowPunched   -> mainTitleOffWorkPunchedNonFree(resp)
                PunchScreenState.FreeNeedStartPunch -> App.instance.getString(R.string.not_clocked_in_for_start_work_yet)
                PunchScreenState.FreeNeedOffPunch   -> App.instance.getString(R.string.not_clocked_in_for_off_work_yet)
                // FreeDone is titled only for a finished off side, so a free day where only the
                // start side is done has no title.
                PunchScreenState.FreeDone           -> if (offWorkTimedOut) App.instance.getString(R.string.clocked_out_for_the_day) else ""
                PunchScreenState.FreeNoNeed, PunchScreenState.RestOrNoNeed -> ""
                else -> ""
            }
        }
    }

    /** 上班已打卡时的主标题：非自由班次且正常时为打卡成功文案。 */
    private fun mainTitleStartWorkPunchedNonFree(resp: MineStatisticsTodayResp): String {
        val app = App.instance
        return if (resp.ruleType != PunchRuleType.FREE.type && resp.startWorkStatus == PunchStatus.NORMAL.type) {
            app.getString(R.string.punch_main_title_clock_in_success)
        } else {
            app.getString(R.string.clocked_in_for_work)
        }
    }

    /**
     * Off counterpart: an on-time off punch on a fixed rule gets the success title, while EARLY,
     * or any off punch on a free rule, gets the plain clocked-out title.
     */
    private fun mainTitleOffWorkPunchedNonFree(resp: MineStatisticsTodayResp): String {
        val app = App.instance
        return if (resp.ruleType != PunchRuleType.FREE.type && resp.offWorkStatus == PunchStatus.NORMAL.type) {
            app.getString(R.string.punch_main_title_clock_out_success)
        } else {
            app.getString(R.string.clocked_out_for_the_day)
        }
    }

    /** 「手机打卡」与「机器或手机打卡」都按手机打卡处理。 */
    private fun isPhoneClockIn(resp: MineStatisticsTodayResp): Boolean =
        resp.clockInWay == ClockInWayEnum.Phone.type ||
            resp.clockInWay == ClockInWayEnum.MachineOrPhone.type

    /**
     * 手机打卡待打卡时的主标题；[IsCanClockInByPhoneResp.isCanClockIn] 为 false 或未连接指定 wifi 时不设主标题。
     */
    private fun phonePendingMainTitleIfEligible(resp: MineStatisticsTodayResp, state: PunchScreenState): String? {
        // Null when there is no phone response, when it disallows clock-in, or when wifi is not
        // connected; otherwise a title needs both the matching pending state and IN_RANGE_UN_PUNCH
        // on that side.
        val can = resp.isCanClockInByPhoneResp ?: return null
        if (!can.isCanClockIn) return null
        if (resp.isCanClockInByPhoneResp?.viewType == PhoneClockInViewType.NotConnectWifi.type) {
            return null
        }
        val app = App.instance
        return when (state) {
            PunchScreenState.StartWindowNeedPunch ->
                if (resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
                    app.getString(R.string.not_clocked_in_for_start_work_yet)
                } else {
                    null
                }

            PunchScreenState.OffWindowNeedPunch ->
                if (resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
                    app.getString(R.string.not_clocked_in_for_off_work_yet)
                } else {
                    null
                }

            PunchScreenState.FreeNeedStartPunch ->
                if (resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
                    app.getString(R.string.not_clocked_in_for_start_work_yet)
                } else {
                    null
                }

            PunchScreenState.FreeNeedOffPunch ->
                if (resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
                    app.getString(R.string.not_clocked_in_for_off_work_yet)
                } else {
                    null
                }

            else -> null
        }
    }

    /**
     * 签退位更新弹层：手机打卡、未连接指定 wifi 且已正常/早退签退（[PunchScreenState.OffWindowPunched]）时使用专用文案。
     */
    private fun updateOffWorkScreenWifiBarrierApplies(
        resp: MineStatisticsTodayResp,
        state: PunchScreenState,
        surface: PunchRenderSurface,
    ): Boolean {
        if (surface != PunchRenderSurface.UPDATE_OFF_WORK) return false
        if (!isPhoneClockIn(resp)) return false
        if (resp.isCanClockInByPhoneResp?.viewType != PhoneClockInViewType.NotConnectWifi.type) {
            return false
        }
        val offOk = resp.offWorkStatus == PunchStatus.NORMAL.type || resp.offWorkStatus == PunchStatus.EARLY.type
        return state == PunchScreenState.OffWindowPunched && offOk
    }

    /**
     * 打卡按钮内的第二行文案；签退位更新弹层中手机打卡已签退时显示当前时间（[nowTimeHHmm]）。
     */
    private fun clockSecondLineUnderPunchButton(
        resp: MineStatisticsTodayResp?,
        derived: Derived,
        isStart: Boolean,
        surface: PunchRenderSurface = PunchRenderSurface.MAIN
    ): String {
        if (resp == null) {
            return ""
        }
        // Only the update overlay for an off side already punched by phone shows the live time;
        // every other case uses the scheduled time hint, which is empty for machine clock-in.
        if (surface == PunchRenderSurface.UPDATE_OFF_WORK &&
            !isStart &&
            derived.state == PunchScreenState.OffWindowPunched &&
            isPhoneClockIn(resp)
        ) {
            return nowTimeHHmm()
        }
        return clockButtonHint(resp, isStart)
    }

    /**
     * 上班或下班一侧是否需要显示第二行：无需打卡，或请假/外出记录有对应标签时。
     */
    private fun sideSecondRowTriggers(resp: MineStatisticsTodayResp, isStart: Boolean): Boolean {
        // NOT_MUST always opens the row; a HOLIDAY or GoOut record opens it only if that side also
        // gets a record label.
        val slotStatus = if (isStart) resp.startWorkStatus else resp.offWorkStatus
        if (slotStatus == PunchStatus.NOT_MUST.type) {
            return true
        }
        val recordRaw = if (isStart) resp.startWorkRecordType else resp.offWorkRecordType
        if (recordRaw in arrayOf(PunchRecordType.HOLIDAY.type, PunchRecordType.GoOut.type)) {
            return if (isStart) startRecordExceptionLabel(resp) != null else offRecordExceptionLabel(resp) != null
        }
        return false
    }

    /**
     * 上下班第二行的状态文案（缺卡 / 迟到 / 早退 / 记录类型 / 正常 / 无需打卡 / 未打卡）。
     */
    private fun resolveTimeExceptionSecondRow(resp: MineStatisticsTodayResp): TimeExceptionSecondRow {
        // The row is hidden when both sides are LACK or when neither side has a trigger. Example:
        // start LATELY with off NOT_MUST triggers on the off side, so the start text is the late
        // string in parentheses and the off text is the not-need string in parentheses.
        val app = App.instance
        val tNot = app.getString(R.string.punch_status_not_punched_in)
        val tLate = app.getString(R.string.punch_status_lately)
        val tEarly = app.getString(R.string.punch_status_early)
        val tNormal = app.getString(R.string.punch_state_normal)
        val tNone = app.getString(R.string.not_clock_yet)
        val tNoNeed = app.getString(R.string.punch_state_not_need_punch)
        val startLack = resp.startWorkStatus == PunchStatus.LACK.type
        val offLack = resp.offWorkStatus == PunchStatus.LACK.type
        if (startLack && offLack) {
            return TimeExceptionSecondRow(visible = false, startText = "", offText = "")
        }
        val startTrig = sideSecondRowTriggers(resp, true)
        val offTrig = sideSecondRowTriggers(resp, false)
        if (!startTrig && !offTrig) {
            return TimeExceptionSecondRow(visible = false, startText = "", offText = "")
        }
        val startRecordHit = secondRowSideRecordLabel(resp, true)
        val offRecordHit = secondRowSideRecordLabel(resp, false)
        return TimeExceptionSecondRow(
            visible = true,
            startText = startCell(startLack, tNot, resp, tLate, startRecordHit, tNormal, tNoNeed, tNone),
            offText = offCell(offLack, tNot, resp, tEarly, offRecordHit, tNormal, tNoNeed, tNone),
        )
    }

    /**
     * Wraps a cell label in ASCII parentheses, so Late becomes (Late).
     */
    private fun paren(s: String) = "($s)"

    /**
     * Record labels apply only to HOLIDAY and GoOut records; for any other record type the cell
     * uses a status label.
     */
    private fun secondRowSideRecordLabel(resp: MineStatisticsTodayResp, isStart: Boolean): String? {
        val rec = if (isStart) resp.startWorkRecordType else resp.offWorkRecordType
        if (rec !in arrayOf(PunchRecordType.HOLIDAY.type, PunchRecordType.GoOut.type)) {
            return null
        }
        if (isStart) return startRecordExceptionLabel(resp)
        return offRecordExceptionLabel(resp)
    }

    /**
     * Fallback label: NORMAL and NOT_MUST have their own texts, and any other status reads as not
     * yet clocked.
     */
    private fun secondRowRoutineLabel(status: Int, tNormal: String, tNoNeed: String, tNone: String): String {
        if (status == PunchStatus.NORMAL.type) return tNormal
        if (status == PunchStatus.NOT_MUST.type) return tNoNeed
        return tNone
    }

    /**
     * Priority for the start cell: LACK, then LATELY, then a record label, then the fallback
     * label, so LATELY hides a leave or go-out label.
     */
    private fun startCell(
        startLack: Boolean,
        tNot: String,
        resp: MineStatisticsTodayResp,
        tLate: String,
        startRecordHit: String?,
        tNormal: String,
        tNoNeed: String,
        tNone: String,
    ): String {
        if (startLack) return paren(tNot)
        if (resp.startWorkStatus == PunchStatus.LATELY.type) return paren(tLate)
        if (startRecordHit != null) return paren(startRecordHit)
        return paren(secondRowRoutineLabel(resp.startWorkStatus, tNormal, tNoNeed, tNone))
    }

    /**
     * The off cell follows the same priority, with EARLY in place of LATELY.
     */
    private fun offCell(
        offLack: Boolean,
        tNot: String,
        resp: MineStatisticsTodayResp,
        tEarly: String,
        offRecordHit: String?,
        tNormal: String,
        tNoNeed: String,
        tNone: String,
    ): String {
        if (offLack) return paren(tNot)
        if (resp.offWorkStatus == PunchStatus.EARLY.type) return paren(tEarly)
        if (offRecordHit != null) return paren(offRecordHit)
        return paren(secondRowRoutineLabel(resp.offWorkStatus, tNormal, tNoNeed, tNone))
    }

    /**
     * A label needs a start status of NORMAL or NOT_MUST, or a start leave clock-in. HOLIDAY gives
     * the leave label only without that leave clock-in, so a HOLIDAY record with a leave clock-in
     * yields null.
     */
    private fun startRecordExceptionLabel(resp: MineStatisticsTodayResp): String? {
        val app = App.instance
        if (resp.startWorkStatus !in arrayOf(PunchStatus.NORMAL.type, PunchStatus.NOT_MUST.type) &&
            !resp.isStartWorkLeaveClockIn
        ) {
            return null
        }
        return when (resp.startWorkRecordType) {
            PunchRecordType.HOLIDAY.type -> if (!resp.isStartWorkLeaveClockIn) {
                app.getString(R.string.record_type_leave)
            } else {
                null
            }
            PunchRecordType.SUPPLEMENT.type -> app.getString(R.string.record_type_fix_missed)
            PunchRecordType.CORRECT.type -> app.getString(R.string.record_type_calibration2)
            PunchRecordType.GoOut.type -> app.getString(R.string.record_type_go_out)
            else -> null
        }
    }

    /**
     * Same rules as the start label, read from the off side.
     */
    private fun offRecordExceptionLabel(resp: MineStatisticsTodayResp): String? {
        val app = App.instance
        if (resp.offWorkStatus !in arrayOf(PunchStatus.NORMAL.type, PunchStatus.NOT_MUST.type) &&
            !resp.isOffWorkLeaveClockIn
        ) {
            return null
        }
        return when (resp.offWorkRecordType) {
            PunchRecordType.HOLIDAY.type -> if (!resp.isOffWorkLeaveClockIn) {
                app.getString(R.string.record_type_leave)
            } else {
                null
            }
            PunchRecordType.SUPPLEMENT.type -> app.getString(R.string.record_type_fix_missed)
            PunchRecordType.CORRECT.type -> app.getString(R.string.record_type_calibration2)
            PunchRecordType.GoOut.type -> app.getString(R.string.record_type_go_out)
            else -> null
        }
    }

    /**
     * Builds the start rule line as prefix, optional day marker, then the configured time. A
     * next-day time gets the next-day marker while today is on or before the shift date; a
     * same-day time on a past shift date gets the yesterday marker with no space added after it.
     */
    private fun buildStartRuleMainLine(resp: MineStatisticsTodayResp): String {
        val app = App.instance
        val today = LocalDate.now()
        // A date that ZonedDateTime.parse rejects, which needs an ISO value with an offset, leaves
        // the line without a day marker.
        val shift = runCatching { ZonedDateTime.parse(resp.date).toLocalDate() }.getOrNull()
        val sb = StringBuilder()
        if (resp.isStartWorkLeaveClockIn) {
            sb.append(app.getString(R.string.back_to_work)).append(" ")
        } else {
            sb.append(app.getString(R.string.start_work)).append(" ")
        }
        if (shift != null) {
            if (resp.startWorkTimeIsNextDay) {
                if (shift.plusDays(1).isAfter(today)) {
                    sb.append(app.getString(R.string.next_day)).append(" ")
                }
            } else if (shift.isBefore(today)) {
                sb.append(app.getString(R.string.yesterday_2))
            }
        }
        sb.append(resp.startWorkTime)
        return sb.toString()
    }

    private fun buildOffRuleMainLine(resp: MineStatisticsTodayResp): String {
        val app = App.instance
        val today = LocalDate.now()
        val shift = runCatching { ZonedDateTime.parse(resp.date).toLocalDate() }.getOrNull()
        val sb = StringBuilder()
        if (resp.isOffWorkLeaveClockIn) {
            sb.append(app.getString(R.string.leave_work)).append(" ")
        } else {
            sb.append(app.getString(R.string.off_work)).append(" ")
        }
        if (shift != null) {
            // Free rules always take the next-day branch, so on a free shift the next-day marker
            // can appear even when the off time is not flagged next-day.
            if (resp.offWorkTimeIsNextDay || resp.ruleType == PunchRuleType.FREE.type) {
                if (shift.plusDays(1).isAfter(today)) {
                    sb.append(app.getString(R.string.next_day)).append(" ")
                }
            } else if (shift.isBefore(today)) {
                sb.append(app.getString(R.string.yesterday_2))
            }
        }
        sb.append(resp.offWorkTime)
        return sb.toString()
    }

    /**
     * Zero-pads the hour and minute of the server time in the device time zone, so 9:05 becomes
     * 09:05.
     */
    private fun nowTimeHHmm(): String {
        val h = Date(App.serverTime)
        var info = if (h.hours > 9) "" else "0"
        info += "${h.hours}:"
        info += if (h.minutes > 9) "" else "0"
        info += h.minutes
        return info
    }

    /**
     * True for either half-day idle case; here it is called only by notNeedPunchTextFor for the
     * rest state.
     */
    private fun isHalfDayLeaveNoPunchIdle(resp: MineStatisticsTodayResp): Boolean {
        return isMorningHalfDayLeaveIdle(resp) || isAfternoonHalfDayLeaveIdle(resp)
    }

    /**
     * Scheduled time hint under the button, for phone clock-in only; machine clock-in gets an
     * empty string. The day marker follows the same rule as the rule lines, using the next-day
     * flag of the chosen side.
     */
    private fun clockButtonHint(resp: MineStatisticsTodayResp, isStart: Boolean): String {
        if (!isPhoneClockIn(resp)) {
            return ""
        }
        val shift = runCatching { ZonedDateTime.parse(resp.date).toLocalDate() }.getOrNull()
        val today = LocalDate.now()
        var dayText = ""
        if (shift != null) {
            val sb = StringBuilder()
            val isNextDay = if (isStart) resp.startWorkTimeIsNextDay else resp.offWorkTimeIsNextDay
            if (isNextDay) {
                if (shift.plusDays(1).isAfter(today)) {
                    sb.append(App.instance.getString(R.string.next_day)).append(" ")
                }
            } else if (shift.isBefore(today)) {
                sb.append(App.instance.getString(R.string.yesterday_2))
            }
            dayText = sb.toString()
        }
        // The resource formats receive the time first and the day marker second.
        return if (isStart) {
            App.instance.getString(R.string.punch_time_hint_before, resp.startWorkTime, dayText)
        } else {
            App.instance.getString(R.string.punch_time_hint_after, resp.offWorkTime, dayText)
        }
    }

    /** 两个打卡窗口之间时，按钮下方提示下班打卡时间。 */
    private fun clockButtonHint(state: PunchScreenState, resp: MineStatisticsTodayResp): String {
        // Used only for the BetweenWindows button; unlike the side-based hint, it sets the
        // next-day marker from the flag alone without checking the shift date.
        if (state != PunchScreenState.BetweenWindows) {
            return ""
        }
        val nextDay = if (resp.offWorkTimeIsNextDay) App.instance.getString(R.string.next_day) else ""
        return App.instance.getString(R.string.punch_time_hint_after, resp.offWorkTime, nextDay)
    }

    /**
     * Priority: between windows, then pending free-rule sides, then pending sides with a leave
     * clock-in, then plain pending sides, start before off. Punched states therefore get an empty
     * title unless the other side is still pending.
     */
    private fun clockButtonTitle(state: PunchScreenState, resp: MineStatisticsTodayResp): String {
        if (state == PunchScreenState.BetweenWindows) {
            return App.instance.getString(R.string.punch_state_not_yet_in_time)
        }
        if (resp.ruleType == PunchRuleType.FREE.type && resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
            return App.instance.getString(R.string.punch_on)
        }
        if (resp.ruleType == PunchRuleType.FREE.type && resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
            return App.instance.getString(R.string.punch_off)
        }
        if (resp.isStartWorkLeaveClockIn && resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
            return App.instance.getString(R.string.back_to_work_punch)
        }
        if (resp.isOffWorkLeaveClockIn && resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type) {
            return App.instance.getString(R.string.leave_work_punch)
        }
        return when {
            resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type -> App.instance.getString(R.string.punch_on)
            resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type -> App.instance.getString(R.string.punch_off)
            else -> ""
        }
    }

    /**
     * A null response, or a state not listed below, gives the NOT_YET_TIME ring.
     */
    private fun ringStyle(resp: MineStatisticsTodayResp?, derived: Derived): PunchClockButtonRingStyle {
        if (resp == null) {
            return PunchClockButtonRingStyle.NOT_YET_TIME
        }
        val pending = derived.state == PunchScreenState.StartWindowNeedPunch ||
            derived.state == PunchScreenState.OffWindowNeedPunch ||

                derived.state == PunchScreenState.FreeNeedStartPunch ||
            derived.state == PunchScreenState.FreeNeedOffPunch
        // A pending phone punch blocked by the wifi gate is drawn with the NOT_YET_TIME ring
        // instead of a punch ring.
        if (pending && isPhoneClockIn(resp) && derived.flags.phoneClockGate == PunchScreenFlags.PhoneClockGate.NotConnectWifi) {
            return PunchClockButtonRingStyle.NOT_YET_TIME
        }
        when {
            // Machine clock-in gets the machine ring, which render turns into the centre icon with
            // no title.
            derived.state == PunchScreenState.StartWindowNeedPunch ||
                derived.state == PunchScreenState.FreeNeedStartPunch -> {
                val phone = isPhoneClockIn(resp)
                return when {
                    !phone -> PunchClockButtonRingStyle.MACHINE_PUNCH_ON_WORK
                    else -> PunchClockButtonRingStyle.PUNCH_ON_WORK
                }
            }
            derived.state == PunchScreenState.OffWindowNeedPunch ||
                derived.state == PunchScreenState.FreeNeedOffPunch -> {
                val phone = isPhoneClockIn(resp)
                return when {
                    !phone -> PunchClockButtonRingStyle.MACHINE_PUNCH_OFF_WORK
                    else -> PunchClockButtonRingStyle.PUNCH_OFF_WORK
                }
            }

            // Every punched state shares PUNCHED_OFF_WORK, StartWindowPunched included.
            derived.state == PunchScreenState.OffWindowPunched ||
                derived.state == PunchScreenState.StartWindowPunched ||
                derived.state == PunchScreenState.FreeDone -> {
                return PunchClockButtonRingStyle.PUNCHED_OFF_WORK
            }

            else -> {
                return PunchClockButtonRingStyle.NOT_YET_TIME
            }
        }
    }

    /**
     * 「更新下班卡」弹层的按钮圈样式：手机打卡且未连接指定 wifi 时置灰（[PunchClockButtonRingStyle.NOT_YET_TIME]）。
     */
    private fun ringStyleUpdateOffWorkOverlay(
        resp: MineStatisticsTodayResp?,
        derived: Derived,
    ): PunchClockButtonRingStyle {
        if (resp == null) {
            return PunchClockButtonRingStyle.NOT_YET_TIME
        }
        // Machine clock-in keeps the machine off ring, so the overlay shows the centre icon and an
        // empty title.
        if (!isPhoneClockIn(resp)) {
            return PunchClockButtonRingStyle.MACHINE_PUNCH_OFF_WORK
        }
        if (derived.flags.phoneClockGate == PunchScreenFlags.PhoneClockGate.NotConnectWifi) {
            return PunchClockButtonRingStyle.NOT_YET_TIME
        }
        // Phone clock-in with any gate other than NotConnectWifi, Unknown included, gets the
        // UPDATE_OFF_WORK ring.
        return PunchClockButtonRingStyle.UPDATE_OFF_WORK
    }

    /**
     * 自由班次待打卡：机器打卡时不显示按钮文案与当前时间，并隐藏脉冲。
     */
    private fun renderFreeNeedState(
        props: PunchViewProps,
        style: PunchClockButtonRingStyle,
        buttonTitlePulse: String,
    ): PunchViewProps {
        // A machine ring hides the label and the current time; otherwise the time is read once,
        // when render runs.
        val machine = isMachineAttendancePendingRing(style)
        return props.copy(
            titleVisible = false,
            statusImageBlockVisible = false, clockButtonVisible = true,
            clockMachineCenterIconVisible = machine,
            clockTitleText = if (machine) "" else buttonTitlePulse,
            clockDescribeText = if (machine) "" else nowTimeHHmm(),
            clockDescribeVisible = !machine,
            clockButtonRingStyle = style,
            punchedTickVisible = false,
            timeInfoVisible = false,
            updateEntryVisible = false,
        )
    }

    /**
     * Only the two machine punch rings count; a NOT_YET_TIME ring from a wifi block does not, so a
     * blocked phone button keeps its title.
     */
    private fun isMachineAttendancePendingRing(style: PunchClockButtonRingStyle): Boolean =
        style == PunchClockButtonRingStyle.MACHINE_PUNCH_ON_WORK ||
            style == PunchClockButtonRingStyle.MACHINE_PUNCH_OFF_WORK

    /**
     * Called only from the start-window branch of derive, to let an overlapping off window win
     * once the start side is NORMAL, LATELY or NOT_MUST; null tells derive to go on with the
     * start-window rules.
     */
    private fun resolveOffWindowStateInStartOverlap(
        resp: MineStatisticsTodayResp,
        offWorkTimeWindowEnd: String
    ): PunchScreenState? {
        if (!isInOffWorkClockWindow(resp, offWorkTimeWindowEnd)) {
            return null
        }
        if (resp.startWorkStatus != PunchStatus.NORMAL.type &&
            resp.startWorkStatus != PunchStatus.LATELY.type &&
            resp.startWorkStatus != PunchStatus.NOT_MUST.type
        ) {
            return null
        }
        // An off side of LACK or NOT_YET_TIME returns null, so the start-window state is kept.
        return when {
            resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type -> PunchScreenState.OffWindowNeedPunch
            resp.offWorkStatus == PunchStatus.NORMAL.type || resp.offWorkStatus == PunchStatus.EARLY.type ->
                PunchScreenState.OffWindowPunched
            resp.offWorkStatus == PunchStatus.NOT_MUST.type -> PunchScreenState.RestOrNoNeed
            else -> null
        }
    }

    /**
     * Membership in the off window: strictly after the off start and strictly before the widened
     * end bound.
     */
    private fun isInOffWorkClockWindow(resp: MineStatisticsTodayResp, offWorkTimeWindowEnd: String): Boolean {
        return isAfter(resp, resp.offWorkStartTime, resp.offWorkStartTimeIsNextDay) &&
            isBefore(resp, offWorkTimeWindowEnd, resp.offWorkEndTimeIsNextDay)
    }

    /**
     * Answers whether now is before the given time. The date flags settle many cases before the
     * clock is read; otherwise times are compared as H.MM doubles on one timeline anchored at the
     * opening of the start window.
     */
    private fun isBefore(
        resp: MineStatisticsTodayResp,
        hourString: String?,
        timeIsNextDay: Boolean,
    ): Boolean {
        // BEFORE means a flagged next-day time cannot have come yet; AFTER means it has surely
        // passed.
        when (resolveNextDayBoundary(resp, timeIsNextDay)) {
            NextDayBoundary.BEFORE -> return true
            NextDayBoundary.AFTER -> return false
            NextDayBoundary.NOT_APPLICABLE,
            NextDayBoundary.ON_BOUNDARY_DAY -> Unit
        }
        val shiftLocalDate = getShiftLocalDate(resp)
        val todayLocalDate = LocalDate.now()
        when {
            // A same-day time on a shift date that has passed counts as already passed.
            !timeIsNextDay && (shiftLocalDate?.let { todayLocalDate.isAfter(it) } ?: false) -> return false
        }
        // A start or target time that cannot be parsed answers false, in both isBefore and
        // isAfter.
        val startTime = hhMmToDoubleOrNull(resp.startWorkStartTime) ?: return false
        val endTime = hhMmToDoubleOrNull(hourString) ?: return false
        var nowTime = currentHhMmDouble()
        // Same-day case: an end earlier than the start anchor moves past midnight, so a start of
        // 22:00 and an end of 02:00 give 22.0 and 26.0.
        if (resolveNextDayBoundary(resp, timeIsNextDay) != NextDayBoundary.ON_BOUNDARY_DAY) {
            var normalizedEndTime = endTime
            if (normalizedEndTime < startTime) {
                normalizedEndTime += 24.0
            }
            // A time earlier than the start anchor counts as past midnight unless the start side
            // is still NOT_YET_TIME or IN_RANGE_UN_PUNCH; for example 01:00:00 with start NORMAL
            // becomes 25.0, which is before 26.0.
            if (nowTime < startTime &&
                resp.startWorkStatus !in listOf(PunchStatus.NOT_YET_TIME.type, PunchStatus.IN_RANGE_UN_PUNCH.type)
            ) {
                nowTime += 24.0
            }
            return nowTime < normalizedEndTime
        } else {
            // On the day after the shift, the flagged time is compared directly, with no midnight
            // shift.
            return nowTime < endTime
        }
    }

    /**
     * Mirror of isBefore with the early answers reversed and a strict greater-than; it shares the
     * anchor and the midnight shift, so at exactly the target minute with zero seconds both return
     * false.
     */
    private fun isAfter(
        resp: MineStatisticsTodayResp,
        hourString: String?,
        timeIsNextDay: Boolean,
    ): Boolean {
        when (resolveNextDayBoundary(resp, timeIsNextDay)) {
            NextDayBoundary.BEFORE -> return false
            NextDayBoundary.AFTER -> return true
            NextDayBoundary.NOT_APPLICABLE,
            NextDayBoundary.ON_BOUNDARY_DAY -> Unit
        }
        val shiftLocalDate = getShiftLocalDate(resp)
        val todayLocalDate = LocalDate.now()
        when {
            // A same-day time on a shift date that has passed counts as passed.
            !timeIsNextDay && (shiftLocalDate?.let { todayLocalDate.isAfter(it) } ?: false) -> return true
        }
        val startTime = hhMmToDoubleOrNull(resp.startWorkStartTime) ?: return false
        val endTime = hhMmToDoubleOrNull(hourString) ?: return false
        var nowTime = currentHhMmDouble()
        if (resolveNextDayBoundary(resp, timeIsNextDay) != NextDayBoundary.ON_BOUNDARY_DAY) {
            var normalizedEndTime = endTime
            if (normalizedEndTime < startTime) {
                normalizedEndTime += 24.0
            }
            if (nowTime < startTime &&
                resp.startWorkStatus !in listOf(PunchStatus.NOT_YET_TIME.type, PunchStatus.IN_RANGE_UN_PUNCH.type)
            ) {
                nowTime += 24.0
            }
            return nowTime > normalizedEndTime
        } else {
            return nowTime > endTime
        }
    }

    private fun resolveNextDayBoundary(
        resp: MineStatisticsTodayResp,
        timeIsNextDay: Boolean,
    ): NextDayBoundary {
        if (!timeIsNextDay) {
            return NextDayBoundary.NOT_APPLICABLE
        }
        // A shift date that cannot be parsed counts as BEFORE, so isBefore answers true and
        // isAfter false for every flagged time.
        val shiftLocalDate = getShiftLocalDate(resp) ?: return NextDayBoundary.BEFORE
        val nextDayDate = shiftLocalDate.plusDays(1)
        val todayLocalDate = LocalDate.now()
        return when {
            nextDayDate.isAfter(todayLocalDate) -> NextDayBoundary.BEFORE
            nextDayDate.isBefore(todayLocalDate) -> NextDayBoundary.AFTER
            else -> NextDayBoundary.ON_BOUNDARY_DAY
        }
    }

    /**
     * Parses the response date as an ISO zoned date-time and keeps only its calendar date; any
     * parse failure gives null.
     */
    private fun getShiftLocalDate(resp: MineStatisticsTodayResp): LocalDate? {
        return runCatching { ZonedDateTime.parse(resp.date).toLocalDate() }.getOrNull()
    }

    /**
     * Maps HH:mm to a pseudo-decimal: 08:30 becomes 8.3 and 08:05 becomes 8.05. Ordering holds
     * because minutes stay below 60, so 8.59 is less than 9.0; a blank value or one that is not a
     * number gives null.
     */
    private fun hhMmToDoubleOrNull(timeText: String?): Double? {
        val normalizedTime = timeText?.trim().orEmpty()
        if (normalizedTime.isEmpty()) {
            return null
        }
        return normalizedTime.replace(":", ".").toDoubleOrNull()
    }

    /**
     * 窗末时间加 1 分钟后的 `HH:mm`，用于窗内判定时按 `now < end` 比较；无法解析时原样返回。
     */
    private fun clockWindowEndBoundForCompare(windowEnd: String?): String {
        val s = windowEnd?.trim().orEmpty()
        if (s.isEmpty()) {
            return ""
        }
        val parts = s.split(":")
        if (parts.size != 2) {
            return s
        }
        val h = parts[0].toIntOrNull() ?: return s
        val m = parts[1].toIntOrNull() ?: return s
        // Works in minutes and wraps at midnight: 08:05 gives 486 minutes and comes back as 08:06,
        // while 23:59 gives 1440 and comes back as 00:00, which isBefore then lifts past midnight
        // against the start anchor. A value that is not two numeric parts is returned unchanged.
        val total = h * 60 + m + 1
        val boundHour = (total / 60) % 24
        val boundMinute = total % 60
        return "${if (boundHour > 9) "" else "0"}$boundHour:${if (boundMinute > 9) "" else "0"}$boundMinute"
    }

    /**
     * Builds H.MMSS from the server time in the device time zone, so 14:07:09 becomes 14.0709;
     * seconds sit below the minute digits, so 14:07:59 (14.0759) still stays under a 14:08 bound
     * of 14.08.
     */
    private fun currentHhMmDouble(): Double {
        val nowTime = Date(App.serverTime)
        val scratch =
            "${nowTime.hours}.${if (nowTime.minutes > 9) "" else "0"}${nowTime.minutes}${if (nowTime.seconds > 9) "" else "0"}${nowTime.seconds}"
        return scratch.toDouble()
    }

    /**
     * Reads the statuses the same way derive does, but takes phoneGate from the derived flags
     * instead of reading it again.
     */
    private fun compute(resp: MineStatisticsTodayResp?, derived: Derived): Computed {
        if (resp == null) {
            return Computed(
                isFree = false,
                isNoNeed = true,
                isPhoneClockIn = false,
                phoneGate = derived.flags.phoneClockGate,
                needStartPunch = false,
                needOffPunch = false,
                punchedOn = false,
                punchedOff = false,
                showUpdateEntry = false,
                showTimeInfo = false,
                extraPunchTime = null,
                extraPunchLocation = null,
                punchOnAlertIcon = "",
                punchOffAlertIcon = ""
            )
        }
        val isFree = resp.ruleType == PunchRuleType.FREE.type
        // Same no-need rule that derive uses, so the texts and the layout agree.
        val isNoNeed = if (resp.isStartWorkClockIn || resp.isOffWorkClockIn) {
            resp.startWorkStatus == PunchStatus.NOT_MUST.type &&
                resp.offWorkStatus == PunchStatus.NOT_MUST.type
        } else {
            true
        }
        val isPhoneClockIn = isPhoneClockIn(resp)
        val phoneGate = derived.flags.phoneClockGate
        val needStartPunch = resp.startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
        val needOffPunch = resp.offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
        val punchedOn = resp.startWorkStatus == PunchStatus.NORMAL.type ||
            resp.startWorkStatus == PunchStatus.LATELY.type
        val punchedOff = resp.offWorkStatus == PunchStatus.NORMAL.type ||
            resp.offWorkStatus == PunchStatus.EARLY.type
        val offWorkEndTime = clockWindowEndBoundForCompare(resp.offWorkEndTime)
        // The update entry needs a fixed rule, phone clock-in and a finished off punch, with now
        // between the opening of the start window and the widened end of the off window.
        val showUpdateEntry = !isFree && isPhoneClockIn &&
            punchedOff && isAfter(resp, resp.startWorkStartTime, resp.startWorkStartTimeIsNextDay) &&
            isBefore(resp, offWorkEndTime, resp.offWorkEndTimeIsNextDay)

        val showTimeInfo = resp.ruleType != PunchRuleType.FREE.type
        // An out-of-range off punch wins over the start side, and the location line uses the
        // not-connected-to-wifi string for either side.
        val extraPunchTime = when {
            punchedOff && resp.offWorkRecordType == PunchRecordType.OutOfRange.type ->
                resp.offWorkDateTime.formatServerTimeToOther(outPattern = "HH:mm")
            punchedOn && resp.startWorkRecordType == PunchRecordType.OutOfRange.type ->
                resp.startWorkDateTime.formatServerTimeToOther(outPattern = "HH:mm")
            else -> null
        }
        val extraPunchLocation = when {
            punchedOff && resp.offWorkRecordType == PunchRecordType.OutOfRange.type ->
                App.instance.getString(R.string.not_connected_to_company_specified_wifi)
            punchedOn && resp.startWorkRecordType == PunchRecordType.OutOfRange.type ->
                App.instance.getString(R.string.not_connected_to_company_specified_wifi)
            else -> null
        }

        // LACK shares the error icon with LATELY on the start side and with EARLY on the off side;
        // pending or NOT_MUST statuses give an empty icon name.
        val punchOnAlertIcon = when (resp.startWorkStatus) {
            PunchStatus.NORMAL.type -> "punch_succ.png"
            PunchStatus.LATELY.type, PunchStatus.LACK.type -> "punch_error.png"
            else -> ""
        }
        val punchOffAlertIcon = when (resp.offWorkStatus) {
            PunchStatus.NORMAL.type -> "punch_succ.png"
            PunchStatus.EARLY.type, PunchStatus.LACK.type -> "punch_error.png"
            else -> ""
        }

        return Computed(
            isFree = isFree,
            isNoNeed = isNoNeed,
            isPhoneClockIn = isPhoneClockIn,
            phoneGate = phoneGate,
            needStartPunch = needStartPunch,
            needOffPunch = needOffPunch,
            punchedOn = punchedOn,
            punchedOff = punchedOff,
            showUpdateEntry = showUpdateEntry,
            showTimeInfo = showTimeInfo,
            extraPunchTime = extraPunchTime,
            extraPunchLocation = extraPunchLocation,
            punchOnAlertIcon = punchOnAlertIcon,
            punchOffAlertIcon = punchOffAlertIcon
        )
    }
}
