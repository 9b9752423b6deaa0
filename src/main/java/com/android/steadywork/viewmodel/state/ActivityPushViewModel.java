/*
 * Holds two observable fields for an activity push screen: a publish-permission flag and a people
 * count.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 功能 : 动态推送ViewModel
 */
public final class ActivityPushViewModel extends BaseViewModel {

    /** 是否可以发布动态 */
    @NonNull
    private final BooleanObservableField isCanPublish = new BooleanObservableField();

    /**
     * Starts at 0, so bound views show zero until a count is set.
     */
    @NonNull
    private final IntObservableField peopleNumber = new IntObservableField(0);

    @NonNull
    public final IntObservableField getPeopleNumber() {
        return peopleNumber;
    }

    /**
     * Returns the field, not a boolean; read the flag with get().
     */
    @NonNull
    public final BooleanObservableField isCanPublish() {
        return isCanPublish;
    }
}
