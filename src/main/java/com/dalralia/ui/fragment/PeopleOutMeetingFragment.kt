/*
 * Lists meeting participants who are outside the meeting and lets the user call one of them or all
 * of them. A call starts in callOutMeeting, which stores the chosen people in pendingCallList and
 * asks for the members of the meeting's IM group. The getMemberResult observer passes those
 * members to executeCallOutMeeting, which keeps only the pending people found in the group, fills
 * targetUserId and sends the notify request. When that succeeds, the getNoticeResult observer
 * marks targetUserId as Calling for the meeting. Each list load also copies the list into the
 * shared allOutPeopleList in ConferenceController.
 */
package com.dalralia.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.req.CallMemberReq
import com.android.steadywork.databinding.FragmentPeopleOutMeetingBinding
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.dalralia.adapter.PeopleOutMeetingAdapter
import com.dalralia.data.enum_.CallType
import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.data.model.MeetingMemberBean
import com.dalralia.data.model.PeopleMeetingBean
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.toJson

class PeopleOutMeetingFragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPeopleOutMeetingBinding>() {

    companion object {
        /**
         * Bundle keys that newInstance writes and initRecycleView reads back.
         */
        const val LIST_KEY = "list"
        const val MEETING_ID = "meetingId"

        fun newInstance(
            list: List<PeopleMeetingBean>,
            meetingId: String,
        ): PeopleOutMeetingFragment {
            val fragment = PeopleOutMeetingFragment()
            val args = Bundle().apply {
                putParcelableArrayList(LIST_KEY, ArrayList(list))
                putString(MEETING_ID, meetingId)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * People whose appId equals this value are left out of the call-all flow.
         */
        const val ANONYMOUS = "anonymous"
    }

    private val adapter by lazy { PeopleOutMeetingAdapter() }

    private val requestMeetingViewModel: RequestMeetingJoinModel by viewModels()

    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()

    /**
     * Set from the arguments in initRecycleView and sent as the meetingId of CallMemberReq.
     */
    private var meetingId = ""
    var nonCallingUsers: MutableList<PeopleMeetingBean> = mutableListOf()
    /**
     * Refilled on every executeCallOutMeeting call and read later by the getNoticeResult observer,
     * so it holds the targets of the latest call round.
     */
    var targetUserId: MutableList<String> = mutableListOf()

    /**
     * Written before the member request and read when its result arrives. Without it,
     * executeCallOutMeeting cannot tell whom to call.
     */
    private var pendingCallList: List<PeopleMeetingBean>? = null // 存储待呼叫列表

    override fun createObserver() {
        // 初始化观察者，观察 VM 中的 UI 状态和结果
        requestMeetingViewModel.getMemberResult.observe(
            this,
            Observer { resultState ->
                parseState(resultState, { bean ->

                    executeCallOutMeeting(bean)

                }, {
                    // 错误处理
                    pendingCallList = null
                    // The pending list is cleared on failure, so a later member result cannot use
                    // this round's selection.
                    showSingleButtonDialog(it.errorMsg) {
                    }
                })
            }
        )

        requestMeetingViewModel.getNoticeResult.observe(
            this,
            Observer { resultState ->
                parseState(resultState, {
                    // Takes the meeting id from the controller's room state, not from the
                    // fragment's meetingId field, and marks only targetUserId as Calling.
                    requestRealTimeViewmodel.setMeetingCallType(
                        ConferenceController.getInstance().roomState.meetingId.get()!!,
                        MeetingCallingTypeReq(CallType.Calling.type, targetUserId)
                    )
                }, {
                    // 错误处理
                    showSingleButtonDialog(it.errorMsg) {
                    }
                })
            }
        )

        // The result is observed but neither branch acts on it.
        requestRealTimeViewmodel.meetingCallTypeResult.observe(
            this,
            Observer { resultState ->
                parseState(resultState, {
                }, {
                    // 错误处理
                })
            }
        )
    }

    /**
     * 执行呼叫会议组
     */
    private fun executeCallOutMeeting(bean: MeetingMemberBean) {
        // 获取群组成员列表
        val groupMembers = bean.groupMembers

        // 创建邀请列表
        val inviteList = mutableListOf<CallMemberReq.User>()

        // Cleared first so targets from an earlier round don't remain.
        targetUserId.clear()

        // 筛选出需要呼叫的用户
        val callAbleUser = groupMembers?.filter { member ->
            pendingCallList?.any { user ->
                user.sub.toLong() == member.steadyWorkUserId
            } == true
        }

        // 构建邀请列表
        callAbleUser?.forEach { user ->
            inviteList.add(
                CallMemberReq.User(
                    nickname = user.nickName,
                    steadyworkUserId = user.imUserId
                )
            )
        }

        // targetUserId takes only the pending people who have a group match, the same people as
        // inviteList.
        pendingCallList?.filter { user ->
            callAbleUser?.any { it.steadyWorkUserId == user.sub.toLong() } == true
        }?.forEach {
            // Example: a pending person with sub "42" matches the member whose steadyWorkUserId is
            // 42. The invite uses that member's nickName and imUserId, while targetUserId gets the
            // pending person's userId. A sub that is not numeric makes toLong throw.
            targetUserId.add(it.userId)
        }

        Log.e("executeCallOutMeeting", "targetUserId = ${targetUserId.toJson()}")

        Log.e("executeCallOutMeeting", "inviteList = ${inviteList.toJson()}")

        // 如果没有可邀请的用户
        if (inviteList.isEmpty()) {
            // No pending person was found in the group, so a dialog is shown and no notify request
            // is sent.
            showSingleButtonDialog(getString(com.android.steadywork.R.string.chat_group_call_not_in_group)) {
            }
            return
        }

        // 当前用户在群成员中的租户 id
        val tenantIds = bean.groupMembers?.find {
            // Uses the tenantId of the current user's own group entry, matched by mySub, and falls
            // back to 0L when the user isn't in the list.
            it.steadyWorkUserId == ConferenceController.getInstance().roomState.mySub.get()!!.toLong()
        }?.tenantId ?: 0L

        val requestBody = CallMemberReq(
            meetingId = meetingId,
            tenantId = tenantIds,
            userList = inviteList
        )

        // 调用ViewModel中的方法发起呼叫
        requestMeetingViewModel.getNotify(requestBody)
    }

    /**
     * Binds the adapter, loads the list passed in the arguments and wires the per-row call button.
     */
    private fun initRecycleView() {
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)

        // 获取传递的列表数据
        val list = arguments?.getParcelableArrayList<PeopleMeetingBean>(LIST_KEY)

        // 设置列表数据到 Adapter
        list?.let {
            // An empty list hides the RecyclerView and shows the empty text instead.
            if (it.isNotEmpty()) {
                adapter.setList(it)
                mDatabind.recyclerView.visibility = View.VISIBLE
                mDatabind.emptyText.visibility = View.GONE
            } else {
                mDatabind.recyclerView.visibility = View.GONE
                mDatabind.emptyText.visibility = View.VISIBLE
            }
            // Copies the list into the controller's shared out-of-meeting list, replacing what was
            // there.
            ConferenceController.getInstance().userState.allOutPeopleList.clear()
            ConferenceController.getInstance().userState.allOutPeopleList.addAll(it)
        }

        // 从参数中获取会议id并赋值给 meetingId
        meetingId = arguments?.getString(MEETING_ID)!!

        adapter.addChildClickViewIds(R.id.callIcon)
        // Rows already in Calling state ignore the tap. Any other row starts a call for that
        // single person.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.callIcon -> {
                    val item = adapter.data[position] as PeopleMeetingBean
                    if (item.isCall != CallType.Calling.type) {
                        callOutMeeting(listOf(item))

                        Log.e("23423424234", "呼叫的人" + item.toJson())
                    }
                }

                else -> {
                }
            }
        }
    }


    /**
     * Calls every listed person who isn't already Calling and isn't anonymous. If nobody qualifies
     * it returns quietly, unlike callOutMeeting, which shows a toast.
     */
    private fun startAllCallProcess() {
        // 1. 获取所有未呼叫用户
        nonCallingUsers.clear()
        nonCallingUsers.addAll(
            adapter.data.filter {
                it.isCall != CallType.Calling.type && it.appId != ANONYMOUS
            }
        )
        if (nonCallingUsers.isEmpty()) {
            return
        }
        callOutMeeting(nonCallingUsers)
    }

    /**
     * Shared entry point for single and call-all calls. An empty list only shows a toast. The
     * pending list must be stored before the member request, because the result observer reads it.
     */
    fun callOutMeeting(peopleList: List<PeopleMeetingBean>) {
        if (peopleList.isEmpty()) {
            ToastUtil.showToast(com.android.steadywork.R.string.chat_group_call_not_in_group)
            return
        }

        // 存储待呼叫列表
        pendingCallList = peopleList

        // 通过VM模块拉取群成员信息
        val imGroupId = ConferenceController.getInstance().roomState.imGroupId.get()!!
        requestMeetingViewModel.getMeetingMember(imGroupId)
    }

    /**
     * 在页面加载时执行
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 设置点击事件
        mDatabind.callAllTv.setOnClickListener {
            // The call-all button works on the adapter's current data, so it reflects any later
            // updateData calls.
            startAllCallProcess()
        }

        initRecycleView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<PeopleMeetingBean>) {
        // 确保 Fragment 已经初始化
        if (isAdded && !isDetached && context != null) {
            // 更新 Adapter 的数据源并通知更新
            adapter.data.clear()
            adapter.data.addAll(data)

            // Keeps the controller's shared list the same as the adapter's data.
            ConferenceController.getInstance().userState.allOutPeopleList.clear()
            ConferenceController.getInstance().userState.allOutPeopleList.addAll(data)

            // 判断是否有数据
            if (data.toMutableList().isNotEmpty()) {
                adapter.setList(data.toMutableList())
                mDatabind.recyclerView.visibility = View.VISIBLE
                mDatabind.emptyText.visibility = View.GONE
            } else {
                mDatabind.recyclerView.visibility = View.GONE
                mDatabind.emptyText.visibility = View.VISIBLE
            }

            // Refreshes the whole list after the data and visibility changes above.
            adapter.notifyDataSetChanged()
        }
    }
}
