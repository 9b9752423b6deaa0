package com.android.steadywork.data.model.bean.workspace

import java.io.Serializable

/**
 * One past day of a user's attendance: the punch rule, both punches (time, window start, state,
 * how it was recorded and verified (ClockInVerifyEnum), Wi-Fi, place, leave), and the late,
 * early, absent and missing totals.
 */
data class MineStatisticsBeforeResp(
    var date: String = "",
    var ruleType: Int = 0,
    var clockInRuleId: Int = 0,
    var clockInRuleName: String = "",
    var startWorkTime: String = "",
    var startWorkStartTime: String = "",
    var startWorkStartTimeIsNextDay: Boolean = false,
    var startWorkClockTime: String = "",
    var startWorkStatus: Int = 0,
    var startWorkRecordType: Int = 0,
    var startWorkSN: String = "",
    var startWorkVerify: Int = 0,
    var startWorkWifiName: String = "",
    var startWorkLat: Float = 0f,
    var startWorkLng: Float = 0f,
    var startWorkAddress: String = "",
    var isStartWorkLeaveClockIn: Boolean = false,
    var offWorkTime: String = "",
    var offWorkClockTime: String = "",
    var offWorkStatus: Int = 0,
    var offWorkRecordType: Int = 0,
    var offWorkSN: String = "",
    var offWorkVerify: Int = 0,
    var offWorkWifiName: String = "",
    var offWorkLat: Float = 0f,
    var offWorkLng: Float = 0f,
    var offWorkAddress: String = "",
    var isOffWorkLeaveClockIn: Boolean = false,
    var offWorkTimeIsNextDay: Boolean = false,
    var latelyDuration: Double = 0.0,
    var earlyDuration: Double = 0.0,
    var absenteeismDuration: Double = 0.0,
    var actualityWorkDuration: Double = 0.0,
    var isAbsenteeism: Boolean = false,
    var unClockInNum: Int = 0,
    var approveNum: Int = 0,
    var isRenewApply: Boolean = false,
    var isStatisticsCompleted: Boolean = false
) : Serializable
