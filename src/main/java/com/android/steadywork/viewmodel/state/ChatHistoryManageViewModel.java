/*
 * Holds the user info for a chat history management screen as LiveData, which stays null until
 * set; getUserInfo returns the same instance each call.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 功能 : 历史聊天记录管理Vm
 */
public final class ChatHistoryManageViewModel extends BaseViewModel {

    /** 用户信息 */
    @NonNull
    private final MutableLiveData<ContactUserBean> userInfo = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<ContactUserBean> getUserInfo() {
        return userInfo;
    }
}
