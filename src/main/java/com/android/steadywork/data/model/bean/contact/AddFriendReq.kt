package com.android.steadywork.data.model.bean.contact

//添加好友的实体类
data class AddFriendReq(
    val userId:Long,//用户id
    val userTenantId:Int,//租户id
    val imUserId:String,//im用户id
    val message:String,//好友验证信息
    val userAlias:String,//好友备注
    val sourceType:Int,//来源

)
