/*
 * Turns a transcription bean into display records by sorting cues by start seconds, dropping
 * duplicate cues, and mapping each with a speaker-name fallback chain and a local clock time. A
 * null cue list yields an empty result.
 */
package com.dalralia.data.model

import com.android.steadywork.data.model.bean.meeting.MeetingTranscriptionBean
import com.android.steadywork.data.model.bean.meeting.MeetingTranscriptionCueBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val UNIX_TIMESTAMP_LOWER_BOUND = 1_000_000_000.0

// Only values that look like Unix timestamps (in seconds) are formatted; anything else yields an empty string.
private fun formatCueTime(seconds: Double): String {
    return when {
        seconds.isNaN() -> ""
        seconds >= UNIX_TIMESTAMP_LOWER_BOUND -> {
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            // Seconds become milliseconds for Date, so 1_000_000_000.75 becomes 1_000_000_000_750;
            // any fraction of a millisecond is truncated.
            formatter.format(Date((seconds * 1000).toLong()))
        }
        else -> ""
    }
}

private fun MeetingTranscriptionCueBean.toTranscriptRecord(
    unknownSpeakerName: String
): MeetingTranscriptRecord {
    // Blank or null user names fall through to the speaker field, then to the caller-supplied
    // name.
    val speakerName = user?.name?.takeIf { it.isNotBlank() }
        ?: speaker?.takeIf { it.isNotBlank() }
        ?: unknownSpeakerName
    return MeetingTranscriptRecord(
        speakerName = speakerName,
        content = text,
        time = formatCueTime(startSeconds),
        avatar = user?.avatar ?: ""
    )
}

fun MeetingTranscriptionBean.toTranscriptRecords(
    unknownSpeakerName: String
): List<MeetingTranscriptRecord> {
    val orderedCues = (cues ?: emptyList())
        .sortedBy { it.startSeconds }
    val seenCues = hashSetOf<String>()
    // HashSet.add returns false for an id already seen, so only the earliest cue per key survives;
    // cues without an id use source key, start and text as the key.
    val uniqueCues = orderedCues.filter { cue ->
        val cueId = cue.cueId ?: "${cue.sourceKey}#${cue.startSeconds}#${cue.text}"
        seenCues.add(cueId)
    }
    return uniqueCues.map { it.toTranscriptRecord(unknownSpeakerName) }
}
