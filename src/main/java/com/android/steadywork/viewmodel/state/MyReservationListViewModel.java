/*
 * Keeps the calendar ids of the user's reservations in one list that callers fill and read through
 * the getter.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 我创建的预约ViewModel
 */
public final class MyReservationListViewModel extends BaseViewModel {

    /**
     * A final ArrayList shared by reference; callers change its contents in place.
     */
    @NotNull
    private final List<Long> calendarIds = new ArrayList<>();

    @NotNull
    public final List<Long> getCalendarIds() {
        return calendarIds;
    }
}
