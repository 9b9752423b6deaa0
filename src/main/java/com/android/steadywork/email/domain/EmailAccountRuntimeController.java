package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;

import annotations.NonNull2;
import annotations.Nullable2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending stop of one account's runtime; completes with Unit.
 */
public interface EmailAccountRuntimeController {
    @Nullable2
    Object stop(@NonNull2 EmailAccountKey emailAccountKey, @NonNull2 Continuation<? super Unit> continuation);
}
