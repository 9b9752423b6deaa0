/*
 * Exposes a single lazily created ApiService for the meeting backend, built by NetworkApi against
 * the configured meeting base URL.
 */
package com.dalralia.network;

import com.android.steadywork.app.config.UrlConfig;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * 会议服务网络 API
 */
public final class NetworkApiKt {

    /**
     * In SYNCHRONIZED mode, concurrent first callers wait while one builds the service, and later
     * calls reuse that instance.
     */
    @NonNull
    private static final Lazy<ApiService> meetingApiService$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                    () -> NetworkApi.Companion.getINSTANCE()
                            .getApi(ApiService.class, UrlConfig.INSTANCE.getMeetingBaseUrl()));

    @NonNull
    public static final ApiService getMeetingApiService() {
        return (ApiService) meetingApiService$delegate.getValue();
    }
}
