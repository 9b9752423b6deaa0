/*
 * Maps chat SDK message beans into an immutable MeetingChatMessage for the meeting chat.
 * fromImMessage reads the sender, self flag, time and send status common to every bean, then
 * branches on the bean's concrete class: text beans fill content, image beans fill imagePath and
 * size, and attachment-text beans are flattened by buildMixedElements into an ordered element
 * list. Any other bean class, or a mixed bean that yields no elements, returns null.
 */
package com.dalralia.data.model

import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean

/**
 * 会议 IM 消息（图文混排单条 [MeetingChatMessage]）。
 */
data class MeetingChatMessage(
    val id: String,
    val senderId: String,
    val senderName: String,
    val isSelf: Boolean,
    val type: Int,
    val content: String = "",
    val imagePath: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val elements: List<MeetingChatElement> = emptyList(),
    val timeMillis: Long = 0L,
    /** 0 发送中，1 成功，2 失败 */
    val sendStatus: Int = STATUS_SUCCESS,
    /** SDK 原始消息 */
    val raw: TUIMessageBean? = null,
) {
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_MIXED = 2

        const val STATUS_SENDING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = 2

        fun fromImMessage(
            bean: TUIMessageBean,
            selfImUserId: String,
        ): MeetingChatMessage? {
            // A null sender or nickName becomes an empty string.
            val senderId = bean.sender?.orEmpty().orEmpty()
            // The SDK flag wins; otherwise the sender must equal selfImUserId, and an empty
            // selfImUserId turns this id check off.
            val isSelf = bean.isSelf ||
                (selfImUserId.isNotEmpty() && senderId == selfImUserId)
            val time = bean.messageTime
            val name = bean.nickName?.orEmpty().orEmpty()
            // SDK 消息状态：1 发送中，3 发送失败，其余视为成功
            val status = when (bean.status) {
                1 -> STATUS_SENDING
                3 -> STATUS_FAILED
                else -> STATUS_SUCCESS
            }

            // Branches are tried from top to bottom and the first matching class is used; an image
            // path prefers dataPath, then localImagePath, else stays empty.
            return when (bean) {
                is TextMessageBean -> MeetingChatMessage(
                    id = bean.id.orEmpty(),
                    senderId = senderId,
                    senderName = name,
                    isSelf = isSelf,
                    type = TYPE_TEXT,
                    content = bean.text.orEmpty(),
                    timeMillis = time,
                    sendStatus = status,
                    raw = bean,
                )
                is ImageMessageBean -> MeetingChatMessage(
                    id = bean.id.orEmpty(),
                    senderId = senderId,
                    senderName = name,
                    isSelf = isSelf,
                    type = TYPE_IMAGE,
                    imagePath = bean.dataPath ?: bean.localImagePath ?: "",
                    imageWidth = bean.imgWidth,
                    imageHeight = bean.imgHeight,
                    timeMillis = time,
                    sendStatus = status,
                    raw = bean,
                )
                is AttachmentTextMessageBean -> {
                    val elements = buildMixedElements(bean)
                    // A mixed bean with no usable elements makes the whole message null.
                    if (elements.isEmpty()) return null
                    MeetingChatMessage(
                        id = bean.id.orEmpty(),
                        senderId = senderId,
                        senderName = name,
                        isSelf = isSelf,
                        type = TYPE_MIXED,
                        elements = elements,
                        timeMillis = time,
                        sendStatus = status,
                        raw = bean,
                    )
                }
                else -> null
            }
        }

        /**
         * Walks the SDK's base elements by position and keeps each source index i, so getText,
         * getImageWH and getDataImagePath read the same slot. Element types not listed below are
         * skipped.
         */
        private fun buildMixedElements(bean: AttachmentTextMessageBean): List<MeetingChatElement> {
            // A missing raw message or element list yields an empty list, which fromImMessage
            // turns into null.
            val baseMsg = bean.v2TIMMessage?.message ?: return emptyList()
            val baseElements = baseMsg.messageBaseElements ?: return emptyList()
            var count = baseElements.size
            // An empty-string value in textMap drops the last base element from the walk. For
            // example, 4 elements with such a value visit indices 0 to 2.
            if (bean.textMap.containsValue("")) {
                count -= 1
            }
            // For an empty element list, 0 minus 1 gives -1, which is clamped to 0 so the loop
            // never runs.
            count = count.coerceAtLeast(0)

            val out = ArrayList<MeetingChatElement>(count)
            for (i in 0 until count) {
                val baseEl = baseElements[i]
                // 元素类型：1/11/12 文本类，3 图片，61 富文本
                when (baseEl.elementType) {
                    1, 11, 12 -> {
                        val text = bean.getText(i).orEmpty()
                        if (text.isNotEmpty()) {
                            out.add(MeetingChatElement(0, i, text = text))
                        }
                    }
                    3 -> {
                        val imgWh = bean.getImageWH(i)
                        // Width and height are taken only when at least two values come back;
                        // otherwise both stay 0.
                        val hasSize = imgWh != null && imgWh.size > 1
                        out.add(
                            MeetingChatElement(
                                type = 1,
                                index = i,
                                imagePath = bean.getDataImagePath(i).orEmpty(),
                                imageWidth = if (hasSize) imgWh!![0] else 0,
                                imageHeight = if (hasSize) imgWh!![1] else 0,
                            ),
                        )
                    }
                    61 -> {
                        val richText = bean.getRichText(i)
                        val text = richText?.text.orEmpty()
                        if (text.isNotEmpty()) {
                            out.add(MeetingChatElement(0, i, text = text))
                        }
                    }
                }
            }

            // If nothing was added but extra is non-empty, extra becomes one text element at index
            // 0, so the message still maps.
            if (out.isEmpty() && bean.extra?.isNotEmpty() == true) {
                out.add(MeetingChatElement(0, 0, text = bean.extra.orEmpty()))
            }
            return out
        }
    }
}
