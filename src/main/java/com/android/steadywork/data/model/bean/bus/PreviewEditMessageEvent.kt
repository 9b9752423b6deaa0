/*
 * Wraps one message that may be null; equality compares only that message.
 */
package com.android.steadywork.data.model.bean.bus

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

data class PreviewEditMessageEvent(var message: TUIMessageBean?)
