/*
 * Holds the inputs of an add-friend screen: three observable text fields for add text,
 * verification message and remark, plus a SteadyId carried as LiveData.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 添加好友ViewModel
 */
public final class AddFriendViewModel extends BaseViewModel {

    /** 加好友文本 */
    @NonNull
    private final StringObservableField add = new StringObservableField();

    /** SteadyId */
    @NonNull
    private final MutableLiveData<String> steadyId = new MutableLiveData<>();

    /** 验证信息 */
    @NonNull
    private final StringObservableField authenticationInformation = new StringObservableField();

    /** 备注文本 */
    @NonNull
    private final StringObservableField remark = new StringObservableField();

    /**
     * The three string fields are created without an explicit initial value; each getter returns
     * the same instance every time.
     */
    @NonNull
    public final StringObservableField getAdd() {
        return add;
    }

    @NonNull
    public final StringObservableField getAuthenticationInformation() {
        return authenticationInformation;
    }

    @NonNull
    public final StringObservableField getRemark() {
        return remark;
    }

    /**
     * Unlike the text fields, this is LiveData: it holds null until first set, and observers
     * receive updates only while their lifecycle is active.
     */
    @NonNull
    public final MutableLiveData<String> getSteadyId() {
        return steadyId;
    }
}
