/*
 * Holds three independent observable boolean flags, all false at start. Each accessor returns the
 * same field, so views bound to it see changes made through any reference.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public final class FileAssistantMoreViewModel extends BaseViewModel {

    /**
     * The three flags are not linked, and setting one never changes another.
     */
    @NotNull
    private final BooleanObservableField isTop = new BooleanObservableField(false);

    @NotNull
    private final BooleanObservableField isNoDisturb = new BooleanObservableField(false);

    @NotNull
    private final BooleanObservableField isStar = new BooleanObservableField(false);

    @NotNull
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NotNull
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NotNull
    public final BooleanObservableField isTop() {
        return isTop;
    }
}
