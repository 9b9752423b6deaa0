/*
 * Suspends while calling the API service's autoLogin endpoint and returns its result.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService

suspend fun autoLogin() = getApiService().autoLogin()
