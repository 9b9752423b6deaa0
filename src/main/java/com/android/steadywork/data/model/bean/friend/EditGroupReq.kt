package com.android.steadywork.data.model.bean.friend

/** Renames a contact group. */
data class EditGroupReq(val groupId: Int, val name: String)
