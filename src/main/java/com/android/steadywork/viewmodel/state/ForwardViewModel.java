package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import annotations.NonNull2;

import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class ForwardViewModel extends BaseViewModel {

    /**
     * getValue() returns null until a list is first set or posted; observers get nothing before
     * that.
     */
    @NonNull2
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    @NonNull2
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }
}
