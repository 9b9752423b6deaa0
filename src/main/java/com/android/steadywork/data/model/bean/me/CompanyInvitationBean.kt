package com.android.steadywork.data.model.bean.me

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 受邀加入的企业数据类
 *
 * @property orgLogo String 组织 Logo
 * @property floatBallOrgLogo String 悬浮球 Logo，悬浮球不显示企业、岗位信息
 */
@Parcelize
data class CompanyInvitationBean(
    /**
     * 企业 ID
     */
    val tenantId: Int = 0,
    /**
     * 邀入 ID
     */
    val invitationId: Long = 0,
    /**
     * 企业 Name
     */
    val enterpriseName: String = "",
    /**
     * 组织 Logo
     */
    val orgLogo: String = "",
    /**
     * 悬浮球 Logo，悬浮球不显示企业、岗位信息
     */
    val floatBallOrgLogo: String = "",
    /**
     * 邀请时间
     */
    var invitationDate: String = ""
) : Parcelable
