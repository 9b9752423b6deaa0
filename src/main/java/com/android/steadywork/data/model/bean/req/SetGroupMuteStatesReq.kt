/*
 * A request that carries only a mute-all flag, with no member list or status.
 */
package com.android.steadywork.data.model.bean.req

data class SetGroupMuteStatesReq(
    val muteAll: Boolean
)
