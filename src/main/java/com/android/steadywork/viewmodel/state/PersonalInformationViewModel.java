package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.UserInfo;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 个人资料 ViewModel
 */
public final class PersonalInformationViewModel extends BaseViewModel {
    /**
     * Holds null until user info is posted.
     */
    @NonNull2
    private final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    /**
     * 签名长度
     */
    @NonNull2
    private final IntObservableField signLength = new IntObservableField(0);

    /**
     * Starts at 0. Nothing here ties it to the signature text, so it only changes when a caller
     * sets it.
     */
    @NonNull2
    public final IntObservableField getSignLength() {
        return signLength;
    }

    @NonNull2
    public final MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }
}
