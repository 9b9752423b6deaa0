/*
 * Handles the reply to each poll of group voice call member status. It updates
 * GroupVoiceCallManger's member list, UI mode and disconnect countdown, and publishes results
 * through eventViewModel. callPhoneStatus is the call state captured when the callback was
 * created. Error 47, or a reply giving the own user status 3, stops polling, calls
 * MediaPlayerUtil.playMusic and destroys the manager.
 */
package com.android.steadywork.app.manger

import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.MediaPlayerUtil
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.gson.GsonUtil
import java.util.ArrayList

class UploadVoiceCallStatusCallback(manger: GroupVoiceCallManger, callPhoneStatus: Int?) :
    HttpClientUtils.OnRequestCallBack {

    private val manger = manger
    private val callPhoneStatus = callPhoneStatus
    override fun onError(errorCode: Int, errorMsg: String) {
        // Any other error code leaves the call as it is.
        if (errorCode == 47) {
            manger.stopUploadVoiceCallStatusTimerTask()
            MediaPlayerUtil.playMusic()
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
            manger.destroy()
        }
    }

    override fun onSuccess(response: String) {
        // An answer that comes after the call ended (its poll stopped) is dropped: it would stand as the next call's members.
        if (manger.mUploadStatusTimerTask == null) return
        val voiceListData = GsonUtil.jsonToList(response, VoiceCallUserStatusBean::class.java)
        // The first reply becomes allUserList; later replies are merged with diffLists.
        if (manger.firstPolling) {
            manger.firstPolling = false
            manger.allUserList.clear()
            manger.allUserList.addAll(voiceListData)
        } else {
            manger.diffLists(manger.allUserList, voiceListData)
        }
        if (!manger.showGroupUI) {
            //大于2的时候展示多人通话界面
            if (voiceListData.size > 2 && CallManager.mChannelType != UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type){
                // Once showGroupUI is true, this check is skipped, so the switch is posted only
                // once while it stays set.
                manger.showGroupUI = true
                eventViewModel.callUiChange.postValue(true)
            }
        }
        val connectedUserList = voiceListData.filter {
            //状态危2（已连接）才算
            it.status == 2
        }
        // The caller is in the call once someone else has answered.
        if (callPhoneStatus == CallStatusType.CALL_OUT.type && connectedUserList.any { it.userId != manger.myImUserId }) {
            // This is set with value rather than postValue, so the callback must run on the main
            // thread. The captured callPhoneStatus stays CALL_OUT, so the countdown test below
            // doesn't see this change.
            eventViewModel.callPhoneStatus.value = CallStatusType.CALLING.type
        }
        //已连接人数不超过1且正在呼叫时开始断开倒计时,否则结束倒计时
        if (connectedUserList.size <= 1 && callPhoneStatus == CallStatusType.CALLING.type) {
            manger.beginDisconnectCountDown()
        } else {
            manger.endDisconnectCountDown()
        }
        voiceListData.forEach {
            // Joining an existing group call skips this self-removal check.
            if (callPhoneStatus != CallStatusType.JOIN_GROUP_VOICE.type && it.status == 3 && it.userId == manger.myImUserId) {
                //这里如果status等于3,那么说明自己已经被踢出或自己主动已经退出了,那么直接关闭语音界面和相关功能
                manger.stopUploadVoiceCallStatusTimerTask()
                MediaPlayerUtil.playMusic()
                eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                manger.destroy()
                return
            }
        }
        // An empty reply publishes a new empty list.
        if (voiceListData.size > 0) {
            //刷新UI或者状态
            eventViewModel.groupVoiceCallStatusList.value = voiceListData
        } else {
            eventViewModel.groupVoiceCallStatusList.value = ArrayList()
        }
    }

}
