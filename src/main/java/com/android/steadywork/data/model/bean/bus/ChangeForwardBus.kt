package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.chat.ForwardUserBean

/**
 * Description: 选择联系人
 */
data class ChangeForwardBus(
    var forwardUserBean: ForwardUserBean,
    var isDelete: Boolean,
    val fromFragmentName: String
)
