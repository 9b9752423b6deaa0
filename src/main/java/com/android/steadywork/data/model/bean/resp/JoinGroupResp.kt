/*
 * Carries the result of pulling people into a group chat: the members added and, in separate
 * lists, those left out as blacklisted, unrelated, invalid enterprise, invalid external or
 * other-tenant users. Several lists are nullable, so readers must handle null even though they
 * default to empty.
 */
package com.android.steadywork.data.model.bean.resp

/**
 *Describe: 加入群聊返回数据
 */
data class JoinGroupResp(val singleSteadyIds: List<String> = arrayListOf(),//把当前账号在该公司下面自动拉群聊天的人员列表的steadyId
                         val blackSteadyIds: List<String> = arrayListOf(),//拉群聊天人员的steadyId中存在黑名单的人员列表 ,不能将黑名单人员拉入群，不包含当前登录用户
                         val invalidUserRelationImUserIds: List<String>? = arrayListOf(),//拉群聊天人员的steadyId中无效关联的人员列表(企业人员和参与加入聊天的人员没有任何关联关系)，不能将无效关联人员拉入群，不包含当前登录用户
                         val invalidEnterpriseImUserIds: List<String>? = arrayListOf(),//拉群聊天人员的steadyId中无效的企业人员列表，不能将无效的企业人员拉入群，不包含当前登录用户
                         var joinGroupReturnErrorCode: JoinGroupReturnErrorCode? = null,
                         val invalidExternalContactImUserIds: List<String>? = arrayListOf(),// 拉群聊天人员的steadyId中无效的外部人员列表
                         val invalidOtherTenantImUserIds: List<String>? = arrayListOf()// 群含有当前租户其他公司的人员
) {
    /**
     * Pairs a status value with the IM user IDs it refers to; both default to 0 and empty.
     */
    data class JoinGroupReturnErrorCode(var status: Int = 0,
                                        var invalidUserListImUserIds: List<String> = arrayListOf())
}
