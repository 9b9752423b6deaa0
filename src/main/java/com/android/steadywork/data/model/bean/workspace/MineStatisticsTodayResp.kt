package com.android.steadywork.data.model.bean.workspace

import android.os.Parcelable
import com.android.steadywork.data.model.bean.punch.TodayPunchLeaveInfo
import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import kotlinx.parcelize.Parcelize

/**
 * Today's attendance of a user: the punch rule and way, both clock windows (times in "HH:mm",
 * each flagged when it falls on the next day), each punch's state, record type, time, verification, device, Wi-Fi and place, the
 * day's leaves, whether a missed punch may be renewed, an attendance machine error, and the
 * phone clock-in check that the screen adds once it has it.
 */
@Parcelize
data class MineStatisticsTodayResp(
    var date: String = "",
    var ruleType: Int = 0,
    var clockInRuleId: Int = 0,
    var clockInWay: Int = 0,
    var phoneClockInType: List<Int> = emptyList(),
    var startWorkTime: String = "",
    var startWorkTimeIsNextDay: Boolean = false,
    var startWorkStartTime: String = "",
    var startWorkStartTimeIsNextDay: Boolean = false,
    var startWorkEndTime: String = "",
    var startWorkEndTimeIsNextDay: Boolean = false,
    var startWorkDateTime: String = "",
    var startWorkStatus: Int = 0,
    var startWorkRecordType: Int = 0,
    var isStartWorkClockIn: Boolean = false,
    var isStartWorkLeaveClockIn: Boolean = false,
    var startWorkVerify: Int = 0,
    var startWorkSN: String = "",
    var startWorkWifiName: String = "",
    var startWorkLat: Float = 0f,
    var startWorkLng: Float = 0f,
    var startWorkAddress: String = "",
    var offWorkTime: String = "",
    var offWorkTimeIsNextDay: Boolean = false,
    var offWorkStartTime: String = "",
    var offWorkStartTimeIsNextDay: Boolean = false,
    var offWorkEndTime: String = "",
    var offWorkEndTimeIsNextDay: Boolean = false,
    var offWorkDateTime: String = "",
    var offWorkStatus: Int = 0,
    var offWorkRecordType: Int = 0,
    var isOffWorkClockIn: Boolean = false,
    var isOffWorkLeaveClockIn: Boolean = false,
    var offWorkVerify: Int = 0,
    var offWorkSN: String = "",
    var offWorkWifiName: String = "",
    var offWorkLat: Float = 0f,
    var offWorkLng: Float = 0f,
    var offWorkAddress: String = "",
    var leaves: List<TodayPunchLeaveInfo> = emptyList(),
    var isCanClockInByPhoneResp: IsCanClockInByPhoneResp? = null,
    var isRenewApply: Boolean = false,
    var isAttendanceMachineError: Boolean = false
) : Parcelable
