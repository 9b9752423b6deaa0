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
import com.android.steadywork.databinding.FragmentTodoCompleteBinding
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
 * 已完成
 */
@Suppress("DEPRECATION", "RedundantOverride")
class TodoCompletedFragment : BaseFragment<TodoViewModel, FragmentTodoCompleteBinding>() {

    /**
     * Page index, not a size: 0 means first page or refresh. Load-more raises it before asking,
     * and an empty or failed later page lowers it back, so the next load-more asks for the same
     * page again.
     */
    private var pageSize = 0
    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()
    /**
     * Position of the last row sent to setTop.
     */
    private var nowPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        //切换置顶
        requestCalendarViewModel.todoSetTopToDoResult.observe(this) {
            // On success the list is not reordered locally; it resets to page 0 and reloads, so
            // the server's order with the new pin state is shown.
            parseState(it, onSuccess = {
                pageSize = 0
                getData()
            }, onError = { error ->
                showToast(error)
            })
        }

        requestScheduleViewModel.todoScheduleResult.observe(this) {
            // Each answer, whatever it is, is the oldest pending request's.
            val pending = completeTodoData.removeFirstOrNull()
            // The pending item was already taken off the queue above, so an error still keeps the
            // queue matched to later answers. On success the row leaves this list, the unfinished
            // and my-created lists are told to refresh, and the empty view appears if no rows
            // remain.
            parseStateAndRequestAttachedParameters(it, onSuccess = { _, _ ->
                pending?.let { done ->
                    adapter.remove(done)
                    eventViewModel.refreshTodoUnFinish.postValue(true)
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                    if (adapter.items.isEmpty()){
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                }
                val todoToastStr: String = requireActivity().getString(R.string.todo_home_list_toast_uncomplete)
                ToastUtil.showToast(todoToastStr)
            }, onError = { error, _ ->
                showToast(error)
            })
        }

        // Refresh events from other screens reload this list from the first page.
        eventViewModel.refreshTodoHomeList.observe(this) {
            if (it) {
                pageSize = 0
                getData()
            }
        }
        eventViewModel.refreshTodoComplete.observe(this) {
            if (it) {
                pageSize = 0
                getData()
            }
        }

        requestCalendarViewModel.scheduleDeleteResult.observe(this) {
            parseState(it, onSuccess = { success ->
                if (success == true) {
                    if (todoData != null){
                        adapter.remove(todoData!!)
                    }
                    if (adapter.items.isEmpty()){
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                }
            }, onError = { error ->
                showToast(error)
            })
        }

        //监听Todo首页列表请求结果
        requestCalendarViewModel.getHomeTodoPageListResult.observe(this) {
            // Page 0 replaces the whole list; later pages append. For example, if pageSize is 3
            // and the page comes back empty, pageSize goes to 2, and the next load-more asks for
            // page 3 again.
            parseState(it, onSuccess = { bean ->
                if (pageSize == 0) {
                    if (bean.list.isNotEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                        adapter.submitList(bean.list)
                    } else {
                        adapter.submitList(null)
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                    mDatabind.smartRefreshLayout.finishRefresh()
                } else {
                    if (bean.list.isEmpty()) {
                        pageSize--
                    } else {
                        adapter.addAll(bean.list)
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            }, onError = { error ->
                showToast(error)
                if (pageSize == 0) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    adapter.submitList(null)
                } else {
                    pageSize--
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            })
        }
    }

    /**
     * Uses the current pageSize as the page to fetch; the result arrives in the
     * getHomeTodoPageListResult observer.
     */
    private fun getData() {
        requestCalendarViewModel.getHomeTodoPageList(TodoListType.complete.type, pageSize)
    }

    private val adapter: TodoAllListAdapter by lazy { TodoAllListAdapter() }

    private val mManager: CustomLinearLayoutManager by lazy { CustomLinearLayoutManager(context) }

    /**
     * The item that the latest delete request acts on. Result observers remove this
     * object, so a newer request replaces the target of an older one still in flight.
     */
    private var todoData: TodoDate? = null

    /**
     * The items that the uncomplete requests act on, in the order sent, until their answers come.
     */
    private val completeTodoData = ArrayDeque<TodoDate>()

    private fun initAdapter() {
        mDatabind.recycleView.layoutManager = mManager
        mDatabind.recycleView.adapter = adapter
        adapter.setTodoType(TodoListType.complete.type)
        // Each swipe action closes the row's swipe menu before sending its request, so the row is
        // not left open while the result is pending.
        adapter.addOnItemChildClickListener(R.id.deleteTv) { adapter, view, position ->
            val swipeRevealLayout = getViewByPosition(position, R.id.swipeRevealLayout) as EasySwipeMenuLayout
            swipeRevealLayout.resetStatus()
            setDel(position)
        }
        adapter.addOnItemChildClickListener(R.id.todoTopTv) { adapter, view, position ->
            val swipeRevealLayout = getViewByPosition(position, R.id.swipeRevealLayout) as EasySwipeMenuLayout
            swipeRevealLayout.resetStatus()
            setTop(position)
        }
        // Taps on the row, its text, its participants row or its avatars all open the same detail
        // screen.
        adapter.addOnItemChildClickListener(R.id.itemLayout) { adapter, view, position ->
            gotoDetail(position)
        }
        adapter.addOnItemChildClickListener(R.id.contentText) { adapter, view, position ->
            gotoDetail(position)
        }
        adapter.addOnItemChildClickListener(R.id.rowParticipants) { adapter, view, position ->
            gotoDetail(position)
        }
        adapter.addOnItemChildClickListener(R.id.rv_avatars) { adapter, view, position ->
            gotoDetail(position)
        }
        adapter.addOnItemChildClickListener(R.id.completeIcon) { adapter, view, position ->
            adapter.getItem(position)?.let {
                completeTodoData.addLast(it)
                requestScheduleViewModel.todoSchedule(it.scheduleId, it.startDate, 0, 2, false, appViewModel.currentTenantId.value ?: 0)
            }

        }
        // A long press opens a dialog whose two buttons run the same pin and delete paths as the
        // swipe menu, using the pressed position.
        adapter.setOnMyLongListener(object : TodoAllListAdapter.OnMyItemLongListener {
            /**
             * 长按
             */
            override fun longClick(position: Int) {
                val todoData = adapter.getItem(position)
                todoData?.let {
                    this@TodoCompletedFragment.multipleBtnDialogWithTodoList(it.isTop,
                        {
                            setTop(position)
                        }, {
                            setDel(position)
                        })

                }

            }
        })
    }

    /**
     * Finds the view holder at the layout position and returns its child with the given id, or
     * null when that row is not laid out.
     */
    fun getViewByPosition(pos: Int, @IdRes targetViewId: Int): View? {
        val firstPosition = mDatabind.recycleView?.findViewHolderForLayoutPosition(pos) as BaseViewHolder?
        return if (firstPosition == null) {
            null
        } else {
            firstPosition.getViewOrNull(targetViewId)
        }
    }

    /**
     * Passes the item's schedule id, calendar id, start date and the current tenant (0 if unset)
     * to the detail screen, with repeat always 0.
     */
    fun gotoDetail(position: Int){
        val data = adapter.getItem(position)
        data?.let {
            val bundle = Bundle()
            bundle.putString("scheduleId", data.scheduleId)
            bundle.putLong("calendarId", data.calendarId)
            bundle.putString("scheduleStartTime", data.startDate)
            bundle.putInt("repeat", 0)
            bundle.putInt("tenantId", appViewModel.currentTenantId.value?:0)
            startContainerActivity(
                ScheduleDetailFragment::class.java.canonicalName,
                bundle
            )
        }
    }

    /**
     * Refresh goes back to page 0, and load-more moves to the next page before the request is
     * sent.
     */
    private fun initRefreshLayout() {
        mDatabind.smartRefreshLayout.setOnRefreshListener {
            pageSize = 0
            getData()
        }
        mDatabind.smartRefreshLayout.setOnLoadMoreListener {
            pageSize++
            getData()
        }
    }

    /**
     * The adapter is attached before the first getData, so the first result has a list to fill.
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
            requestCalendarViewModel.deleteSchedule(it.scheduleId, it.startDate, 3, it.calendarId, 0, it.calendarTenantId)
        }
    }

    /**
     * Sends the opposite of the item's current isTop flag, so the same call both pins and unpins.
     */
    fun setTop(position: Int) {
        nowPosition = position
        val itemName = adapter.getItem(position)
        itemName?.let {
            requestCalendarViewModel.setTopToDo(
                it.scheduleId,
                !it.isTop,
                TodoListType.complete.type
            )
        }
    }

    inner class ProxyClick {
    }
}
