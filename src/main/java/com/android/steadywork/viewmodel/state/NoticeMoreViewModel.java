/*
 * Holds three observable switches for a notice's more page: pinned, do-not-disturb and starred.
 * Each getter returns the field itself, so a bound toggle and the code that sets it share one
 * value.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

/**
 * 公告更多ViewModel
 */
public final class NoticeMoreViewModel extends BaseViewModel {

    /**
     * 是否置顶
     */
    @NotNull
    private final BooleanObservableField isTop = new BooleanObservableField();

    /**
     * 是否开启免打扰
     */
    @NotNull
    private final BooleanObservableField isNoDisturb = new BooleanObservableField();

    /**
     * 是否星标
     */
    @NotNull
    private final BooleanObservableField isStar = new BooleanObservableField();

    /**
     * Built without an initial value, like isStar and isTop.
     */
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
