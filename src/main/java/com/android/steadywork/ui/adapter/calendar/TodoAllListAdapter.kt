/*
 * Renders to-do rows for a calendar list whose look depends on a list type set from outside.
 * setTodoType and setKeyWords are read on every bind, so they must be set before the list is bound
 * or refreshed. onBindViewHolder picks the strike-through, check icon and title color for the
 * chosen type. It then reads the strike-through flag back from the title's paint to tint the card
 * border, and finally calls bindMembersAvatars. Long presses from three views send the holder's
 * live adapter position to the listener set through setOnMyLongListener.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.setMultiPartClickableText
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.TodoDate
import com.android.steadywork.data.model.bean.calendar.TodoListType
import com.android.steadywork.databinding.ItemTodoAllListBinding
import com.base.baselib.theme.ThemeColor
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import app.theme.ThemeManager

class TodoAllListAdapter :
    BaseQuickAdapter<TodoDate, TodoAllListAdapter.VH>() {
    interface OnMyItemLongListener {
        fun longClick(position: Int)
    }

    /**
     * Stays null until setOnMyLongListener is called, and until then long presses are consumed
     * without any callback.
     */
    private var onItemLongListener: OnMyItemLongListener? = null
    private var todoType: Int = 0
    private var keyWords = ""
    /**
     * Holds one OverlappedMemberAvatarAdapter for each item view, so a recycled row reuses its
     * adapter instead of creating a new one on every bind.
     */
    private val avatarAdapterPool = mutableMapOf<Int, OverlappedMemberAvatarAdapter>()

    /**
     * Shows at most five members, sorted by their sort value, plus a "+N" label for the rest. For
     * example, eight members give five avatars and "+3", and five members give five avatars with
     * the label hidden.
     */
    private fun bindMembersAvatars(vh: VH, date: TodoDate, color: ThemeColor) {
        val rvAvatars = vh.binding.rvAvatars
        val tvAvatarMore = vh.binding.tvAvatarMore
        val members = date.users.orEmpty().sortedBy { it.sort }

        // Both visibilities are set before the early return, so a recycled row with no members
        // hides the avatar list and the "+N" label.
        rvAvatars.visibility = if (members.isEmpty()) View.GONE else View.VISIBLE

        val extra = (members.size - 5).coerceAtLeast(0)
        tvAvatarMore.visibility = if (extra > 0) View.VISIBLE else View.GONE
        if (extra > 0) {
            tvAvatarMore.text = "+$extra"
            tvAvatarMore.setTextColor(color.getTextSecondaryColor())
        }

        if (members.isEmpty()) return

        // One avatar adapter per item view, keyed by the view's identity
        val key = System.identityHashCode(vh.itemView)
        val avatarAdapter = avatarAdapterPool.getOrPut(key) { OverlappedMemberAvatarAdapter() }
        // Attaches the adapter only when it differs from the current one, so rebinding the same
        // view does not reset the RecyclerView's adapter.
        if (rvAvatars.adapter != avatarAdapter) {
            rvAvatars.adapter = avatarAdapter
        }

        // Each user is mapped to the Member type the avatar adapter takes. A null name becomes an
        // empty string.
        avatarAdapter.setList(members.take(5).map { member ->
            ScheduleEventBean.Schedule.Member(
                member.scheduleId,
                member.name.orEmpty(),
                member.tenantId,
                member.userId,
                "",
                member.sort,
                0
            )
        })
    }

    fun setKeyWords(str: String) {
        this.keyWords = str
    }

    fun setOnMyLongListener(listener: OnMyItemLongListener) {
        this.onItemLongListener = listener
    }

    fun setTodoType(type: Int) {
        this.todoType = type
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int, item: TodoDate?) {
        // A null item leaves the recycled row showing whatever it displayed before.
        if (item == null) return
        val color = ThemeManager.getInstance().getCurrentTheme()
        holder.binding.timeTv.setTextColor(color.getTextSecondaryColor())
        val primaryColor = color.getTextPrimaryColor()
        // The primary text color at alpha 102 of 255, about 40% opacity. It is used for titles of
        // completed to-dos.
        val secondaryColor = ColorUtils.setAlphaComponent(color.getTextPrimaryColor(), 102)

        holder.binding.contentText.text = item.name
        // The last flag is true unless ScheduleTimeZoneUtil confirms the item as all-day, so
        // all-day items are formatted without the time part.
        holder.binding.timeTv.text = DatetimeUtil.formatCalendarToDo(
            DatetimeUtil.stringToCalendar(item.startDate),
            true, false,
            !ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startDate, 3)
        )
        // The pin icon and the pin/unpin label apply only outside the "all" list. The label offers
        // the opposite of the item's current pinned state.
        if (this.todoType != TodoListType.all.type) {
            if (item.isTop) {
                holder.binding.topIcon.visibility = View.VISIBLE
                holder.binding.todoTopTv.text = context.getString(R.string.home_todo_untop)
            } else {
                holder.binding.topIcon.visibility = View.GONE
                holder.binding.todoTopTv.text = context.getString(R.string.home_todo_top)
            }
        } else {
            holder.binding.topIcon.visibility = View.GONE
        }
        // In the "all" list, the finished state comes from the first member whose userId appears
        // among appViewModel.userInfoMap's users. userStatus 1 counts as finished. If there is no
        // such member, or the map has no value yet, the row is drawn as unfinished.
        if (this.todoType == TodoListType.all.type) {
            holder.binding.right.visibility = View.GONE
            val userList = appViewModel.userInfoMap.value?.values
                ?.let { ArrayList(it.map { user -> user.userId }) }
            val user = userList?.let { ids ->
                item.users?.find { ids.contains(it.userId) }
            } ?: run {
                null
            }
            if (user != null) {
                if (user.userStatus == 1) {
                    holder.binding.contentText.paintFlags =
                        holder.binding.contentText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.binding.completeIcon.setImageName(
                        "schedule_accept_select.png"
                    )
                    holder.binding.contentText.setTextColor(secondaryColor)
                    // Redraws the title with keyWords highlighted in the color_59b95a resource
                    // color. This happens after the plain setTextColor.
                    holder.binding.contentText.setMultiPartClickableText(
                        item.name,
                        secondaryColor,
                        keyWords,
                        context.resources.getColor(R.color.color_59b95a),
                    )
                } else {
                    holder.binding.contentText.paintFlags =
                        holder.binding.contentText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    holder.binding.completeIcon.setImageName(
                        "schedule_not_select.png"
                    )
                    holder.binding.contentText.setTextColor(primaryColor)
                    holder.binding.contentText.setMultiPartClickableText(
                        item.name,
                        primaryColor,
                        keyWords,
                        context.resources.getColor(R.color.color_59b95a),
                    )
                }
            } else {
                holder.binding.contentText.paintFlags =
                    holder.binding.contentText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                holder.binding.completeIcon.setImageName(
                    "schedule_not_select.png"
                )
                holder.binding.contentText.setTextColor(primaryColor)
                holder.binding.contentText.setMultiPartClickableText(
                    item.name,
                    primaryColor,
                    keyWords,
                    context.resources.getColor(R.color.color_59b95a),
                )
            }
        } else if (this.todoType == TodoListType.unFinish.type) {
            holder.binding.contentText.paintFlags =
                holder.binding.contentText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.binding.completeIcon.setImageName(
                "schedule_not_select.png"
            )
            holder.binding.contentText.setTextColor(primaryColor)
        } else if (this.todoType == TodoListType.complete.type) {
            holder.binding.contentText.paintFlags =
                holder.binding.contentText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.completeIcon.setImageName(
                "schedule_accept_select.png"
            )
            holder.binding.contentText.setTextColor(secondaryColor)
        } else if (this.todoType == TodoListType.myCreate.type) {
            val userList = appViewModel.userInfoMap.value?.values
                ?.let { ArrayList(it.map { user -> user.userId }) }
            val user = userList?.let { ids ->
                item.users?.find { ids.contains(it.userId) }
            } ?: run {
                null
            }
            if (user != null) {
                if (user.userStatus == 1) {
                    holder.binding.contentText.paintFlags =
                        holder.binding.contentText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.binding.completeIcon.setImageName(
                        "schedule_accept_select.png"
                    )
                    holder.binding.contentText.setTextColor(secondaryColor)
                } else {
                    holder.binding.contentText.paintFlags =
                        holder.binding.contentText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    holder.binding.completeIcon.setImageName(
                        "schedule_not_select.png"
                    )
                    holder.binding.contentText.setTextColor(primaryColor)
                }
            } else {
                holder.binding.contentText.paintFlags =
                    holder.binding.contentText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                holder.binding.completeIcon.setImageName(
                    "schedule_not_select.png"
                )
                holder.binding.contentText.setTextColor(primaryColor)
            }
        }

        // The state is read back from the paint rather than recomputed, so the card tint follows
        // whatever the branch above set.
        val isStrikeThrough =
            (holder.binding.contentText.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG) != 0
        val baseColor = CacheUtil.getCalendarColorHex(item.calendarId, item.color)
        // Struck-through items get their calendar color passed through add35PercentAlpha, so
        // finished cards look faded.
        val displayColorValue = if (isStrikeThrough) {
            ImageTextUtils.add35PercentAlpha(baseColor)
        } else {
            baseColor
        }
        // Color.parseColor throws on a malformed string, and in that case the fixed fallback color
        // is used instead.
        val displayColor = runCatching { Color.parseColor(displayColorValue) }
            .getOrElse { Color.parseColor("#00C950") }

        // The outer shape takes the calendar color with radius 12. The inner card, with radius 10
        // and a one-unit divider stroke, sits on top of it.
        ShapeViewUtil.applySolid(holder.binding.flTodoCardOuter, displayColor, 12f)
        ShapeViewUtil.applySolid(
            holder.binding.clTodoCardInner,
            color.getCardBgColor(),
            10f,
            color.getDividerColor(),
            1f,
        )

        bindMembersAvatars(holder, item, color)

        val hasMembers = !item.users.isNullOrEmpty()
        // The && is evaluated before the ||. The row is shown when there are members, or when the
        // item is pinned in a list other than "all". For example, a pinned item with no members in
        // the "all" list hides the row.
        val shouldShowMembersRow = hasMembers || this.todoType != TodoListType.all.type && item.isTop
        holder.binding.rowParticipants.visibility = if (shouldShowMembersRow) View.VISIBLE else View.GONE

        // Long press works on the layout, the title and the avatar list, since the child views
        // would otherwise take the touch. The position is read when the press happens.
        holder.binding.itemLayout.setOnLongClickListener {
            // bindingAdapterPosition is NO_POSITION while the item is being removed, and such
            // presses are dropped. Returning true consumes the press so no normal click follows.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemLongListener?.longClick(pos)
            true
        }
        holder.binding.contentText.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemLongListener?.longClick(pos)
            true
        }
        holder.binding.rvAvatars.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemLongListener?.longClick(pos)
            true
        }
    }

    /**
     * Inflates the row binding from the parent's context without attaching it to the parent.
     * RecyclerView attaches the row itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemTodoAllListBinding = ItemTodoAllListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : BaseViewHolder(binding.root)
}
