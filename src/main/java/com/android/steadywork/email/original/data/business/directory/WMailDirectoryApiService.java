package com.android.steadywork.email.original.data.business.directory;

import com.android.steadywork.email.original.data.network.ApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** 仅联系人/组织相关。 */
public interface WMailDirectoryApiService {

  /**
   * The tree is requested by POST with a body, not by GET.
   */
  @POST("rest/wmail/v1/orguser/orguser/tree")
  @Nullable
  Object getOrgUserTree(@Body @NotNull WMailOrgUserTreeRequest request, @NotNull Continuation<? super ApiResponse<WMailOrgUserTreeData>> continuation);

  /**
   * contactId is substituted into the path as its decimal text.
   */
  @GET("rest/wmail/v1/contact/getcontact/{contactId}")
  @Nullable
  Object getContact(@Path("contactId") long contactId, @NotNull Continuation<? super ApiResponse<WMailContactDetail>> continuation);

  @POST("rest/wmail/v1/contact/updatecontact")
  @Nullable
  Object updateContact(@Body @NotNull WMailUpdateContactRequest body, @NotNull Continuation<? super ApiResponse<Unit>> continuation);

  @POST("rest/wmail/v1/contact/addcontact")
  @Nullable
  Object addContact(@Body @NotNull WMailAddContactRequest body, @NotNull Continuation<? super ApiResponse<Unit>> continuation);

  /**
   * Deletion is a POST with the id in the path and no body, not an HTTP DELETE.
   */
  @POST("rest/wmail/v1/contact/deletecontact/{contactId}")
  @Nullable
  Object deleteContact(@Path("contactId") long contactId, @NotNull Continuation<? super ApiResponse<Unit>> continuation);

  /**
   * Add and remove take the same request type, and only the path differs.
   */
  @POST("rest/wmail/v1/starredcontact/starred-contact/add")
  @Nullable
  Object addStar(@Body @NotNull WMailStarredContactRequest body, @NotNull Continuation<? super ApiResponse<Unit>> continuation);

  @POST("rest/wmail/v1/starredcontact/starred-contact/remove")
  @Nullable
  Object removeStar(@Body @NotNull WMailStarredContactRequest body, @NotNull Continuation<? super ApiResponse<Unit>> continuation);
}
