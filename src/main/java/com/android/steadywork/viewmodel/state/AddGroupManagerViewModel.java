/*
 * Keeps the selected-member count for a set-administrator screen and builds the right-side button
 * label from it.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.R;
import com.android.steadywork.app.App;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 功能 : 设置管理员
 */
public final class AddGroupManagerViewModel extends BaseViewModel {
    /** 右侧文本 */
    @NonNull
    public final String getRightText() {
        // Appends the current count in parentheses to the localized done string, e.g. count 3
        // gives <done>(3). The label is rebuilt on every call and is not observable itself, and it
        // needs the App instance to be available.
        String buttonText = App.Companion.getInstance().getString(R.string.done) + "(" + selectCount.get() + ")";
        return buttonText;
    }

    /** 选中数量 */
    @NonNull
    private final IntObservableField selectCount = new IntObservableField();

    @NonNull
    public final IntObservableField getSelectCount() {
        return selectCount;
    }
}
