/*
 * Groups the arguments of a star-marking action at a list position, including a list of
 * PostChatStarReq.StarGroup entries.
 */
package com.android.steadywork.data.model.bean.message

import com.android.steadywork.data.model.bean.req.PostChatStarReq

/**
 * As a data class, equals and copy cover all six properties.
 */
data class SetStarParameters(
    var isAsterisk: Boolean,
    var asteriskType: Int,
    var starKey: String = "",
    var position: Int,
    var applicationType: Int = 0,
    var asteriskGroups: MutableList<PostChatStarReq.StarGroup> = mutableListOf()
)
