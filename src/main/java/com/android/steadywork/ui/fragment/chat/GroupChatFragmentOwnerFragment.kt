/*
 * Wraps a fragment as a zero-argument function that returns that same fragment on every call.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class GroupChatFragmentOwnerFragment(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke() = fragment
}
