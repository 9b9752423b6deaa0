/*
 * Identifies a user by IM id, numeric id and nickname; as a plain class it gets no generated
 * equals or copy.
 */
package com.android.steadywork.data.model.bean.req

class TransferenceGroupLeaderReq(
    val imUserId: String,
    val userId: Long,
    val nickName: String
)
