/*
 * Group type and name plus a mutable list of userId/imUserId member pairs.
 */
package com.android.steadywork.data.model.bean.req

/**
 * 创建群组的请求参数类
 */
class CreateGroupReq(var groupType:Int,var groupName:String, var members:MutableList<MemberBean>){
    data class MemberBean(val userId:Long,val imUserId:String)
}
