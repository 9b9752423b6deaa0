/*
 * Pairs a transcript record with integer ranges and an index into them, -1 by default.
 */
package com.dalralia.adapter

import com.dalralia.data.model.MeetingTranscriptRecord

data class TranscriptRow(
    val record: MeetingTranscriptRecord,
    val ranges: List<IntRange> = emptyList(),
    val currentRangeIndex: Int = -1
)
