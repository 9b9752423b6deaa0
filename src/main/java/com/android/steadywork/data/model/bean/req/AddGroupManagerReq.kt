package com.android.steadywork.data.model.bean.req

/**
 * Makes [members] group managers ([isSet] true) or takes the role from them.
 */
data class AddGroupManagerReq(
    val isSet: Boolean,
    val members: List<ManagerBean>?
) {
    /** A member by IM user id, user id and nickname. */
    data class ManagerBean(
        val imUserId: String,
        val userId: Long,
        val nickName: String
    )
}
