package com.android.steadywork.data.model.bean.friend

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A picture picked for a report or an enterprise document; "" stands for the add button. */
data class SelectPicBean(
    var image: String = ""
) : MultiItemEntity {
    /** 2 for the add cell, 1 for a picture. */
    override val itemType: Int
        get() = if (image == "") 2 else 1
}
