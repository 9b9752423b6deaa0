/*
 * Holds the contact picker's state: the name for a group being created, whether the seed user
 * option is chosen, and the viewer's tenant id. Each is an observable field shared with the layout
 * through its getter.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 选择联系人viewModel
 */
public final class SelectContactsViewModel extends BaseViewModel {

    /** 群组名字 */
    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * 是否点击种子用户
     */
    @NotNull
    private final BooleanObservableField includeMessageSelected = new BooleanObservableField(false);

    /**
     * 我的租户ID
     */
    @NotNull
    private final IntObservableField myTenantId = new IntObservableField();

    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    /**
     * Starts false until the seed user is picked.
     */
    @NotNull
    public final BooleanObservableField getIncludeMessageSelected() {
        return includeMessageSelected;
    }

    /**
     * Built with no initial value, so read it only after the tenant id has been stored.
     */
    @NotNull
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

}
