/*
 * Carries one mutable integer status, which alone decides equality.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class CloudShareResultEvent(var status:Int)
