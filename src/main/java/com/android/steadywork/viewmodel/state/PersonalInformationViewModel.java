/*
 * Keeps the profile being shown as LiveData and the length of its signature as an observable int
 * for the personal information page.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 个人资料 ViewModel
 */
public final class PersonalInformationViewModel extends BaseViewModel {
    @NotNull
    private final MutableLiveData<ContactUserBean> userInfo = new MutableLiveData<>();

    /**
     * 签名长度
     */
    @NotNull
    private final IntObservableField signLength = new IntObservableField(0);

    /**
     * Starts at 0 and is not computed from userInfo here, so whatever edits the signature must
     * store its length too.
     */
    @NotNull
    public final IntObservableField getSignLength() {
        return signLength;
    }

    @NotNull
    public final MutableLiveData<ContactUserBean> getUserInfo() {
        return userInfo;
    }
}
