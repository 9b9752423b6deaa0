/*
 * Data-binding adapters that turn raw vote fields into styled text views and dots. Status codes
 * pass through VoteStatus.of and VoteFormatter to get text, color and dot drawable. The join,
 * publishing and history-time tags take their colors from the current ThemeManager theme at bind
 * time.
 */
package com.valdenia.ui.bindadapter

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.theme.ThemeManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.valdenia.data.model.VoteCardItem
import com.valdenia.data.model.VoteStatus
import com.valdenia.ui.VoteFormatter
import kotlin.jvm.JvmStatic

object VoteBindings {

    @JvmStatic
    @BindingAdapter("voteStatus")
    fun bindStatus(view: TextView, status: Int) {
        // status is the raw integer code, and VoteStatus.of maps it to the VoteStatus value the
        // formatter expects.
        val voteStatus = VoteStatus.of(status)
        view.setText(VoteFormatter.statusTextRes(voteStatus))
        view.setTextColor(VoteFormatter.statusTextColor(view.context, voteStatus))
    }

    @JvmStatic
    @BindingAdapter("voteStatusDot")
    fun bindStatusDot(view: View, status: Int) {
        val voteStatus = VoteStatus.of(status)
        view.setBackgroundResource(VoteFormatter.statusDotRes(voteStatus))
    }

    @JvmStatic
    @BindingAdapter("voteJoinTag")
    fun bindJoinTag(view: TextView, joined: Boolean) {
        view.setText(
            if (joined) {
                com.android.steadywork.R.string.vote_tag_joined
            } else {
                com.android.steadywork.R.string.vote_tag_not_joined
            }
        )
        // Each branch sets both background and text color, so a recycled view bound earlier in the
        // other state doesn't keep that state's styling.
        if (joined) {
            // 加入标签：品牌色文字 + 浅品牌色背景
            val brand = ThemeManager.getInstance().currentTheme.brandColor
            ShapeViewUtil.applySolid(view, brand, 4f, fillAlpha = 0.1f)
            view.setTextColor(brand)
        } else {
            // The gray drawable replaces any brand fill left from an earlier joined bind.
            view.setBackgroundResource(com.android.steadywork.R.drawable.shape_vote_tag_gray)
            view.setTextColor(ThemeManager.getInstance().currentTheme.secondaryTextColor)
        }
    }

    @JvmStatic
    @BindingAdapter("votePublishTag")
    fun bindPublishTag(view: TextView, enabled: Boolean) {
        // Visibility is set before the early return, so a disabled tag is hidden even if the view
        // showed it before.
        view.visibility = if (enabled) View.VISIBLE else View.GONE
        if (!enabled) return
        // 发布中标签：浅品牌色背景
        view.setText(com.android.steadywork.R.string.vote_tag_publishing)
        val brand = ThemeManager.getInstance().currentTheme.brandColor
        ShapeViewUtil.applySolid(view, brand, 4f, fillAlpha = 0.1f)
    }

    @JvmStatic
    @BindingAdapter("voteHistoryTime")
    fun bindHistoryTime(view: TextView, item: VoteCardItem?) {
        // An empty result means there is no end time to show, and the status text is shown
        // instead.
        val endedTime = VoteFormatter.timeOfDayOf(item?.endedAt)
        if (endedTime.isNotEmpty()) {
            // 已结束：颜色随主题
            view.text = endedTime
            view.setTextColor(ThemeManager.getInstance().currentTheme.secondaryTextColor)
            return
        }
        // 投票未结束：显示投票状态
        val status = VoteStatus.of(item?.status ?: VoteStatus.NOT_STARTED.code)
        view.setText(VoteFormatter.statusTextRes(status))
        view.setTextColor(VoteFormatter.statusTextColor(view.context, status))
    }
}
