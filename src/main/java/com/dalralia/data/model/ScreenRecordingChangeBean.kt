/*
 * Nullable recording flag: true, false, or null when no value was given.
 */
package com.dalralia.data.model

data class ScreenRecordingChangeBean(val isRecording: Boolean? = null)
