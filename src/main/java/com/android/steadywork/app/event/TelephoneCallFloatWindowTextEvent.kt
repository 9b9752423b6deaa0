/*
 * Wraps a single text string, so equality compares only that string.
 */
package com.android.steadywork.app.event

data class TelephoneCallFloatWindowTextEvent(
    val text: String
)
