package com.android.steadywork.app.manger

import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.im.imsdk.bean.message.ExtendValueBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.entitys.GroupInfoBean
import com.im.imsdk.mapping.TenantImUserIdMapping

object AddFriendManager {
    fun sendFirstMessageToFriend(
        groupInfo: GroupInfoBean,
        myImUserId: String
    ) {
        val params = HashMap<String, Any>()
        params["messageType"] = 0
        params["groupId"] = groupInfo.groupId
        var message = ""
        val extendValue = ExtendValueBean()
        // The tenant is looked up from the IM user id, so the sender's own profile for that tenant
        // is used.
        val contactUserBean =
            appViewModel.getMyUserInfo(TenantImUserIdMapping.getTenantIdByImUserId(myImUserId))
        // With no profile, message stays empty and extendValue carries only the platform.
        if (contactUserBean != null) {
            message =
                App.instance.getString(R.string.i_am) + " " + contactUserBean.nickName
            extendValue.setNickName(contactUserBean.nickName)
            extendValue.setFaceUrl(contactUserBean.avatar)
        }
        extendValue.setPlatform("1")
        params["extendValue"] = extendValue
        params["message"] = message
        params["messageEncrypt"] = false

        // The path starts with the sender's id. For example, "u42" gives
        // "u42/groupchatmessage/sendmsg".
        val send = "\$1/groupchatmessage/sendmsg".replace("\$1", myImUserId)
        val callback = SendFirstMessageCallback(groupInfo, myImUserId, message)
        HttpClientUtils.post(send, params, callback)
    }
}

/**
 * The answer of the server to the first greeting sent to a new friend. The sent message comes back
 * to both users through the IM engine's own sync, so nothing is stored here: a success is only
 * logged, and a failure is logged with the group and the sender (the greeting is not retried).
 */
private class SendFirstMessageCallback(
    private val groupInfo: GroupInfoBean,
    private val myImUserId: String,
    private val message: String
) : HttpClientUtils.OnRequestCallBack {

    override fun onSuccess(result: String) {
        AppLog.d2(TAG, "first message sent to ${groupInfo.groupId} by $myImUserId")
    }

    override fun onError(errorCode: Int, message: String) {
        AppLog.e2(
            TAG,
            "first message \"${this.message}\" to ${groupInfo.groupId} by $myImUserId failed: $errorCode $message"
        )
    }

    private companion object {
        const val TAG = "AddFriendManager"
    }
}
