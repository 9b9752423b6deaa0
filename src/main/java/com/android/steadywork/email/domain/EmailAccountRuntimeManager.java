package com.android.steadywork.email.domain;

import com.android.steadywork.email.api.EmailProtocolSession;

import annotations.NonNull2;
import annotations.Nullable2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Adds session activation and snapshot checks on top of single-account stop.
 */
public interface EmailAccountRuntimeManager extends EmailAccountRuntimeController {

    /**
     * Starts a runtime for the session and returns a snapshot that identifies it.
     */
    @NonNull2
    EmailAccountRuntimeSnapshot activate(@NonNull2 EmailProtocolSession emailProtocolSession);

    @Nullable2
    Object stopAll(@NonNull2 Continuation<? super Unit> continuation);

    /**
     * Looks up a channel through a snapshot; null when no handle is available.
     */
    @Nullable2
    EmailAccountRuntimeChannelHandle channel(@NonNull2 EmailAccountRuntimeSnapshot emailAccountRuntimeSnapshot, @NonNull2 EmailAccountRuntimeChannel emailAccountRuntimeChannel);

    @Nullable2
    EmailAccountRuntimeSnapshot currentSnapshot();

    boolean isCurrent(@NonNull2 EmailAccountRuntimeSnapshot emailAccountRuntimeSnapshot);

    /**
     * Runs the block only while the snapshot is current; the boolean says whether it ran.
     */
    boolean runIfCurrent(@NonNull2 EmailAccountRuntimeSnapshot emailAccountRuntimeSnapshot, @NonNull2 Function0<Unit> function0);
}
