package com.valdenia.data

/**
 * The vote API for Kotlin callers: the one lazy instance of [VoteApiServiceKt], bound to
 * UrlConfig.meetingBaseUrl.
 */
val voteApiService: VoteApiService
    get() = VoteApiServiceKt.getVoteApiService()
