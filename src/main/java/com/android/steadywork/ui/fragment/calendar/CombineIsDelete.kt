/*
 * Suspending combine step: true only when both delete flags are true.
 */
package com.android.steadywork.ui.fragment.calendar

internal suspend fun combineIsDelete(first: Boolean, second: Boolean): Boolean {
    return first && second
}
