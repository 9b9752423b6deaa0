package com.android.steadywork.data.model.bean.message

import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.VideoElement

/**
 * A video found by the chat media search, read from its stored message: its ids and state
 * (status 1 or 3: only the local file is there), the video and its snapshot (uuid, url, local
 * file, size), length and when its file expires.
 */
class SearchVideoMessageBean(messageBean: MessageBean) {
    private val message = MessageMapping.getTMessage(messageBean)
    private val element = message?.messageBaseElements?.firstOrNull { it is VideoElement } as VideoElement?

    val groupId: String = messageBean.groupId.orEmpty()
    val msgId: String = messageBean.messageId?.toString().orEmpty()
    val messageStatus: Int = messageBean.messageStatus
    val status: Int = messageBean.messageStatus
    val size: Long = element?.videoFileSize?.toLong() ?: 0L
    val duration: Int = element?.videoDuration ?: 0
    val videoUUID: String = element?.videoUUID.orEmpty()
    val videoUrl: String = element?.videoDownloadUrl.orEmpty()
    val videoPath: String = (element?.videoFilePath ?: message?.urlCacheMap?.get(videoUrl) ?: messageBean.path).orEmpty()
    val imageUUID: String = element?.snapshotUUID.orEmpty()
    val imageUrl: String = element?.snapshotDownloadUrl.orEmpty()
    val imagePath: String = (element?.snapshotFilePath ?: message?.urlCacheMap?.get(imageUrl)).orEmpty()
    val imageSize: Long = element?.snapshotFileSize?.toLong() ?: 0L
    val width: Int = element?.snapshotWidth ?: 0
    val height: Int = element?.snapshotHeight ?: 0
    val expiryDate: String = element?.expiryDate.orEmpty()
    val urlCacheMap: String = messageBean.urlCacheMap.orEmpty()
}
