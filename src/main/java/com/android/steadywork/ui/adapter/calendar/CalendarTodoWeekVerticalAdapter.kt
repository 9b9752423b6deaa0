/*
 * Lays out a vertical list where each row is one day: a date header with day number, weekday, a
 * month label shown only on the 1st and an optional rest/work badge, plus a non-scrolling
 * horizontal strip of that day's schedules. onBindViewHolder styles the header through bindDate,
 * routes the inner adapter's item clicks to the outer listener, then passes the events to
 * VH.bindSchedules. bindSchedules measures how many schedules fit the row's width and shows a "+N"
 * counter for the others. If the row has no width yet, it shows every item, waits for one layout
 * pass and rebinds only if the holder still shows the same date and list.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.LanguageUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.ItemWeekCalendarVerticalBinding
import com.chad.library.adapter4.BaseQuickAdapter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class CalendarTodoWeekVerticalAdapter :
    BaseQuickAdapter<DayItem, CalendarTodoWeekVerticalAdapter.VH>() {

    /** 日期头部或“更多”数量点击回调 */
    fun interface OnMoreClickListener { fun onMoreClick(date: LocalDate) }
    /**
     * Handed to each holder at bind time, so a listener set later reaches only rows bound after
     * that.
     */
    private var moreClickListener: OnMoreClickListener? = null

    //水平子 Adapter 的点击接口
    fun interface OnItemHorizontalClickListener {
        fun onItemClick(item: ScheduleEventBean.Schedule)
    }
    /**
     * Read inside the click lambda when the click happens, so setting it later also affects rows
     * that are already bound.
     */
    private var horizontalClickListener: OnItemHorizontalClickListener? = null

    fun setOnMoreClickListener( listener: OnMoreClickListener) {
        this.moreClickListener = listener
    }

    fun setOnItemHorizontalClickListener(listener: OnItemHorizontalClickListener) {
        this.horizontalClickListener = listener
    }

    // 日期 -> 以逗号分隔的标记，首项为日期类型
    private var workDaysMap: Map<LocalDate, String> = emptyMap()

    /**
     * 设置日期的上班/休息标记并刷新列表
     */
    fun setWorkTag(map: Map<LocalDate, String>) {
        workDaysMap = map
        // Every visible date may have gained or lost a tag, so all rows are rebound rather than
        // specific positions.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: DayItem?) {
        if (item == null) return
        // The inner click listener is set again on every bind, so a recycled holder never keeps a
        // previous row's handler.
        bindDate(holder, item.date)
        // 水平列表的项目点击
        holder.horizontalAdapter.setOnItemClickListener { _, _, pos ->
            val itm = holder.horizontalAdapter.getItem(pos) ?: return@setOnItemClickListener
            // 调用水平日程点击接口
            horizontalClickListener?.onItemClick(itm)
        }
        // Set before bindSchedules because the deferred layout callback compares this date to tell
        // whether the holder was recycled meanwhile.
        holder.horizontalAdapter.currentDate = item.date
        holder.bindSchedules(item.date, item.events, moreClickListener)
    }

    private fun bindDate(vh: VH, date: LocalDate) {
        val theme = ThemeManager.getInstance().currentTheme
        val dateColor =
            if (date == LocalDate.now()) theme.themeColor else ContextCompat.getColor(context, R.color.color_1a1a1a)
        vh.binding.tvHorizontalMonth.setTextColor(theme.monthTextColorValue)
        vh.binding.tvHorizontalDay.setTextColor(dateColor)
        vh.binding.tvHorizontalWeek.setTextColor(dateColor)
        // 显示日期
        vh.binding.tvHorizontalDay.text = date.format(DateTimeFormatter.ofPattern("dd"))
        vh.binding.tvHorizontalMonth.visibility = if (date.dayOfMonth == 1) View.VISIBLE else View.GONE
        vh.binding.tvHorizontalWeek.text = context.getString(
            when (date.dayOfWeek.value) {
                1 -> R.string.mon
                2 -> R.string.tue
                3 -> R.string.wed
                4 -> R.string.thu
                5 -> R.string.fri
                6 -> R.string.sat
                7 -> R.string.sun
                else -> R.string.sun
            }
        )
        val language = LanguageUtil.getLocaleLanguage()
        // A language code starting with "zh" gets a numeric month such as "3月"; any other language
        // gets the month's string resource.
        val isChinese = language.startsWith("zh")
        val englishMonth = when (date.monthValue) {
            1  -> R.string.jan
            2  -> R.string.feb
            3  -> R.string.mar
            4  -> R.string.apr
            5  -> R.string.may
            6  -> R.string.jun
            7  -> R.string.jul
            8  -> R.string.aug
            9  -> R.string.sep
            10 -> R.string.oct
            11 -> R.string.nov
            else -> R.string.dec
        }
        vh.binding.tvHorizontalMonth.text = if (isChinese) "${date.monthValue}月" else context.getString(englishMonth)

        val dayTag = workDaysMap[date]
        // The badge is hidden when the map has no entry for this date.
        vh.binding.tvIsWork.setVisibility(if (dayTag != null) View.VISIBLE else View.GONE)
        if (dayTag != null) {
            // Only the first comma-separated field counts; a missing or non-numeric field falls
            // back to 1, so "2,x" shows the work badge and "abc" shows the rest badge.
            val dayType = dayTag.split(",").getOrNull(0)?.toIntOrNull() ?: 1  // 1=休息, 其他=上班
            vh.binding.tvIsWork.setImageName(if (dayType == 1) "schedule_calendar_rest_badge.png" else "schedule_calendar_work_badge.png")
        }
    }

    class VH( parent: ViewGroup, val binding: ItemWeekCalendarVerticalBinding= ItemWeekCalendarVerticalBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )): RecyclerView.ViewHolder(binding.root) {

        // 横向内层 Adapter
        val horizontalAdapter = CalendarTodoWeekHorizontalAdapter()
        init {
            // Horizontal scrolling is turned off so the strip never scrolls; schedules that do not
            // fit are left out and counted in the "+N" label.
            binding.rvHorizontal.layoutManager = object :
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }
            binding.rvHorizontal.adapter = horizontalAdapter
            binding.rvHorizontal.isNestedScrollingEnabled = false
        }

        private fun applyMoreStyle() {
            ShapeViewUtil.applySolid(
                view = binding.tvMoreScheduleCount,
                fillColor = ThemeManager.getInstance().currentTheme.themeColor,
                cornerRadius = 0f,
                fillAlpha = 0.85f
            )
        }

        private fun dpToPx(dp: Float): Int =
            (dp * binding.root.resources.displayMetrics.density).roundToInt()
        private fun maxItemWidthFor(availableWidth: Int, count: Int): Int {
            val capPx = dpToPx(306f)
            // One item may use the full width minus 4dp; two or more get half the width minus 4dp
            // each, capped at 306dp and never below 1px. With density 2, width 600 and 3 items:
            // 300 − 8 = 292px, under the 612px cap.
            return if (count < 2) (availableWidth - dpToPx(4f)).coerceAtMost(capPx).coerceAtLeast(1)
            else ((availableWidth / 2) - dpToPx(4f)).coerceAtMost(capPx).coerceAtLeast(1)
        }
        /**
         * Counts a greedy prefix: each item costs its width plus 4dp, and counting stops at the
         * first item that does not fit, so narrower items after it are never tried. With density
         * 2, width 600 and widths 200, 200, 200: 208 + 208 = 416 fits, but 624 > 600, so the
         * result is 2.
         */
        private fun visibleCountForWidth(list: List<ScheduleEventBean.Schedule>, width: Int): Int {
            val spacing = dpToPx(4f)
            var used = 0
            var shown = 0
            for (item in list) {
                val w = horizontalAdapter.itemWidthPx(binding.root.context, item)
                val w2 = w + spacing
                if (used + w2 > width) break
                shown++; used += w2
            }
            return shown
        }
        /**
         * Keeps the identity of the last list bound here so the deferred layout callback can
         * detect a newer bind.
         */
        private var boundSchedules: List<ScheduleEventBean.Schedule>? = null

        fun bindSchedules( date: LocalDate, schedules: List<ScheduleEventBean.Schedule>, listener: OnMoreClickListener?) {
            boundSchedules = schedules
            applyMoreStyle()
            binding.clHeader.setOnClickListener { listener?.onMoreClick(date) }
            binding.tvMoreScheduleCount.setOnClickListener { listener?.onMoreClick(date) }

            val containerW = binding.clScheduleArea.width
            // A width of zero means the area has not been laid out yet, so no measurement is
            // possible.
            if (containerW <= 0) {
                horizontalAdapter.submitList(schedules)
                binding.tvMoreScheduleCount.visibility = View.GONE
                binding.clScheduleArea.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed at once so the callback runs only once per deferred bind.
                        v.removeOnLayoutChangeListener(this)
                        // Posted so the rebind runs after the current layout pass finishes.
                        v.post {
                            // The reference check (===) confirms the holder still shows this exact
                            // list; otherwise a later bind has replaced it.
                            if (v.width > 0 && horizontalAdapter.currentDate == date && boundSchedules === schedules) {
                                bindSchedules(date, schedules, listener)
                            }
                        }
                    }
                })
                return
            }

            val naiveMax = maxItemWidthFor(binding.clScheduleArea.width, schedules.size)
            // maxItemWidthPx is assigned before each measuring pass, both here and in the capped
            // pass below.
            horizontalAdapter.maxItemWidthPx = naiveMax
            val measuredNaive = visibleCountForWidth(schedules, binding.clScheduleArea.width)
            // Everything fits in the full width, so the counter stays hidden.
            if (measuredNaive >= schedules.size) {
                binding.tvMoreScheduleCount.visibility = View.GONE
                horizontalAdapter.submitList(schedules)
                return
            }

            // The counter may not be measured yet (for example while GONE), so 28dp is used as its
            // width in that case.
            val moreW = binding.tvMoreScheduleCount.let { if (it.measuredWidth > 0) it.measuredWidth else dpToPx(28f) }
            val scheduleW = (binding.clScheduleArea.width - moreW).coerceAtLeast(0)
            val cappedMax = maxItemWidthFor(scheduleW, schedules.size)
            horizontalAdapter.maxItemWidthPx = cappedMax
            val measuredCapped = visibleCountForWidth(schedules, scheduleW)
            val hidden = schedules.size - measuredCapped
            binding.tvMoreScheduleCount.visibility = if (hidden > 0) View.VISIBLE else View.GONE
            // For 5 schedules of which 3 fit, this reads "+2".
            binding.tvMoreScheduleCount.text = "+$hidden"
            // Only the prefix that fits is shown; the hidden ones are reached through the
            // counter's click, which passes this date.
            horizontalAdapter.submitList(schedules.take(measuredCapped))
        }
    }
}
