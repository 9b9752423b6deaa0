/*
 * Carries a group's top setting, where isTop is true only when status equals 1.
 */
package com.android.steadywork.data.model.bean.resp

data class GetChatTopSetResp(
    val imGroupId: String = "",
    val status: Int = 0,
) {

    val isTop: Boolean get() = status == 1
}
