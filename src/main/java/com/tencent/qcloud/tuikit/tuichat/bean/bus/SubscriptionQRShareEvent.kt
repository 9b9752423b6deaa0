/*
 * Bundles a group id, a message id and a TUIMessageBean, all required and mutable.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

data class SubscriptionQRShareEvent(var groupId: String, var msgId: String, var tuiMessageBean: TUIMessageBean)
