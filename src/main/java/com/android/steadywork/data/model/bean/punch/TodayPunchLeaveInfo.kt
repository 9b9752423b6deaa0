package com.android.steadywork.data.model.bean.punch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A leave on today's punch screen: its name, length in days, approval state and approval (flow instance). */
@Parcelize
data class TodayPunchLeaveInfo(
    var leaveName: String = "",
    var days: Float = 0f,
    var approvalStatus: Int = 0,
    var flowInstanceId: String = ""
) : Parcelable
