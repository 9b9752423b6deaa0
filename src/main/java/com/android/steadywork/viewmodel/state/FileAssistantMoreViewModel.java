package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

/**
 * Three independent flags, all starting false; each getter hands out the observable itself so
 * bindings track updates.
 */
public final class FileAssistantMoreViewModel extends BaseViewModel {

    @NonNull2
    private final BooleanObservableField isTop = new BooleanObservableField(false);

    @NonNull2
    private final BooleanObservableField isNoDisturb = new BooleanObservableField(false);

    @NonNull2
    private final BooleanObservableField isStar = new BooleanObservableField(false);

    @NonNull2
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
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
