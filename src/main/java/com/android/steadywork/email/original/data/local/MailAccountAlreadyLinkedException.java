/*
 * An unchecked IllegalStateException that always carries the fixed message "Mailbox already
 * linked"; callers cannot pass their own message or cause.
 */
package com.android.steadywork.email.original.data.local;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MailAccountAlreadyLinkedException extends IllegalStateException {

    public static final int $stable = 8;


    public MailAccountAlreadyLinkedException() {
        super("Mailbox already linked");
    }
}
