/*
 * Holds four observable ints: a user count starting at 0, userMaxCount starting at 10, the user's
 * member type starting at 0, and a group type starting at 1. The fields are independent, so
 * setting userCount does not compare it with userMaxCount or change any other field.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class GroupManagerSetViewModel extends BaseViewModel {

    @NotNull
    private final IntObservableField userCount = new IntObservableField(0);

    /**
     * Starts at 10, while userCount starts at 0.
     */
    @NotNull
    private final IntObservableField userMaxCount = new IntObservableField(10);

    // 我的职务
    @NotNull
    private final IntObservableField myMemberType = new IntObservableField(0);

    // 群类型，默认是1
    @NotNull
    private final IntObservableField groupType = new IntObservableField(1);

    @NotNull
    public final IntObservableField getUserCount() {
        return userCount;
    }

    @NotNull
    public final IntObservableField getUserMaxCount() {
        return userMaxCount;
    }

    @NotNull
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NotNull
    public final IntObservableField getGroupType() {
        return groupType;
    }
}
