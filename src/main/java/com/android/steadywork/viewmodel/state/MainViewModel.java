/*
 * Keeps the main screen's menu ids, the selected menu id and a screen mode as plain fields with
 * getters and setters.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class MainViewModel extends BaseViewModel {

    /**
     * Four ids built once with Kotlin listOf; the list is meant to be read, not grown or shrunk.
     */
    @NotNull
    private final List<Integer> menuList = CollectionsKt.listOf(new Integer[]{1, 2, 3, 4});
    /**
     * Defaults to 0, which is not in menuList, so no entry counts as current until
     * setCurrentMenuId is called.
     */
    private int currentMenuId;
    /**
     * Starts at 1; setCurrentScreenMode stores any int as given.
     */
    private int currentScreenMode = 1;

    public final int getCurrentMenuId() {
        return currentMenuId;
    }

    public final int getCurrentScreenMode() {
        return currentScreenMode;
    }

    @NotNull
    public final List<Integer> getMenuList() {
        return menuList;
    }

    public final void setCurrentMenuId(int id) {
        currentMenuId = id;
    }

    public final void setCurrentScreenMode(int mode) {
        currentScreenMode = mode;
    }
}
