/*
 * Loads the chat pinning settings with no parameters; getChatTop runs the API call through request
 * and posts the list, which may be null, to getChatTopResult.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.GetChatTopSetResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 请求置顶接口
 */
class RequestChatTopViewModel: BaseViewModel() {

    var getChatTopResult = UnPeekLiveData<ResultState<List<GetChatTopSetResp>?>>()

    fun getChatTop() {
    request(
        { apiService.getChatTop() },
        getChatTopResult,
        false,
        ""
    )
    }
}
