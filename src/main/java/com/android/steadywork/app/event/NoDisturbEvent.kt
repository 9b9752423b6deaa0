/*
 * Pairs a group id with a no-disturb flag, and both fields can be reassigned.
 */
package com.android.steadywork.app.event

data class NoDisturbEvent(
    var groupId: String,
    var isNoDisturb: Boolean
)
