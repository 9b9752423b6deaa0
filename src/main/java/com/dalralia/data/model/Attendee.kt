/*
 * Models one meeting participant's identity, media and role flags, and lazily supplies a
 * TextureView for showing its video. The overridden equals and hashCode compare only uid, user id,
 * name, avatar, camera, microphone, unmute and status, so two instances that differ only in host,
 * speaker, screen-share, call state, appId or video size count as equal.
 */
package com.dalralia.data.model

import android.view.TextureView
import com.android.steadywork.app.App
import com.im.imsdk.message.ShareMeetingElement

data class Attendee(
    var mUid: Int = 0,
    var appId: String = "",
    var cam: Boolean = true,
    var mic: Boolean = true,
    var name: String = "",
    var status: Int = 0,
    var sub: String = "",
    var unmute: Boolean = true,
    var userId: String = "",
    var isHost: Boolean = false,
    var isSpeaker: Boolean = false,
    var avatar: String? = null,
    var deviceId: String? = "",
    var isShareScreen: Boolean = false,
    /**
     * Call state code.
     */
    var isCall: Int = 0,

    var isOccupied: Boolean,

    var isBigMode: Boolean = false,

    var videoWidth: Int = 0,
    var videoHeight: Int = 0
) {
    @Transient
    private lateinit var texture: TextureView

    /**
     * Because copy() builds a new instance through the constructor, a copied attendee gets its own
     * TextureView on first access.
     */
    val textureView: TextureView
        get() {
            if (!::texture.isInitialized) {
                texture = TextureView(App.getInstance())
            }
            return texture
        }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Attendee) return false
        return cam == other.cam && mic == other.mic && name == other.name
                && status == other.status && avatar == other.avatar && unmute == other.unmute
                && mUid == other.mUid&& userId == other.userId
    }

    override fun hashCode(): Int {
        var result = mUid.hashCode()
        result = 31 * result + cam.hashCode()
        result = 31 * result + mic.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + unmute.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (avatar?.hashCode() 
            ?: 0)
        return result
    }

    /**
     * Copies only sub, name and avatar into the share-message type.
     */
    fun toShareMessageAttendee(): ShareMeetingElement.Attendee {
        return ShareMeetingElement.Attendee().also {
            it.sub = sub
            it.name = name
            it.avatar = avatar
        }
    }
}
