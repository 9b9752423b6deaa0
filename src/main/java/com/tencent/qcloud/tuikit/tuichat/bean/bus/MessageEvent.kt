/*
 * Carries one mutable integer type, which alone decides equality.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class MessageEvent(var type:Int)
