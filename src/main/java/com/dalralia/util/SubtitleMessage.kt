/*
 * Holds one decoded subtitle line with its speaker, text, finality and timing fields.
 */
package com.dalralia.util

data class SubtitleMessage(
    val speakerUid: Int,
    val text: String,
    val isFinal: Boolean,
    val dataType: String?,
    val culture: String?,
    val sentenceId: Long,
    val timeMs: Long,
    val textTs: Long,
    val durationMs: Int
)
