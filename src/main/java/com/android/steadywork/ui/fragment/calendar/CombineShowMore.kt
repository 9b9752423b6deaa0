/*
 * Suspending combine step: true when either show-more flag is true.
 */
package com.android.steadywork.ui.fragment.calendar

internal suspend fun combineShowMore(first: Boolean, second: Boolean): Boolean {
    return first || second
}
