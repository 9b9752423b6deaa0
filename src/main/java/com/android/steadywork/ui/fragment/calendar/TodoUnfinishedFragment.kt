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
import com.android.steadywork.databinding.FragmentTodoUnfinishedBinding
import com.android.steadywork.ui.adapter.calendar.TodoAllListAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.TodoViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class TodoUnfinishedFragment : BaseFragment<TodoViewModel, FragmentTodoUnfinishedBinding>() {

    /**
     * Both request view models are scoped to this fragment by viewModels(), so their result
     * LiveData is observed only by the observers set up in createObserver.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    /**
     * The item targeted by the latest delete or pin action. The result observers remove
     * this object, so a second action started before the first result arrives replaces it.
     */
    private var todoData: TodoDate? = null

    /**
     * The items that the complete requests act on, in the order sent, until their answers come.
     */
    private val completeTodoData = ArrayDeque<TodoDate>()

    /**
     * Zero-based page index sent to getHomeTodoPageList, not a size; 0 means the answer replaces
     * the list, while higher values append to it.
     */
    private var pageSize = 0
    /**
     * Written only by setTop, which reads the item at this position.
     */
    private var nowPosition = 0
    /**
     * Total unfinished count taken from the first page's answer and decremented locally after each
     * completion or delete; for example, count 12 and one completion posts 11 to the tab.
     */
    private var allCount = 0

    /**
     * Built lazily, on first use in initAdapter, when the fragment has a context.
     */
    private val mManager: CustomLinearLayoutManager by lazy {
        CustomLinearLayoutManager(context)
    }
    private val adapter: TodoAllListAdapter by lazy { TodoAllListAdapter() }


    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()

        // Either refresh event carrying true reloads from the first page; false is ignored.
        eventViewModel.refreshTodoHomeList.observe(this) {
            if (it) {
                pageSize = 0
                getData()
            }
        }

        eventViewModel.refreshTodoUnFinish.observe(this) {
            if (it) {
                pageSize = 0
                getData()
            }
        }

        // A pin toggle is not applied to the row locally; the list is reloaded from page 0, so
        // rows come back in the order the server returns them.
        requestCalendarViewModel.todoSetTopToDoResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                pageSize = 0
                getData()

            }, { errMsg ->
                showToast(errMsg)
            }, null, { success ->
                pageSize = 0
                getData()
            })
        }

        // Both the data and the success branch run the same removal, so either result drops the
        // completed item from this list; each answer is the oldest pending request's.
        requestScheduleViewModel.todoScheduleResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { data, params ->
                completeTodoData.removeFirstOrNull()?.let {
                    adapter.remove(it)
                    // The completed item now belongs to other lists, so their refresh events are
                    // posted along with the new count.
                    eventViewModel.refreshTodoComplete.postValue(true)
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                    allCount--
                    eventViewModel.refreshTodoHomeListTab.postValue(allCount)
                    if(adapter.items.isEmpty()){
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_complete))
                }
            }, { errMsg, params ->
                completeTodoData.removeFirstOrNull()
                // A failed completion still drops the oldest queued entry, so later answers stay
                // matched to their requests and the row stays in place.
                showToast(errMsg)
            }, null, { success, params ->
                completeTodoData.removeFirstOrNull()?.let {
                    adapter.remove(it)
                    eventViewModel.refreshTodoComplete.postValue(true)
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                    allCount--
                    eventViewModel.refreshTodoHomeListTab.postValue(allCount)
                    if(adapter.items.isEmpty()){
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_complete))
                }
            })
        }


        requestCalendarViewModel.scheduleDeleteResult.observe(this) { resultState ->
            parseState(resultState, { isSuccess ->
                if (isSuccess) {
                    todoData?.let { adapter.remove(it) }
                    if(adapter.items.isEmpty()){
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    allCount--
                    eventViewModel.refreshTodoHomeListTab.postValue(allCount)
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                }

            }, { errMsg ->
                showToast(errMsg)
            }, null, { success ->
            })
        }

        requestCalendarViewModel.getHomeTodoPageListResult.observe(this) { resultState ->
            parseState(resultState, { todoPageData ->
                if (pageSize == 0) {
                    if (todoPageData.list.isNotEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                        adapter.submitList(todoPageData.list)
                    } else {
                        adapter.submitList(null)
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    mDatabind.smartRefreshLayout.finishRefresh()
                    allCount = todoPageData.count
                    eventViewModel.refreshTodoHomeListTab.postValue(allCount)
                } else {
                    // An empty later page steps the index back, so if pageSize was 2 it becomes 1
                    // and the next load-more asks for page 2 again.
                    if (todoPageData.list.isEmpty()) {
                        pageSize--
                    } else {
                        adapter.addAll(todoPageData.list)
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            }, { errMsg ->
                showToast(errMsg)
                // A failed first page clears the list and shows the empty layout, rather than
                // keeping stale rows.
                if (pageSize == 0) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    adapter.submitList(null)
                } else {
                    // A failed later page steps the index back, so the next load-more asks for it again.
                    pageSize--
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            })
        }

    }

    /**
     * Requests the unfinished type at the current page index; the answer arrives through
     * getHomeTodoPageListResult.
     */
    private fun getData() {
        requestCalendarViewModel.getHomeTodoPageList(TodoListType.unFinish.type, pageSize)
    }

    /**
     * Attaches the layout manager and adapter and wires each row's child views to complete, pin,
     * delete or detail actions.
     */
    private fun initAdapter() {
        mDatabind.recycleView.layoutManager = mManager
        mDatabind.recycleView.adapter = adapter
        adapter.setTodoType(TodoListType.unFinish.type)
        adapter.addOnItemChildClickListener(R.id.deleteTv, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                // Closes the row's swipe menu through its view holder before sending the delete
                // request.
                val view = getViewByPosition(position, R.id.swipeRevealLayout)
                (view as EasySwipeMenuLayout).resetStatus()
                setDel(position)
            }

        })

        adapter.addOnItemChildClickListener(R.id.todoTopTv, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                // Closes the swipe menu the same way before toggling the pin.
                val view = getViewByPosition(position, R.id.swipeRevealLayout)
                (view as EasySwipeMenuLayout).resetStatus()
                setTop(position)
            }

        })



        // The row body, its text, its participants row and its avatar list all open the same
        // detail page.
        adapter.addOnItemChildClickListener(R.id.itemLayout, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                gotoDetail(position)
            }

        })

        adapter.addOnItemChildClickListener(R.id.contentText, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                gotoDetail(position)
            }

        })

        adapter.addOnItemChildClickListener(R.id.rowParticipants, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                gotoDetail(position)
            }

        })

        adapter.addOnItemChildClickListener(R.id.rv_avatars, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                gotoDetail(position)
            }
        })

        adapter.addOnItemChildClickListener(R.id.completeIcon, object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
            override fun onItemClick(adapter: BaseQuickAdapter<TodoDate, *>, view: View, position: Int) {
                // Queued before the request so the result observer knows which row to remove.
                adapter.getItem(position)?.let {
                    completeTodoData.addLast(it)
                    // The tenant falls back to 0 when currentTenantId has no value.
                    requestScheduleViewModel.todoSchedule(it.scheduleId, it.startDate, 0, 1, true, appViewModel.currentTenantId.value ?: 0)
                }
            }

        })
        // The long-press dialog receives the item's pin state; its two choices call setTop and
        // setDel with the same position.
        adapter.setOnMyLongListener(object : TodoAllListAdapter.OnMyItemLongListener {
            override fun longClick(position: Int) {
                val data = adapter.getItem(position)
                data?.let {
                    multipleBtnDialogWithTodoList(it.isTop, { setTop(position) }, { setDel(position) })//长按多选弹框
                }
            }
        })

    }


    /**
     * A refresh resets the index to 0. A load-more increments it before the request, and the page
     * observer steps it back when that page is empty or fails.
     */
    private fun initRefreshLayout() {
        //下拉刷新
        mDatabind.smartRefreshLayout.setOnRefreshListener {
            pageSize = 0
            getData()
        }
        //加载更多
        mDatabind.smartRefreshLayout.setOnLoadMoreListener {
            pageSize++
            getData()
        }
    }

    /**
     * Looks up the holder by layout position; it returns null when no bound holder exists at that
     * position or the holder has no view with that id.
     */
    fun getViewByPosition(pos: Int, @IdRes viewId: Int): View? {
        val holder = mDatabind.recycleView?.findViewHolderForLayoutPosition(pos) as BaseViewHolder?
        return holder?.getViewOrNull(viewId)
    }

    /**
     * Does nothing when the position has no item; otherwise it passes the item's ids, start date,
     * repeat 0 and the tenant to ScheduleDetailFragment in a container activity.
     */
    fun gotoDetail(position: Int) {
        val data = adapter.getItem(position)
        if (data != null) {
            val bundle = Bundle()
            bundle.putString("scheduleId", data.scheduleId)
            bundle.putLong("calendarId", data.calendarId)
            bundle.putString("scheduleStartTime", data.startDate)
            bundle.putInt("repeat", 0)
            bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
            startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, bundle)
        }
    }


    /**
     * The adapter is attached before the first getData, so the first page's answer has a list to
     * fill; the refresh listeners are set after that request is sent.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.emptyLayout.imgEmpty.setImageName("todo_empty.png")
        initAdapter()
        mDatabind.recycleView.applyBottomInsetForMainTab(activity)
        getData()
        initRefreshLayout()
    }

    /**
     * Only forwards to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    fun setDel(position: Int) {
        val data = adapter.getItem(position)
        todoData = data
        data?.let {
            requestCalendarViewModel.deleteSchedule(it.scheduleId, it.startDate, 3, it.calendarId, 0, it.calendarTenantId)
        }
    }

    /**
     * Sends the negation of the current isTop, so each call toggles the pin; the answer triggers a
     * reload from page 0.
     */
    fun setTop(position: Int) {
        nowPosition = position
        val data = adapter.getItem(nowPosition)
        todoData = data
        data?.let {
            requestCalendarViewModel.setTopToDo(it.scheduleId, !it.isTop, TodoListType.unFinish.type)
        }

    }

    inner class ProxyClick {

    }
}
