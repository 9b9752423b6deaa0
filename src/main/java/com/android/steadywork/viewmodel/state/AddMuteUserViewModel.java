/*
 * Keeps the selected-user count for a mute-user screen and derives the top title text from it.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.R;
import com.android.steadywork.app.App;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 功能 : 禁言用户
 */
public final class AddMuteUserViewModel extends BaseViewModel {
    /** 禁言标题展示内容 */
    @NonNull
    public final String getRightText() {
        // Built fresh on each call from the localized done string and the current count; a count
        // of 0 gives <done>(0). Callers must call it again after the count changes, because the
        // text is not observed.
        String topTitle = App.Companion.getInstance().getString(R.string.done) + "(" + selectCount.get() + ")";
        return topTitle;
    }

    /** 选中数量 */
    @NonNull
    private final IntObservableField selectCount = new IntObservableField();

    @NonNull
    public final IntObservableField getSelectCount() {
        return selectCount;
    }
}
