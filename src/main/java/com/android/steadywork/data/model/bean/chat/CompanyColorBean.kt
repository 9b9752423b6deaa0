package com.android.steadywork.data.model.bean.chat

/** A colour offered for an enterprise's tag ("#RRGGBB"), and whether it is the chosen one. */
data class CompanyColorBean(
    var selected: Boolean = false,
    var color: String = ""
)
