package com.dalralia.network

/**
 * The meeting service API for Kotlin callers: the one lazy instance of [NetworkApiKt], bound to
 * UrlConfig.meetingBaseUrl.
 */
val meetingApiService: ApiService
    get() = NetworkApiKt.getMeetingApiService()
