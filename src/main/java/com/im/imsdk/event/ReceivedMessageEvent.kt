package com.im.imsdk.event

import com.im.imsdk.entitys.MessageBean

// ==================== 消息相关事件 ====================

/**
 * 收到新消息事件
 */
class ReceivedMessageEvent(val messageBean: MessageBean) : IMEvent()
