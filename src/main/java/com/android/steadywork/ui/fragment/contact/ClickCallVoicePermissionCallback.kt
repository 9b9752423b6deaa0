/*
 * Handles the result of the runtime permission request made before calling a contact from their
 * profile page. When permission is granted and no call is active, it sets the call type on
 * CallManager and adds the contact to the shared invited list. It then builds a receiver entry and
 * starts the call through GroupVoiceCallManger, which opens GroupVoiceCallActivity on success or
 * shows a toast on failure. If a call is already active, it reopens the call screen when that call
 * is with this contact's group, and otherwise shows a busy message. A denial is only logged.
 */
package com.android.steadywork.ui.fragment.contact

import android.content.Intent
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel
import com.hjq.permissions.OnPermissionCallback
import com.im.imsdk.bean.req.ExtendValueBeans
import com.im.imsdk.bean.req.VoiceCallReceiverInfo
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

/**
 * callType 1 picks a voice call. The fragment supplies the user and tenant IDs, the view model
 * that holds the contact's group, the context and the loading indicator.
 */
class ClickCallVoicePermissionCallback(
    private val callType: Int,
    private val fragment: OthersHomePageFragment
) : OnPermissionCallback {

    override fun onDenied(permissions: MutableList<String>, never2AskAgain: Boolean) {
        super.onDenied(permissions, never2AskAgain)
        TUIChatLog.i(TUIGroupChatFragment.TAG, "startVideoRecord checkPermission failed")
    }

    override fun onGranted(permissions: MutableList<String>, isGranted: Boolean) {
        // A status of NOTHING means no call is in progress, and only then is a new call placed.
        // Any other status goes to the branch that handles an existing call.
        if (GroupVoiceCallManger.instance.callPhoneStatus == CallStatusType.NOTHING.type) {
            // callType 1 is a voice call, anything else a video call
            if (callType == 1) {
                // These CallManager fields are shared, so they must be set before callPhone runs,
                // and each new call overwrites them.
                CallManager.mBusinessID = "steady_message_voicecall";
                CallManager.mChannelType = UserCallStatusBean.ChannelType.SINGLE_VOICE.type;
            } else {
                CallManager.mBusinessID = "message_videocall";
                CallManager.mChannelType = UserCallStatusBean.ChannelType.SINGLE_VIDEO.type;
            }
            // If the contact's info lookup returns null, nothing further happens: no loading
            // indicator, no call and no toast.
            appViewModel.getContactUserInfo(
                fragment.imUserId,
                fragment.myTenantId
            )?.let { contactUserInfo ->
                GroupVoiceCallManger.instance.invitedUserList.add(
                    VoiceCallUserStatusBean.getDefault(
                        contactUserInfo, false, (fragment.mViewModel as OthersHomePageViewModel).contactUserBean.value?.imGroupId.toString()
                    )
                )
                // The invitee's profile travels with the invite as extension values, with the
                // video and mic flags both set to "0".
                val extValue = ExtendValueBeans()
                extValue.avatar = contactUserInfo.avatar
                extValue.nickName = contactUserInfo.nickName
                extValue.imUserId = contactUserInfo.imUserId
                extValue.isOpenVideo = "0"
                extValue.isOpenMic = "0"
                extValue.steadyWorkUserId = contactUserInfo.steadyWorkUserId
                extValue.tenantId = contactUserInfo.tenantId.toString()
                extValue.groupid = contactUserInfo.imGroupId
                // The inviter ID is null when the caller's own info for this tenant cannot be
                // found.
                extValue.inviteuserid =
                    appViewModel.getMyUserInfo(fragment.myTenantId)?.imUserId
                val receiverInfoList = mutableListOf<VoiceCallReceiverInfo>()
                receiverInfoList.add(
                    VoiceCallReceiverInfo(
                        contactUserInfo.imUserId,
                        contactUserInfo.nickName,
                        extValue
                    )
                )
                // The caller name falls back to an empty string when either lookup yields null.
                val callName =
                    com.android.steadywork.app.appViewModel.getMyUserInfo(
                        com.android.steadywork.app.appViewModel.getMyUserInfo(fragment.myTenantId)?.imUserId
                    )
                        ?.nickName?:""
                // The loading indicator is dismissed in both the success callback and the failure
                // callback, so it never stays up after callPhone reports back.
                fragment.showLoading()
                GroupVoiceCallManger.instance.callPhone(
                    callName,
                    fragment.myTenantId,
                    contactUserInfo.imGroupId,
                    receiverInfoList, {
                        fragment.dismissLoading()
                        val intent =
                            Intent(fragment.context, GroupVoiceCallActivity::class.java)
                        // The group ID comes from the view model and is null if contactUserBean
                        // has no value yet.
                        intent.putExtra(
                            "groupId",
                            (fragment.mViewModel as OthersHomePageViewModel).contactUserBean.value?.imGroupId
                        )
                        intent.putExtra("myTenantId", fragment.myTenantId)
                        intent.putExtra("type", CallStatusType.CALL_OUT.type)
                        fragment.context?.startActivity(intent)
                    }, { code, message ->
                        fragment.dismissLoading()
                        // The numeric code is shown when the message is null or empty. For
                        // example, code 500 with an empty message shows "500".
                        ToastUtil.showToast(if (message.isNullOrEmpty()) code.toString() else message)
                    })
            }
        } else {
            // A match between the contact's group and the active channel means the running call is
            // with this contact. In that case the call screen is reopened with the current status
            // instead of a new call being started.
            if ((fragment.mViewModel as OthersHomePageViewModel).contactUserBean.value?.imGroupId == (GroupVoiceCallManger.instance.channel)) {
                val intent =
                    Intent(fragment.context, GroupVoiceCallActivity::class.java)
                intent.putExtra("myTenantId", fragment.myTenantId)
                intent.putExtra("type", GroupVoiceCallManger.instance.callPhoneStatus)
                fragment.requireContext().startActivity(intent)
            } else {
                // Otherwise a different call is already running, and the user is only told so.
                ToastUtil.showToast(fragment.context!!.getString(R.string.voice_is_calling))
            }
        }
    }
}
