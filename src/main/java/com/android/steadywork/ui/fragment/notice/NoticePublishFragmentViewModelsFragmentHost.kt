/*
 * A function object that always returns the fragment passed to its constructor.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.fragment.app.Fragment

public final class NoticePublishFragmentViewModelsFragmentHost(private
    val fragment: Fragment) : () -> Fragment {
  public override operator fun invoke(): Fragment = fragment
}
