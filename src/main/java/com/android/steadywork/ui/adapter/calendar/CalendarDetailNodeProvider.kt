/*
 * Renders the month header row, view type 0, for a CalendarDetailMonth node. Its startTime is read
 * as "yyyy-MM" and shown again with the localized year-month pattern from resources.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.calendar.CalendarDetailMonth
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *
 * 标题类型
 *
 */
class CalendarDetailNodeProvider : BaseNodeProvider() {
    override val layoutId: Int
        get() = R.layout.node_calendar_detail_title

    override val itemViewType: Int
        get() = 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as CalendarDetailMonth

        val sdf = SimpleDateFormat(context.getString(R.string.yyyy_mm), Locale.getDefault())
        val yearMonthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        // parse(String) needs only a leading year-month match, so trailing text is ignored. A
        // startTime that does not begin that way throws ParseException.
        helper.setText(R.id.tvTitle, sdf.format(yearMonthFormat.parse(data.startTime)!!))
    }

}
