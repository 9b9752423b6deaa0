package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Holds the tab titles; the list starts empty and is filled by callers.
 */
public final class ChatReadListViewModel extends BaseViewModel {

    @NonNull2
    private final List<String> tabArrays = new ArrayList<>();

    /**
     * Returns the live list itself, so edits by callers change this view model's state.
     */
    @NonNull2
    public final List<String> getTabArrays() {
        return tabArrays;
    }

}
