/*
 * Pairs a type code with a date string, type first.
 */
package com.android.steadywork.ui.fragment.calendar.type

internal suspend fun todoTypeFragmentInitViewPairing(
    type: Int,
    date: String
) = type to date
