/*
 * Carries one Boolean flag, true by default, with value-based equality.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class MessageLoadCompletedEvent(val boolean: Boolean = true)
