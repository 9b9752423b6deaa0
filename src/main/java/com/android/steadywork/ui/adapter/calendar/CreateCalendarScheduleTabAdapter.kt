/*
 * Shows a row of schedule-type tabs. Each tab's label comes from
 * CalendarTypeInfoUtil.getScheduleInfo, and its background and text colour follow the item's
 * isFilterSelect flag. A tap flips that flag on the shared list item, rebinds only that row, then
 * passes the item and its position to onItemClick. setTabList must supply the list before anything
 * is shown; until then the adapter reports zero items.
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
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes

class CreateCalendarScheduleTabAdapter : RecyclerView.Adapter<CreateCalendarScheduleTabAdapter.VH>() {

    /**
     * Keeps the caller's list reference rather than a copy, so taps that toggle isFilterSelect
     * change the caller's items too.
     */
    lateinit var data: MutableList<CreateableScheduleTypes>

    var isExpanded = false

    // 点击回调
    var onItemClick: ((CreateableScheduleTypes, Int) -> Unit)? = null
        set(value) {
            field = value
        }
    /**
     * While false, taps do nothing at all: no toggle, no rebind and no callback.
     */
    var isClickable: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_schedule_list_tab_create_calendar, parent, false)
        return VH(v)
    }

    /**
     * Rebinds every row, so flag changes the caller made directly on the list's items become
     * visible.
     */
    fun refreshAll() {
        notifyDataSetChanged()
    }

    fun setTabList(list: MutableList<CreateableScheduleTypes>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val info = data[position]

        val scheduleInfo = CalendarTypeInfoUtil.getScheduleInfo(
            info.calendarFestivalType, holder.view.context, info.calendarFestivalTypeName, info.iconUrl
        )

        holder.tabText.text = scheduleInfo.name

        // Background and text colour both read isFilterSelect, so they always switch together.
        holder.tabText.setBackgroundResource(if (info.isFilterSelect) R.drawable.bg_327edc_18 else R.drawable.bg_dcdcdc_18)
        holder.tabText.setTextColor(holder.view.context.getColor(if (info.isFilterSelect) R.color.white else R.color.black))

        holder.itemView.setOnClickListener {
            if (isClickable) {
                // The position is read when the click happens, because the row may have moved
                // since it was bound; NO_POSITION drops the click.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    data[it].apply {
                        isFilterSelect = !isFilterSelect
                    }
                    // The flag is toggled before the callback runs, so onItemClick receives the
                    // item in its new selection state.
                    notifyItemChanged(it)
                    onItemClick?.invoke(data[it], it)
                }
            }
        }
    }

    /**
     * Reports zero before setTabList runs, so RecyclerView can ask for the count before the
     * lateinit list exists.
     */
    override fun getItemCount() = if (::data.isInitialized) data.size else 0

    class VH(val view: View) : RecyclerView.ViewHolder(view) {
        val tabText: TextView = view.findViewById(R.id.tv_schedule_type)
        val clFilterScheduleType: ConstraintLayout = view.findViewById(R.id.cl_filter_schedule_type)
    }
}
