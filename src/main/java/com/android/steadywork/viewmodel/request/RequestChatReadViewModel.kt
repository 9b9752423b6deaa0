/*
 * Requests the read list of one message in a group and posts the result, wrapped in ResultState,
 * to getReadListResult, which callers observe after calling getReadList.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.chat.ReadListBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 请求读取列表
 */
class RequestChatReadViewModel : BaseViewModel() {
    var getReadListResult = UnPeekLiveData<ResultState<List<ReadListBean>?>>()
    fun getReadList(groupId: String,messageId: String,myTenantId: Int) {
        // Unlike the other calls shown, this passes true as the third argument.
        request(
            { apiService.getReadList(groupId,messageId,myTenantId) },
            getReadListResult,
            true,
            ""
        )
    }

}
