package com.android.steadywork.data.model.bean.req

import com.blankj.utilcode.util.DeviceUtils

/** 推送相关参数 */
data class PushNotificationReq(
    // 是否允许推送
    var allowNotification: Boolean,
    // 是否仅在指定时间段内禁用推送
    var isNoDisturbPush: Boolean,
    // 是否在请假和节假日的免打扰
    var isFestivalAndLeaveNoDisturbPush: Boolean,
    // 免打扰的星期
    var noDisturbDayOfWeeks: String,
    // 禁用推送开始时间
    var noDisturbStartTime: String,
    // 禁用推送结束时间
    var noDisturbEndTime: String,
    // 推送内容显示类型
    var pushContentDisplayType: Int,
    // 设备id
    var deviceId: String = DeviceUtils.getUniqueDeviceId(),
)
