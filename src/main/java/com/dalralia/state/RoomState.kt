/*
 * Holds one meeting room's observable state as LiveData fields, filled from a full MeetingFullBean
 * snapshot by init and then queried through the sharing helpers. init first settles shareType,
 * whiteboard uuid and whiteboard sharer name from the snapshot's share object, or from
 * screen-share signals when share is absent, and then copies the flat fields across. The three
 * sharing predicates all derive from shareType. isCurrentSharer combines them with screenShareId
 * and the sharer name cached by init through resolveWhiteboardSharerName. lastShareType is a plain
 * Int rather than LiveData.
 */
package com.dalralia.state

import app.support.AppLog
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.ResolutionType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingFullBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.livedata.LiveData

/**
 * 房间状态，由 init 用全量数据填充。
 */
class RoomState {
    // ─── 基础信息 ───
    var roomId = LiveData("")
    var roomName = LiveData("")
    var startTime = LiveData("")
    var hostSub = LiveData("")
    var hostName = LiveData("")
    var originalHost = LiveData("")
    var screenShareId = LiveData("")            // 共享者 userId
    
    // ─── 功能权限 ───
    var canShare = LiveData(false)
    var canChangeName = LiveData(false)
    var canUnMuted = LiveData(false)
    var canOpenCamera = LiveData(false)
    var waitingRoomEnabled = LiveData(false)

    // 实时转写总开关 / 是否允许成员控制转写
    var transcriptionEnabled = LiveData(false)
    var allowMembersControlTranscription = LiveData(false)
    var canChat = LiveData(true)
    var isRecording = LiveData(false)
    // 投票入口红点是否显示
    var voteBadgeVisible = LiveData(false)
    // 聊天未读数
    var chatUnreadCount = LiveData(0)
    var isEnd = LiveData(false)
    var mutedAll = LiveData(false)

    // ─── 展示信息 ───
    var title = LiveData("")
    var totalTime = LiveData("")
    var psw = LiveData("")
    var meetingId = LiveData("")

    // IM 群组 id
    var imGroupId = LiveData("")
    
    // ─── 我的身份 ───
    var mySub = LiveData("")               // 参会者列表中与 myUserId 匹配的 sub
    var roomType = LiveData(0)
    
    // ─── 共享控制 ───
    var captureScreenIng = LiveData(false)         // 自己正在共享屏幕
    var captureScreenListUserId = LiveData("")     // 正在共享屏幕的用户id
    var shareType = LiveData(MeetingShareType.None.value) // 当前共享类型
    /** 上次的共享类型 */
    var lastShareType: Int = MeetingShareType.None.value

    // ─── 白板 ───
    var whiteboardRoomUuid = LiveData("")     // 白板房间 uuid
    var whiteboardSharerName = LiveData("")   // 当前白板共享者名字

    // ─── 其他 ───
    var mResolution = LiveData(ResolutionType.LD.type)
    /** 大画面档位 */
    var bigItemType = LiveData(BigItemType.Share.type)
    /** 屏幕共享 muid，init 时写入 */
    var screenShareMuid = LiveData(0)
    /** 会议结束状态 */
    var meetingEnd = LiveData(0)
    /** 原始主持人显示名 */
    var oldHostName = LiveData("")
    /** 房间样式 */
    var roomStyle = LiveData(0)
    
    /**
     * The share block runs before the flat copies and reads the previous shareType and
     * whiteboardSharerName only for logging. It takes screenShareId from the bean directly, so it
     * does not depend on screenShareId being set later in this method.
     */
    fun init(bean: MeetingFullBean) {
        screenShareMuid.set(bean.screenShareMuid)
        // 共享状态以 share 是否存在为准
        bean.share?.let { s ->
            if (s.type == MeetingShareType.Whiteboard.value) {
                // 全量同步时解析白板共享人名字写入缓存；解析不出则保持旧值
                resolveWhiteboardSharerName(bean.screenShareId, bean.attendees)
                    ?.let { whiteboardSharerName.set(it) }
                    ?: AppLog.e2(
                        "RoomState",
                        "全量同步没解析出白板共享人名字，保持旧值：" +
                            "screenShareId='${bean.screenShareId}' " +
                            "attendees=${bean.attendees?.size ?: "null"} " +
                            "旧值='${whiteboardSharerName.get()}'",
                    )
            }
            // A share without a uuid clears the stored uuid to an empty string rather than leaving
            // the old one.
            whiteboardRoomUuid.set(s.whiteboardRoomUuid ?: "")
            // The old and new share types are compared only to log a change; shareType is written
            // either way.
            val oldST = shareType.get(); val newST = s.type
            if (oldST != newST) AppLog.e2("RoomState", "全量同步改 shareType: $oldST → $newST (roomUuid=${s.whiteboardRoomUuid} screenShareId=${bean.screenShareId})")
            shareType.set(s.type)
        } ?: run {
            // 没带 share 时：screenShareMuid > 0 或 screenShareId 非空视为屏幕共享中，否则不改 shareType
            val hasScreenShareSignal = bean.screenShareMuid > 0 || !bean.screenShareId.isNullOrEmpty()
            if (hasScreenShareSignal) {
                // Only logs that a whiteboard share is being overwritten; the switch to Screen
                // still happens.
                if (shareType.get() == MeetingShareType.Whiteboard.value) {
                    AppLog.e2("RoomState", "全量同步没带 share，但 screenShareId=${bean.screenShareId} screenShareMuid=${bean.screenShareMuid} 非空 —— 会把白板误判成屏幕")
                }
                shareType.set(MeetingShareType.Screen.value)
            }
        }
        // 不在 init 里修改 lastShareType
        roomId.set(bean.number)
        mutedAll.set(bean.mutedAll)
        isEnd.set(bean.isEnd)
        hostSub.set(bean.hostId)
        originalHost.set(bean.originalHostId)
        screenShareId.set(bean.screenShareId)
        canShare.set(bean.canShare)
        canChangeName.set(bean.canChangeName)
        canOpenCamera.set(bean.canOpenCamera)
        canUnMuted.set(bean.canUnMuted)
        waitingRoomEnabled.set(bean.waitingRoomEnabled)
        transcriptionEnabled.set(bean.transcriptionEnabled)
        allowMembersControlTranscription.set(bean.allowMembersControlTranscription)
        canChat.set(bean.canChat)
        isRecording.set(bean.isRecording)
        title.set(bean.title)
        startTime.set(bean.startTime)
        totalTime.set(bean.totalTime)
        psw.set(bean.psw)
        // The lookup yields null when attendees is null or when no attendee's userId equals
        // myUserId.
        mySub.set(bean.attendees?.find { it.userId == bean.myUserId }?.sub)
    }

    /** 当前在共享屏幕 */
    fun isSharingScreen() = shareType.get() == MeetingShareType.Screen.value
    /** 当前在共享白板 */
    fun isSharingWhiteboard() = shareType.get() == MeetingShareType.Whiteboard.value
    /** 当前正在共享（shareType 不是 None） */
    fun isSharing() = shareType.get() != MeetingShareType.None.value

    /**
     * 判断给定用户是否为当前共享者：screenShareId 非空时按 userId 比较；
     * 否则白板共享时按名字与 whiteboardSharerName 比较。
     */
    fun isCurrentSharer(userId: String, name: String): Boolean {
        // Any non-None shareType passes this check, including types other than Screen and
        // Whiteboard.
        if (!isSharing()) return false
        val sid = screenShareId.get()!!
        // A non-empty screenShareId decides the result by userId alone, so a matching name is
        // never consulted, even during a whiteboard share.
        if (sid.isNotEmpty()) return userId == sid
        if (isSharingWhiteboard()) {
            // Reached only when screenShareId is empty. An empty cached name never matches, so an
            // empty name argument cannot match either.
            val sharerName = whiteboardSharerName.get()!!
            if (sharerName.isNotEmpty() && name == sharerName) return true
        }
        return false
    }

    /**
     * 把白板共享人 id 解析成名字：先按 userId 匹配，再按 sub 匹配；
     * id 为空、列表为空、找不到或名字为空时返回 null。
     */
    fun resolveWhiteboardSharerName(sharerId: String, attendees: List<Attendee>?): String? {
        // An empty id or a null list short-circuits before any search. An empty list falls through
        // and finds nothing.
        if (sharerId.isEmpty() || attendees == null) return null
        // The userId match wins: if one attendee's userId and another's sub both equal sharerId,
        // the userId holder is chosen.
        val att = attendees.firstOrNull { it.userId == sharerId }
            ?: attendees.firstOrNull { it.sub == sharerId }
        // A found attendee with an empty or null name returns null, which makes init keep the
        // previously cached sharer name.
        return att?.name?.takeIf { it.isNotEmpty() }
    }
}
