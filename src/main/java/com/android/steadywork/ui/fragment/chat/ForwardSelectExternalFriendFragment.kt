package com.android.steadywork.ui.fragment.chat

/**
 * The forward picker's page of external friends, opened from the header of
 * [ForwardSelectUserFragment] with the same arguments: that picker, listing the forwarding
 * enterprise's external friends from the start.
 */
class ForwardSelectExternalFriendFragment : ForwardSelectUserFragment() {
    override val listsExternalFriends = true
}
