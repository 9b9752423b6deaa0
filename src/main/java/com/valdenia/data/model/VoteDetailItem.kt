/*
 * Full vote record with its questions and participant count; every field has a default, so it can
 * be built with no arguments.
 */
package com.valdenia.data.model

data class VoteDetailItem(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val isAnonymous: Boolean = false,
    val status: Int = 0,
    val isPublished: Boolean = false,
    val hasParticipated: Boolean = false,
    val endedAt: String? = null,
    val participantCount: Int = 0,
    val questions: List<VoteDetailQuestion> = emptyList(),
)
