/*
 * Wraps cacheAccountKey in a lambda so that each call reads the key anew.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private fun MailDetailViewModel.cacheAccountKeyReference(): () -> String {
    return { cacheAccountKey() }
}
