/*
 * Wraps a MeetingFragment's formatQuickMeetingName as a one-argument String-to-String function, so
 * the fragment's formatter can go wherever a plain lambda is expected.
 */
package com.android.steadywork.ui.fragment.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 *
 * 创建会议
 */
internal class MeetingFragmentCreatedMeetingNameReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, MeetingFragment::class.java, "formatQuickMeetingName", "formatQuickMeetingName(Ljava/lang/String;)Ljava/lang/String;", 0),
    (String) -> String {
  /**
   * The receiver must be a MeetingFragment, or this cast fails.
   */
  override fun invoke(quickName: String): String = (receiver as MeetingFragment).formatQuickMeetingName(quickName)
}
