/*
 * Holds one observable text field, starting empty, for an announcement list screen; getInputText
 * returns the same instance on every call.
 */
package com.android.steadywork.ui.fragment.announcement.viewmodel;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 公告页面ViewModel
 */
public final class AnnouncementListViewModel extends BaseViewModel {
    @NonNull
    private final StringObservableField inputText = new StringObservableField("");

    @NonNull
    public final StringObservableField getInputText() {
        return inputText;
    }
}
