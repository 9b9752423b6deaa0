package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailAccountKey;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.Set;

public interface EmailAccountRuntimeHandle {
    @NonNull2
    EmailAccountKey getAccountKey();

    @NonNull2
    Set<EmailAccountRuntimeChannel> getChannels();

    /**
     * Null when this runtime has no handle for the requested channel.
     */
    @Nullable2
    EmailAccountRuntimeChannelHandle channel(@NonNull2 EmailAccountRuntimeChannel emailAccountRuntimeChannel);

    /**
     * Not a suspending call.
     */
    void cancelAllOperations();
}
