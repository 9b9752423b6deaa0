/*
 * Holds state for managing external friend groups: an observable group name string, a sort-mode
 * flag starting false, and a LiveData of ForwardUserBean lists. Views bind to the observable
 * fields. The LiveData carries whole lists, so observers get each new list that is set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public final class ExternalFriendGroupManagerViewModel extends BaseViewModel {

    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    @NotNull
    private final BooleanObservableField sortMode = new BooleanObservableField(false);

    /**
     * This is created with no value, so getValue() returns null until a list is set or posted.
     */
    @NotNull
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NotNull
    public final BooleanObservableField getSortMode() {
        return sortMode;
    }

    @NotNull
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }
}
