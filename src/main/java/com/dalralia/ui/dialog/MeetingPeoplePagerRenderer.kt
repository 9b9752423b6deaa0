/*
 * Builds and refreshes a two- or three-page ViewPager2 of meeting members (present, waiting,
 * left), plus the title and tab labels above it. Each render call reads the waiting list and the
 * current user's id from ConferenceController, splits attendees by status, and filters them by
 * keyword. It then either rebuilds every page or pushes the new lists into the existing fragments.
 * The fragment references and hasWaitingPage persist between calls and decide both whether to
 * rebuild and which page index the select methods and tab styling use. Tab styles are recomputed
 * only after a rebuild and in onPageSelected, so the pager's page-change callback has to call
 * onPageSelected for the tabs to follow swipes.
 */
package com.dalralia.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.im.imsdk.R
import com.dalralia.adapter.MeetingViewPagerAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.PeopleMeetingBean
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.fragment.PeopleInMeetingFragment
import com.dalralia.ui.fragment.PeopleOutMeetingFragment
import com.dalralia.ui.fragment.PeopleWaitingFragment

/**
 * 参会 / 等会 / 离会 三分页的渲染逻辑。
 *
 * 责任：
 * - 根据 attendees + waiting 名单构建三个 Fragment，挂给 ViewPager2。
 * - 负责 tabs 的选中态样式、标题文案、rebuild 时机。
 * - 分页结构不变时走 Fragment.updateData() 直刷，不重建 Fragment。
 */
class MeetingPeoplePagerRenderer(
    private val activity: FragmentActivity,
    private val meetingId: String,
    private val viewPager: ViewPager2,
    private val titleText: TextView,
    private val tabIn: TextView,
    private val tabWaiting: TextView,
    private val tabOut: TextView,
    private val listener: (userId: Int) -> Unit
) {
    /**
     * Held across renders so that an unchanged page layout can be refreshed through updateData
     * instead of being replaced; null until the first render.
     */
    private var inFragment: PeopleInMeetingFragment? = null
    private var waitingFragment: PeopleWaitingFragment? = null
    private var outFragment: PeopleOutMeetingFragment? = null
    /**
     * Whether the current adapter has the waiting page at index 1; every page index depends on it,
     * with the left page at 2 when true and at 1 when false.
     */
    private var hasWaitingPage: Boolean = false

    /**
     * 按关键字过滤并排序参会 / 离会列表，刷新标题与 tabs；
     * 等会分页是否存在发生变化时重建所有分页。
     */
    fun render(attendees: List<Attendee>, keyword: String) {
        // Skips all view and fragment work once the host activity is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        val ctx = viewPager.context

        val meIsHost = meIsHost(attendees)
        // The cast throws if the stored id is set but not a String.
        val myUserId = ConferenceController.instance.userState.myUserId.get() as String?
        val waitingSnapshot = ConferenceController.instance.userState.waitingUserList.list
        val waitingCount = waitingSnapshot.size
        // 只有主持人且有人在等候时才显示等会分页
        val joinable = meIsHost && waitingCount > 0
        val inList = attendees.filter { it.status == 1 }
        val outList = attendees.filter { it.status == 0 }
        val waitingSet = waitingSnapshot.map { it.userId }.toHashSet()
        // Attendees who are also on the waiting list are counted once: 5 attendees, 2 of them
        // among 3 waiting users, give 3 + 3 = 6 in the title. This total covers every status, not
        // just the 0 and 1 used by the tabs.
        val pendingCount = attendees.count { it.userId !in waitingSet }
        val total = pendingCount + waitingCount

        titleText.text = ctx.getString(
            if (meIsHost) com.android.steadywork.R.string.meeting_host_member_num
            else com.android.steadywork.R.string.meeting_member_num,
            total
        )

        tabIn.text = ctx.getString(com.android.steadywork.R.string.meeting_in_meeting, inList.size)
        tabWaiting.text = ctx.getString(com.android.steadywork.R.string.meeting_waiting_meeting, waitingCount)
        tabOut.text = ctx.getString(com.android.steadywork.R.string.meeting_out_meeting, outList.size)
        tabWaiting.visibility = if (!joinable) View.GONE else View.VISIBLE

        val trimmed = keyword.trim()

        // 参会分页
        val inSorted = with(PeopleMeetingBean) {
            filterByKeyword(inList, trimmed).map { PeopleMeetingBean.fromAttendee(it) }
                .sortedByName(reverse = true, myUserId = myUserId.orEmpty())
        }
        // 离会分页
        val outSorted = with(PeopleMeetingBean) {
            filterByKeyword(outList, trimmed).map { PeopleMeetingBean.fromAttendee(it) }.sortedByName(reverse = false)
        }

        // Rebuild on the first call, or when the waiting page must appear or disappear, since the
        // page count and indices change; otherwise the fragments are kept.
        val needRebuild = inFragment == null || joinable != hasWaitingPage
        val inF: PeopleInMeetingFragment
        val outF: PeopleOutMeetingFragment
        if (needRebuild) {
            inF = PeopleInMeetingFragment.newInstance(inSorted, meetingId, meIsHost)
                .apply {
                    onJoinMeetingClickListener = object :
                        PeopleInMeetingFragment.OnJoinMeetingClickListener {
                        override fun onJoinMeetingClick(userId: Int) = listener(userId)
                    }
                }
            val fragments = ArrayList<Fragment>(if (joinable) 3 else 2)
            fragments.add(inF)
            if (joinable) {
                val waitingF = PeopleWaitingFragment.newInstance(meetingId)
                fragments.add(waitingF)
                waitingFragment = waitingF
            } else {
                waitingFragment = null
            }
            outF = PeopleOutMeetingFragment.newInstance(outSorted, meetingId)
            fragments.add(outF)

            inFragment = inF
            outFragment = outF
            hasWaitingPage = joinable

            // A new adapter replaces every page; if the pager was on index 2 and the waiting page
            // is dropped, only 2 pages remain, so it jumps back to the first page without
            // animation.
            viewPager.adapter = MeetingViewPagerAdapter(activity, fragments)
            viewPager.offscreenPageLimit = 1
            if (viewPager.currentItem >= fragments.size) {
                viewPager.setCurrentItem(0, false)
            }
            applyTabStyle()
        } else {
            // Only the present and left lists are pushed here; the waiting fragment gets no new
            // data on this path, only the keyword below.
            inFragment?.updateData(inSorted, meIsHost)
            outFragment?.updateData(outSorted)
        }

        // 等会分页自行按关键字过滤
        waitingFragment?.applyKeyword(trimmed)
    }

    /** ViewPager2 切页回调通知本类，用于刷新样式。 */
    fun onPageSelected() = applyTabStyle()

    fun selectIn() = viewPager.setCurrentItem(0, true)
    fun selectOut() = viewPager.setCurrentItem(if (hasWaitingPage) 2 else 1, true)
    fun selectWaiting() {
        if (hasWaitingPage) viewPager.setCurrentItem(1, true)
    }

    private fun applyTabStyle() {
        val tabs = if (hasWaitingPage) {
            listOf(tabIn, tabWaiting, tabOut)
        } else {
            listOf(tabIn, tabOut)
        }
        // Clamping keeps a stale index from leaving every tab unselected, e.g. index 2 with two
        // tabs selects the last tab.
        val selected = viewPager.currentItem.coerceIn(0, tabs.size - 1)
        tabs.forEachIndexed { idx, tv ->
            val isSel = idx == selected
            tv.setBackgroundResource(
                if (isSel) com.android.steadywork.R.drawable.meeting_pager_select
                else com.android.steadywork.R.drawable.meeting_pager_unselect
            )
            tv.setTextColor(
                ContextCompat.getColor(
                    tv.context,
                    if (isSel) R.color.bg_color_FFFFFF else R.color.color_6B7280
                )
            )
        }
        // The loop never touches the hidden waiting tab, so its style is reset to unselected
        // explicitly.
        if (!hasWaitingPage) {
            tabWaiting.setBackgroundResource(com.android.steadywork.R.drawable.meeting_pager_unselect)
            tabWaiting.setTextColor(ContextCompat.getColor(tabWaiting.context, R.color.color_6B7280))
        }
    }
}
