package com.android.steadywork.data.model.enums

import com.android.steadywork.R

/**
 * The state of one punch (start or end of a working day) in the attendance statistics, by the
 * numbers of [PunchStatus].
 */
enum class PunchInStateEnum(val type: Int, val stringResId: Int) {
    Normal(1, R.string.punch_state_normal),
    Lately(4, R.string.punch_status_lately),
    LeaveEarly(5, R.string.punch_state_leave_early),
    Missing(2, R.string.clock_missing),
    NoNeed(3, R.string.punch_state_not_need_punch),
    /** Punch time has come and the user is where they may punch, but has not yet. */
    NotPunchingInTime(7, R.string.punch_status_not_punched_in),
    NotYetInTime(6, R.string.punch_state_not_yet_in_time)
}
