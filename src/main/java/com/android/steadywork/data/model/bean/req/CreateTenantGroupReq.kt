/*
 * Request to create a named, typed group; each member pairs a user id with an IM user id and a
 * tenant id.
 */
package com.android.steadywork.data.model.bean.req

class CreateTenantGroupReq(var groupType: Int, var groupName: String, var members: List<MemberBean>) {
    data class MemberBean(val userId : Long, // 用户id
                          val imUserId : String, // 用户在IM系统中的用户id
                          val tenantId: Int        // 用户所属租户id
    )

}
