/*
 * Holds group and message id lists; bySelf defaults false, isRevoke true.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class MessageRevokeEvent(var groupIds: List<String>, var msgIds: List<String>, var bySelf: Boolean = false, var isRevoke: Boolean = true)
