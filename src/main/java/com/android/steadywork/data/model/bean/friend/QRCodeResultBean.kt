package com.android.steadywork.data.model.bean.friend

/**
 * What a user's QR code holds: the user (IM id, user id, enterprise), whether it is an
 * enterprise card (1) and already a friend (1), and the profile fields it shows (displays).
 */
data class QRCodeResultBean(
    var imUserId: String = "",
    var userId: Long = 0,
    var tenantId: Int = 0,
    var isEnterprise: Int = 0,
    var isFriend: Int = 0,
    var displays: MutableList<Display> = mutableListOf()
)
