/*
 * Carries one mutable flag, contentEmpty, which alone decides equality.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class InputViewEditTextEvent(var contentEmpty:Boolean)
