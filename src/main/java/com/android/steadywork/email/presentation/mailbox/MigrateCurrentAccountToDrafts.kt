/*
 * Wraps FailedMailManager.migrateCurrentAccountToDrafts in a top-level suspending function.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.mailcore.FailedMailManager

internal suspend fun migrateCurrentAccountToDrafts() {
    FailedMailManager.migrateCurrentAccountToDrafts()
}
