/*
 * Reports sync completion by returning waitForSyncCompletion's result unchanged.
 */
package com.android.steadywork.ui.fragment.cloud

private fun CloudFragment.isSyncCompleted(): Boolean {
    return waitForSyncCompletion()
}
