package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailProtocolSession;

import annotations.NonNull2;

/**
 * Builds a runtime handle for one protocol session; never returns null.
 */
public interface EmailAccountRuntimeFactory {
    @NonNull2
    EmailAccountRuntimeHandle create(@NonNull2 EmailProtocolSession session);
}
