/*
 * Title, numeric type and a selection flag that starts false.
 */
package com.android.steadywork.data.model.bean

data class MeetingMuteBean(
    var title: String,
    var type: Int,
    var isSelect: Boolean = false
)
