/*
 * Each subclass reports its own item type, which the multi-type adapter uses to pick a layout.
 * Because the class is sealed, the when needs no else branch. Add is a single object, since its
 * cell carries no data.
 */
package com.dalralia.adapter

import com.dalralia.data.model.MeetingMinutesMember
import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class MeetingMinutesWriteMemberRow : MultiItemEntity {
    override val itemType: Int
        get() = when (this) {
            is Add -> TYPE_ADD
            is Member -> TYPE_MEMBER
        }

    companion object {
        const val TYPE_MEMBER = 1
        const val TYPE_ADD = 2
    }

    data class Member(
        val member: MeetingMinutesMember,
        val removable: Boolean = true,
    ) : MeetingMinutesWriteMemberRow()

    object Add : MeetingMinutesWriteMemberRow()
}
