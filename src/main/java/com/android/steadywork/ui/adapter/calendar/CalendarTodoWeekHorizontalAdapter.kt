package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.ItemWeekCalendarHorizontalType1Binding
import com.android.steadywork.ui.fragment.calendar.isCalendarTodoCompleted
import com.chad.library.adapter4.BaseMultiItemAdapter
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

class CalendarTodoWeekHorizontalAdapter : BaseMultiItemAdapter<ScheduleEventBean.Schedule>() {

  companion object {
    private const val ITEM_TYPE = 1
    private const val MAX_WIDTH_DP = 306f
    private const val MIN_WIDTH_DP = 76f
    private const val MINUTES_PER_DAY = 1440
  }

  var currentDate: LocalDate = LocalDate.now()
  /**
   * Pixel cap applied after the dp-to-px conversion; the default leaves widths uncapped.
   */
  var maxItemWidthPx: Int = Int.MAX_VALUE

  class ItemVH(val binding: ItemWeekCalendarHorizontalType1Binding) : RecyclerView.ViewHolder(binding.root)

  init {
    addItemType(ITEM_TYPE, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ScheduleEventBean.Schedule, ItemVH> {
      override fun onCreate(
          context: Context,
          parent: ViewGroup,
          viewType: Int
      ): ItemVH {
        val binding = ItemWeekCalendarHorizontalType1Binding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
      }

      override fun onBind(holder: ItemVH, position: Int, item: ScheduleEventBean.Schedule?) {
        // Null items return early without touching the view.
        if (item == null) return
        val layoutParams = holder.binding.root.layoutParams
        // Width follows how much of the current day the todo covers
        layoutParams.width = itemWidthPx(holder.binding.root.context, item)
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        holder.binding.root.layoutParams = layoutParams
        bindTodo(context, holder, item)
      }
    }).onItemViewType { _, _ ->
      ITEM_TYPE
    }
  }

  private fun bindTodo(
      ctx: Context,
      holder: ItemVH,
      item: ScheduleEventBean.Schedule
  ) {
    val color = ThemeManager.Companion.getInstance().getCurrentTheme()
    val isCompleted = isCalendarTodoCompleted(item)

    holder.binding.root.setBackgroundResource(R.drawable.bg_ffffff_4)

    holder.binding.ivIsBusy.isVisible = false
    holder.binding.ivScheduleType.isVisible = false

    holder.binding.tvScheduleTitle.setCompoundDrawables(null, null, null, null)
    holder.binding.tvScheduleTitle.text = CalendarTodoDisplayUtils.title(ctx, item)
    // Alpha 102 of 255 dims completed titles to about 40% opacity.
    holder.binding.tvScheduleTitle.setTextColor(
      if (isCompleted) ColorUtils.setAlphaComponent(color.textPrimaryColor, 102) else color.textPrimaryColor
    )
    // Completed todos are shown struck through
    holder.binding.tvScheduleTitle.paintFlags = if (isCompleted) {
      holder.binding.tvScheduleTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
      holder.binding.tvScheduleTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    holder.binding.tvScheduleTime.text = CalendarTodoDisplayUtils.timeText(ctx, item, currentDate)
    holder.binding.tvScheduleTime.setTextColor(color.textSecondaryColor)
  }

  private fun coveredMinutesInCurrentDate(item: ScheduleEventBean.Schedule): Long {
    if (ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, item.calendarFestivalType)) {
      return MINUTES_PER_DAY.toLong()
    }
    val dayStart = currentDate.atStartOfDay()
    val dayEnd = currentDate.plusDays(1).atStartOfDay()
    val todoStart = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(item.startTime, item.calendarFestivalType, item.timeShowType)
    val todoEnd = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(item.endTime, item.calendarFestivalType, item.timeShowType)
    val start = maxOf(todoStart, dayStart)
    val end = minOf(todoEnd, dayEnd)
    return ChronoUnit.MINUTES.between(start, end).coerceAtLeast(1L)
  }

  fun itemWidthPx(context: Context, item: ScheduleEventBean.Schedule): Int {
    val minutes = coveredMinutesInCurrentDate(item).coerceAtLeast(1L)
    // For example, 720 minutes gives 153 dp, while 180 minutes gives 38.25 dp and is raised to 76.
    val widthDp = (minutes.toFloat() / MINUTES_PER_DAY) * MAX_WIDTH_DP
    val widthDpClamped = widthDp.coerceIn(MIN_WIDTH_DP, MAX_WIDTH_DP)
    // At density 3, 153 dp becomes 459 px before the maxItemWidthPx cap is applied.
    return (widthDpClamped * context.resources.displayMetrics.density)
      .roundToInt()
      .coerceAtMost(maxItemWidthPx)
  }

}
