/*
 * Holds three bound text fields shown after scanning a subscription QR code: the header image, the
 * nickname and the member text. Each is built without an initial value and returned as the field
 * itself, so setting it updates the bound views.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 扫码订阅结果ViewModel
 */
public final class ScanSubscriptionQrcodeResultViewModel extends BaseViewModel {

    /**
     * 头图
     */
    @NotNull
    private final StringObservableField headerImage = new StringObservableField();

    @NotNull
    private final StringObservableField nickname = new StringObservableField();

    @NotNull
    private final StringObservableField member = new StringObservableField();

    @NotNull
    public final StringObservableField getHeaderImage() {
        return headerImage;
    }

    public final @NotNull StringObservableField getMember() {
        return member;
    }

    public final @NotNull StringObservableField getNickname() {
        return nickname;
    }
}
