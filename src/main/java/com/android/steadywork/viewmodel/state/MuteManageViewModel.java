/*
 * Keeps the mute-all switch and the viewer's own member type for the mute management page, both
 * observable so bound views update when they change.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 禁言管理 ViewModel
 */
public final class MuteManageViewModel extends BaseViewModel {

    /**
     * 全员禁言 默认 未禁言
     */
    @NotNull
    private final BooleanObservableField isMuteAll = new BooleanObservableField();

    /**
     * 我自己的身份 其中1-群主 2-管理员 3-普通成员 4-监听员
     */
    @NotNull
    private final IntObservableField myMemberType = new IntObservableField(0);

    /**
     * Returns the field itself; its start value 0 is none of the documented types, so the page
     * holds no valid role until a caller stores the real one.
     */
    @NotNull
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NotNull
    public final BooleanObservableField isMuteAll() {
        return isMuteAll;
    }

}
