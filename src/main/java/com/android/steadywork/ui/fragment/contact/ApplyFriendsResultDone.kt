/*
 * Marks contact loading as complete, then starts friend group creation on the fragment.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.eventViewModel

internal fun ApplyFriendsResultDone(fragment: ContactHomeFragment) {
    eventViewModel.contactLoadCompletedEvent.value = true
    fragment.createFriendGroup()
}
