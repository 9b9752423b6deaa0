/*
 * Groups a date string with nullable start-work and end-work lists of AskLeaveDataBean pairs.
 */
package com.android.steadywork.data.model.bean.workspace

data class AskLeaveH5Req(val todayDate: String, var startWork: List<AskLeaveDataBean>?, var endWork: List<AskLeaveDataBean>?)
