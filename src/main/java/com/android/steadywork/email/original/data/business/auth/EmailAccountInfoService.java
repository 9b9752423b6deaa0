package com.android.steadywork.email.original.data.business.auth;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmailAccountInfoService {

  /**
   * The account list is read with a POST that carries a WMailAccountListRequest as its body.
   */
  @POST("rest/wmail/v1/login/accountlist")
  @Nullable
  Object getAccountList(
      @Body @NotNull WMailAccountListRequest request,
      @NotNull Continuation<? super ApiResponse<List<WMailAccountListItem>>> continuation);
}
