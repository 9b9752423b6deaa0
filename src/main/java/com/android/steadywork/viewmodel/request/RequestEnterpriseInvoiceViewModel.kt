/*
 * Fetches one invoice's detail from the shared API service and publishes the outcome as a
 * ResultState on LiveData for screens to observe.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.InvoiceDetailResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestEnterpriseInvoiceViewModel : BaseViewModel() {
    var getInvoiceDetailResult = UnPeekLiveData<ResultState<InvoiceDetailResp>>()

    fun getInvoiceDetail(id: Int, tenantId: Int) {
        // A loading dialog shows with an empty message during the call; both ids are passed
        // through unchanged.
        request({ apiService.getInvoiceDetail(id, tenantId) }, getInvoiceDetailResult, isShowDialog = true, loadingMessage = "")
    }
}
