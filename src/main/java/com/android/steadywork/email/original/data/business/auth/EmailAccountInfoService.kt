/*
 * A Retrofit call that posts a WMailAccountListRequest to the login account-list endpoint and
 * returns the account items in ApiResponse.
 */
package com.android.steadywork.email.original.data.business.auth

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST


interface EmailAccountInfoService {

    @POST("rest/wmail/v1/login/accountlist")
    suspend fun getAccountList(@Body request: WMailAccountListRequest): ApiResponse<List<WMailAccountListItem>>
}
