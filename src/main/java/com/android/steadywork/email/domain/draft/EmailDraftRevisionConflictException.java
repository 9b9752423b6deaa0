/*
 * Unchecked exception carrying the revision a draft write expected and the revision actually
 * found, both kept as longs that can be read through getters as well as from the message.
 */
package com.android.steadywork.email.domain.draft;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 草稿版本号不匹配。
 */
@StabilityInferred(parameters = 0)
public final class EmailDraftRevisionConflictException extends IllegalStateException {
    public static final int $stable = 8;
    private final long actualRevision;
    private final long expectedRevision;

    public EmailDraftRevisionConflictException(long expectedRevision, long actualRevision) {
        // With expected 3 and actual 5, the message reads "Draft revision conflict: expected 3,
        // actual 5".
        super("Draft revision conflict: expected " + expectedRevision + ", actual " + actualRevision);
        this.expectedRevision = expectedRevision;
        this.actualRevision = actualRevision;
    }

    public final long getActualRevision() {
        return this.actualRevision;
    }

    public final long getExpectedRevision() {
        return this.expectedRevision;
    }
}
