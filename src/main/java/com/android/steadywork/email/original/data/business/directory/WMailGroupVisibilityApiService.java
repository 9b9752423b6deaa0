package com.android.steadywork.email.original.data.business.directory;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** 查询邮件组可见性。 */
public interface WMailGroupVisibilityApiService {

  /**
   * One request covers a whole batch of groups and returns a list of WMailGroupVisibilityData.
   */
  @POST("rest/wmail/v1/mailgroupvisibility/mail-group/visibility")
  @Nullable
  Object query(@Body @NotNull WMailGroupVisibilityRequest request, @NotNull Continuation<? super ApiResponse<List<WMailGroupVisibilityData>>> continuation);
}
