/*
 * Binds one to-do schedule row per item for the selected date, setting the time and title text,
 * completion styling, an organizer marker, the card style and up to five overlapping member
 * avatars. updateAdapterForDate stores the date and then replaces the list, and convert reads that
 * date when it formats each row's time. A tap on the check circle is only forwarded to
 * onCompleteClick, and the row changes only when the list is rebound. Each row view is keyed by
 * its identity hash to a nested avatar adapter kept in a map, so a recycled row reuses its own
 * adapter.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.CircleCheckView
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.ui.fragment.calendar.isCalendarTodoCompleted
import com.base.baselib.theme.ThemeColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.time.LocalDate

class CalendarHomeTodoDayAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule, BaseViewHolder>(R.layout.item_calendar_todo_day) {

    /**
     * Called with the row's schedule when its check circle is tapped. When this is null, taps do
     * nothing, and the checked look changes only after the data is rebound.
     */
    var onCompleteClick: ((ScheduleEventBean.Schedule) -> Unit)? = null

    /**
     * The date used by timeText for every row. It is today until updateAdapterForDate sets another
     * date.
     */
    private var selectLocalDate: LocalDate = LocalDate.now()

    // 以条目视图的 identityHashCode 为键，复用每个条目的头像适配器
    private val avatarAdapterPool = mutableMapOf<Int, OverlappedMemberAvatarAdapter>()

    /**
     * Members are sorted by sort, and at most five are shown. For example, 8 members show five
     * avatars and a "+3" label. With no members, both the strip and the label are hidden.
     */
    private fun bindMembersAvatars(holder: BaseViewHolder, schedule: ScheduleEventBean.Schedule) {
        val rvAvatars = holder.getView<RecyclerView>(R.id.rvAvatars)
        val tvMore = holder.getView<TextView>(R.id.tvAvatarMore)

        val members = schedule.members.orEmpty().sortedBy { it.sort }
        rvAvatars.visibility = if (members.isNotEmpty()) View.VISIBLE else View.GONE
        tvMore.visibility = if (members.size > 5) View.VISIBLE else View.GONE

        if (members.isNotEmpty()) {
            // An existing layout manager is kept, so a recycled row does not get a new one on each
            // bind.
            rvAvatars.layoutManager = rvAvatars.layoutManager
                ?: LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // The key is the row view's identity, so the pool holds one adapter for each distinct
            // row view that has been bound.
            val adapterId = System.identityHashCode(holder.itemView)
            val adapter = avatarAdapterPool.getOrPut(adapterId) {
                OverlappedMemberAvatarAdapter()
            }
            // The adapter is assigned only when the row holds a different one, which avoids
            // resetting the RecyclerView when the same adapter is already attached.
            if (rvAvatars.adapter !== adapter) {
                rvAvatars.adapter = adapter
            }
            adapter.setList(members.take(5))

            // The label's color and rounded background are set only when the label is visible.
            if (members.size > 5) {
                tvMore.text = "+${members.size - 5}"
                val theme = ThemeManager.getInstance().currentTheme
                tvMore.setTextColor(theme.textSecondaryColor)
                ShapeViewUtil.applySolid(tvMore, theme.listBgColor, 16f)
            }
        }
    }

    /**
     * The date must be stored before setList, because setList rebinds rows and convert reads
     * selectLocalDate.
     */
    fun updateAdapterForDate(list: List<ScheduleEventBean.Schedule>, date: LocalDate) {
        selectLocalDate = date
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        val currentTheme: ThemeColor = ThemeManager.getInstance().currentTheme
        // This flag drives the title fade, the strike-through, the check state and the color-strip
        // style.
        val completed = isCalendarTodoCompleted(item)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val completeView = holder.getView<CircleCheckView>(R.id.ccvComplete)

        tvTime.text = CalendarTodoDisplayUtils.timeText(context, item, selectLocalDate)
        tvTime.setTextColor(currentTheme.textPrimaryColor)
        tvTitle.text = CalendarTodoDisplayUtils.title(context, item)
        // A completed title uses the primary text color with its alpha set to 102 out of 255.
        tvTitle.setTextColor(
            if (completed) ColorUtils.setAlphaComponent(currentTheme.textPrimaryColor, 102) else currentTheme.textPrimaryColor
        )
        // The flag is cleared explicitly because a recycled TextView keeps the strike-through from
        // a completed item it showed before.
        tvTitle.paintFlags = if (completed) {
            tvTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tvTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        completeView.isChecked = completed
        completeView.setCheckedFillColor(currentTheme.themeColor)
        completeView.setCheckedStrokeColor(currentTheme.themeColor)
        completeView.setUncheckedStrokeColor(currentTheme.textSecondaryColor)
        // The listener is replaced on every bind, so it captures this row's current item.
        completeView.setOnClickListener {
            onCompleteClick?.invoke(item)
        }

        val organizer = holder.getView<View>(R.id.ivMySchedule)
        // This is true when any entry in userInfoMap has a userId equal to item.organizer. A null
        // map gives false and hides the marker.
        val isOrganizer =
            appViewModel.userInfoMap.value?.values?.any { userInfo -> userInfo.userId == item.organizer } ?: false
        organizer.visibility = if (isOrganizer) View.VISIBLE else View.GONE

        ScheduleCardStyleHelper.applyCardRootStyle(
            holder.getView<ConstraintLayout>(R.id.clCardRoot),
            context
        )
        ScheduleCardStyleHelper.applyColorStrip(
            holder.getView<ScheduleColorStripView>(R.id.vScheduleColorStrip),
            item.calendarId,
            item.color,
            completed
        )

        bindMembersAvatars(holder, item)
    }
}
