/*
 * Carries a count that cannot be changed after construction, since it is a val.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class MessageCountChangedEvent(val count: Int)
