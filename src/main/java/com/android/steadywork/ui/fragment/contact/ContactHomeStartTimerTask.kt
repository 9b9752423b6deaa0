package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.appViewModel
import com.im.imsdk.message.MessageCenter
import java.util.TimerTask

/**
 * Sends a PC online message to all contacts and to external friends that are still friends.
 */
class ContactHomeStartTimerTask: TimerTask() {

    override fun run() {
        // Map keys deduplicate IDs, so a user in both maps is sent once.
        val imUserIdMap = mutableMapOf<String, Int>()
        appViewModel.contactKeyIMUserIdMap.forEach { (_, v) ->
            imUserIdMap[v.imUserId] = 0
        }
        appViewModel.externalFriendKeyIMUserIdMap.forEach { (_, v) ->
            if (v.isFriend && !v.isDeleteByFriend) {
                imUserIdMap[v.imUserId] = 0
            }
        }
        // Skip the send when nobody qualifies.
        if (imUserIdMap.isNotEmpty()) {
            MessageCenter.getInstance().sendPCOnlineMessage(imUserIdMap.keys.toList())
        }
    }
}
