package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.PhoneBean

/**
 * Description: 绑定或解绑账号通知
 */
data class BoundAccountBus(
    var type: Int,
    var bound: Boolean,
    var email: String = "",
    var phone: PhoneBean?
)
