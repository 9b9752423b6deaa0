/*
 * Holds the announcement message shown on the notice detail page in LiveData, so the view redraws
 * whenever a new bean is set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 公告实体ViewModel
 */
public final class NoticeDetailViewModel extends BaseViewModel {

    /**
     * Empty until set, so getValue() returns null before the first message arrives.
     */
    @NotNull
    private final MutableLiveData<AnnouncementMessageBean> announcementMessageBean = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<AnnouncementMessageBean> getAnnouncementMessageBean() {
        return announcementMessageBean;
    }
}
