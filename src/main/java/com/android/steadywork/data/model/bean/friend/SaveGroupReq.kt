package com.android.steadywork.data.model.bean.friend

/** Saves the order of the user's contact groups. */
data class SaveGroupReq(val groups: List<SaveGroupBean>)
