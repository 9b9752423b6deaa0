package com.android.steadywork.app.manger.offlinepin

import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.CacheUtil
import kotlinx.coroutines.launch
import app.support.AppLog

/** When the app is brought to foreground, synchronize offline PIN enable status to local MMKV. */
object OfflinePinSyncManager {

    private const val TAG = "OfflinePinSync"

    /**
     * Does nothing unless [App.isAppLive] is true, the user is logged in, the feature is supported
     * and a token is cached.
     */
    fun syncStatusOnAppOpen() {
        // Returns early unless every precondition holds.
        if (!App.isAppLive || appViewModel.loginStatus.value != true || !OfflinePinFeature.isSupported() ||
            CacheUtil.getToken().isNullOrBlank()
        ) {
            return
        }
        App.instance.applicationScope.launch {
            try {
                val resp = apiService.getOfflinePinStatus()
                // An unsuccessful response or null data returns early and leaves local state as it
                // was.
                if (!resp.isSuccess()) return@launch
                val data = resp.data ?: return@launch
                OfflinePinLocalStore.syncFromServer(data.isOpened(), data.pinHash)
            } catch (e: Exception) {
                AppLog.error(TAG, "sync offline pin status failed: ${e.message}")
            }
        }
    }
}
