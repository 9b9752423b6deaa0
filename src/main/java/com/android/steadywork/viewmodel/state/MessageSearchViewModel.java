package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 消息搜索ViewModel
 */
public final class MessageSearchViewModel extends BaseViewModel {

    /**
     * Created without a start value, unlike input, which starts as an empty string.
     */
    @NonNull2
    private final StringObservableField add = new StringObservableField();

    /**
     * ID
     */
    @NonNull2
    private final MutableLiveData<String> steadyId = new MutableLiveData<>();

    @NonNull2
    private final StringObservableField input = new StringObservableField("");

    @NonNull2
    public final StringObservableField getAdd() {
        return add;
    }

    @NonNull2
    public final StringObservableField getInput() {
        return input;
    }

    /**
     * Holds null until an id is posted.
     */
    @NonNull2
    public final MutableLiveData<String> getSteadyId() {
        return steadyId;
    }
}
