/*
 * Renders a fixed work-schedule rule row: its working days as either a range or a list of day
 * names, and a line of work, rest and clock-in window times. convert parses the day numbers and
 * turns each one into a localized name through numberToString.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.workspace.ClockInTime
import com.android.steadywork.databinding.ItemClockInRuleBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 固定上下班规则适配器
 */
class ClockInRuleAdapter : BaseQuickAdapter<ClockInTime, BaseDataBindingHolder<ItemClockInRuleBinding>>(R.layout.item_clock_in_rule) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ItemClockInRuleBinding>, item: ClockInTime) {
        holder.dataBinding?.let { binding ->
            val days = item.workDays.split(",").map(String::toInt).sorted()

            // workDays must be comma-separated integers; an empty string or a non-numeric entry
            // makes toInt throw.
            val daysSum = days.sum()

            // Largest day, because days is sorted; split always returns at least one element, so
            // days is never empty here.
            val lastDays = days[days.size - 1]

            val stringBuffer = StringBuffer()

            days.forEach {
                stringBuffer.append(numberToString(it)).append("、")
            }

            // 1..n 连续时和为 n(n+1)/2，显示为区间
            if (daysSum == ((lastDays + 1) * lastDays) / 2) {
                binding.tvTime.text = context.getString(R.string.x_to_x, numberToString(days[0]), numberToString(lastDays))
            } else {
                // Each day was appended with a trailing '、', so the last one is removed; for
                // example 2,4,6 shows as the tue, thu and sat strings joined by '、'.
                if (stringBuffer.lastIndexOf("、") == stringBuffer.length - 1) {
                    stringBuffer.deleteCharAt(stringBuffer.length - 1)
                }

                binding.tvTime.text = stringBuffer.toString()
            }

            // The eight times are passed in this fixed order and must match the placeholders of
            // x_time_rule.
            binding.tvContent.text = context.getString(
                R.string.x_time_rule,
                item.startWorkTime,
                item.offWorkTime,
                item.restStartTime,
                item.restEndTime,
                item.startWorkStartTime,
                item.startWorkEndTime,
                item.offWorkStartTime,
                item.offWorkEndTime
            )
        }
    }

    /**
     * Maps 1 to 7 onto the mon to sun string resources; any other number becomes an empty string.
     */
    private fun numberToString(number: Int): String {
        return when (number) {
            1 -> {
                context.getString(R.string.mon)
            }

            2 -> {
                context.getString(R.string.tue)
            }

            3 -> {
                context.getString(R.string.wed)
            }

            4 -> {
                context.getString(R.string.thu)
            }

            5 -> {
                context.getString(R.string.fri)
            }

            6 -> {
                context.getString(R.string.sat)
            }

            7 -> {
                context.getString(R.string.sun)
            }

            else -> {
                ""
            }
        }
    }
}
