/*
 * Pairs a year with a string, unchanged, inside a coroutine.
 */
package com.android.steadywork.ui.fragment.calendar.type

internal suspend fun initViewPair(year: Int, alpha: String): Pair<Int, String> = year to alpha
