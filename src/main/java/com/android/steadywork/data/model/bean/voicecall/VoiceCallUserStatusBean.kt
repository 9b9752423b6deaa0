/*
 * Tracks one participant's state in a call, with profile data and mic, video and occupied flags
 * kept in a nested ExtendValue. getDefault builds a fresh entry from a contact with zeroed status,
 * connection time, channel type and flags. Equality and hashing use only userId, status and the
 * extendValue reference, so entries that differ in timing or display fields still compare equal.
 * Each instance creates one TextureView on first request and reuses it afterwards.
 */
package com.android.steadywork.data.model.bean.voicecall

import android.view.TextureView
import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.contact.ContactUserBean

/**
 * @param userId            如果是单聊，就是对方的ID，如果是群聊就是当前用户（自己）的ID
 * @param status            当前状态
 * @param latestConnectionTime 最新的时间
 * @param isInviter         当前用户是否是邀请方，true邀请方，false接听方
 * @param startTime         通话开始时间
 * @param joinTime          用户加入通话时间戳
 * @param isBigMode         全屏显示
 */
class VoiceCallUserStatusBean(
    var userId: String,
    var status: Int,
    var latestConnectionTime: Long,
    var groupId: String? = null,
    var channelType: Int,
    var extendValue: ExtendValue? = null,
    var isInviter: Boolean = false,
    var startTime: String = "",
    var joinTime: Long = 0,
    var more: Boolean = false,
    var isBigMode: Boolean = false
) {

    companion object {
        @JvmStatic
        fun getDefault(
            user: ContactUserBean,
            isInviter: Boolean = false,
            groupId: String
        ): VoiceCallUserStatusBean {
            // The five-argument ExtendValue constructor leaves isOpenMic, isOpenVideo and
            // isOccupied at 0. startTime, joinTime, more and isBigMode keep their declared
            // defaults.
            val item = VoiceCallUserStatusBean(
                userId = user.imUserId,
                status = 0,
                latestConnectionTime = 0,
                groupId = groupId,
                channelType = 0,
                extendValue = ExtendValue(
                    avatar = user.avatar,
                    imUserId = user.imUserId,
                    nickName = user.nickName,
                    steadyWorkUserId = user.steadyWorkUserId.toInt(),
                    tenantId = user.tenantId
                ),
                isInviter = isInviter
            )
            return item
        }
    }


    /**
     * ExtendValue is a plain class with no equals, hashCode or toString. The outer equals and
     * hashCode therefore see it by identity, so two copies with identical fields count as
     * different.
     */
    class ExtendValue(
        val avatar: String,
        val imUserId: String,
        var isOpenMic: Int,
        var isOpenVideo: Int,
        val nickName: String,
        val steadyWorkUserId: Int,
        val tenantId: Int,
        var isOccupied: Int
    ) {
        constructor(
            avatar: String,
            imUserId: String,
            nickName: String,
            steadyWorkUserId: Int,
            tenantId: Int
        ) : this(
            avatar,
            imUserId,
            0,
            0,
            nickName,
            steadyWorkUserId,
            tenantId,
            0
        )
    }

    /**
     * Ignores latestConnectionTime, groupId, channelType, isInviter, startTime, joinTime, more and
     * isBigMode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is VoiceCallUserStatusBean) {
            return false
        } else {
            return userId == other.userId
                    && extendValue == other.extendValue
                    && status == other.status
        }
    }

    /**
     * Mixes the same three fields as equals with the usual 31 multiplier, and a null extendValue
     * adds 0. Those fields are var, so they must not change while the bean is a hash set member or
     * a map key.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + (extendValue?.hashCode() ?: 0)
        result = 31 * result + status
        return result
    }

    /**
     * Transient keeps the view out of serializers that honour the JVM transient modifier.
     */
    @Transient
    private var texture: TextureView? = null

    /**
     * The first call builds the view on the application context and caches it. Later calls return
     * that same view, and an Android view can have only one parent at a time.
     */
    fun getTextureView(): TextureView {
        return texture ?: TextureView(App.instance).apply {
            texture = this
        }
    }


    /**
     * Leaves out more and isBigMode. extendValue prints in the default Object form.
     */
    override fun toString(): String {
        return "VoiceCallUserStatusBean(userId='$userId', status=$status, latestConnectionTime=$latestConnectionTime, groupId=$groupId, channelType=$channelType, extendValue=$extendValue, isInviter=$isInviter, startTime='$startTime', joinTime=$joinTime)"
    }


}
