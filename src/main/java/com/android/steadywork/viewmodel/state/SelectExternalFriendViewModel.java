/*
 * Holds the external contact picker's state: the name for a group being created and the seed user
 * flag, both observable fields that their getters return as themselves.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 选择外部联系人
 */
public final class SelectExternalFriendViewModel extends BaseViewModel {

    /**
     * 群组名字
     */
    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * 是否点击种子用户 true-无 false-有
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
