/*
 * Returns the apiService.getAllInitiateJoinGroupCount response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The Int payload is nullable, so callers must handle null.
 */
suspend fun getAllInitiateJoinGroupCount(): ApiResponse<Int?> =
    apiService.getAllInitiateJoinGroupCount()
