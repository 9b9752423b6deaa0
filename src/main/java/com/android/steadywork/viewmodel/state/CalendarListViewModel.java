/*
 * Tracks the expand state of each list item in an observable map keyed by Integer.
 */
package com.android.steadywork.viewmodel.state;

import androidx.databinding.ObservableArrayMap;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class CalendarListViewModel extends BaseViewModel {

    /** 各列表项的展开状态 */
    @NonNull
    private final ObservableArrayMap<Integer, Boolean> expandStateMap = new ObservableArrayMap<>();

    public CalendarListViewModel() {}

    /**
     * A key that was never put yields null from get, not false; unboxing that null into a boolean
     * would throw.
     */
    @NonNull
    public final ObservableArrayMap<Integer, Boolean> getExpandStateMap() {
        return expandStateMap;
    }
}
