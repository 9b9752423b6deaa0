/*
 * Pairs a title and numeric type with a selection flag that starts false.
 */
package com.android.steadywork.data.model.bean

data class MeetingCallNoticeBean(
    var title: String,
    var type: Int,
    var isSelect: Boolean = false
)
