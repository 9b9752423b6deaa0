/*
 * Binds a schedule type icon into a list item whose layout is a ConstraintLayout. resolveTypeMeta
 * finds a type entry in the cached type list, and bind takes that entry (or null), hides the
 * legacy image and shows the new icon. It then sizes and positions the icon using one of the two
 * LayoutAnchors presets. Finally it moves the title and one block below it so they attach to
 * R.id.iv_type_icon_bg. The two presets differ only in margins, the icon's optional bottom anchor
 * and which view sits below.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * 类型图标布局常量、类型元数据查找与绑定（交给 [ScheduleTitleTypeIconView]）。
 */
object ScheduleTypeIconStyleHelper {
    /**
     * Margins are in dp and are converted to pixels on each bind. A null defaultIconBottomToTopId
     * means the icon gets no bottom-to-top constraint. belowBlockId must be a view in the item
     * layout with ConstraintLayout params, because alignTypeIconBlock casts its params without a
     * check.
     */
    data class LayoutAnchors(
        val defaultIconMarginStartDp: Float,
        val defaultIconMarginTopDp: Float = 0f,
        @param:IdRes val defaultIconBottomToTopId: Int? = null,
        @param:IdRes val belowBlockId: Int,
    )

    /**
     * The icon's bottom is pinned to the top of tv_meeting_room, and tv_meeting_room is also
     * placed below iv_type_icon_bg.
     */
    val DAY_VIEW =
        LayoutAnchors(
            defaultIconMarginStartDp = 14f,
            defaultIconMarginTopDp = 0f,
            defaultIconBottomToTopId = R.id.tv_meeting_room,
            belowBlockId = R.id.tv_meeting_room,
        )

    /**
     * There is no bottom anchor, so the icon hangs from the top with an 8dp margin, and
     * tv_schedule_time goes below iv_type_icon_bg.
     */
    val MONTH_VIEW =
        LayoutAnchors(
            defaultIconMarginStartDp = 16f,
            defaultIconMarginTopDp = 8f,
            defaultIconBottomToTopId = null,
            belowBlockId = R.id.tv_schedule_time,
        )

    /** 从缓存的类型列表中查找类型元数据；类型 99 时还需匹配类型 ID */
    fun resolveTypeMeta(
        calendarFestivalType: Int,
        calendarFestivalTypeId: Int,
    ): CalendarFestivalTypeModelListBaseResp? {
        /**
         * For type 99 the type value alone does not pick an entry, so calendarFestivalTypeId must
         * also match. For any other type, the first cached entry with that type wins and the id is
         * ignored. The result is null when nothing matches.
         */
        return if (calendarFestivalType == 99) {
            CacheUtil.getCalendarTypeList().firstOrNull {
                it.calendarFestivalType == 99 &&
                    it.calendarFestivalTypeId == calendarFestivalTypeId
            }
        } else {
            CacheUtil.getCalendarTypeList().firstOrNull {
                it.calendarFestivalType == calendarFestivalType
            }
        }
    }

    /**
     * @param legacyIcon 父布局中旧 FastImageView，绑定时设为 [View.GONE] 并清空图片
     */
    fun bind(
        context: Context,
        holder: BaseViewHolder,
        icon: ScheduleTitleTypeIconView,
        legacyIcon: FastImageView,
        resp: CalendarFestivalTypeModelListBaseResp?,
        anchors: LayoutAnchors,
        defaultCalendarFestivalType: Int = 2,
    ) {
        // A recycled row could still show the old image, so it is hidden and its drawable is
        // cleared before the new icon is shown.
        legacyIcon.visibility = View.GONE
        legacyIcon.setImageDrawable(null)

        // With a null resp, the icon is bound as defaultCalendarFestivalType (2 unless overridden)
        // with a null name and a null URL.
        val safeType = resp?.calendarFestivalType ?: defaultCalendarFestivalType
        val typeName = resp?.calendarFestivalTypeName
        val iconUrl = resp?.iconUrl

        icon.visibility = View.VISIBLE
        applyIconStyle(context, holder, icon, anchors)
        icon.bindScheduleTypeIconOriginal(
            calendarFestivalType = safeType,
            calendarFestivalTypeName = typeName,
            iconUrl = iconUrl,
        )
    }

    private fun applyIconStyle(
        context: Context,
        holder: BaseViewHolder,
        view: ScheduleTitleTypeIconView,
        anchors: LayoutAnchors,
    ) {
        // This unchecked cast requires the icon to be a direct child of a ConstraintLayout.
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // The icon is a fixed 20dp square; at density 3.0 that is 60px each way.
        val sizePx = dpToPx(context, 20f)
        lp.width = sizePx
        lp.height = sizePx
        lp.marginStart = dpToPx(context, anchors.defaultIconMarginStartDp)
        lp.topMargin = dpToPx(context, anchors.defaultIconMarginTopDp)
        // Bottom and end constraints are cleared so a reused view keeps only the constraints set
        // here, which pin its top and start to cl_content.
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        lp.topToTop = R.id.cl_content
        lp.startToStart = R.id.cl_content
        // A null bottom anchor becomes UNSET, which removes any bottom-to-top constraint left from
        // an earlier bind.
        lp.bottomToTop = anchors.defaultIconBottomToTopId ?: ConstraintLayout.LayoutParams.UNSET
        // Assigning the params back makes the view apply the changes on its next layout.
        view.layoutParams = lp

        // The anchor passed on is iv_type_icon_bg, not the icon view itself.
        alignTypeIconBlock(holder, R.id.iv_type_icon_bg, anchors.belowBlockId)
    }

    private fun alignTypeIconBlock(
        holder: BaseViewHolder,
        iconId: Int,
        belowBlockId: Int,
    ) {
        // The title is centred vertically on the anchor and starts at its end edge.
        val title = holder.getView<TextView>(R.id.tv_title)
        (title.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = iconId
            bottomToBottom = iconId
            startToEnd = iconId
            title.layoutParams = this
        }
        val below = holder.getView<View>(belowBlockId)
        (below.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = iconId
            below.layoutParams = this
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 is 38.5, plus
     * 0.5 gives 39.0, so 39px.
     */
    private fun dpToPx(
        context: Context,
        dp: Float,
    ): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
