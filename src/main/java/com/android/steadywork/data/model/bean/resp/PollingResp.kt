/*
 * Polling reply with a lock flag, pending counts, a meeting call and two JSON strings. The two
 * getters parse those strings into lists on every access and keep no cached result.
 */
package com.android.steadywork.data.model.bean.resp

import com.im.imsdk.gson.GsonUtil

/**
 * 轮询接口返回的参数
 */
data class PollingResp(
    val IsLock: Int? = 0,
    val WaitToApproveCount: Int? = 0,
    val NewEmailCount: Int? = 0,
    val PerformanceTodoCount: Int? = 0,
    val MeetingCalling: MeetingCallingBean? = null,
    val UserTenantInfo: String? = null,
    val CorpInvite: String? = null,
) {

    // 邀请
    val corpInviteList: List<CorpInviteBean>?
        get() {
            // A null or empty CorpInvite yields null rather than an empty list.
            return if (CorpInvite.isNullOrEmpty()) {
                null
            } else {
                GsonUtil.jsonToList<CorpInviteBean>(CorpInvite, CorpInviteBean::class.java)
            }
        }

    // 更新信息
    val userTenantInfoList: MutableList<UserTenantInfoBean>?
        get() {
            // UserTenantInfo follows the same rule: nothing to parse gives null.
            return if (UserTenantInfo.isNullOrEmpty()) {
                null
            } else {
                GsonUtil.jsonToList<UserTenantInfoBean>(UserTenantInfo, UserTenantInfoBean::class.java)
            }
        }
}
