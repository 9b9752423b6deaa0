package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;

import annotations.NonNull2;
import annotations.Nullable2;

import kotlin.coroutines.Continuation;

/**
 * Clears one account's cache and reports the outcome as a cleanup result.
 */
public interface EmailAccountCacheCleaner {
    @Nullable2
    Object clear(@NonNull2 EmailAccountKey accountKey, @NonNull2 Continuation<? super EmailAccountCleanupResult> continuation);
}
