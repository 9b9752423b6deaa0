package com.android.steadywork.email.original.data.business.directory;

import com.android.steadywork.email.original.data.network.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 联系人目录操作与组织树加载。
 */
public interface WMailContactsGateway {

  @Nullable
  Object load(@NotNull Continuation<? super ApiResult<WMailOrgUserTreeData>> continuation);

  /**
   * Results come back as ApiResult rather than the raw ApiResponse returned by the Retrofit
   * services.
   */
  @Nullable
  Object getContact(long id, @NotNull Continuation<? super ApiResult<WMailContactDetail>> continuation);

  @Nullable
  Object updateContact(
      @NotNull WMailUpdateContactRequest body, @NotNull Continuation<? super ApiResult<Unit>> continuation);

  @Nullable
  Object addContact(
      @NotNull WMailAddContactRequest body, @NotNull Continuation<? super ApiResult<Unit>> continuation);

  @Nullable
  Object deleteContact(long contactId, @NotNull Continuation<? super ApiResult<Unit>> continuation);

  /**
   * A single call covers both directions: addStar picks adding or removing the star, with the same
   * request body.
   */
  @Nullable
  Object setStar(
      @NotNull WMailStarredContactRequest body,
      boolean addStar,
      @NotNull Continuation<? super ApiResult<Unit>> continuation);

  /** 批量查询可见邮件组。 */
  @Nullable
  Object visibleMailGroups(
      @NotNull String currentUser,
      @NotNull List<String> mailGroupEmails,
      @NotNull Continuation<? super ApiResult<? extends Set<String>>> continuation);
}
