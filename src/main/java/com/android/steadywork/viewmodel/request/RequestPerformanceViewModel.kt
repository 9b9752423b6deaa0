package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.GetBasePageCountResp
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestPerformanceViewModel : BaseViewModel() {
    var getPerformanceTodoCountResult = UnPeekLiveData<ResultState<Int>>()
    var getPerformanceBasePageCountResult = UnPeekLiveData<ResultState<GetBasePageCountResp>>()

    /** Whether the group chat's state changed so that the chat reloads its group and members. */
    val groupStatusResult = UnPeekLiveData<Boolean?>()

    //获取 todo 数量
    fun getPerformanceTodoCount(tenantId: Int = 0) {
        // tenantId defaults to 0, is sent to the API and is also passed to request as an extra
        // trailing argument.
        request({ apiService.getPerformanceTodoCount(tenantId) }, getPerformanceTodoCountResult,isShowDialog = false,loadingMessage = "", tenantId)
    }

    //获取 todo 显示数据
    fun getPerformanceBasePageCount(tenantId: Int = 0, bottomClickH5Param: MergeGroupChatFragment.BottomClickH5Param) {
        // bottomClickH5Param is not sent to the server; it is handed to request as extObject next
        // to the result LiveData.
        request({ apiService.getPerformanceBasePageCount(tenantId) }, getPerformanceBasePageCountResult, isShowDialog = true, loadingMessage = "", extObject = bottomClickH5Param)
    }
}
