package com.android.steadywork.data.model.bean.subscription

/** Changes the description of a channel. */
data class UpdateDescriptionReq(val description: String)
