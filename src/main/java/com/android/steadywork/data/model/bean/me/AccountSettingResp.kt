package com.android.steadywork.data.model.bean.me

/**
 * 响应 账号设置
 */
data class AccountSettingResp(
    /** facebook 绑定状态 */
    var isBoundFaceBook: Boolean = false,
    /** google 绑定状态 */
    var isBoundGoogle: Boolean = false,
    /** （推特） 绑定状态 */
    var isBoundTwitter: Boolean = false,
    /** （苹果ID） 绑定状态 */
    var isBoundApple: Boolean = false,
    /** 邮箱绑定状态 */
    var isBoundEmail: Boolean = false,
    /** 手机号绑定状态 */
    var isBoundPhone: Boolean = false,
    /** 是否设置了密码 */
    var isSettingsPassword: Boolean = false,
)
