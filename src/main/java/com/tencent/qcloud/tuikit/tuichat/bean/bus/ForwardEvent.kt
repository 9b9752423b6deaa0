/*
 * Groups ForwardUserBean entries, a start index, text, a source, a fragment id and TUIMessageBean
 * messages.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

/**
 * Each instance built without messageList gets its own new empty list.
 */
data class ForwardEvent(var list: List<ForwardUserBean>, var startIndex:Int, var leaveMessage: String, var source:Int, var fragmentId:String, var messageList:MutableList<TUIMessageBean> = mutableListOf())
