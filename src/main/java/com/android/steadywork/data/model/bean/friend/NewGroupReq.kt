package com.android.steadywork.data.model.bean.friend

/** Adds a contact group: its name and its place among the groups. */
data class NewGroupReq(val name: String, val sort: Int)
