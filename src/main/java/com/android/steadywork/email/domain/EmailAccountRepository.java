package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;
import com.android.steadywork.email.api.EmailAccountSummary;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Account operations keyed by EmailAccountKey; each method suspends and resumes through its
 * continuation.
 */
public interface EmailAccountRepository {
    @Nullable2
    Object activate(@NonNull2 EmailAccountKey emailAccountKey, @NonNull2 Continuation<? super Unit> continuation);

    @Nullable2
    Object loadAccounts(@NonNull2 Continuation<? super List<EmailAccountSummary>> continuation);

    /**
     * Only removes; making another account active is a separate activate call.
     */
    @Nullable2
    Object remove(@NonNull2 EmailAccountKey emailAccountKey, @NonNull2 Continuation<? super Unit> continuation);
}
