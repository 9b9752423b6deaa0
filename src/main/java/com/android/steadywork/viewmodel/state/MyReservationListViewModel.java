package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 我创建的预约ViewModel
 */
public final class MyReservationListViewModel extends BaseViewModel {

    /**
     * Returned by reference, so callers add and clear ids in place.
     */
    @NonNull2
    private final List<Long> calendarIds = new ArrayList<>();

    @NonNull2
    public final List<Long> getCalendarIds() {
        return calendarIds;
    }
}
