/*
 * Contract for replacing a child fragment, given an int type and nullable schedule detail.
 */
package com.android.steadywork.ui.fragment.calendar.type;

import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp;

import androidx.annotation.Nullable;

public interface ChildSwitcher {
    void replaceChildFragment(int type, @Nullable ScheduleDetailResp info);
}
