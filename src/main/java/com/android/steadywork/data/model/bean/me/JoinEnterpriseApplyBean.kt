package com.android.steadywork.data.model.bean.me

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//加入企业申请记录
@Parcelize
data class JoinEnterpriseApplyBean(
    val id:Int=0,
    val tenantId:Int=0,
    val enterpriseName:String="",//企业名称
    val orgLogo:String="",//企业logo
    val floatBallOrgLogo:String="",//小logo
    val creationDate:String="",//申请时间
    val updatedDate:String="",//处理时间
    val inviteStatus:Int=0//处理状态

):Parcelable
