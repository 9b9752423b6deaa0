/*
 * Turns vote data into display text: time strings are parsed leniently and reformatted, question
 * titles get a zero-padded number plus a dimmed choice-type tag, and each status maps to a dot
 * drawable, color and label. Styled text is built with SpannableStringBuilder, and colors come
 * from the current theme or resources at call time.
 */
package com.valdenia.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.valdenia.data.model.VoteStatus
import app.theme.ThemeManager
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object VoteFormatter {
    private val displayFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * The weekday name uses the default locale at the time this object is initialized, so a later
     * locale switch is not reflected.
     */
    private val headerDateFormatter = DateTimeFormatter.ofPattern("MM-ddEEE", Locale.getDefault())
    private val clockFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    /**
     * Whitespace-only input gives an empty string; text that cannot be parsed is returned trimmed
     * instead of reformatted.
     */
    private fun formatDateTime(value: String): String {
        val raw = value.trim()
        if (raw.isEmpty()) return ""
        return parseDateTime(raw)?.format(displayFormatter) ?: raw
    }

    /** 解析带偏移的 ISO 时间或本地时间文本，带偏移的时间按当前系统时区转换。 */
    private fun parseDateTime(value: String?): LocalDateTime? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        // An offset timestamp is tried first, so a value at 08:00 with a Z suffix shows as 16:00
        // in a UTC+8 system zone; if that throws, a plain local timestamp is tried, and null
        // results when both fail.
        return runCatching {
            OffsetDateTime.parse(raw)
                .toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
        }.recoverCatching {
            LocalDateTime.parse(raw)
        }.getOrNull()
    }

    /**
     * Returns the month-day-weekday header and the year as separate strings, or null when the
     * value cannot be parsed.
     */
    fun dateGroupOf(value: String?): Pair<String, String>? {
        val dateTime = parseDateTime(value) ?: return null
        return dateTime.format(headerDateFormatter) to dateTime.year.toString()
    }

    fun endTimeText(context: Context, endTime: String): String {
        return context.getString(R.string.vote_end_time, formatDateTime(endTime))
    }

    fun questionNoOf(index: Int): String {
        // Pads to at least two digits: 3 gives "03", while 12 stays "12".
        return index.toString().padStart(2, '0')
    }

    fun questionTitleOf(
        context: Context,
        index: Int,
        title: String,
        multiple: Boolean
    ): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(questionNoOf(index))
        builder.append(" ")
        builder.append(title)
        builder.append(" ")
        val weakColor = ThemeManager.getInstance().getCurrentTheme().textWeakColor
        // The start offset is recorded so that only the choice-type tag, not the number or title,
        // gets the weak color.
        val choiceTypeStart = builder.length
        builder.append(
            context.getString(
                R.string.vote_question_mark,
                context.getString(if (multiple) R.string.vote_multi_choice else R.string.vote_single_choice)
            )
        )
        builder.setSpan(
            ForegroundColorSpan(weakColor),
            choiceTypeStart,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    fun statusDotRes(status: VoteStatus): Int {
        return when (status) {
            VoteStatus.NOT_STARTED -> R.drawable.shape_vote_dot_not_started
            VoteStatus.RUNNING -> R.drawable.shape_vote_dot_running
            VoteStatus.ENDED -> R.drawable.shape_vote_dot_ended
        }
    }

    fun statusTextColor(context: Context, status: VoteStatus): Int {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        return when (status) {
            VoteStatus.NOT_STARTED -> ContextCompat.getColor(context, R.color.vote_status_not_started)
            VoteStatus.RUNNING -> ContextCompat.getColor(context, R.color.vote_status_running)
            // Ended votes take their color from the current theme, while the other states use
            // fixed resource colors.
            VoteStatus.ENDED -> theme.textSecondaryColor
        }
    }

    fun statusTextRes(status: VoteStatus): Int {
        return when (status) {
            VoteStatus.NOT_STARTED -> R.string.vote_status_not_started
            VoteStatus.RUNNING -> R.string.vote_status_running
            VoteStatus.ENDED -> R.string.vote_status_ended
        }
    }

    fun subtitleOf(
        context: Context,
        status: VoteStatus,
        anonymous: Boolean,
        participantCount: Int?
    ): CharSequence {
        val builder = SpannableStringBuilder()
        // The participant count is shown only once the vote has started and the count is known;
        // otherwise the subtitle begins with the anonymous or named label.
        if (status != VoteStatus.NOT_STARTED && participantCount != null) {
            builder.append(context.getString(R.string.vote_joined_count, participantCount))
            builder.append(context.getString(R.string.vote_subtitle_separator))
        }
        builder.append(context.getString(if (anonymous) R.string.vote_anonymous_label else R.string.vote_named_label))
        builder.append(context.getString(R.string.vote_subtitle_separator))
        // Only the status word is colored, using the same color mapping as statusTextColor.
        val statusStart = builder.length
        builder.append(context.getString(statusTextRes(status)))
        builder.setSpan(
            ForegroundColorSpan(statusTextColor(context, status)),
            statusStart,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    fun timeOfDayOf(value: String?): String {
        // Gives an empty string for missing or unparsable input, and includes seconds, unlike the
        // full display format.
        return parseDateTime(value)?.format(clockFormatter).orEmpty()
    }

    fun voterNamesOf(context: Context, names: List<String>): String {
        // Blank names are dropped before joining, so no empty entries appear between separators;
        // an all-blank list gives an empty string.
        val validNames = names.filter { it.isNotBlank() }
        return validNames.joinToString(context.getString(R.string.vote_voter_name_separator))
    }
}
