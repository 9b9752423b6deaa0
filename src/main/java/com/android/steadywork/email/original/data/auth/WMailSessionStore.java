/*
 * Declares storage for a single current WMail session: read it, save it, clear it, confirm it, or
 * clear it only when its access token matches.
 */
package com.android.steadywork.email.original.data.auth;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * WMail 会话持久化与读取。
 */
public interface WMailSessionStore {

  /** 当前会话，可能为 null。 */
  @Nullable
  WMailSession currentSession();

  void saveSession(@NotNull WMailSession session);

  void clearSession();

  /**
   * 确认当前会话。
   */

  boolean confirmCurrentSession();

  /**
   * 仅当当前会话的 accessToken 与给定值一致时清除。
   */
  boolean clearIfAccessTokenMatches(@NotNull String accessToken);
}
