/*
 * Adapts the current conference to the voting library's VoteScene for one meeting id. Operator
 * status, user id and name are recomputed on every read from ConferenceController state, so they
 * follow the live meeting; only meetingId is stored and parcelled. Both watch methods attach
 * observers tied to the given owner and do nothing when the controller's current meeting is not
 * meetingId.
 */
package com.dalralia.vote

import androidx.lifecycle.LifecycleOwner
import com.android.steadywork.app.appViewModel
import com.dalralia.manager.ConferenceController
import com.valdenia.scene.VotePermissionPolicy
import com.valdenia.scene.VoteScene
import kotlinx.parcelize.Parcelize

/**
 * 会议场景的 [VoteScene] 实现。
 *
 * @param meetingId 会议 id
 */
@Parcelize
class MeetingVoteScene(val meetingId: String) : VoteScene {

    override val bizId: String
        get() = meetingId

    /**
     * Follows isOperator, so it switches between OPERATOR and MEMBER whenever the host changes.
     */
    override val permission: VotePermissionPolicy
        get() = if (isOperator) VotePermissionPolicy.OPERATOR else VotePermissionPolicy.MEMBER

    /**
     * 主持人身份：`roomState.hostSub == userState.myUserId`，任一为空时视为非主持人。
     */
    override val isOperator: Boolean
        get() = liveIsOperator() ?: false

    override val myUserId: String
        get() = ConferenceController.instance.userState.myUserId.value.orEmpty()

    /**
     * 本人显示名。
     *
     * 解析策略：优先按本人 id 在当前会中的与会人列表里找昵称，
     * 取不到再回落到 appViewModel 的用户信息，
     * 仍拿不到则返回空串。
     */
    override val myUserName: String get() {
        val myUserId = this.myUserId
        if (myUserId.isEmpty()) return ""
        // Example: if the matching attendee is absent or has a blank name, the app-level showName
        // is used instead.
        val attendee = ConferenceController.instance.userState.allUsers.list
            .find { it.userId == myUserId }
        val name = attendee?.name.orEmpty()
        if (name.isNotBlank()) return name
        return appViewModel.getMyUserInfo()?.showName.orEmpty()
    }

    override fun watchOperatorChange(owner: LifecycleOwner, onChanged: () -> Unit) {
        val room = ConferenceController.instance.roomState
        // 仅当场景与当前会议一致时监听；主持人身份相对上次结果发生变化时才回调 onChanged
        if (room.meetingId.get() != meetingId) return
        // Capturing the status at registration means the initial emission and unrelated hostSub
        // updates do not call onChanged; only a real flip does.
        var last = isOperator
        room.hostSub.observe(owner) { _ ->
            val now = isOperator
            if (now != last) {
                last = now
                onChanged()
            }
        }
    }

    /** 会话结束：`roomState.meetingId` 不再是本会议时回调 */
    override fun watchSessionEnd(owner: LifecycleOwner, onEnded: () -> Unit) {
        val room = ConferenceController.instance.roomState
        if (room.meetingId.get() != meetingId) return
        // Calls onEnded for every emission that differs from meetingId, so it can fire more than
        // once while the owner is active.
        room.meetingId.observe(owner) { id ->
            if (id != meetingId) onEnded()
        }
    }
}

/** 会中主持人身份解析；本人 id 或主持人 id 为空时返回 null */
private fun liveIsOperator(): Boolean? {
    val user = ConferenceController.instance.userState
    val myUserId = user.myUserId.value.orEmpty()
    val hostSub = ConferenceController.instance.roomState.hostSub.value.orEmpty()
    // Example: a known user id with an empty hostSub returns null, which isOperator turns into
    // false.
    if (myUserId.isEmpty() || hostSub.isEmpty()) return null
    return hostSub == myUserId
}
