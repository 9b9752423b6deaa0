package com.android.steadywork.ui.fragment.calendar.type;

import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp;

import annotation.Nullable2;

public interface ChildSwitcher {
    /**
     * info may be null, so implementers must handle a missing schedule detail.
     */
    void replaceChildFragment(int type, @Nullable2 ScheduleDetailResp info);
}
