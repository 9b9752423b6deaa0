/*
 * Holds four observable switches for the push notification settings page: the app's own
 * notification setting, the device permission state, and two do-not-disturb push options. Nothing
 * here links them, so a view that needs both the app switch and the device permission must read
 * each one.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

/**
 * 推送消息管理 ViewModel
 */
public final class PushNotificationViewModel extends BaseViewModel {

    /**
     * 是否允许应用创建通知 true-允许 false-不允许
     */
    @NotNull
    private final BooleanObservableField allowNotification = new BooleanObservableField();

    /**
     * 设备是否允许应用创建通知 true-获取到了权限 false = 未获取到权限
     */
    @NotNull
    private final BooleanObservableField settingAllowNotification = new BooleanObservableField();

    /**
     * 是否允许免打扰推送 true-接入  false-关闭
     */
    @NotNull
    private final BooleanObservableField isNoDisturbPush = new BooleanObservableField();

    /**
     * 是否允许节假日离岗免打扰 true-接入  false-关闭
     */
    @NotNull
    private final BooleanObservableField isFestivalAndLeaveNoDisturbPush = new BooleanObservableField();

    /**
     * Built without an initial value, like the other three switches.
     */
    @NotNull
    public final BooleanObservableField getAllowNotification() {
        return allowNotification;
    }

    /**
     * Separate from allowNotification; setting one leaves the other unchanged.
     */
    @NotNull
    public final BooleanObservableField getSettingAllowNotification() {
        return settingAllowNotification;
    }

    @NotNull
    public final BooleanObservableField isFestivalAndLeaveNoDisturbPush() {
        return isFestivalAndLeaveNoDisturbPush;
    }

    @NotNull
    public final BooleanObservableField isNoDisturbPush() {
        return isNoDisturbPush;
    }
}
