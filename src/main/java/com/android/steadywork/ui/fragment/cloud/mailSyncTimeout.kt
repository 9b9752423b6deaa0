/*
 * Reports failure code -1 with a mail sync timeout message via callJs.
 */
package com.android.steadywork.ui.fragment.cloud

private fun CloudFragment.mailSyncTimeout(callbackId: String) {
    callJs(callbackId, CloudFragment.BaseResponse.onFailed(-1, "邮件同步超时，请稍后再试"))
}
