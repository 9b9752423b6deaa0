package com.android.steadywork.data.model.enums

/// <summary>
/// 委派企业邀请用户的来源
/// </summary>
enum class EnterpriseInvitationSource(val type: Int) {
    /// <summary>
    /// 未知来源
    /// </summary>
    None(0),

    /// <summary>
    /// 企业通过手机号邀请
    /// </summary>
    Enterprise(1),

    /// <summary>
    /// 用户通过扫码加入企业
    /// </summary>
    App(2);

    companion object {
        /**
         * Any unmatched code, including negatives, returns None (0) rather than null.
         */
        fun from(type: Int): EnterpriseInvitationSource {
            return entries.firstOrNull { it.type == type } ?: None
        }
    }
}
