package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.im.imsdk.common.Api
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.gson.GsonUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.state.ResultState

/** The requests of the voice call screen. */
class RequestTelephoneViewModel : BaseViewModel() {

    // 用户信息
    val userInfoResult = UnPeekLiveData<ResultState<UserInfo>>()

    /**
     * Who is in the call's channel [groupId] and in what state, posted to
     * eventViewModel.groupVoiceCallStatusList (from the request's thread); errors leave it as it was.
     */
    fun getGroupCallStatus(myImUserId: String, groupId: String) {
        val url = Api.GET_USER_CALL_STATUS_BY_CHANNEL.replace("$1", myImUserId).replace("$2", groupId)
        HttpClientUtils.get(url, object : HttpClientUtils.OnRequestCallBack {
            override fun onSuccess(result: String) {
                val list = GsonUtil.jsonToList(result, VoiceCallUserStatusBean::class.java)
                eventViewModel.groupVoiceCallStatusList.postValue(list?.toMutableList() ?: mutableListOf())
            }

            override fun onError(errorCode: Int, message: String) {
            }
        })
    }
}
