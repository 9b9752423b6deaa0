/*
 * Holds the search state inside pinned messages: a flag for whether a search is running and the
 * keyword, both bound fields.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 置顶消息内搜索viewModel
 */
public final class PinMessageViewModel extends BaseViewModel {
    /**
     * 是否正在执行搜索，1-是，0-否，主要区分没有搜索关键字时，显示全部内容
     */
    @NotNull
    private final BooleanObservableField isSearching = new BooleanObservableField(false);

    /**
     * Starts as an empty string, matching isSearching being false at start.
     */
    @NotNull
    private final StringObservableField searchKey = new StringObservableField("");

    public final @NotNull StringObservableField getSearchKey() {
        return searchKey;
    }

    public final @NotNull BooleanObservableField isSearching() {
        return isSearching;
    }
}
