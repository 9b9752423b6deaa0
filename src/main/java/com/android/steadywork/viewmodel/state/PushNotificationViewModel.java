package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

/**
 * 推送消息管理 ViewModel
 */
public final class PushNotificationViewModel extends BaseViewModel {

    /**
     * 是否允许应用创建通知 true-允许 false-不允许
     */
    @NonNull2
    private final BooleanObservableField allowNotification = new BooleanObservableField();

    /**
     * 设备是否允许应用创建通知 true-获取到了权限 false = 未获取到权限
     */
    @NonNull2
    private final BooleanObservableField settingAllowNotification = new BooleanObservableField();

    /**
     * 是否允许免打扰推送 true-接入  false-关闭
     */
    @NonNull2
    private final BooleanObservableField isNoDisturbPush = new BooleanObservableField();

    /**
     * 是否允许节假日离岗免打扰 true-接入  false-关闭
     */
    @NonNull2
    private final BooleanObservableField isFestivalAndLeaveNoDisturbPush = new BooleanObservableField();

    /**
     * App-level choice. It is kept apart from settingAllowNotification, the device permission, and
     * the two can differ.
     */
    @NonNull2
    public final BooleanObservableField getAllowNotification() {
        return allowNotification;
    }

    @NonNull2
    public final BooleanObservableField getSettingAllowNotification() {
        return settingAllowNotification;
    }

    /**
     * Neither no-disturb flag is given a start value here.
     */
    @NonNull2
    public final BooleanObservableField isFestivalAndLeaveNoDisturbPush() {
        return isFestivalAndLeaveNoDisturbPush;
    }

    @NonNull2
    public final BooleanObservableField isNoDisturbPush() {
        return isNoDisturbPush;
    }
}
