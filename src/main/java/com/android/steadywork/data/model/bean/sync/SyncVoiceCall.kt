package com.android.steadywork.data.model.bean.sync

/** A voice or video call (mediaType) started in a group, as the user's other devices learn of it. */
data class SyncVoiceCall(val groupId: String, val mediaType: Int)
