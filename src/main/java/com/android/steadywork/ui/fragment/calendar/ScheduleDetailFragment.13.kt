package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.yz.fastimage.FastIconBackgroundImageView
import com.yz.fastimage.FastImageView
import dimen.DimenUtil

/**
 * Shows a schedule's detail. It also holds two adapters that draw the same fold items, one as a
 * row of icons and one as titled rows.
 */
class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    /**
     * 折叠项目类型枚举
     */
    enum class FoldItemType {
        REMINDER,  // 提醒提示
        CALENDAR,  // 日历名称
        BUSY,      // 闲忙状态
        REPEAT     // 重复设置
    }

    /**
     * Set only inside this fragment. The inner adapters read it to choose the calendar tag.
     */
    var data: ScheduleDetailResp? = null
        private set

    /**
     * 横向显示的折叠图标 Adapter
     */
    inner class ScheduleFoldIconAdapter : RecyclerView.Adapter<ScheduleFoldIconAdapter.VH>() {
        /**
         * This list hides the fragment's data property inside this adapter.
         */
        private val data = mutableListOf<FoldItem>()

        override fun getItemCount(): Int = data.size

        /**
         * Copies the items into this adapter and rebinds every row.
         */
        fun setData(items: List<FoldItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_icon, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The last position is passed so that the trailing spacing can be dropped.
            holder.bind(data[position], position == data.lastIndex)
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivFoldIcon = itemView.findViewById<FastImageView>(R.id.ivFoldIcon)
            private val viewCalendarDot = itemView.findViewById<View>(R.id.viewCalendarDot)

            fun bind(item: FoldItem, isLast: Boolean) {

                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                // Holders are recycled, so the margin is set on every bind. Only the last icon
                // gets 0; the others get 8dp converted to pixels, for example 22 at a density of
                // 2.75.
                layoutParams.marginEnd = if (isLast) 0 else (8 * resources.displayMetrics.density).toInt()
                itemView.layoutParams = layoutParams

                when (item.type) {
                    FoldItemType.REMINDER -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#FFEDD5"))
                        }
                        // Each branch sets the visibility of both the icon and the dot, because a
                        // recycled holder may have shown the other kind.
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_remind_bell_icon.png")
                    }
                    FoldItemType.CALENDAR -> {
                        // A null or blank color falls back to the default dot color. A non-blank
                        // string that Color.parseColor cannot read throws
                        // IllegalArgumentException.
                        val color = Color.parseColor(item.calendarDotColor?.takeIf { it.isNotBlank() } ?: "#5665BB")
                        itemView.shapeCircle(
                            solidColor = Color.parseColor("#EEF2FF"),
                            strokeColor = color,
                            strokeWidthDp = 1f
                        )
                        // Only the dot is shown here, ringed in the calendar color on a light
                        // fill.
                        ivFoldIcon.visibility = View.GONE
                        viewCalendarDot.visibility = View.VISIBLE
                        viewCalendarDot.shapeCircle(solidColor = color)
                    }
                    FoldItemType.BUSY -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#DAFFE9"))
                        }
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_busy_free_icon.png")
                    }
                    FoldItemType.REPEAT -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#EFF6FF"))
                        }
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_repeat_icon.png")
                    }
                }
            }
        }
    }

    /**
     * 折叠项 Adapter
     */
    inner class ScheduleFoldDetailAdapter : RecyclerView.Adapter<ScheduleFoldDetailAdapter.VH>() {
        private val foldItemList = mutableListOf<FoldItem>()

        override fun getItemCount(): Int = foldItemList.size

        /**
         * Copies the items into this adapter and rebinds every row, including the divider of the
         * row that was last before.
         */
        fun setData(items: List<FoldItem>) {
            foldItemList.clear()
            foldItemList.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_detail, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The last position is passed so that the divider can be hidden.
            holder.bind(foldItemList[position], position == foldItemList.lastIndex)
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivItemIcon = itemView.findViewById<FastIconBackgroundImageView>(R.id.ivItemIcon)
            private val flCalendarDot = itemView.findViewById<View>(R.id.flCalendarDot)
            private val viewCalendarDot = itemView.findViewById<View>(R.id.viewCalendarDot)
            private val tvItemTitle = itemView.findViewById<TextView>(R.id.tvItemTitle)
            private val tvItemValue = itemView.findViewById<TextView>(R.id.tvItemValue)
            private val viewDivider = itemView.findViewById<View>(R.id.viewDivider)
            private val tvTag = itemView.findViewById<TagView>(R.id.tvTag)

            fun bind(item: FoldItem, isLast: Boolean) {
                tvItemTitle.text = item.title

                // This reads the fragment's data, not this adapter's list. While it is null, the
                // tag's visibility and text are left as the recycled view last had them.
                if (data != null) {
                    // 只有日历日程才显示tag
                    if (data!!.isMyDefaultCalendar || item.type != FoldItemType.CALENDAR) {
                        tvTag.visibility = View.GONE
                    } else {
                        // Another user's default calendar is tagged by its subscribed tenant. Any
                        // other calendar is tagged by the tenant that owns it.
                        if (data!!.isOtherDefaultCalendar) {
                            // 他人默认日历标签
                            tvTag.setTagText(
                                TenantUtil.getTenantNameById(
                                    data!!.subscribeCalendarTenantId,
                                    true
                                )
                            )
                            // A tenant id that is not in the local tenant list gets a grey tag
                            // color instead of a tenant color.
                            tvTag.setTagColor(
                                if (TenantUtil.haveThisTenant(data!!.subscribeCalendarTenantId)) {
                                    TenantUtil.getColorByTenantId(
                                        data!!.subscribeCalendarTenantId
                                    )
                                } else {
                                    "#99A1AF"
                                }
                            )
                        } else {
                            // 日历所属租户标签
                            tvTag.setTagText(
                                TenantUtil.getTenantNameById(
                                    data!!.calendarTenantId, true
                                )
                            )
                            tvTag.setTagColor(
                                if (TenantUtil.haveThisTenant(data!!.calendarTenantId)) {
                                    TenantUtil.getColorByTenantId(
                                        data!!.calendarTenantId
                                    )
                                } else {
                                    "#99A1AF"
                                }
                            )
                        }
                    }
                }


                tvItemValue.text = item.value
                // The last row has no divider under it.
                viewDivider.visibility = if (!isLast) View.VISIBLE else View.GONE

                when (item.type) {
                    FoldItemType.REMINDER -> {
                        // 提醒类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        // The 10dp padding keeps the icon inside its oval background.
                        ivItemIcon.setContentPadding(DimenUtil.dp(10f))
                        ivItemIcon.setImageName("schedule_detail_remind_bell_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#FFEDD5"))

                    }
                    FoldItemType.CALENDAR -> {
                        // 日历类型块样式
                        val color = Color.parseColor(item.calendarDotColor?.takeIf { it.isNotBlank() } ?: "#5665BB")
                        // The oval background and padding are reset while the icon is hidden. A
                        // recycled holder that later binds a CALENDAR row then carries no icon
                        // styling.
                        ivItemIcon.visibility = View.GONE
                        ivItemIcon.setBackgroundOval(false)
                        ivItemIcon.setContentPadding(0)
                        flCalendarDot.visibility = View.VISIBLE
                        // 外边框
                        flCalendarDot.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#EEF2FF"))
                            setStroke(DimenUtil.dp(1f), color)
                        }
                        // 内部小点
                        viewCalendarDot.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(color)
                        }
                    }
                    FoldItemType.BUSY -> {
                        // 闲忙类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        ivItemIcon.setContentPadding(DimenUtil.dp(10f))
                        ivItemIcon.setImageName("schedule_detail_busy_free_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#DAFFE9"))

                    }
                    FoldItemType.REPEAT -> {
                        // 重复类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        ivItemIcon.setContentPadding(DimenUtil.dp(10f))
                        ivItemIcon.setImageName("schedule_detail_repeat_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#EFF6FF"))

                    }
                }
            }
        }
    }

    /**
     * 折叠项数据
     */
    data class FoldItem(
        val type: FoldItemType,
        val title: String,
        val value: String,
        val calendarDotColor: String? = null
    )
}
