/*
 * Immutable avatar, name and sub strings, the same shape as Attendee.
 */
package com.android.steadywork.data.model.bean.meeting

data class Host(
    val avatar: String,
    val name: String,
    val sub: String
)
