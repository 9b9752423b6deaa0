package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.UserInfo;

import annotation.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 功能 : 历史聊天记录管理Vm
 */
public final class ChatHistoryManageViewModel extends BaseViewModel {

    /** 用户信息 */
    @NonNull2
    private final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    /**
     * Created without a value, so getValue() is null until user info is set.
     */
    @NonNull2
    public final MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }
}
