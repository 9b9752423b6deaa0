/*
 * Holds one lazily built VoteApiService for the process, created from the shared network client
 * against the meeting base URL.
 */
package com.valdenia.data;

import com.android.steadywork.app.config.UrlConfig;
import com.dalralia.network.NetworkApi;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class VoteApiServiceKt {

    /** 首次访问时基于会议服务地址创建投票接口。 */
    @NotNull
    private static final Lazy voteApiService$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> NetworkApi.Companion.getINSTANCE().getApi(VoteApiService.class, UrlConfig.INSTANCE.getMeetingBaseUrl()));

    @NotNull
    public static final VoteApiService getVoteApiService() {
        // The SYNCHRONIZED lazy mode means concurrent first calls build the service only once, and
        // every caller gets that same instance.
        return (VoteApiService) voteApiService$delegate.getValue();
    }
}
