package com.android.steadywork.email.original.data.business.accountsettings;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 路由前缀 <c>rest/wmail/v1/accountsettings</c>。
 *
 * <ul>
 *   <li><c>GET /mailconfig</c>：读取租户邮件配置；</li>
 *   <li><c>POST /avatar/update</c>：更新头像；</li>
 *   <li><c>GET /signature/list</c>/<c>/signature/default</c>：拉签名列表与某模块的默认签名；</li>
 *   <li><c>POST /signature/default</c>：写某模块的默认签名（<c>signatureType 1=NewMail 2=ReplyForward</c>）。</li>
 * </ul>
 *
 * <b>头像接口鉴权：</b>通过 <c>Authorization</c> 头携带 Bearer token。
 */
public interface WMailAccountSettingsApiService {

  /** 读取当前租户邮件配置。 */
  @GET("rest/wmail/v1/accountsettings/mailconfig")
  @Nullable
  Object getMailConfig(@NotNull Continuation<? super ApiResponse<TenantMailConfigModel>> continuation);

  /** 更新头像；authorization 为 Bearer 形式的令牌，可为空。 */
  @POST("rest/wmail/v1/accountsettings/avatar/update")
  @Nullable
  Object updateAvatar(
      @Header("Authorization") @Nullable String authorization,
      @Body @NotNull UpdateAvatarRequest request,
      @NotNull Continuation<? super ApiResponse<Unit>> continuation);

  /**
   * Each method is in Kotlin suspend form. The coroutine supplies the Continuation, and the Object
   * return can be the suspension marker rather than a result.
   */
  @GET("rest/wmail/v1/accountsettings/signature/list")
  @Nullable
  Object getSignatures(
      @Query("tenantId") int tenantId,
      @NotNull Continuation<? super ApiResponse<List<TenantSignatureItemModel>>> continuation);

  /**
   * signatureType takes UserDefaultSignatureType.getValue(), so it is 1 or 2. tenantEmailId is a
   * long, while tenantId is an int.
   */
  @GET("rest/wmail/v1/accountsettings/signature/default")
  @Nullable
  Object getUserDefaultSignature(
      @Query("tenantId") int tenantId,
      @Query("tenantEmailId") long tenantEmailId,
      @Query("signatureType") int signatureType,
      @NotNull Continuation<? super ApiResponse<UserDefaultSignatureModel>> continuation);

  /**
   * This uses the same path as the GET above, but as a POST. The type and ids travel in the
   * request body instead of query parameters.
   */
  @POST("rest/wmail/v1/accountsettings/signature/default")
  @Nullable
  Object setUserDefaultSignature(
      @Body @NotNull SetUserDefaultSignatureRequest request,
      @NotNull Continuation<? super ApiResponse<Unit>> continuation);
}
