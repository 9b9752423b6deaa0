/*
 * Posts one WMailGroupVisibilityRequest and returns a list of WMailGroupVisibilityData entries
 * wrapped in ApiResponse.
 */
package com.android.steadywork.email.original.data.business.directory

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** 查询邮件组可见性。 */
interface WMailGroupVisibilityApiService {

    @POST("rest/wmail/v1/mailgroupvisibility/mail-group/visibility")
    suspend fun query(@Body request: WMailGroupVisibilityRequest): ApiResponse<List<WMailGroupVisibilityData>>
}
