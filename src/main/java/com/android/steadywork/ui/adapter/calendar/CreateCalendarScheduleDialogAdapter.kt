/*
 * Shows selectable calendar-type tabs in a schedule-creation dialog and styles each tab from the
 * item's isFilterSelect flag. A tap flips that flag on the shared list item, redraws the tab, and
 * then reports the item and its position through onItemClick.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.util.CalendarTypeInfoUtil
import com.android.steadywork.data.model.bean.calendar.CalendarDetail

/**
 * 新建日历日程弹框里日历类型选择 adapter
 */
class CreateCalendarScheduleDialogAdapter : RecyclerView.Adapter<CreateCalendarScheduleDialogAdapter.VH>() {

    class VH(val view: View) : RecyclerView.ViewHolder(view) {
        val tabText: TextView = view.findViewById(R.id.tv_schedule_type)
        val clFilterScheduleType: ConstraintLayout = view.findViewById(R.id.cl_filter_schedule_type)
    }

    /**
     * Set by setTabList; until then getItemCount returns 0, so binding never reads the
     * uninitialised list.
     */
    lateinit var data: List<CalendarDetail.UserScheduleInfo>
    var isExpanded: Boolean = false
    var onItemClick: ((CalendarDetail.UserScheduleInfo, Int) -> Unit)? = null
    /**
     * When false, taps are ignored and the selection stays unchanged.
     */
    var isClickable = true

    override fun getItemCount() = if (this::data.isInitialized) data.size else 0

    fun refreshAll() {
        notifyDataSetChanged()
    }

    fun setTabList(list: List<CalendarDetail.UserScheduleInfo>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_list_tab_create_calendar, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val info = data[position]
        // The shown name comes from the util, built from the type, the type name and the icon URL.
        holder.tabText.text = CalendarTypeInfoUtil.getScheduleInfo(info.calendarFestivalType, holder.view.context, info.calendarFestivalTypeName, info.iconUrl).name
        holder.tabText.setBackgroundResource(if (info.isFilterSelect) R.drawable.bg_327edc_18 else R.drawable.bg_dcdcdc_18)
        holder.tabText.setTextColor(
            holder.view.context.getColor(
                if (info.isFilterSelect) R.color.white else R.color.black
            )
        )

        holder.itemView.setOnClickListener {
            if (!isClickable) return@setOnClickListener

            // The position is read at click time rather than captured at bind time, so it stays
            // current after the list changes; -1 means the holder is no longer bound.
            val p = holder.bindingAdapterPosition
            if (p == -1) return@setOnClickListener

            val clickedInfo = data[p]
            // Changes the caller's own object, so whoever supplied the list sees the new
            // selection; the callback runs after the redraw is requested.
            clickedInfo.isFilterSelect = !clickedInfo.isFilterSelect
            notifyItemChanged(p)
            onItemClick?.invoke(clickedInfo, p)
        }
    }
}
