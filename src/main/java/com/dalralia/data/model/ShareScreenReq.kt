/*
 * Screen-share request whose operation defaults to 0 and whose share type defaults to
 * MeetingShareType.Screen.
 */
package com.dalralia.data.model

data class ShareScreenReq(
    val operation: Int = 0,
    val shareType: Int = MeetingShareType.Screen.value
) {
    /**
     * Adds HostUnshare(3) and Pause(4) beyond the codes the poll payload defines.
     */
    enum class ShareScreenOperation(val value: Int) {
        None(0),
        Share(1),
        Unshare(2),
        HostUnshare(3),
        Pause(4),
    }
}
