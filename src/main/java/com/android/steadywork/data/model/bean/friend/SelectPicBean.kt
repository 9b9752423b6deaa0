package com.android.steadywork.data.model.bean.friend

/** A picture picked for a report or an enterprise document; "" stands for the add button. */
data class SelectPicBean(
    var image: String = ""
)
