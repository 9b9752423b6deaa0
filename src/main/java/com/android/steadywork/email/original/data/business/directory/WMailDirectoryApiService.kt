/*
 * Retrofit endpoints for the organization tree, contacts and starred contacts, each answering in
 * ApiResponse.
 */
package com.android.steadywork.email.original.data.business.directory

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** 仅联系人/组织相关。 */
interface WMailDirectoryApiService {

    /**
     * The tree is fetched by POST, with a WMailOrgUserTreeRequest body instead of query
     * parameters.
     */
    @POST("rest/wmail/v1/orguser/orguser/tree")
    suspend fun getOrgUserTree(@Body request: WMailOrgUserTreeRequest): ApiResponse<WMailOrgUserTreeData>

    /**
     * contactId is put into the URL path.
     */
    @GET("rest/wmail/v1/contact/getcontact/{contactId}")
    suspend fun getContact(@Path("contactId") contactId: Long): ApiResponse<WMailContactDetail>
    @POST("rest/wmail/v1/contact/updatecontact")
    suspend fun updateContact(@Body body: WMailUpdateContactRequest): ApiResponse<Unit>
    @POST("rest/wmail/v1/contact/addcontact")
    suspend fun addContact(@Body body: WMailAddContactRequest): ApiResponse<Unit>

    /**
     * Deletion is a POST that carries the id in the path and has no body.
     */
    @POST("rest/wmail/v1/contact/deletecontact/{contactId}")
    suspend fun deleteContact(@Path("contactId") contactId: Long): ApiResponse<Unit>

    /**
     * Adding and removing a star post the same WMailStarredContactRequest body to two different
     * paths.
     */
    @POST("rest/wmail/v1/starredcontact/starred-contact/add")
    suspend fun addStar(@Body body: WMailStarredContactRequest): ApiResponse<Unit>
    @POST("rest/wmail/v1/starredcontact/starred-contact/remove")
    suspend fun removeStar(@Body body: WMailStarredContactRequest): ApiResponse<Unit>
}
