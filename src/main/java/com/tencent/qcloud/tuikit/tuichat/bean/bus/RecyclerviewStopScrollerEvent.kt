/*
 * Wraps one required, mutable flag; instances compare equal by its value.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class RecyclerviewStopScrollerEvent(var isStopScroller: Boolean)
