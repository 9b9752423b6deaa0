/*
 * Shows transcript rows with search matches highlighted. Each TranscriptRow carries a record, a
 * list of character ranges into its content and the index of the current match. The current match
 * and the other matches get separate background and text colors, all supplied by the constructor.
 */
package com.dalralia.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemMeetingMinutesTranscriptBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class MeetingMinutesTranscriptAdapter(
    private val currentMatchBgColor: Int,
    private val currentMatchTextColor: Int,
    private val normalMatchBgColor: Int,
    private val normalMatchTextColor: Int,
) : BaseQuickAdapter<TranscriptRow, BaseDataBindingHolder<ItemMeetingMinutesTranscriptBinding>>(
    R.layout.item_meeting_minutes_transcript
) {

    private fun highlightedContent(row: TranscriptRow): CharSequence {
        // A row with no ranges returns the plain content without building a spannable.
        if (row.ranges.isEmpty()) return row.record.content
        val spannable = SpannableString(row.record.content)
        row.ranges.forEachIndexed { index, range ->
            val current = index == row.currentRangeIndex
            // Ranges are inclusive, so the span end is last + 1. For example, 3..5 covers
            // characters 3, 4 and 5 and becomes the span [3, 6). Each range must lie inside the
            // content, or setSpan throws.
            spannable.setSpan(
                BackgroundColorSpan(if (current) currentMatchBgColor else normalMatchBgColor),
                range.first,
                range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(if (current) currentMatchTextColor else normalMatchTextColor),
                range.first,
                range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    override fun convert(holder: BaseDataBindingHolder<ItemMeetingMinutesTranscriptBinding>, item: TranscriptRow) {
        val binding = holder.dataBinding ?: return
        val record = item.record
        binding.ivTranscriptAvatar.setImageCircleAvatarUrl(record.avatar)
        binding.tvTranscriptSpeaker.text = record.speakerName
        binding.tvTranscriptTime.text = record.time
        binding.tvTranscriptContent.text = highlightedContent(item)
        // Applies the pending data-binding updates now rather than on the next frame.
        binding.executePendingBindings()
    }
}
