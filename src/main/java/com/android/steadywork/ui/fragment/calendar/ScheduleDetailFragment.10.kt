package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.hjq.toast.Toaster
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {
    /**
     * Null means no schedule status change is waiting for a response. It is read when enabling the
     * status buttons.
     */
    private var pendingScheduleUserStatus: Int? = null
    private var currentScheduleUserStatus = 0
    private var foldDetailDialog: AlertDialog? = null
    var data: ScheduleDetailResp? = null
        private set
    var scheduleId: String = ""
        private set
    var repeat = -1
        private set
    var source = 1
        private set
    var tenantId = 0
        private set
    var scheduleStartTime: String? = null
        private set
    var calendarTenantId: Int = 0
        private set
    var calendarId: Long = 0L
        private set


    private fun showEditDialog() {
        if (data != null) {
            // Non-repeating schedules and festival types 4 and 7 skip the choice. They always edit
            // with scope 3, the same scope as the "all schedules" button.
            if (data!!.repeat == 0 || data!!.calendarFestivalType == 4 || data!!.calendarFestivalType == 7) {
                editSchedule(data!!, 3)
            } else {
                multipleBtnDialogWithTitle(
                    title = getString(com.android.steadywork.R.string.edit_schedule),
                    content1 = getString(com.android.steadywork.R.string.only_this_schedule),
                    content2 = getString(com.android.steadywork.R.string.this_and_following_schedule),
                    content3 = getString(com.android.steadywork.R.string.all_schedule),
                    cancelable = false,
                    callback1 = {
                        editSchedule(data!!, 1)
                    },
                    callback2 = {
                        editSchedule(data!!, 2)
                    },
                    callback3 = {
                        editSchedule(data!!, 3)
                    }
                )
            }
        }
    }

    private fun showFoldDetailDialog() {
        val parsed = data?.let { buildFoldItems(it) } ?: return
        // No dialog is built for an empty fold list, which matches the fold entry being hidden in
        // that case.
        if (parsed.isEmpty()) return

        foldDetailDialog?.dismiss()   // 再次点击时关掉旧的，避免叠加
        val dialogView = layoutInflater.inflate(R.layout.dialog_schedule_fold_detail, null)
        dialogView.findViewById<RecyclerView>(R.id.rvFoldItems).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = foldItemAdapter
        }
        foldItemAdapter.setData(parsed)
        foldDetailDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        foldDetailDialog?.show()
        // 把 dialog 背景调为透明；
        // 同时 width 取「屏幕宽 - 左右各 16dp」
        foldDetailDialog?.window?.apply {
            // The transparent window background lets the inflated layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val marginDp = 16
            // Converts the 16dp side margin to pixels. At density 3.0 that is 48px, so on a
            // 1080px-wide screen the dialog is 1080 - 96 = 984px wide.
            val marginPx = (marginDp * resources.displayMetrics.density).toInt()
            val screenWidth = resources.displayMetrics.widthPixels
            setLayout(
                screenWidth - marginPx * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun showRepeatDeleteDialog(data: ScheduleDetailResp) {
        // Same rule as editing: non-repeating schedules and festival types 4 and 7 are deleted
        // with scope 3 without asking.
        if (data.repeat == 0 || data.calendarFestivalType == 4 || data.calendarFestivalType == 7) {
            deleteSchedule(3, data)
        } else {
            multipleBtnDialogWithTitle(
                title = getString(R.string.delete_schedule),
                content1 = getString(R.string.only_this_schedule),
                content2 = getString(R.string.this_and_following_schedule),
                content3 = getString(R.string.all_schedule),
                cancelable = false,
                callback1 = {
                    deleteSchedule(1, data)
                },
                callback2 = {
                    deleteSchedule(2, data)
                },
                callback3 = {
                    deleteSchedule(3, data)
                }
            )
        }
    }

    private fun updateFoldMoreInfoEntry(data: ScheduleDetailResp) {
        val parsed = buildFoldItems(data)
        val foldEntryVisible = parsed.isNotEmpty()
        mDatabind.clFoldMore.visibility = if (foldEntryVisible) View.VISIBLE else View.GONE
        // Rows are only ever hidden here. When the fold list later becomes empty, rows hidden
        // earlier are not made visible again by this method.
        if (foldEntryVisible) {
            foldIconAdapter.setData(parsed)
            // 折叠详情模式下：原有更多信息行强制隐藏
            mDatabind.clScheduleNotice.visibility = View.GONE
            mDatabind.clScheduleCalendar.visibility = View.GONE
            mDatabind.clBusyState.visibility = View.GONE
            mDatabind.llRowRepeat.visibility = View.GONE
        }
        // 更新可见分隔线
        refreshMoreInfoDividers()
    }

    /**
     * 遍历 llMoreInfo 下所有可见的子行，为最后一个之前的行设置 item_divider 可见，
     * 最后一个行的 divider 设为 INVISIBLE。
     */
    private fun updateMoreInfoDividers() {
        // Returns once the view binding has been released, so a late call after the view is
        // destroyed touches no views.
        if (_binding == null) return
        val container = mDatabind.llMoreInfo
        // Hidden rows are dropped first, so "last" means the last visible row, not the last child.
        val items = (0 until container.childCount)
            .map { container.getChildAt(it) } // 取出所有子 view
            .filter { it.visibility == View.VISIBLE } // 只保留可见子行
        // lastIndex is -1 when no row is visible, so the loop does nothing. The last visible row's
        // divider gets INVISIBLE rather than GONE, so it keeps its space.
        val lastVisibleIndex = items.lastIndex
        items.forEachIndexed { index, child ->
            val divider =
                child.findViewWithTag<View>("item_divider") // 查找 tag=item_divider 的分隔线
            if (divider != null) {
                divider.visibility =
                    if (index < lastVisibleIndex) View.VISIBLE else View.INVISIBLE // 最后一个可见行之前的 divider 展示
            }
        }
    }

    private fun updateProfileEntryVisibility(organizerCode: Int, creatorCode: Int) {
        val canOpenOrganizerProfile = canOpenProfile(organizerCode)
        val canOpenCreatorProfile = canOpenProfile(creatorCode)
        mDatabind.itemRightArrow4.visibility =
            if (canOpenOrganizerProfile) View.VISIBLE else View.GONE
        mDatabind.itemRightArrow3.visibility =
            if (canOpenCreatorProfile) View.VISIBLE else View.GONE
        // Clickability follows the same check as the arrow, so a row without an arrow never
        // responds to taps.
        mDatabind.clScheduleOrganizer.isClickable = canOpenOrganizerProfile
        mDatabind.clScheduleCreator.isClickable = canOpenCreatorProfile
    }

    private fun updateScheduleStatusButtonEnabled() {
        // A non-null pending status means a status change is still waiting for its result, and
        // both buttons stay disabled until it is cleared. Otherwise ll1 is disabled when the
        // status is already 2 and ll2 when it is already 1. Status 0 enables both.
        val loading = pendingScheduleUserStatus != null
        mDatabind.ll1.isEnabled = !loading && currentScheduleUserStatus != 2
        mDatabind.ll2.isEnabled = !loading && currentScheduleUserStatus != 1
    }

    private fun updateTopShareVisible() {
        // The top share icon shows only while the menu is visible and the deleted-state view is
        // not.
        val shouldShowShareTop = mDatabind.clMenu.visibility == View.VISIBLE && mDatabind.clHaveDelete
            .visibility != View.VISIBLE
        mDatabind.rightShareIcon.visibility = if (shouldShowShareTop) View.VISIBLE else View.GONE
    }

    @SuppressLint("RestrictedApi")
    fun copySchedule(data: ScheduleDetailResp) { // 复制日程跳转到新建日程界面
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        bundle.putBoolean("isCopy", true) // 标记：新窗口是否为复制原窗口的内容
        // specificCalendar is added only when a match is found, so the receiving screen must cope
        // with it being absent.
        val resolvedCalendar = resolveCopySpecificCalendar(data) // 匹配复制之后使用的日历
        if (resolvedCalendar != null) {
            bundle.putParcelable("specificCalendar", resolvedCalendar)
        }
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName, bundle
        )
        // The detail screen closes as soon as the copy editor is started.
        finish()
    }

    @SuppressLint("SetTextI18n", "RestrictedApi")
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            initTheme()
        }
        requestScheduleViewModel.scheduleDetailResult.observe(this) { resultState ->
            parseState(resultState, {
                updateScheduleDetailUI(it)

            })
        }

        requestMeetingViewModel.getScheduleResult.observe(this) { resultState ->
            parseState(resultState, {
                // moreInfo == 1 reloads this schedule's detail instead of leaving the screen.
                if (it.getInt("moreInfo") == 1) {
                    requestScheduleViewModel.getScheduleDetail(scheduleId, tenantId)
                } else {
                    if (it.getString("orgId").isNullOrEmpty() || it.getString(
                            "roomCode"
                        ).isNullOrEmpty()
                    ) {
                        Bundle().apply {
                            putString(BundleKey.ROOM_ORG_ID, it.getString("orgId"))
                            putString(BundleKey.ROOM_CODE, it.getString("roomCode"))
                            startContainerActivity(
                                params = this,
                                destination = MeetingRoomDetailFragment::class.java.canonicalName
                            )
                        }
                        finish()
                    }
                }
            })
        }

        // 获取会议详情api数据观察者
        requestScheduleViewModel.meetingDetailResult.observe(this) { resultState ->
            parseState(resultState, {
                Bundle().apply {
                    putSerializable(BundleKey.MEETING, it)
                    putBoolean(BundleKey.IS_MEETING_ING, true)
                    startContainerActivity(MeetingDetailFragment::class.java.canonicalName, this)
                }
                finish()
            })
        }

        // 水印状态数据观察者
        eventViewModel.seleWaterMark.observe(this) { b ->
            if (b)
                (mDatabind as FragmentScheduleDetailBinding).includeMeeting.llMark.visible()
            else
                (mDatabind as FragmentScheduleDetailBinding).includeMeeting.llMark.gone()
        }

        // 应答日程api结果数据观察者
        requestScheduleViewModel.dealScheduleResult.observe(this) { resultState ->
            parseState(resultState, {
                // 收到修改日程后日程进度数据观察者
                eventViewModel.updateScheduleProgress.value = it
                // The progress event is posted before data is replaced. The UI is then rebuilt
                // from the new response.
                data = it
                updateScheduleDetailUI(data)
            })
        }

        // 待办应答日程API结果数据观察者
        requestScheduleViewModel.todoScheduleResult.observe(this) { resultState ->
            parseState(resultState, {
                // 收到修改日程后日程进度数据观察者
                eventViewModel.updateScheduleProgress.value = it
                data = it
                updateScheduleDetailUI(data)
            })
        }

        // 新建会议室api数据的返回观察者
        requestScheduleViewModel.addMeetingRoomResult.observe(this) { resultState ->
            parseState(resultState, {
                eventViewModel.meetingListRefresh.value = true // 通知刷新会议列表
                finish()
            })
        }

        // 删除日程api数据的返回观察者
        requestScheduleViewModel.scheduleDeleteResult.observe(this) { resultState ->
            parseState(resultState, {
                if (data != null) {
                    // Only festival type 6 also asks the meeting list to refresh.
                    if (data!!.calendarFestivalType == 6) { eventViewModel.meetingListRefresh.value = true }
                }
                // With source 3 the fragment pops its navigation back stack. Any other source
                // finishes the host activity.
                if (source == 3) { nav().navigateUp() } else { finish() }
            })
        }

        requestCalendarViewModel.calendarDetailResult.observe(this) { resultState ->
            parseState(resultState, {
                // The tenant id comes from this fragment's tenantId, not from the response. Only
                // the calendar id is taken from the result.
                calendarTenantId = tenantId
                calendarId = it.calendar.id
            })
        }

        // 关闭会议并退出api数据的返回观察者
        requestRealTimeViewmodel.meetingLeaveResult.observe(this) { resultState ->
            parseState(resultState, {
                // 收到会议进度数据观察者
                eventViewModel.updateMeetingProgress.value = data?.coreId
            })
        }

        // 获取【加入/继续】会议信息api数据的返回观察者
        requestMeetingViewModel.meetingJoinResult.observe(this) { resultState ->
            parseState(resultState, {
                // joinType is forced to 2 before the meeting is passed on. Unlike the other
                // routes, this one does not finish the screen.
                it.joinType = 2
                Bundle().apply {
                    putSerializable("meeting", it)
                    startContainerActivity(MeetingDetailFragment::class.java.canonicalName, this)
                }
            })
        }

        // 收到会议中信息api数据的返回观察者
        requestMeetingViewModel.getUserInProcessResult.observe(this) { state ->
            parseState(state, {
                // With no meeting id the user only gets a toast, and the screen stays open.
                if (EmptyUtil.isEmpty(it.meetingId)) {
                    Toaster.show("当前无会议可加入。")
                } else {
                    val bundle = Bundle()
                    bundle.putInt("joinType", 2) // 1-继续开会；2-加入会议；
                    bundle.putSerializable(BundleKey.MEETING_PT, it)
                    startContainerActivity(
                        destination = JoinMeetingFragment::class.java.canonicalName, params = bundle
                    )
                    finish()
                }
            })
        }
    }

    @SuppressLint("RestrictedApi")
    fun editSchedule(data: ScheduleDetailResp, scope: Int) {
        // The scope is written onto the passed object itself. It travels with the serialized data
        // and stays set on this instance afterwards.
        data.scope = scope
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName, bundle
        )
        finish()
    }


}
