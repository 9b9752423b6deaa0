/*
 * Wraps loginType in an UnBoundOpenidReq, sends it through apiService and returns the response.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UnBoundOpenidReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Unlike the other request functions, this one declares a non-null Any payload.
 */
suspend fun unBoundOpenidRequest(
    loginType: Int
): ApiResponse<Any> {
    val req = UnBoundOpenidReq(loginType)
    return apiService.unBoundOpenid(req)
}
