package com.android.steadywork.data.model.enums

enum class EnterpriseInviteStatus(val type: Int) {
    /// <summary>
    /// 未知状态
    /// </summary>
    None(0),

    /// <summary>
    /// 待加入
    /// </summary>
    ToBeInvited(1),

    /// <summary>
    /// 已同意加入
    /// </summary>
    Success(2),

    /// <summary>
    /// 已拒绝
    /// </summary>
    Refuse(3),

    /// <summary>
    /// 已吊销
    /// </summary>
    Revoked(4);

    companion object {
        /**
         * Unknown codes return None, and ToBeInvited is returned only for an exact 1.
         */
        fun from(type: Int): EnterpriseInviteStatus {
            return entries.firstOrNull { it.type == type } ?: None
        }
    }
}
