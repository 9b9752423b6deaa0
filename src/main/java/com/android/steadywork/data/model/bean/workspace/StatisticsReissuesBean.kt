package com.android.steadywork.data.model.bean.workspace

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A clock-in correction request in the attendance statistics: which punch it corrects (1 start
 * work, 2 off work), the time it asks for, its approval state and flow.
 */
data class StatisticsReissuesBean(
    var type: Int = 0,
    var dateTime: String = "",
    var approvalStatus: Int = 0,
    var flowInstanceId: String = ""
) : MultiItemEntity {
    override val itemType: Int
        get() = 2
}
