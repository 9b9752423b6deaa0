package com.android.steadywork.data.model.bean.subscription

import com.android.steadywork.data.model.bean.resp.JoinGroupResp

/**
 * @param singleSteadyIds  需要挤人的成员 Id 列表
 * @param blackSteadyIds 需要红名的成员 Id 列表
 * @param invalidUserRelationImUserIds 建群时选择的人 他和身份 好像不是他好友，需要加好友
 * @param invalidEnterpriseImUserIds 建群时选择的人 他和身份 企业不一致，不能群聊
 */
data class CreateGroupResp(
    val groupId: String = "",
    val groupType: Int = 0,
    val maxUserNumber: Int = 0,
    val currentUserNumber: Int = 0,
    val singleSteadyIds: List<Long> = arrayListOf(),
    val blackSteadyIds: List<Long> = arrayListOf(),
    val invalidUserRelationImUserIds: List<String>?=null,//非用户好友ImUserIds
    val invalidEnterpriseImUserIds: List<String>?=null,
    var joinGroupReturnErrorCode: JoinGroupResp.JoinGroupReturnErrorCode? = null,
    val invalidExternalContactImUserIds: List<String> = arrayListOf(),
    val invalidOtherTenantImUserIds: List<String> = arrayListOf()
)
