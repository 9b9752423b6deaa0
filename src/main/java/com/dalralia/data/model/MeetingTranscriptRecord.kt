/*
 * Immutable transcript line of speaker, content and time; avatar defaults to empty.
 */
package com.dalralia.data.model

data class MeetingTranscriptRecord(
    val speakerName: String,
    val content: String,
    val time: String,
    val avatar: String = ""
)
