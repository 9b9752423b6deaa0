/*
 * Holds a list of tab strings that starts empty. The reference is final, so callers fill and read
 * the same list in place through the getter.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class ChatReadListViewModel extends BaseViewModel {

    @NotNull
    private final List<String> tabArrays = new ArrayList<>();

    @NotNull
    public final List<String> getTabArrays() {
        return tabArrays;
    }

}
