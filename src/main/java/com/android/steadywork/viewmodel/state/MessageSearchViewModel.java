/*
 * Holds the message search screen's state: two bound text fields, plus an id string in LiveData
 * that observers follow.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 消息搜索ViewModel
 */
public final class MessageSearchViewModel extends BaseViewModel {

    /**
     * Built without an initial value, unlike input, which starts empty.
     */
    @NotNull
    private final StringObservableField add = new StringObservableField();

    /**
     * ID
     */
    @NotNull
    private final MutableLiveData<String> steadyId = new MutableLiveData<>();

    /**
     * Starts as an empty string, so reading it before any typing gives "" instead of null.
     */
    @NotNull
    private final StringObservableField input = new StringObservableField("");

    @NotNull
    public final StringObservableField getAdd() {
        return add;
    }

    @NotNull
    public final StringObservableField getInput() {
        return input;
    }

    @NotNull
    public final MutableLiveData<String> getSteadyId() {
        return steadyId;
    }
}
