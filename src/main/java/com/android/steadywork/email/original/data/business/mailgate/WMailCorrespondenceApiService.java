package com.android.steadywork.email.original.data.business.mailgate;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * This is the Retrofit service for the gateway's IMAP correspondence query. The method suspends,
 * and its result arrives through the continuation.
 */
public interface WMailCorrespondenceApiService {

  /**
   * POST <c>rest/wmail/v1/mailgateprotocol/imap/messages/correspondence</c>。
   * Body 为 {@link WMailCorrespondenceRequest}；data 为 {@link WMailCorrespondencePage}。
   */
  @POST("rest/wmail/v1/mailgateprotocol/imap/messages/correspondence")
  @Nullable
  Object query(
      @Body @NotNull WMailCorrespondenceRequest request,
      @NotNull Continuation<? super ApiResponse<WMailCorrespondencePage>> continuation);
}
