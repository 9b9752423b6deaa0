/*
 * Both fields have defaults and are mutable, so it can be built without arguments and filled in
 * later.
 */
package com.android.steadywork.data.model.bean.req

data class SetMessageSelfDestructReq(
    var groupId: String="",
    var messageSelfDestruct:Long=0
)
