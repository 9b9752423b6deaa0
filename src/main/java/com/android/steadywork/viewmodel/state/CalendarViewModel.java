/*
 * Holds calendar state: a mutable list of calendar ids filled in place, and two observable flags
 * for the remind status and for whether to show the remind option.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public final class CalendarViewModel extends BaseViewModel {

    /** 日历ID列表 */
    @NonNull
    private final List<Long> calendarIds = new ArrayList<>();

    /** 日历是否提醒 */
    @NonNull
    private final BooleanObservableField calendarIsRemind = new BooleanObservableField();

    /** 是否显示日历提醒 */
    @NonNull
    private final BooleanObservableField isShowCalendarRemind = new BooleanObservableField();

    /**
     * Returns the backing list itself; there is no setter, so updates must add to or clear it.
     */
    @NonNull
    public final List<Long> getCalendarIds() {
        return calendarIds;
    }

    @NonNull
    public final BooleanObservableField getCalendarIsRemind() {
        return calendarIsRemind;
    }

    /**
     * Returns the observable field, not a boolean; read it with get().
     */
    @NonNull
    public final BooleanObservableField isShowCalendarRemind() {
        return isShowCalendarRemind;
    }
}
