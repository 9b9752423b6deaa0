/*
 * Collects Boolean values and toggles the fragment's right icon: VISIBLE on true, GONE on false,
 * so a hidden icon takes no layout space.
 */
package com.android.steadywork.ui.fragment.calendar

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class RightIconVisibilityCollector<T>(
    private val fragment: MeetingDetailFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.mDatabind.rightIcon.visibility = View.VISIBLE
        } else {
            fragment.mDatabind.rightIcon.visibility = View.GONE
        }
    }
}
