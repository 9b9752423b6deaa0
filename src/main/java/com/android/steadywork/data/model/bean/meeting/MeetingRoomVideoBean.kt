/*
 * Ties a user id and name to an optional TextureView for their video.
 */
package com.android.steadywork.data.model.bean.meeting

import android.view.TextureView

data class MeetingRoomVideoBean(
    var name: String = "",
    /**
     * 当前用户是否有视频(是否正在使用TextureView)
     */
    val textureView: TextureView? = null,
    val userId: Int = 0
)
