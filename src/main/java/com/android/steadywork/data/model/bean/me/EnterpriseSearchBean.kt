package com.android.steadywork.data.model.bean.me

/**
 * An enterprise found by the enterprise search: its name and logo, and the user's invitation to
 * it (EnterpriseInviteStatus, EnterpriseInvitationSource; id is the invitation's).
 */
data class EnterpriseSearchBean(
    var id: Int = 0,
    var tenantId: Int = 0,
    var name: String = "",
    var floatBallOrgLogo: String = "",
    var inviteStatus: Int = 0,
    var invitationSource: Int = 0
)
