/*
 * Carries an optional transcription enabled flag, null unless a value is given.
 */
package com.dalralia.data.model

data class TranscriptionChangeBean(
    val transcriptionEnabled: Boolean? = null,
)
