package com.android.steadywork.data.model.enums

enum class JoinEnterpriseApplyStatus(val type: Int) {
    /// <summary>
    /// 申请中
    /// </summary>
    Reviewing(1),

    /// <summary>
    /// 已同意
    /// </summary>
    Approved(2),

    /// <summary>
    /// 已拒绝
    /// </summary>
    Rejected(3),

    /// <summary>
    /// 已撤销申请记录
    /// </summary>
    Revoked(4);

    companion object {
        fun from(type: Int): JoinEnterpriseApplyStatus {
            // There is no code 0, so 0 and other unknown codes read as Reviewing.
            return entries.firstOrNull { it.type == type } ?: Reviewing
        }
    }
}
