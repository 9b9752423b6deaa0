package com.dalralia.network;

import com.android.steadywork.app.config.UrlConfig;

import annotation.NonNull2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * 会议服务网络 API
 */
public final class NetworkApiKt {

    /**
     * Built on first use under a lock, so concurrent callers share one ApiService bound to the
     * meeting base URL.
     */
    @NonNull2
    private static final Lazy<ApiService> meetingApiService$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                    () -> NetworkApi.Companion.getINSTANCE()
                            .getApi(ApiService.class, UrlConfig.INSTANCE.getMeetingBaseUrl()));

    @NonNull2
    public static final ApiService getMeetingApiService() {
        return (ApiService) meetingApiService$delegate.getValue();
    }
}
