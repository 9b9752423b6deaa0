package com.android.steadywork.data.model.bean.chat

/** A work-group video to play: its id, address prefix, seconds already shown, and its card. */
data class PlayWorkGroupBean(
    var videoId: String? = null,
    var videoUrl: String? = null,
    var displayedSecond: Int = 0,
    var businessKey: String? = null
)
