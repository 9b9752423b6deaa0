/*
 * Exposes one observable boolean flag that starts false. The accessor returns the same field
 * instance every time, so views bound to it see each value set through it.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public final class ClockInRuleViewModel extends BaseViewModel {

    @NotNull
    private final BooleanObservableField isRenewApply = new BooleanObservableField(false);

    @NotNull
    public final BooleanObservableField isRenewApply() {
        return isRenewApply;
    }

}
