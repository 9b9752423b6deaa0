/*
 * Holds the observable fields an account security screen binds to: bound phone and email as
 * strings starting empty, a login type code, three flags for linked third-party accounts, and
 * whether a password is set. All the booleans start false. Each getter returns the same final
 * field instance for the ViewModel's life, so a write through one binding is seen by every
 * observer of that field. Because no field is ever replaced, views can bind once rather than
 * re-subscribing.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 账号安全界面
 */
public final class AccountSecurityViewModel extends BaseViewModel {

    /** 绑定手机号 */
    @NonNull
    private final StringObservableField boundPhone = new StringObservableField("");
    /** 绑定邮箱 */
    @NonNull
    private final StringObservableField boundEmail = new StringObservableField("");
    /** 登录方式 */
    @NonNull
    private final IntObservableField loginType = new IntObservableField();
    /** 推特是否已绑定 */
    @NonNull
    private final BooleanObservableField boundTwitter = new BooleanObservableField(false);
    /** 谷歌是否已绑定 */
    @NonNull
    private final BooleanObservableField boundGoogle = new BooleanObservableField(false);
    /** 脸谱是否已绑定 */
    @NonNull
    private final BooleanObservableField boundFacebook = new BooleanObservableField(false);
    /** 是否设置了密码 */
    @NonNull
    private final BooleanObservableField isSettingsPassword = new BooleanObservableField(false);

    @NonNull
    public final StringObservableField getBoundEmail() {
        return boundEmail;
    }

    @NonNull
    public final BooleanObservableField getBoundFacebook() {
        return boundFacebook;
    }

    @NonNull
    public final BooleanObservableField getBoundGoogle() {
        return boundGoogle;
    }

    @NonNull
    public final StringObservableField getBoundPhone() {
        return boundPhone;
    }

    @NonNull
    public final BooleanObservableField getBoundTwitter() {
        return boundTwitter;
    }

    @NonNull
    public final IntObservableField getLoginType() {
        return loginType;
    }

    /**
     * Named like a boolean check but returns the observable field itself; read its value with
     * get().
     */
    @NonNull
    public final BooleanObservableField isSettingsPassword() {
        return isSettingsPassword;
    }
}
