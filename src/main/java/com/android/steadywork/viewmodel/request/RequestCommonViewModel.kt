/*
 * Wraps a health check and a polling call, each posting its ResultState to its own UnPeekLiveData,
 * which callers observe after calling the matching method.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.PollingResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 请求通用接口
 */
class RequestCommonViewModel : BaseViewModel() {
    var getHealthResult = UnPeekLiveData<ResultState<Any?>>()
    fun getHealth() {
        request(
            { apiService.getHealth() },
            getHealthResult,
            false,
            ""
        )
    }

    //轮询接口
    var getPollingResult = UnPeekLiveData<ResultState<PollingResp?>>()
    /**
     * tenantId and useTenantId default to 0 and false, so polling(req) alone sends both defaults
     * to the API.
     */
    fun polling(req:List<Int>,tenantId:Int=0,useTenantId: Boolean=false) {
        request(
            { apiService.polling(req,tenantId,useTenantId) },
            getPollingResult,
            false,
            "",
            PollingParams(req,tenantId)
        )
    }

    /**
     * Being inner, each instance keeps a reference to its enclosing view model.
     */
    inner class PollingParams(val req: List<Int>, val tenantId: Int)
}
