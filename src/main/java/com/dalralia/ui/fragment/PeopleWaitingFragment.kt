/*
 * Shows a meeting's waiting-room attendees in a list filtered by a keyword, and lets the user
 * admit or remove one attendee or every shown attendee. It observes the shared waiting list in the
 * conference controller's user state and rebuilds the filtered view on every change. Admit and
 * remove record the batch they send in pendingBeans. On success, those user ids are dropped from
 * the shared list; on error, the batch is cleared and a toast is shown. The meeting id comes from
 * the arguments that newInstance sets.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.FragmentPeopleWaitingBinding
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.dalralia.adapter.PeopleWaitingAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.WaitingHandleResultBean
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.state.UserState
import com.dalralia.viewmodel.request.RequestWaitingRoomModel
import app.support.AppLog
import com.tencent.qcloud.tuicore.util.PinyinUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.Error
import me.hgj.jetpackmvvm.ext.util.toJson

class PeopleWaitingFragment : BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPeopleWaitingBinding>() {

    private val userState: UserState
        get() = ConferenceController.instance.userState

    private val adapter: PeopleWaitingAdapter by lazy { PeopleWaitingAdapter() }
    private val requestWaitingModel: RequestWaitingRoomModel by viewModels()

    private var meetingId: String = ""
    private var keyword = ""
    /**
     * Holds the matches currently shown, so the admit-all and remove-all buttons act only on
     * visible attendees, not on the whole waiting list.
     */
    private val filteredList = mutableListOf<Attendee>()
    /**
     * The batch of the last admit or remove request. It is replaced by a later request and cleared
     * when a success or error result arrives.
     */
    private var pendingBeans: List<Attendee> = emptyList()

    companion object {

        private const val TAG = "PeopleWaitingFragment"

        const val MEETING_ID = "meetingId"

        fun newInstance(meetingId: String): PeopleWaitingFragment {
            return PeopleWaitingFragment().apply {
                arguments = Bundle().apply {
                    putString(MEETING_ID, meetingId)
                }
            }
        }
    }

    fun applyKeyword(keyword: String) {
        val trimmed = keyword.trim()
        // Comparing the trimmed text skips needless refiltering; for example, after "ab", a new
        // keyword of " ab " returns here.
        if (trimmed == this@PeopleWaitingFragment.keyword) return
        this@PeopleWaitingFragment.keyword = trimmed
        refreshFromSource()
    }

    /**
     * Every kind of change rebuilds the whole filtered list from the source, since positions in
     * the filtered list need not match source positions.
     */
    private val waitingListObserver = object : LiveListObserver<Attendee>() {
        override fun onDataChanged(list: MutableList<Attendee>) {
            refreshFromSource()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            refreshFromSource()
        }

        override fun onItemChanged(position: Int, element: Attendee) {
            refreshFromSource()
        }

        override fun onItemInserted(position: Int, element: Attendee) {
            refreshFromSource()
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int, element: Attendee) {
            refreshFromSource()
        }

        override fun onItemRemoved(position: Int, element: Attendee) {
            refreshFromSource()
        }

    }

    override fun createObserver() {
        super.createObserver()
        // Admit and remove results share the same success and error handlers, which work from
        // pendingBeans rather than from which request finished.
        requestWaitingModel.admitResult.observe(this) { res ->
            parseState(
                res,
                onSuccess = { onHandleSuccess(it) },
                onError = { onHandleError(it.errorMsg) }
            )
        }

        requestWaitingModel.removeResult.observe(this) { res ->
            parseState(
                res,
                onSuccess = { onHandleSuccess(it) },
                onError = { onHandleError(it.errorMsg) }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the argument is missing, the id stays empty and admit and remove return without
        // sending anything.
        meetingId = arguments?.getString(MEETING_ID) ?: ""
        mDatabind.click = ProxyClick()

        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.addChildClickViewIds(R.id.admitBtn, R.id.removeBtn)
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.data.getOrNull(position)?.apply {
                when (view.id) {
                    R.id.admitBtn -> {
                        admit(listOf(this))
                    }

                    R.id.removeBtn -> {
                        remove(listOf(this))
                    }
                }
            }
        }
        userState.waitingUserList.observe(waitingListObserver)
    }

    override fun onDestroyView() {
        // Pairs with the observe call in initView, so changes arriving after the view is gone no
        // longer reach this fragment's observer.
        userState.waitingUserList.removeObserver(waitingListObserver)
        super.onDestroyView()
    }

    private fun admit(pendingBeans: List<Attendee>) {
        if (pendingBeans.isEmpty()) return
        if (meetingId.isEmpty()) return

        // Recorded so that onHandleSuccess knows which user ids to remove from the shared list.
        this.pendingBeans = pendingBeans

        requestWaitingModel.admit(meetingId, pendingBeans)
    }


    private fun remove(pendingBeans: List<Attendee>) {
        if (pendingBeans.isEmpty()) return
        if (meetingId.isEmpty()) return

        this.pendingBeans = pendingBeans

        requestWaitingModel.remove(meetingId, pendingBeans)
    }

    private fun refreshFromSource() {
        applyList(userState.waitingUserList.list)
    }

    private fun applyList(list: List<Attendee>) {
        // Changes that arrive while no view binding exists are ignored.
        if (!isBindingAlive()) return
        val matches = list.filterByKeyword(keyword)
        filteredList.clear()
        filteredList.addAll(matches)
        adapter.setList(matches)
        // An empty result hides the list and the bottom layout and shows the empty text instead.
        val empty = matches.isEmpty()
        mDatabind.recyclerView.isVisible = !empty
        mDatabind.emptyText.isVisible = empty
        mDatabind.bottomLayout.isVisible = !empty
    }

    private fun onHandleSuccess(list: List<WaitingHandleResultBean> = emptyList()) {
        // The batch is read and cleared first, so a success that arrives with nothing pending only
        // logs and then returns.
        val pending = pendingBeans
        pendingBeans = emptyList()
        AppLog.d(TAG, "等候室处理结果：${list.toJson()}")
        if (pending.isEmpty()) return
        // Example: pending ids {a, b} with a waiting list of [a, c, b] leave [c] as the
        // replacement list.
        val userIds = pending.map { it.userId }.toSet()
        // Drop the handled attendees from the waiting list
        userState.waitingUserList.replaceAll(userState.waitingUserList.list.filter { it.userId !in userIds })
    }

    private fun onHandleError(msg: String) {
        pendingBeans = emptyList()
        ToastUtil.showToast(msg)
    }

    inner class ProxyClick {

        fun clickAdmitAll() {
            // toList copies the matches, so a refresh while the request is in flight does not
            // change the batch that was sent.
            admit(filteredList.toList())
        }

        fun clickRemoveAll() {
            remove(filteredList.toList())
        }
    }

}

// Matches attendee names ignoring case, or by pinyin
private fun List<Attendee>.filterByKeyword(keyword: String): List<Attendee> {
    // An empty keyword returns the list unfiltered; applyKeyword has already trimmed the keyword.
    if (keyword.isEmpty()) return this
    return filter { attendee ->
        attendee.name.contains(keyword, ignoreCase = true) ||
                PinyinUtil.match(keyword, attendee.name)
    }
}
