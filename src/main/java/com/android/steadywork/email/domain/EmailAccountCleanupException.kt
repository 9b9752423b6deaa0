/*
 * Reports an account cleanup failure together with its stage and underlying cause.
 */
package com.android.steadywork.email.domain

internal class EmailAccountCleanupException(
    val stage: EmailAccountCleanupStage,
    cause: Throwable,
) : IllegalStateException("Email account cleanup failed at $stage", cause)
