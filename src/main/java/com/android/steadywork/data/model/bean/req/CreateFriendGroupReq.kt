package com.android.steadywork.data.model.bean.req

/**
 * 创建群组的请求参数类
 */
class CreateFriendGroupReq(val userId:Long,val imUserId:String ,val userTenantId:Int){
}
