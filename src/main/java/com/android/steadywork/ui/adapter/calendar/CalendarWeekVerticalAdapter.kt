/*
 * Renders a vertical list of days, one row per DayItem, showing the day number, the weekday, a
 * month label on the first of each month, an optional rest or work badge and a non-scrolling
 * horizontal strip of that day's schedules. onBindViewHolder colours and labels the date cells,
 * then passes the schedules to VH.bindSchedules. That method measures how many schedules fit in
 * the schedule area and shows a "+N" counter for the rest. The outer adapter holds the listeners
 * and the work-day map and reads them at bind time, so setWorkTag redraws every row.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.util.LanguageUtil
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.ItemWeekCalendarVerticalBinding
import com.chad.library.adapter4.BaseQuickAdapter
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class CalendarWeekVerticalAdapter : BaseQuickAdapter<DayItem, CalendarWeekVerticalAdapter.VH>() {

    /**
     * Passed into each row's bindSchedules at bind time; taps on the header and on the "+N"
     * counter both report that row's date through it.
     */
    private var moreClickListener: OnMoreClickListener? = null
    /**
     * Public and also set by setOnItemHorizontalClickListener; each strip's click lambda reads it
     * at click time, so a new listener also applies to rows already bound.
     */
    var horizontalClickListener: OnItemHorizontalClickListener? = null
    /**
     * Keyed by date; the value is a comma-separated string whose first field onBindViewHolder
     * parses as the day type. setWorkTag replaces the whole map.
     */
    private var workDaysMap: Map<LocalDate, String> = mutableMapOf()

    interface OnItemHorizontalClickListener {
        fun onItemClick(item: ScheduleEventBean.Schedule)
    }
    fun setOnItemHorizontalClickListener(listener: OnItemHorizontalClickListener) {
        this.horizontalClickListener = listener
    }

    interface OnMoreClickListener {
        fun onMoreClick(date: LocalDate)
    }
    fun setOnMoreClickListener(listener: OnMoreClickListener) {
        this.moreClickListener = listener
    }

    /**
     * Rebinds every row, because any visible day may gain or lose its badge.
     */
    fun setWorkTag(map: Map<LocalDate, String>) {
        this.workDaysMap = map
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(parent)


    /**
     * Each holder owns its own inner CalendarWeekHorizontalAdapter, so a strip is recycled
     * together with its row.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemWeekCalendarVerticalBinding =
            ItemWeekCalendarVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {
        val horizontalAdapter = CalendarWeekHorizontalAdapter()

        init {
            // Horizontal scrolling is disabled so the strip shows only what fits; overflow is
            // counted into the "+N" label instead.
            binding.rvHorizontal.layoutManager = object : LinearLayoutManager(
                binding.root.context, LinearLayoutManager.HORIZONTAL, false
            ) {
                override fun canScrollHorizontally() = false
            }
            binding.rvHorizontal.adapter = horizontalAdapter
            // Keeps the inner list out of the outer vertical list's nested scrolling.
            binding.rvHorizontal.isNestedScrollingEnabled = false
        }

        /** 将dp测量尺寸转换为px尺寸 */
        private fun dpToPx(dp: Float): Int {
            val density = binding.root.resources.displayMetrics.density
            // For example, 4dp at density 2.75 gives 11px.
            return (dp * density).roundToInt()
        }

        private fun applyMoreStyle() {
            val themeManager = ThemeManager.getInstance()
            binding.tvMoreScheduleCount.applySolid(themeManager.currentTheme.themeColor, 0f, null, 0f, 0.85f)
        }

        /** 计算在指定宽度内能完整展示的日程数量 */
        private fun visibleCountForWidth(items: List<ScheduleEventBean.Schedule>, availableWidth: Int): Int {
            // Greedy prefix count: each item costs its width from the horizontal adapter plus a
            // 4dp gap. For example, a 300px width and items costing 120px each give 2.
            var usedWidth = 0
            var visibleCount = 0
            items.forEach { item ->
                val itemWidth = horizontalAdapter.itemWidthPx(binding.root.context, item) + dpToPx(4f)
                // Stops at the first item that overflows, so narrower items after it are never
                // fitted in.
                if (usedWidth + itemWidth > availableWidth) {
                    return visibleCount
                }
                usedWidth += itemWidth
                visibleCount += 1
            }
            return visibleCount
        }

        fun bindSchedules(
            date: LocalDate,
            schedules: List<ScheduleEventBean.Schedule>,
            listener: OnMoreClickListener?
        ) {
            // Reapplied on every bind so the counter follows the current theme colour.
            applyMoreStyle()
            binding.clHeader.setOnClickListener { listener?.onMoreClick(date) }
            binding.tvMoreScheduleCount.setOnClickListener { listener?.onMoreClick(date) }

            // Width is 0 before layout; all schedules are shown for now, the counter is hidden,
            // and the method runs again after layout through post.
            val contentWidth = binding.clScheduleArea.width
            if (contentWidth <= 0) {
                horizontalAdapter.submitList(schedules)
                binding.tvMoreScheduleCount.isGone = true
                binding.clScheduleArea.post { bindSchedules(date, schedules, listener) }
                return
            }

            // The first pass uses the full width; if everything fits, no counter is needed.
            val visibleCount = visibleCountForWidth(schedules, binding.clScheduleArea.width)
            if (visibleCount >= schedules.size) {
                binding.tvMoreScheduleCount.isGone = true
                horizontalAdapter.submitList(schedules)
                return
            }

            // The counter's width is known only after it has been measured; until then 28dp is
            // assumed.
            val moreWidth = binding.tvMoreScheduleCount.measuredWidth.takeIf { it > 0 } ?: dpToPx(28f)
            // The second pass reserves room for the counter. For example, a 300px area, a 40px
            // counter and five items costing 100px each: the first pass fits 3, the second fits 2
            // in 260px, so "+3" is shown and 2 items are submitted.
            val limitedVisibleCount = visibleCountForWidth(schedules, (binding.clScheduleArea.width - moreWidth).coerceAtLeast(0))
            val hiddenCount = schedules.size - limitedVisibleCount
            // The reserved width is narrower than the first pass's width, which already
            // overflowed, so hiddenCount is at least 1 here.
            binding.tvMoreScheduleCount.isVisible = hiddenCount > 0
            binding.tvMoreScheduleCount.text = "+$hiddenCount"
            horizontalAdapter.submitList(schedules.take(limitedVisibleCount))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: DayItem?) {
        // Null items return without touching the holder.
        item ?: return
        val themeManager = ThemeManager.getInstance()
        val themeColor = themeManager.currentTheme

        // Today is drawn in the theme colour and other days in a fixed dark colour; the device
        // date is read at bind time.
        val dateColor = if (item.date == LocalDate.now()) {
            themeColor.themeColor
        } else {
            ContextCompat.getColor(context, R.color.color_1a1a1a)
        }

        holder.binding.tvHorizontalMonth.setTextColor(themeColor.titleColor)

        holder.binding.tvHorizontalDay.setTextColor(dateColor)
        holder.binding.tvHorizontalWeek.setTextColor(dateColor)

        /**
         * 绑定日期
         */
        holder.binding.tvHorizontalDay.setText(item.date.format(DateTimeFormatter.ofPattern("dd")))
        holder.binding.tvHorizontalWeek.setText(
            context.getString(
            when(item.date.dayOfWeek.value) {
            1 -> R.string.mon
            2 -> R.string.tue
            3 -> R.string.wed
            4 -> R.string.thu
            5 -> R.string.fri
            6 -> R.string.sat
            else ->R.string.sun
        }))

        /**
         * 绑定月份
         */
        if (item.date.dayOfMonth == 1) {
            // The label appears only on the first day of a month. Chinese locales get the month
            // number plus 月, and other locales get a string resource.
            val isZh = LanguageUtil.getLocaleLanguage().startsWith("zh")
            holder.binding.tvHorizontalMonth.text = if (isZh) {
                "${item.date.monthValue}月"
            } else {
                // The else branch covers month 12.
                context.getString(when(item.date.monthValue) {
                    1 -> R.string.jan
                    2 -> R.string.feb
                    3 -> R.string.mar
                    4 -> R.string.apr
                    5 -> R.string.may
                    6 -> R.string.jun
                    7 -> R.string.jul
                    8 -> R.string.aug
                    9 -> R.string.sep
                    10 -> R.string.oct
                    11 -> R.string.nov
                    else -> R.string.dec
                })
            }
            holder.binding.tvHorizontalMonth.isVisible = true
        } else {
            // Hidden explicitly because a recycled holder may still show a label from an earlier
            // day.
            holder.binding.tvHorizontalMonth.isVisible = false
        }

        /**
         * 绑定假期类型[休]/[班]
         */
        if (workDaysMap.containsKey(item.date)) {
            holder.binding.tvIsWork.visibility = View.VISIBLE
            // The first comma field is parsed. A value of 1, or a missing or non-numeric field,
            // gives the rest badge; any other number gives the work badge. For example, "2,x"
            // shows the work badge and "abc" the rest badge.
            val dayType = workDaysMap[item.date]?.split(",")?.getOrNull(0)?.toIntOrNull() ?: 1
            holder.binding.tvIsWork.setImageName(if (dayType == 1) "schedule_calendar_rest_badge.png" else "schedule_calendar_work_badge.png")
        } else {
            // Dates missing from the map clear any badge left by recycling.
            holder.binding.tvIsWork.visibility = View.GONE
        }

        // Reinstalled on each bind; it looks up the clicked schedule in the inner adapter's
        // current list.
        holder.horizontalAdapter.setOnItemClickListener { adapter, view, position ->
            holder.horizontalAdapter.getItem(position)?.let {
                horizontalClickListener?.onItemClick(it)
            }
        }
        // Handed to the inner adapter before the schedules are submitted.
        holder.horizontalAdapter.currentDate = item.date
        holder.bindSchedules(item.date, item.events, moreClickListener)
    }
}
