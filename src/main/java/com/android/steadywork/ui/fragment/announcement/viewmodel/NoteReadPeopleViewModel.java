package com.android.steadywork.ui.fragment.announcement.viewmodel;

import annotation.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class NoteReadPeopleViewModel extends BaseViewModel {
    /**
     * Selected tab type; it starts at 0 until the view changes it.
     */
    @NonNull2
    private final IntObservableField tabType = new IntObservableField(0);

    @NonNull2
    public final IntObservableField getTabType() {
        return tabType;
    }

}
