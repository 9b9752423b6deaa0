package com.android.steadywork.data.model.bean.meeting

import com.google.gson.annotations.SerializedName
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.ResolutionType

/**
 * Info: 会议设置
 */
data class MeetingSetting(
    @SerializedName("enableShare")
    var enableShare: Boolean = true,
    @SerializedName("enableVideo")
    var enableVideo: Boolean = true,
    @SerializedName("allowRename")
    var allowRename: Boolean = true,
    @SerializedName("selfUnmute")
    var selfUnmute: Boolean = true,
    @SerializedName("enableWaitingRoom")
    var enableWaitingRoom: Boolean = false,
    @SerializedName("allowMembersControlTranscription")
    var allowMembersControlTranscription: Boolean = false,
    @SerializedName("canChat")
    var canChat: Boolean = true,
    @SerializedName("autoMicOn")
    var autoMicOn: Boolean = false,
    @SerializedName("autoSpeakerOn")
    var autoSpeakerOn: Boolean = true,
    @SerializedName("autoCameraOn")
    var autoCameraOn: Boolean = false,
    @SerializedName("resolution")
    var resolution: Int = ResolutionType.LD.type,
    @SerializedName("bigItemType")
    var bigItemType: Int = BigItemType.Share.type,
    @SerializedName("enableFloatingWindow")
    var enableFloatingWindow: Boolean = true,
    @SerializedName("showMeetingDuration")
    var showMeetingDuration: Boolean = true,
    @SerializedName("canDoubleClick")
    var canDoubleClick: Boolean = true,
    @SerializedName("showSelfView")
    var showSelfView: Boolean = true
) {
    /** Whether the meeting's list shows one's own video tile. */
    fun getShowSelfViewStatus(): Boolean = showSelfView
}
