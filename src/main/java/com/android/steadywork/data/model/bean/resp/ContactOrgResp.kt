package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.PermissionOrgOrUserBean

/**
 * 0-通讯录可以查看的所有邮件组、用户、外部和可见搜索范围
 * organization 可以查看的所有邮件组
 * orgOrUserPermission 可以查看的邮件组和用户
 * externalPermission 可查看的外部邮件组和用户
 * allUserPermission 可查看的公司所有
 * allUserSearchCenter 可查看的通用搜索范围
 */
data class ContactOrgResp(
    val organization: List<ContactOrgBean> = arrayListOf(),
    val orgOrUserPermission: List<PermissionOrgOrUserBean?> = arrayListOf(),
    val externalPermission: List<PermissionOrgOrUserBean?> = arrayListOf(),
    val allUserPermission: List<PermissionOrgOrUserBean?> = arrayListOf(),
    val allUserSearchCenter: List<PermissionOrgOrUserBean?> = arrayListOf(),
    val internallyUserBaseInfoDisplayKeys: List<Int?>?, //通信录开关 当为null时候,通信录不做特殊处理
    val internallyNameDisplayKeys: List<Int?>?,//通信录开关 当为null时候,通信录不做特殊处理
    val internallyPCInfoDisplayKeys: List<Int?>?,//通信录开关 当为null时候,通信录不做特殊处理
    val externalDisplayKeys: List<Int?>?,//通信录开关 当为null时候,通信录不做特殊处理
    val userBaseInfoModifyDisplayKeys: List<Int?>?,//通信录开关 当为null时候,通信录不做特殊处理
    val showEmployees: Boolean = false,//是否查看员工总台账
    val tenantId: Int = 0//租户的Id
)
