/*
 * Binds a public calendar row: a tenant tag with its color, the calendar title, a colored dot, a
 * subscribe button styled by subscription state, and a subtitle with the subscriber count. The
 * button's look, text and text color are all set on every branch, so a recycled row never keeps
 * the previous row's state.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.ColoredDotView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.AllCalendarBean
import com.android.steadywork.databinding.ItemPublicCalendarListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PublicCalendarListAdapter :
    BaseQuickAdapter<AllCalendarBean, BaseDataBindingHolder<ItemPublicCalendarListBinding>>(R.layout.item_public_calendar_list) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemPublicCalendarListBinding>,
        item: AllCalendarBean
    ) {
        val btnSubscribe = holder.getView<TextView>(R.id.btn_subscribe)
        val tvSubtitle = holder.getView<TextView>(R.id.tvSubtitle)
        val icon = holder.getView<ColoredDotView>(R.id.iv_icon)
        val tvCompany = holder.getView<TagView>(R.id.tagCompany)
        // Color.parseColor throws IllegalArgumentException if the tenant color string is
        // malformed.
        tvCompany.setTagColor(Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId)))
        tvCompany.setTagText(TenantUtil.getCalendarTenantNameById(item.tenantId, true))
        holder.setText(R.id.tvTitle, item.calendarName)
        // The calendar color is accepted with or without a leading '#': "1E90FF" becomes "#1E90FF"
        // before parsing.
        if (!item.color.contains("#")) {
            icon.setDotColor(Color.parseColor("#" + item.color))
        } else {
            icon.setDotColor(Color.parseColor(item.color))
        }

        // subscribeType 4 shows the created-by-me label as plain secondary-color text with the
        // background removed.
        if (item.subscribeType == 4) {
            btnSubscribe.setBackground(null)
            btnSubscribe.setTextColor(
                ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor()
            )
            btnSubscribe.setText(context.getString(R.string.create_by_me))
        } else if (item.subscribeType == 2) {
            ShapeViewUtil.applySolid(
                view = btnSubscribe,
                fillColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
                cornerRadius = 8f,
                strokeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
                strokeWidthDp = 0f,
                fillAlpha = 0.4f
            )
            btnSubscribe.setTextColor(Color.parseColor("#ffffff"))
            btnSubscribe.setText(context.getString(R.string.subscribed))
        } else {
            ShapeViewUtil.applySolid(
                view = btnSubscribe,
                fillColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
                cornerRadius = 8f,
            )
            btnSubscribe.setTextColor(Color.parseColor("#ffffff"))
            btnSubscribe.setText(context.getString(R.string.subscribe))
        }
        // The subtitle is hidden when the count is zero or less. Otherwise the count is formatted
        // into the string resource.
        if (item.subscribeUserCount > 0) {
            tvSubtitle.setVisibility(View.VISIBLE)
            tvSubtitle.setText(
                context.getString(
                    R.string.x_colleagues_subscribed,
                    item.subscribeUserCount,
                )
            )
        } else {
            tvSubtitle.setVisibility(View.GONE)
        }
    }
}
