package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;
import com.android.steadywork.email.api.EmailAccountSummary;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Source of stored account summaries and of account removal.
 */
public interface EmailAccountRegistry {
    @Nullable2
    Object loadAccounts(@NonNull2 Continuation<? super List<EmailAccountSummary>> continuation);

    /**
     * Removes the first account and activates the second, which may be null.
     */
    @Nullable2
    Object removeAndActivate(@NonNull2 EmailAccountKey emailAccountKey, @Nullable2 EmailAccountKey emailAccountKey2, @NonNull2 Continuation<? super Unit> continuation);
}
