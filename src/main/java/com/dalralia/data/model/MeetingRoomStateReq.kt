/*
 * Builds a request from a snapshot of the room state: each argument left out defaults to the
 * singleton controller's value at construction time.
 */
package com.dalralia.data.model

import com.dalralia.manager.ConferenceController

/**
 * The non-null casts throw if a stored value is null, unless that argument is passed in; only
 * canChat accepts null.
 */
data class MeetingRoomStateReq(
    var canChangeName: Boolean = ConferenceController.getInstance().roomState.canChangeName.get() as Boolean,
    val canOpenCamera: Boolean = ConferenceController.getInstance().roomState.canOpenCamera.get() as Boolean,
    val canShare: Boolean = ConferenceController.getInstance().roomState.canShare.get() as Boolean,
    val canUnMuted: Boolean = ConferenceController.getInstance().roomState.canUnMuted.get() as Boolean,
    val title: String = ConferenceController.getInstance().roomState.title.get() as String,
    val waitingRoomEnabled: Boolean = ConferenceController.getInstance().roomState.waitingRoomEnabled.get() as Boolean,
    val allowMembersControlTranscription: Boolean = ConferenceController.getInstance().roomState.allowMembersControlTranscription.get() as Boolean,
    val canChat: Boolean? = ConferenceController.getInstance().roomState.canChat.get() as Boolean?
)
