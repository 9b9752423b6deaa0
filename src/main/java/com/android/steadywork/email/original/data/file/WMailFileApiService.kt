/*
 * Retrofit endpoints of the file service: delete by id, download by full URL, and multipart
 * uploads for avatars and mail attachments.
 */
package com.android.steadywork.email.original.data.file

import com.android.steadywork.email.original.data.network.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface WMailFileApiService {
    @DELETE("api/file/file")
    suspend fun deleteFile(@Query("fileId") fileId: String): ApiResponse<Boolean>

    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /**
     * Authorization, tenant and uploader may all be null; Retrofit leaves a null header or part
     * out of the request.
     */
    @Multipart
    @POST("api/file/avatar")
    suspend fun uploadAvatar(@Header("Authorization") authorization: String?, @Part file: MultipartBody.Part, @Part("TenantId") tenantId: RequestBody?, @Part("UploaderUserId") uploaderUserId: RequestBody?): ApiResponse<String>

    /**
     * Here tenantId is sent as a header, not as a form part as in uploadAvatar.
     */
    @Multipart
    @POST("api/file/emailfile")
    suspend fun uploadEmailFile(@Header("tenantId") tenantId: Long?, @Part file: MultipartBody.Part): ApiResponse<EmailAttachmentUploadResponse>
}
