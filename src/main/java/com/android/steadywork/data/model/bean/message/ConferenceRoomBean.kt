/*
 * Holds one entry for the notice list with a time, title and content, each defaulting to sample
 * text.
 */
package com.android.steadywork.data.model.bean.message

import com.android.steadywork.ui.adapter.message.NoticeListAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class ConferenceRoomBean(
    val time: String = "7月31日 10:33",
    val inviteTitle: String = "9:30上班打卡",
    val inviteContent: String = "请前往人脸识别机进行打卡"
) : MultiItemEntity {
    /**
     * The getter returns an enum ordinal, which the multi-type adapter reads as this item's view
     * type.
     */
    override val  itemType: Int
        get() = NoticeListAdapter.Type.Performance.ordinal

}
