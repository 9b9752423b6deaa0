/*
 * Request body holding one nullable avatar URL for an electronic business card.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateElectronicBusinessCardAvatarReq(
    val avatarUrl: String?
)
