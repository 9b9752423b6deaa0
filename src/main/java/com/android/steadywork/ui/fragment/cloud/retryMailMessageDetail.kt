/*
 * Suspending wrapper that makes one getMailMessageDetail call with the given callbackId and param.
 */
package com.android.steadywork.ui.fragment.cloud

private suspend fun CloudFragment.retryMailMessageDetail(callbackId: String, param: String) {
    getMailMessageDetail(callbackId, param)
}
