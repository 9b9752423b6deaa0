/*
 * An empty ViewModel with no state beyond what BaseViewModel provides.
 */
package com.android.steadywork.ui.fragment.announcement.viewmodel;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class NoteReadPeopleListViewModel extends BaseViewModel {
    public NoteReadPeopleListViewModel() {}
}
