/*
 * Holds an integer status that cannot be reassigned alongside an integer index that can.
 */
package com.android.steadywork.app.event

data class TelephoneCallStatusEvent(
    val status: Int,
    var index: Int
)
