/*
 * Holds the flags and search text for the meeting list and its search, all as observable fields
 * that layouts can bind. Every field starts false or empty, and the getters return the fields
 * themselves, so bound views see each change.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 会议列表与搜索
 */
public final class MeetingViewModel extends BaseViewModel {

    /**
     * 权限是否初始化 1-初始化了 0-未初始化
     */
    @NotNull
    private final BooleanObservableField isInited = new BooleanObservableField(false);

    /**
     * Starts false; nothing here sets it, so the screen decides when it becomes true.
     */
    @NotNull
    private final BooleanObservableField isSingle = new BooleanObservableField(false);

    @NotNull
    private final BooleanObservableField isSearching = new BooleanObservableField(false);

    /**
     * Starts as an empty string rather than null, so reading it before the user types gives "".
     */
    @NotNull
    private final StringObservableField searchKey = new StringObservableField("");

    /**
     * 搜索结果是否为空
     */
    @NotNull
    private final BooleanObservableField searchResultEmpty = new BooleanObservableField(false);

    @NotNull
    public final StringObservableField getSearchKey() {
        return searchKey;
    }

    @NotNull
    public final BooleanObservableField getSearchResultEmpty() {
        return searchResultEmpty;
    }

    @NotNull
    public final BooleanObservableField isInited() {
        return isInited;
    }

    @NotNull
    public final BooleanObservableField isSearching() {
        return isSearching;
    }

    @NotNull
    public final BooleanObservableField isSingle() {
        return isSingle;
    }
}
