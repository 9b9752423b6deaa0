package com.android.steadywork.email.original.data.file;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for file storage. Every method is a suspend call, so each result arrives
 * through the Continuation argument.
 */
public interface WMailFileApiService {
    @DELETE("api/file/file")
    @Nullable
    Object deleteFile(@Query("fileId") @NotNull String fileId,
            @NotNull Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * The whole address comes from url. Retrofit resolves it against the base URL when it is
     * relative.
     */
    @GET
    @Nullable
    Object downloadFile(@Url @NotNull String url, @NotNull Continuation<? super ResponseBody> continuation);

    /**
     * Retrofit leaves out a null Authorization header or null parts. That lets an anonymous or
     * tenantless upload still be sent.
     */
    @Multipart
    @POST("api/file/avatar")
    @Nullable
    Object uploadAvatar(@Header("Authorization") @Nullable String authorization, @Part @NotNull MultipartBody.Part file,
            @Part("TenantId") @Nullable RequestBody tenantId, @Part("UploaderUserId") @Nullable RequestBody uploaderUserId,
            @NotNull Continuation<? super ApiResponse<String>> continuation);

    /**
     * Here the tenant id goes in a header, not in a form part as in uploadAvatar.
     */
    @Multipart
    @POST("api/file/emailfile")
    @Nullable
    Object uploadEmailFile(@Header("tenantId") @Nullable Long tenantId, @Part @NotNull MultipartBody.Part file,
            @NotNull Continuation<? super ApiResponse<EmailAttachmentUploadResponse>> continuation);
}
