package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * The listener may be null. Equality also compares the listener, so otherwise identical actions
 * can differ.
 */
data class ChatPopMenuAction(
    val actionName: String,
    val actionIcon: String,
    val sort: Int,
    val actionClickListener: OnPopActionClickListener?,
) {
    /** The place of the action in the menu, lowest first: its sort. */
    val priority: Int get() = sort
}
