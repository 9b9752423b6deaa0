/*
 * Carries a mutable set of strings, stored by reference rather than copied.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class ApproveMessageLoadCompletedEvent(var data:MutableSet<String>)
