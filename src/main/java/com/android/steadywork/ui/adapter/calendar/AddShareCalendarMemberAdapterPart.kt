/*
 * Uses the same member row layout for String items, but convert sets nothing, so each row keeps
 * the layout's inflated content.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddShareCalendarMemberAdapterPart :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_create_calendar_member) {

    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
