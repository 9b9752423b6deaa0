/*
 * Maps each notification entry to one of eight row layouts, keyed by the ordinal of a Type
 * constant, and then binds it in convert. Items report their kind through
 * MultiItemEntity.itemType.
 */
package com.android.steadywork.ui.adapter.message

import com.android.steadywork.R
import com.tencent.qcloud.tuicore.component.view.horizontalMultiHeaderView.HorizontalMultiHeaderView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 消息 - 通知提醒的Adapter
 */
class NoticeListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    /**
     * Ordinals start at 0 for Schedule and serve as the item-type keys. Reordering or inserting
     * constants therefore changes which layout an existing itemType value selects.
     */
    enum class Type {
        Schedule, // 日程
        Attendance, // 考勤提醒
        Notice, // 公告
        Approve, // 审批
        Punch, // 打卡
        Salary, // 工资
        Performance, // 绩效
        ConferenceRoom // 会议室
    }

    /**
     * Each Type value is registered here. An itemType that has no registered layout has nothing to
     * inflate.
     */
    init {
        addItemType(Type.Schedule.ordinal, R.layout.item_message_schedule)
        addItemType(Type.Attendance.ordinal, R.layout.item_message_attendance)
        addItemType(Type.Notice.ordinal, R.layout.item_message_notice)
        addItemType(Type.Approve.ordinal, R.layout.item_message_approve)
        addItemType(Type.Punch.ordinal, R.layout.item_message_punch)
        addItemType(Type.Salary.ordinal, R.layout.item_message_salary)
        addItemType(Type.Performance.ordinal, R.layout.item_message_performance)
        addItemType(Type.ConferenceRoom.ordinal, R.layout.item_message_conference_room)
    }

    public override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Only the Schedule case writes to the view, filling the header strip with three fixed
        // strings. Every other type keeps its layout as inflated.
        when (item.itemType) {
            Type.Schedule.ordinal -> {
                holder.getView<HorizontalMultiHeaderView>(R.id.horizontalMultiHeaderView).setHeaders(mutableListOf("1", "2", "3"))
            }

            Type.Attendance.ordinal -> {

            }

            Type.Notice.ordinal -> {

            }

            Type.Approve.ordinal -> {

            }
        }
    }

}
