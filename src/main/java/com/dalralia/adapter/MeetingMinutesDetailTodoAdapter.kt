/*
 * Renders one meeting-minutes to-do per row: a numbered badge from the row position, a title whose
 * first line is indented past that badge, a follower line that collapses to one ellipsized line
 * with expand and collapse buttons, and a reformatted deadline. Binding order matters because the
 * title indent is measured from the badge text set just before it. The adapter keeps two date
 * formats shared by all rows, the parsing one created lazily on first use.
 */
package com.dalralia.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.databinding.ItemMeetingMinutesDetailTodoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.MeetingMinutesTodo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

class MeetingMinutesDetailTodoAdapter :
    BaseQuickAdapter<MeetingMinutesTodo, BaseDataBindingHolder<ItemMeetingMinutesDetailTodoBinding>>(
        R.layout.item_meeting_minutes_detail_todo
    ) {

    private var sourceFormat: SimpleDateFormat? = null
    private val displayFormat = SimpleDateFormat(DEADLINE_DISPLAY_PATTERN, Locale.US)

    override fun convert(holder: BaseDataBindingHolder<ItemMeetingMinutesDetailTodoBinding>, item: MeetingMinutesTodo) {
        val position = holder.adapterPosition
        // A holder not yet bound to a position would get a wrong index, so binding is skipped.
        if (position == RecyclerView.NO_POSITION) return
        val binding = holder.dataBinding ?: return

        // Numbering is one-based: position 0 shows index 1 through the string resource.
        binding.tvDetailTodoIndex.text = context.getString(R.string.meeting_minutes_todo_index, position + 1)
        binding.tvDetailTodoIndex.shapeSolid(ThemeManager.getInstance().currentTheme.primaryColor, 6f)
        applyTitle(context, binding.tvDetailTodoIndex, binding.tvDetailTodoTitle, item.title)
        bindFollower(binding, item.follower)
        binding.tvDetailTodoDeadline.text = formatDeadline(item.deadline)
    }

    private fun applyTitle(context: Context, badge: TextView, titleView: TextView, title: String) {
        if (title.isEmpty()) {
            titleView.text = ""
            return
        }
        // Converts the dp gap to pixels, truncated; for example 8 dp at density 2.75 gives 22 px.
        val gapPx = (TITLE_GAP_DP * context.resources.displayMetrics.density).toInt()
        val indentPx = badgeWidthPx(badge) + gapPx
        if (indentPx <= 0) {
            titleView.text = title
            return
        }
        // Indent the first line so the title starts after the index badge
        val spannable = SpannableString(title)
        // Standard(indentPx, 0) shifts only the first line; wrapped lines start at the left edge
        // under the badge.
        spannable.setSpan(LeadingMarginSpan.Standard(indentPx, 0), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleView.text = spannable
    }

    private fun badgeWidthPx(badge: TextView): Int {
        val badgeText = badge.text?.toString().orEmpty()
        if (badgeText.isEmpty()) return 0
        // Rounding up keeps a fractional width such as 37.2 px from clipping the badge, giving 38
        // before padding is added.
        val textWidth = ceil(badge.paint.measureText(badgeText)).toInt()
        return textWidth + badge.paddingLeft + badge.paddingRight
    }

    private fun bindFollower(binding: ItemMeetingMinutesDetailTodoBinding, follower: String) {
        binding.tvDetailTodoFollower.text = follower.ifBlank { EMPTY_VALUE }
        // Listeners and the collapsed state are reset on every bind so a recycled row does not
        // keep another item's expansion.
        binding.tvDetailTodoExpand.setOnClickListener { setFollowerExpanded(binding, true) }
        binding.tvDetailTodoCollapse.setOnClickListener { setFollowerExpanded(binding, false) }
        setFollowerExpanded(binding, false)
    }

    private fun formatDeadline(deadline: String): String {
        if (deadline.isBlank()) return EMPTY_VALUE
        val parser = sourceFormat ?: SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).also { sourceFormat = it }
        // An unparseable deadline is shown as its raw text rather than dropped.
        val date = runCatching { parser.parse(deadline) }.getOrNull() ?: return deadline
        return displayFormat.format(date)
    }

    private fun setFollowerExpanded(binding: ItemMeetingMinutesDetailTodoBinding, expanded: Boolean) {
        val followerView = binding.tvDetailTodoFollower
        followerView.setTextIsSelectable(expanded)
        followerView.maxLines = if (expanded) Int.MAX_VALUE else 1
        followerView.ellipsize = if (expanded) null else TextUtils.TruncateAt.END
        binding.tvDetailTodoCollapse.visibility = if (expanded) View.VISIBLE else View.GONE
        // The expand button is hidden first and only re-shown after layout, because the ellipsis
        // is unknown until then.
        binding.tvDetailTodoExpand.visibility = View.GONE
        if (expanded) return
        val followerText = followerView.text?.toString().orEmpty()
        // After layout, offer the expand button only if the collapsed text is ellipsized
        followerView.post {
            // Skips the check if the view was rebound to other text or expanded before this
            // runnable ran.
            if (followerView.text?.toString() != followerText || followerView.maxLines != 1) return@post
            // Without a layout yet the count is treated as 0, leaving expand hidden.
            val ellipsisCount = followerView.layout?.getEllipsisCount(0) ?: 0
            binding.tvDetailTodoExpand.visibility = if (ellipsisCount > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val EMPTY_VALUE = "--"
        private const val DEADLINE_DISPLAY_PATTERN = "yyyy/MM/dd"
        private const val TITLE_GAP_DP = 8
    }
}
