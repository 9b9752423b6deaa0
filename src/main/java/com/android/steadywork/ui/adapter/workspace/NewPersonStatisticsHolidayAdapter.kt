/*
 * Binds leave and missed-punch-fix records (NewLeaveBean) into item_person_statistics_holiday rows
 * for a RecyclerView. onCreateViewHolder inflates one view binding per holder, and
 * onBindViewHolder fills a date range and a status text from each item. Null items leave the row
 * untouched. The statistics time type is stored in the adapter through setStatisticsTimeType and
 * defaults to the week type.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.getLongToString
import com.android.steadywork.data.model.bean.workspace.NewLeaveBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemPersonStatisticsHolidayBinding
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 假期 adapter
 */
class NewPersonStatisticsHolidayAdapter :
    BaseQuickAdapter<NewLeaveBean, NewPersonStatisticsHolidayAdapter.ItemVH>() {

    private var mStatisticsTimeType: Int = StatisticsTimeType.WEEK.type

    fun setStatisticsTimeType(mStatisticsTimeType: Int) {
        this.mStatisticsTimeType = mStatisticsTimeType;
    }

    /**
     * Holder that keeps the inflated binding, so each bind reaches its views without looking them
     * up.
     */
    class ItemVH(val viewBinding: ItemPersonStatisticsHolidayBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): NewPersonStatisticsHolidayAdapter.ItemVH {
        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        return ItemVH(
            ItemPersonStatisticsHolidayBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: NewPersonStatisticsHolidayAdapter.ItemVH,
        position: Int,
        item: NewLeaveBean?
    ) {
        val binding = holder.viewBinding
        item?.let {
            // Both ends are reduced to a yyyy-MM-dd day before comparing. A record that starts and
            // ends on the same day at different hours therefore shows only the start day in the
            // mm_dd pattern, followed by a dash. Because of orEmpty, two dates that cannot be
            // formatted compare equal and also take this branch.
            if (it.startDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd").orEmpty()
                == it.endDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd").orEmpty()
            ) {
                binding.tvDate.text =
                    "${it.startDate.getDateWithServerTimeStamp()?.getLongToString(context.getString(R.string.mm_dd))}" +
                            "-"
            } else {
                binding.tvDate.text = "${
                    it.startDate.getDateWithServerTimeStamp()?.getLongToString(context.getString(R.string.mm_dd))
                }-${
                    it.endDate.getDateWithServerTimeStamp()?.getLongToString(
                        context.getString(
                            R.string.mm_dd
                        )
                    )
                }"
            }

            // Type 1 builds the status from timeType. Any other type shows the
            // record_type_fix_missed2 label with a pluralised count.
            when (it.type) {
                1 -> {
                    // timeType = 1为天, = 2为小时
                    when (it.timeType) {
                        1 -> {
                            // holidayTypeName, duration and the day string are joined with no
                            // separators. A timeType other than 1 or 2 sets no status text at all.
                            binding.tvStatus.text = "${it.holidayTypeName}${it.duration}" +
                                    "${context.getString(R.string.day)}"
                        }

                        2 -> {
                            binding.tvStatus.text = "${
                                context.getString(R.string.record_type_go_out)
                            }${it.duration}${context.getString(R.string.hour)}"
                        }
                    }
                }

                else -> {
                    // getQuantityString uses count both to pick the plural form and as its format
                    // argument. The result is wrapped in parentheses after the label.
                    binding.tvStatus.text = context.getString(R.string.record_type_fix_missed2) +
                            "(${
                                context.resources.getQuantityString(
                                    R.plurals.times,
                                    it.count,
                                    it.count
                                )
                            })"
                }
            }
        }
    }
}
