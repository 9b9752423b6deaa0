package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * A work order sent into a chat. [content] is the work order as JSON and is what the message
 * carries; the constructor's ten values are the sender's flags and numbers for it, which the
 * message does not carry.
 */
@Suppress("UNUSED_PARAMETER")
class WorkOrderMessage(
    flag1: Boolean,
    flag2: Boolean,
    flag3: Boolean,
    flag4: Boolean,
    number1: Int,
    text1: String,
    text2: String,
    number2: Int,
    number3: Int,
    flag5: Boolean
) {
    var content: String = ""
}
