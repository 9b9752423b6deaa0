package com.android.steadywork.data.model.bean.message

import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.ImageElement

/**
 * An image found by the chat media search, read from its stored message: its ids and state,
 * the original and thumbnail (uuid, url, local file) and when its file expires.
 */
class SearchImageMessageBean(messageBean: MessageBean) {
    private val message = MessageMapping.getTMessage(messageBean)
    private val element = message?.messageBaseElements?.firstOrNull { it is ImageElement } as ImageElement?

    val groupId: String = messageBean.groupId.orEmpty()
    val msgId: String = messageBean.messageId?.toString().orEmpty()
    val messageStatus: Int = messageBean.messageStatus
    val uuid: String = element?.originImageUUID.orEmpty()
    val url: String = element?.originImageUrl.orEmpty()
    val size: Long = element?.originImageFileSize?.toLong() ?: 0L
    val thumbUUID: String = element?.thumbImageUUID.orEmpty()
    val thumbUrl: String = element?.thumbImageUrl.orEmpty()
    val path: String = (message?.urlCacheMap?.get(url) ?: element?.originImageFilePath ?: messageBean.path).orEmpty()
    val thumbPath: String = message?.urlCacheMap?.get(thumbUrl) ?: path
    val expiryDate: String = element?.expiryDate.orEmpty()
    val urlCacheMap: String = messageBean.urlCacheMap.orEmpty()
}
