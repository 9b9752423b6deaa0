/*
 * Builds a report from uploaded images, a target id and type, subtype and level fields. It sends
 * the report through request without a loading dialog and publishes the outcome to
 * modifyNoDisturbResult.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.ReportReq
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestReportViewModel : BaseViewModel() {

    var modifyNoDisturbResult = UnPeekLiveData<ResultState<Any>>()

    fun report(imgList: MutableList<UploadFileResp>, targetId: String,type:Int,subType:Int,level:Int,reportContent:String,myTenantId:Int) {
        // myTenantId is left out of ReportReq and goes to the API call as a separate argument.
        val reportReq = ReportReq(imgList,targetId,type,subType,level,reportContent)
        request({ apiService.report(reportReq,myTenantId) }, modifyNoDisturbResult,isShowDialog = false,loadingMessage="")
    }
}
