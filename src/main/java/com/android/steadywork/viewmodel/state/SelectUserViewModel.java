/*
 * Holds the user picker's state: the name for a group being created and the seed group flag, both
 * observable fields that their getters return as themselves.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 选择用户
 */
public final class SelectUserViewModel extends BaseViewModel {

    /**
     * 群名
     */
    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * 默认 false-有种子群并已选 true-无种子群或未选
     */
    @NotNull
    private final BooleanObservableField includeMessageSelected = new BooleanObservableField(false);

    /**
     * Built without an initial value, so callers set it before reading the name.
     */
    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    /**
     * Starts false; the getter hands out the same field that the layout binds.
     */
    @NotNull
    public final BooleanObservableField getIncludeMessageSelected() {
        return includeMessageSelected;
    }
}
