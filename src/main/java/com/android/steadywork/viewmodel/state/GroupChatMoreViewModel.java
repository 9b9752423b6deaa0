package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * Every getter returns the observable itself; the is-prefixed ones return boolean fields, not
 * plain booleans.
 */
public final class GroupChatMoreViewModel extends BaseViewModel {

    // 群状态
    @NonNull2
    private final IntObservableField groupStatus = new IntObservableField(1);

    // 群成员状态
    @NonNull2
    private final IntObservableField memberStatus = new IntObservableField(0);

    @NonNull2
    private final BooleanObservableField isNoDisturb = new BooleanObservableField(false);

    /**
     * This flag and showScheduleDisbandGroup both start false.
     */
    @NonNull2
    private final BooleanObservableField isVisMoreView = new BooleanObservableField(false);

    @NonNull2
    private final BooleanObservableField showScheduleDisbandGroup = new BooleanObservableField(false);

    // 我的职务
    @NonNull2
    private final IntObservableField myMemberType = new IntObservableField(0);

    /**
     * Both this and isTop start false and change only through the returned observables.
     */
    @NonNull2
    private final BooleanObservableField isStar = new BooleanObservableField(false);

    @NonNull2
    private final BooleanObservableField isTop = new BooleanObservableField(false);

    @NonNull2
    public final IntObservableField getGroupStatus() {
        return groupStatus;
    }

    @NonNull2
    public final IntObservableField getMemberStatus() {
        return memberStatus;
    }

    @NonNull2
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NonNull2
    public final BooleanObservableField isVisMoreView() {
        return isVisMoreView;
    }

    @NonNull2
    public final BooleanObservableField getShowScheduleDisbandGroup() {
        return showScheduleDisbandGroup;
    }

    @NonNull2
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NonNull2
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NonNull2
    public final BooleanObservableField isTop() {
        return isTop;
    }
}
