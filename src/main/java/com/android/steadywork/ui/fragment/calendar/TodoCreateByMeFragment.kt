package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.multipleBtnDialogWithTodoList
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.TodoDate
import com.android.steadywork.data.model.bean.calendar.TodoListType
import com.android.steadywork.databinding.FragmentTodoCreatByMeBinding
import com.android.steadywork.ui.adapter.calendar.TodoAllListAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.TodoViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

/**
 * Runs two request view models scoped to this fragment. The page and dialog wiring happens in
 * initView, and the answers are handled in createObserver.
 */
class TodoCreateByMeFragment : BaseFragment<TodoViewModel, FragmentTodoCreatByMeBinding>() {

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val adapter: TodoAllListAdapter by lazy { TodoAllListAdapter() }
    /**
     * The to-do last passed to setDel. The delete observer removes this object from the adapter,
     * so it must stay set until that answer arrives.
     */
    private var todoData: TodoDate? = null

    /** The to-dos whose ticks were pressed, with their rows, in the order sent, until their answers come. */
    private val pendingCompletes = ArrayDeque<Pair<TodoDate, Int>>()
    /**
     * Despite its name, this is the zero-based page index. Refresh sets it to 0, and load-more
     * raises it before the request. An empty or failed load-more lowers it again, so the next
     * load-more asks for the same page.
     */
    private var pageSize = 0

    /**
     * Lazy, so context is read only when initAdapter first uses it, after the fragment is
     * attached.
     */
    private val mManager: CustomLinearLayoutManager by lazy {
        CustomLinearLayoutManager(context)
    }

    inner class ProxyClick {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // A successful pin or unpin does not move the row locally. Instead, the whole list is
        // reloaded from page 0.
        requestCalendarViewModel.todoSetTopToDoResult.observe(this) {
            parseState(
                it,
                {
                    pageSize = 0
                    getData()
                },
                {
                    showToast(it)
                },
            )
        }

        requestScheduleViewModel.todoScheduleResult.observe(this) {
            // Each answer, whatever it is, is the oldest pending tick's.
            val pending = pendingCompletes.removeFirstOrNull()
            // On success, the current user is found in the queued to-do's users by matching the
            // userIds in userInfoMap. The row at the queued position then has that user's status
            // flipped. For example, status 1 becomes 0 and shows the "uncomplete" toast, while any
            // other status becomes 1 and shows the "complete" toast.
            parseStateAndRequestAttachedParameters(it, { _, _ ->
                pending?.let { (result, nowPosition) ->
                    appViewModel.userInfoMap.value?.values?.map { user -> user.userId }
                        ?.let { users ->
                            result.users?.find { user ->
                                users.contains(user.userId)
                            }?.let { user ->
                                if (user.userStatus == 1) {
                                    adapter.getItem(nowPosition)?.users?.find { it.userId == user.userId }
                                        ?.apply {
                                            userStatus = 0
                                        }?.also {
                                            // Passing the changed user as the payload lets the
                                            // adapter rebind only part of the row instead of the
                                            // whole item.
                                            adapter.notifyItemChanged(nowPosition, it)
                                            ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_uncomplete))
                                        }
                                } else {
                                    adapter.getItem(nowPosition)?.users?.find { it.userId == user.userId }
                                        ?.apply {
                                            userStatus = 1
                                        }?.also {
                                            adapter.notifyItemChanged(nowPosition, it)
                                            ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_complete))
                                        }
                                }
                            }
                        }
                    // These two refreshes are posted after every successful answer, even when no
                    // matching user was found.
                    eventViewModel.refreshTodoUnFinish.postValue(true)
                    eventViewModel.refreshTodoComplete.postValue(true)
                }
            }, { resp, _ ->
                showToast(resp)
            })
        }

        // Another tab's change may touch a to-do created by me, so it reloads from page 0.
        eventViewModel.refreshTodoMyCreate.observe(this) {
            if (it) {
                pageSize = 0
                getData()
            }
        }

        // The row leaves only once the server confirms the delete. The other lists may hold it too.
        requestCalendarViewModel.scheduleDeleteResult.observe(this) {
            parseState(it, { isSuccess ->
                if (isSuccess) {
                    // Removes the object saved by setDel, not whatever row now sits at the old
                    // position.
                    todoData?.let { data -> adapter.remove(data) }
                    // The empty view is brought back once the last row is gone.
                    if (adapter.items.isEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    eventViewModel.refreshTodoUnFinish.postValue(true)
                    eventViewModel.refreshTodoComplete.postValue(true)
                }
            }, {
                showToast(it)
            })
        }

        //获取首页todo
        requestCalendarViewModel.getHomeTodoPageListResult.observe(this) {
            // A page-0 result replaces the whole list, or shows the empty view when nothing comes
            // back. Later pages are appended. For example, if load-more raises pageSize to 2 and
            // gets an empty list, pageSize drops back to 1.
            parseState(it, {
                if (pageSize == 0) {
                    if (it.list.isNotEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                        adapter.submitList(it.list)
                    } else {
                        adapter.submitList(null)
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    mDatabind.smartRefreshLayout.finishRefresh()
                } else {
                    if (it.list.isEmpty()) {
                        pageSize--
                    } else {
                        adapter.addAll(it.list)
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            }, {
                showToast(it)
                // A failed first page clears the list and shows the empty view. A failed later
                // page keeps the rows already loaded.
                if (pageSize == 0) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                    adapter.submitList(null)
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    pageSize--
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            })
        }
    }

    /**
     * Sends whatever pageSize holds at call time, so every caller sets it before calling.
     */
    private fun getData() {
        requestCalendarViewModel.getHomeTodoPageList(TodoListType.myCreate.type, pageSize)
    }

    private fun initAdapter() {
        mDatabind.recycleView.layoutManager = mManager
        mDatabind.recycleView.adapter = adapter
        // The myCreate type is handed to the adapter so it binds rows as this tab needs.
        adapter.setTodoType(TodoListType.myCreate.type)

        // Each swipe action first closes the row's swipe menu, then acts on the position.
        adapter.addOnItemChildClickListener(
            R.id.deleteTv
        ) { _, _, position ->
            (getViewByPosition(
                position,
                R.id.swipeRevealLayout
            ) as EasySwipeMenuLayout).resetStatus()
            setDel(position)
        }

        adapter.addOnItemChildClickListener(
            R.id.todoTopTv
        ) { _, _, position ->
            (getViewByPosition(
                position,
                R.id.swipeRevealLayout
            ) as EasySwipeMenuLayout).resetStatus()
            setTop(position)
        }


        // Tapping the item, its text, its participants row or its avatar list all open the same
        // detail screen.
        adapter.addOnItemChildClickListener(
            R.id.itemLayout
        ) { _, _, position ->
            gotoDetail(position)
        }

        adapter.addOnItemChildClickListener(
            R.id.contentText
        ) { _, _, position ->
            gotoDetail(position)
        }

        adapter.addOnItemChildClickListener(
            R.id.rowParticipants
        ) { _, _, position ->
            gotoDetail(position)
        }

        adapter.addOnItemChildClickListener(
            R.id.rv_avatars
        ) { _, _, position ->
            gotoDetail(position)
        }

        adapter.addOnItemChildClickListener(
            R.id.completeIcon
        ) { _, _, position ->
            adapter.getItem(position)?.let {
                // The pair is queued before the request goes out, because the answer observer
                // takes the oldest entry off the front.
                pendingCompletes.addLast(it to position)
                val user = appViewModel.userInfoMap.value?.values?.map { user -> user.userId }
                    ?.let { users ->
                        it.users?.find { user ->
                            users.contains(user.userId)
                        }
                    }
                // Status sent: 0 when the current user takes no part, 2 when their status is 1, else 1
                val complete = user != null && user.userStatus != 1
                // For example, if the user takes part with status 0, then complete is true and
                // status 1 is sent. If their status is 1, then complete is false and status 2 is
                // sent.
                requestScheduleViewModel.todoSchedule(
                    it.scheduleId,
                    it.startDate,
                    0,
                    if (user == null) 0 else if (complete) 1 else 2,
                    complete,
                    appViewModel.currentTenantId.value ?: 0
                )
            }
        }

        // A long press opens a dialog whose pin option depends on isTop. Its two actions reuse
        // setTop and setDel for the same position.
        adapter.setOnMyLongListener(object : TodoAllListAdapter.OnMyItemLongListener {
            override fun longClick(position: Int) {
                adapter.getItem(position)?.let { todoDate ->
                    multipleBtnDialogWithTodoList(
                        todoDate.isTop,
                        {
                            setTop(position)
                        },
                        {
                            setDel(position)
                        },
                    )
                }
            }
        })
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh always restarts at page 0. The observer replaces the list and ends the
        // refresh.
        mDatabind.smartRefreshLayout.setOnRefreshListener {
            pageSize = 0
            getData()
        }

        // The index is raised before the fetch, and the result observer ends the load-more.
        mDatabind.smartRefreshLayout.setOnLoadMoreListener {
            pageSize++
            getData()
        }
    }

    /**
     * Returns null when the row is not currently laid out or when its holder has no view with that
     * id.
     */
    fun getViewByPosition(position: Int, @IdRes viewId: Int): View? {
        val rv =
            mDatabind.recycleView ?: return null
        val viewHolder = rv.findViewHolderForLayoutPosition(position) as BaseViewHolder?
            ?: return null
        return viewHolder.getViewOrNull(viewId)
    }

    /**
     * Opens ScheduleDetailFragment in a container activity. The bundle carries the to-do's ids and
     * start date, repeat 0, and the current tenant, or 0 when none is set.
     */
    fun gotoDetail(position: Int) {
        adapter.getItem(position)?.let {
            val bundle = Bundle()
            bundle.putString("scheduleId", it.scheduleId)
            bundle.putLong("calendarId", it.calendarId)
            bundle.putString("scheduleStartTime", it.startDate)
            bundle.putInt("repeat", 0)
            bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
            startContainerActivity(
                ScheduleDetailFragment::class.java.canonicalName,
                bundle
            )
        }
    }

    /**
     * The adapter is attached before the first fetch, so the first result has somewhere to land.
     * The refresh listeners are set up afterwards.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.emptyLayout.imgEmpty.setImageName("todo_empty.png")
        initAdapter()
        mDatabind.recycleView.applyBottomInsetForMainTab(activity)
        getData()
        initRefreshLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setDel(position: Int) {
        todoData = adapter.getItem(position)
        todoData?.let {
            requestCalendarViewModel.deleteSchedule(
                it.scheduleId,
                it.startDate,
                3,
                it.calendarId,
                0,
                it.calendarTenantId
            )
        }
    }

    /**
     * Sends the opposite of the row's current isTop. The list is then reloaded by the set-top
     * observer.
     */
    fun setTop(position: Int) {
        adapter.getItem(position)?.let {
            requestCalendarViewModel.setTopToDo(
                it.scheduleId,
                !it.isTop,
                TodoListType.myCreate.type
            )
        }
    }

}
