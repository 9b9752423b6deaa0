/*
 * Holds three observable text fields for an authorized-login screen: app name, app request text
 * and user name. Each is created without an explicit initial value and never replaced, so a view
 * can bind to a getter once and follow later updates made through set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 授权登陆界面
 */
public final class AuthorizedLoginViewModel extends BaseViewModel {

    /** 应用名称 */
    @NonNull
    private final StringObservableField appName = new StringObservableField();

    /** 应用请求文本 */
    @NonNull
    private final StringObservableField appRequestText = new StringObservableField();

    /** 用户名称 */
    @NonNull
    private final StringObservableField userName = new StringObservableField();

    @NonNull
    public final StringObservableField getAppName() {
        return appName;
    }

    @NonNull
    public final StringObservableField getAppRequestText() {
        return appRequestText;
    }

    @NonNull
    public final StringObservableField getUserName() {
        return userName;
    }
}
