package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * Only holds values; no method here checks or relates them to each other.
 */
public final class GroupManagerSetViewModel extends BaseViewModel {

    @NonNull2
    private final IntObservableField userCount = new IntObservableField(0);

    /**
     * Starts at 10 while userCount starts at 0; nothing here keeps userCount within it.
     */
    @NonNull2
    private final IntObservableField userMaxCount = new IntObservableField(10);

    // 我的职务
    @NonNull2
    private final IntObservableField myMemberType = new IntObservableField(0);

    // 群类型，默认是1
    @NonNull2
    private final IntObservableField groupType = new IntObservableField(1);

    @NonNull2
    public final IntObservableField getUserCount() {
        return userCount;
    }

    @NonNull2
    public final IntObservableField getUserMaxCount() {
        return userMaxCount;
    }

    @NonNull2
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NonNull2
    public final IntObservableField getGroupType() {
        return groupType;
    }
}
