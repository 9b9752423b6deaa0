package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 选择联系人viewModel
 */
public final class SelectContactsViewModel extends BaseViewModel {

    /** 群组名字 */
    @NonNull2
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * 是否点击种子用户
     */
    @NonNull2
    private final BooleanObservableField includeMessageSelected = new BooleanObservableField(false);

    /**
     * 我的租户ID
     */
    @NonNull2
    private final IntObservableField myTenantId = new IntObservableField();

    /**
     * Created without an initial group name.
     */
    @NonNull2
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    /**
     * Starts false.
     */
    @NonNull2
    public final BooleanObservableField getIncludeMessageSelected() {
        return includeMessageSelected;
    }

    /**
     * Created without a start value, unlike the tenant fields elsewhere that pass 0.
     */
    @NonNull2
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

}
