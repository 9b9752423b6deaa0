/*
 * Poll payload with an operation code, a screen-share muid (both default 0) and an optional share
 * type that is null when unset.
 */
package com.dalralia.data.model

data class ShareScreenPollReq(
    val operation: Int = 0,
    val screenShareMuid: Int = 0,
    val shareType: Int? = null,
) {
    /**
     * Only three codes are defined, ending at Unshare(2).
     */
    enum class ShareScreenOperation(val value: Int) {
        None(0),
        Share(1),
        Unshare(2)
    }
}
