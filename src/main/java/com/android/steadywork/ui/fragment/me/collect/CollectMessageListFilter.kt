/*
 * Decides which collected messages belong under a chosen filter. clickIdToStoredFilterType turns a
 * tab click id into a stored filter type, matches tests one message against that type, and
 * filterList applies matches to a whole list. An attachment text message also counts as an
 * image/video or a file message when its maps hold such entries.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.util.Patterns
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

object CollectMessageListFilter {

    const val TYPE_ALL = 0
    const val TYPE_LINK = 999

    /**
     * Message types that never pass the link filter, even if their text contains a web address.
     */
    private val linkExcludedMsgTypes = intArrayOf(3, 5, 6, 54)

    /**
     * Unknown click ids give null, so a caller can tell them apart from TYPE_ALL.
     */
    fun clickIdToStoredFilterType(clickId: Int): Int? = when (clickId) {
        0 -> TYPE_ALL
        3 -> 3
        6 -> 6
        999 -> TYPE_LINK
        else -> null
    }

    fun matches(msg: TUIMessageBean, filterType: Int): Boolean {
        if (filterType == TYPE_ALL) return true
        // Types 3 and 5 both use the image-or-video test. Any type without its own branch matches
        // only on an equal msgType.
        return when (filterType) {
            TYPE_LINK -> matchesLink(msg)
            3 -> matchesImageOrVideo(msg)
            6 -> matchesFile(msg)
            5 -> matchesImageOrVideo(msg)
            else -> msg.msgType == filterType
        }
    }

    fun filterList(source: List<TUIMessageBean>, filterType: Int): List<TUIMessageBean> {
        // TYPE_ALL returns the source list itself; every other filter returns a new filtered list.
        if (filterType == TYPE_ALL) return source
        return source.filter { matches(it, filterType) }
    }

    private fun matchesImageOrVideo(msg: TUIMessageBean): Boolean {
        if (msg.msgType == 3 || msg.msgType == 5) return true
        if (msg is AttachmentTextMessageBean) {
            if (!msg.imageBeanListMap.isNullOrEmpty()) return true
            if (!msg.videoElemMap.isNullOrEmpty()) return true
        }
        return false
    }

    private fun matchesFile(msg: TUIMessageBean): Boolean = when {
        msg.msgType == 6 -> true
        msg is AttachmentTextMessageBean ->
            msg.fileElemMapSize > 0
        else -> false
    }

    /**
     * find() accepts a web address anywhere in the text. For example, an attachment text message
     * with one textMap value containing a link passes, unless its msgType is in
     * linkExcludedMsgTypes.
     */
    private fun matchesLink(msg: TUIMessageBean): Boolean {
        val hasUrlInText = if (msg is AttachmentTextMessageBean) {
            msg.textMap.values.any { Patterns.WEB_URL.matcher(it).find() }
        } else {
            val content = msg.content
            !content.isNullOrEmpty() && Patterns.WEB_URL.matcher(content).find()
        }
        if (!hasUrlInText) return false
        if (linkExcludedMsgTypes.any { msg.msgType == it }) return false
        return true
    }
}
