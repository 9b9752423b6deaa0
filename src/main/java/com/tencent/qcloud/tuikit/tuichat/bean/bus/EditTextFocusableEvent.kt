/*
 * Carries one mutable flag, showSoftInput, which alone decides equality.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class EditTextFocusableEvent(var showSoftInput:Boolean)
