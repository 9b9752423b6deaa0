/*
 * Suspending wrapper that only calls getEmailConfigParser and returns nothing.
 */
package com.android.steadywork.ui.fragment.cloud

private suspend fun CloudFragment.fetchAllMailBox() {
    getEmailConfigParser()
}
