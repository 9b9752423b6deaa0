package com.android.steadywork.viewmodel.state;

import annotation.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 功能 : 动态推送ViewModel
 */
public final class ActivityPushViewModel extends BaseViewModel {

    /** 是否可以发布动态 */
    @NonNull2
    private final BooleanObservableField isCanPublish = new BooleanObservableField();

    /**
     * The count starts at 0.
     */
    @NonNull2
    private final IntObservableField peopleNumber = new IntObservableField(0);

    @NonNull2
    public final IntObservableField getPeopleNumber() {
        return peopleNumber;
    }

    /**
     * Returns the field, not a boolean; it is created without a starting value, unlike
     * peopleNumber.
     */
    @NonNull2
    public final BooleanObservableField isCanPublish() {
        return isCanPublish;
    }
}
