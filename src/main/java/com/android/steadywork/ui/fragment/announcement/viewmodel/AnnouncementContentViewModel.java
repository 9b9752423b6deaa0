/*
 * Holds the state of a system announcement content screen: a search key starting empty, a LiveData
 * for the loaded announcement bean, and paging values. The page size stays fixed at 20, and only
 * the page index can change.
 */
package com.android.steadywork.ui.fragment.announcement.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.ui.fragment.announcement.bean.SystemAnnouncementBean;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 系统公告内容 ViewModel
 */
public final class AnnouncementContentViewModel extends BaseViewModel {
    @NonNull
    private final StringObservableField searchKey = new StringObservableField("");

    @NonNull
    private final MutableLiveData<SystemAnnouncementBean> list = new MutableLiveData<>();

    /**
     * Page numbering is one-based, so the first page is 1, not 0; callers move it forward or reset
     * it through setPageIndex.
     */
    private int pageIndex = 1;

    private final int pageSize = 20;

    @NonNull
    public final MutableLiveData<SystemAnnouncementBean> getList() {
        return list;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final int getPageSize() {
        return pageSize;
    }

    @NonNull
    public final StringObservableField getSearchKey() {
        return searchKey;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
