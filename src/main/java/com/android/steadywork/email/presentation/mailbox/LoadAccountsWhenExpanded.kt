/*
 * Loads account settings only while the accounts section is expanded; a null view model is
 * skipped.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState

internal fun loadAccountsWhenExpanded(
    accountSettings: EmailSettingsViewModel?,
    accountsExpanded: MutableState<Boolean>
) {
    if (accountsExpanded.value) accountSettings?.load()
}
