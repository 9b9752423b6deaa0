package com.android.steadywork.data.model.bean.friend

/** A contact group in the order the user put the groups in. */
data class SaveGroupBean(val groupId: Int, val name: String, val sort: Int)
