package com.android.steadywork.data.model.bean.friend

/** Deletes a contact group. */
data class DeleteGroupReq(val groupId: Int)
