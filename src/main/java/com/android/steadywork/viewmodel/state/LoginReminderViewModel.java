/*
 * Holds the login reminder message that the confirmation screen shows, as LiveData so the view
 * redraws when a new message bean is set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 接收登录提醒邀请确认ViewModel
 */
public final class LoginReminderViewModel extends BaseViewModel {

    /**
     * Empty until set; observers see nothing and getValue() returns null before then.
     */
    @NotNull
    private final MutableLiveData<LoginReminderMessageBean> loginReminderMessageBean = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<LoginReminderMessageBean> getLoginReminderMessageBean() {
        return loginReminderMessageBean;
    }
}
