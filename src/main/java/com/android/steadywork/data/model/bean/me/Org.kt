package com.android.steadywork.data.model.bean.me

//选择组织bean
data class Org(
    val orgId:Int,
    val orgName:String,//组织名称
    val orgTree:String,//组织层级
    val userId:Int,
)
