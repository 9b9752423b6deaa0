/*
 * Every field has a default, so it can be built with no arguments.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingMinutesAdditionalViewerBean(
    val steadyWorkUserId: String = "",
    val tenantId: Int = 0,
    val imUserId: String = ""
)
