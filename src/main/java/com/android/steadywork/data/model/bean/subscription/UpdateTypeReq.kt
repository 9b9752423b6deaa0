package com.android.steadywork.data.model.bean.subscription

/** Changes the kind of a channel. */
data class UpdateTypeReq(val type: Int)
