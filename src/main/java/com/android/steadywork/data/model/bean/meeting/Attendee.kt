/*
 * Read-only avatar, name and sub strings, compared by value.
 */
package com.android.steadywork.data.model.bean.meeting

data class Attendee(
    val avatar: String,
    val name: String,
    val sub: String
)
