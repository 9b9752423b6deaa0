package com.dalralia.data.model

/**
 * 会议全量数据
 */
data class MeetingFullBean(
    var attendees: List<Attendee>? = null,

    var canChangeName: Boolean = true,

    var canOpenCamera: Boolean = true,

    var canShare: Boolean = true,

    var canUnMuted: Boolean = true,

    var hostId: String = "",

    var isEnd: Boolean = false,

    var mutedAll: Boolean = false,

    var number: String = "",

    /** 原始主持人 ID */
    var originalHostId: String = "",

    var psw: String = "",

    /** 屏幕共享者用户 ID */
    var screenShareId: String = "",

    var startTime: String = "",

    var title: String = "",

    var totalTime: String = "",

    var version: String = "",

    /** 当前用户 ID */
    var myUserId: String = "",

    /** 屏幕共享 muid */
    var screenShareMuid: Int = 0,

    /** 共享状态 */
    var share: ShareState? = null,

    /** 分辨率 */
    var resolution: Int = 720,

    /** 待审批解除静音申请列表 */
    var pendingUnmuteRequests: List<PendingUnmuteRequest>? = null,

    /** 是否开启等候室 */
    var waitingRoomEnabled: Boolean = false,

    /** 实时字幕（转写）开关 */
    var transcriptionEnabled: Boolean = false,

    /** 是否允许成员控制实时字幕 */
    var allowMembersControlTranscription: Boolean = false,

    /** 是否允许发送聊天消息 */
    var canChat: Boolean = true,

    /** 是否正在录制 */
    var isRecording: Boolean = false
)
