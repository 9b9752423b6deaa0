package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;

import annotations.NonNull2;
import annotations.Nullable2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Removes one account's stored artifacts; a suspending call that completes with Unit.
 */
public interface EmailAccountArtifactCleaner {
    @Nullable2
    Object clear(@NonNull2 EmailAccountKey accountKey, @NonNull2 Continuation<? super Unit> continuation);
}
