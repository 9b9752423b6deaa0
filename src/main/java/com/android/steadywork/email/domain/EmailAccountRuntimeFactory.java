/*
 * Single-method factory that turns a protocol session into an account runtime handle; the result
 * is annotated as never null.
 */
package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailProtocolSession;

import org.jetbrains.annotations.NotNull;

public interface EmailAccountRuntimeFactory {
    @NotNull
    EmailAccountRuntimeHandle create(@NotNull EmailProtocolSession session);
}
