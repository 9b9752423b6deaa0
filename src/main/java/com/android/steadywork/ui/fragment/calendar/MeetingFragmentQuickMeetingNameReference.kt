/*
 * Binds a MeetingFragment receiver to formatQuickMeetingName and exposes it as a (String) ->
 * String, so callers can format quick meeting names without a typed fragment reference.
 */
package com.android.steadywork.ui.fragment.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 *
 * 创建会议
 */
internal class MeetingFragmentQuickMeetingNameReference(receiver: Any?) :
  FunctionReferenceImpl(1, receiver, MeetingFragment::class.java, "formatQuickMeetingName", "formatQuickMeetingName(Ljava/lang/String;)Ljava/lang/String;", 0), (String) -> String {
  override fun invoke(quickName: String): String = (receiver as MeetingFragment).formatQuickMeetingName(quickName)
}
