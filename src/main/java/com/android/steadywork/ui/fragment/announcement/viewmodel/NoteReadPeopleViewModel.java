/*
 * Holds a single observable int, tabType, starting at 0, that views can observe and set;
 * getTabType returns the same field each time.
 */
package com.android.steadywork.ui.fragment.announcement.viewmodel;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class NoteReadPeopleViewModel extends BaseViewModel {
    @NonNull
    private final IntObservableField tabType = new IntObservableField(0);

    @NonNull
    public final IntObservableField getTabType() {
        return tabType;
    }

}
