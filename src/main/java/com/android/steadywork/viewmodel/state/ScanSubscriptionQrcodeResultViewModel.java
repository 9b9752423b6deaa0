package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 扫码订阅结果ViewModel
 */
public final class ScanSubscriptionQrcodeResultViewModel extends BaseViewModel {

    /**
     * 头图
     */
    @NonNull2
    private final StringObservableField headerImage = new StringObservableField();

    /**
     * None of the three fields is given a start value, so they hold nothing until set.
     */
    @NonNull2
    private final StringObservableField nickname = new StringObservableField();

    @NonNull2
    private final StringObservableField member = new StringObservableField();

    @NonNull2
    public final StringObservableField getHeaderImage() {
        return headerImage;
    }

    /**
     * Getters return the fields themselves so callers can bind or set them.
     */
    public final @NonNull2 StringObservableField getMember() {
        return member;
    }

    public final @NonNull2 StringObservableField getNickname() {
        return nickname;
    }
}
