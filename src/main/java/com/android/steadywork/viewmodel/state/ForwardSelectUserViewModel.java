package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import annotations.NonNull2;

import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * Each instance owns its own fields; nothing here is shared with the other forward view models.
 */
public final class ForwardSelectUserViewModel extends BaseViewModel {

    @NonNull2
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * Starts false until set through the returned observable.
     */
    @NonNull2
    private final BooleanObservableField includeMessageSelected = new BooleanObservableField(false);

    /**
     * getValue() returns null until a list is first set or posted.
     */
    @NonNull2
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    @NonNull2
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NonNull2
    public final BooleanObservableField getIncludeMessageSelected() {
        return includeMessageSelected;
    }

    @NonNull2
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }
}
