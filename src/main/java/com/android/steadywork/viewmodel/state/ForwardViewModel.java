/*
 * Holds only a LiveData of ForwardUserBean lists. It is null until the first list is set or
 * posted, and observers get each new list reference that is set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class ForwardViewModel extends BaseViewModel {

    @NotNull
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }
}
