package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public final class ClockInRuleViewModel extends BaseViewModel {

    /**
     * Starts false; the observable itself is returned, so bindings see each change.
     */
    @NonNull2
    private final BooleanObservableField isRenewApply = new BooleanObservableField(false);

    @NonNull2
    public final BooleanObservableField isRenewApply() {
        return isRenewApply;
    }

}
