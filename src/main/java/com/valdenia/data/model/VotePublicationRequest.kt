package com.valdenia.data.model

/**
 * 投票发布请求
 */
data class VotePublicationRequest(
    val isPublished: Boolean = false
)
