/*
 * Binds LeaveBean items into the item_person_statistics_holiday layout. Each row shows the item's
 * date in the mm_dd pattern followed by a dash, and the item's describe text as the status.
 * setStatisticsTimeType only stores its value in the adapter's field.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.getLongToString
import com.android.steadywork.data.model.bean.workspace.LeaveBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemPersonStatisticsHolidayBinding
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 假期 adapter
 */
class PersonStatisticsHolidayAdapter :
    BaseQuickAdapter<LeaveBean, PersonStatisticsHolidayAdapter.ItemVH>() {

    private var mStatisticsTimeType: Int = StatisticsTimeType.WEEK.type

    fun setStatisticsTimeType(mStatisticsTimeType: Int) {
        this.mStatisticsTimeType = mStatisticsTimeType;
    }

    class ItemVH(val viewBinding: ItemPersonStatisticsHolidayBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemVH {
        return ItemVH(
            ItemPersonStatisticsHolidayBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: LeaveBean?) {
        val binding = holder.viewBinding
        // A null item returns early, leaving the recycled views as they were last bound.
        item ?: return
        binding.tvDate.text = "${
            item.date.getDateWithServerTimeStamp()?.getLongToString(context.getString(R.string.mm_dd))
        }-"
        // describe is shown exactly as it is, with no per-type formatting.
        binding.tvStatus.text = item.describe
    }
}
