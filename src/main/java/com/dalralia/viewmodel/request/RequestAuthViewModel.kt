/*
 * Sends two network requests and posts each ResultState to its own UnPeekLiveData for observers:
 * one fetches a meeting token, the other submits identity data.
 */
package com.dalralia.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.dalralia.data.model.IdentityReq
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestAuthViewModel :BaseViewModel(){

    var identityResult = UnPeekLiveData<ResultState<String>>()
    var getMeetingTokenResult = UnPeekLiveData<ResultState<String>>()

    fun getMeetingToken(){
        request(
            { apiService.getMeetingToken() },
            getMeetingTokenResult,
            false,
            ""
        )
    }

    /**
     * The five arguments go into IdentityReq in the same order and the outcome lands in
     * identityResult; the false flag and empty message mean no loading dialog is shown.
     */
    fun identity(sub: String, avatar: String, name: String, appId: String, signature: String) {
        request(
            { meetingApiService.identity(IdentityReq(sub, avatar, name, appId, signature)) },
            identityResult,
            false,
            ""
        )
    }

}
