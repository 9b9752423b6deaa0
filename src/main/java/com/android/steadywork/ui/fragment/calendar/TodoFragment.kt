/*
 * Shows the current tenant's to-dos in one RecyclerView, split into an incomplete section and a
 * completed section, each under a header row that collapses or expands it. initData asks
 * RequestCalendarViewModel for the list, and the list observer sorts the beans into inCompleteList
 * and completeList by completeStatus. setAdapterData then flattens both lists into adapter rows.
 * Tapping the check area or the delete button sends a request; when it succeeds, the observer
 * moves or removes the bean locally and redraws. Three observers are registered with
 * observeForever, so they are kept in fields and removed in onDestroy. Picking a company in the
 * filter popup changes tenantId and reloads the list.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.interfaces.SimpleCallback
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ObservableList
import com.android.steadywork.app.widget.calendar.PullDownTodoView
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.TenantCount
import com.android.steadywork.data.model.bean.calendar.TodoAdapterType
import com.android.steadywork.data.model.bean.calendar.TodoBaseBean
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.android.steadywork.data.model.bean.calendar.TodoHeaderBean
import com.android.steadywork.data.model.bean.subscription.CompleteTodoReq
import com.android.steadywork.databinding.FragmentTodoBinding
import com.android.steadywork.ui.adapter.calendar.TodoCompleteAdapter
import com.android.steadywork.ui.dialog.CompanyFilterPopupView
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.TodoViewModel
import com.lxj.xpopup.core.BasePopupView
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState
import com.lxj.xpopup.XPopup

class TodoFragment : BaseFragment<TodoViewModel, FragmentTodoBinding>() {

    /**
     * Assigned in initView from the parent fragment's ViewModelProvider, so it must not be read
     * before initView runs; the company picker writes the chosen tenant into it.
     */
    private lateinit var calendarHomeViewModel: CalendarHomeViewModel

    /**
     * Per-tenant counts handed to the company popup through setTodoCount.
     */
    private var mTenantCountList: List<TenantCount>? = null
    private var popupView: CompanyFilterPopupView? = null
    /**
     * Expand flags for the two header rows; true means that section's rows are in the adapter. The
     * header click handler flips them, and setAdapterData resets both to true.
     */
    private var incompleteOpen = true
    private var completedOpen = true

    /**
     * The observers are held in fields because observeForever ignores the fragment's lifecycle,
     * and onDestroy needs the same instances to remove them.
     */
    private var getTodoListResultObservable: Observer<ResultState<List<TodoCompleteBean>>>? = null
    private var completeTodoResultObservable: Observer<ResultState<Any?>>? = null
    private var refreshTodoListObservable: Observer<Boolean>? = null

    private val todoAdapter: TodoCompleteAdapter by lazy { TodoCompleteAdapter() }
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val completeList = mutableListOf<TodoCompleteBean>()
    /**
     * Starts as the app-wide current tenant, or 0 when none is set. The company picker changes it,
     * and it is also the tenant used to look up the local user when member statuses are updated.
     */
    private var tenantId = appViewModel.currentTenantId.value ?: 0
    private val inCompleteList: ObservableList<TodoCompleteBean> = ObservableList {}

    private fun initAdapter() {
        // Only taps on these view ids reach the child-click listener below.
        todoAdapter.addChildClickViewIds(
            R.id.rlScheduleMember,
            R.id.rootView,
            R.id.btn_delete,
            R.id.rl_todo_header
        )
        todoAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = todoAdapter.data[position] as TodoBaseBean

            when (bean.itemType) {
                TodoAdapterType.header -> {
                    // Only the header's own row view toggles a section; the list is rebuilt from
                    // scratch on each toggle, always starting with the incomplete header.
                    if (view.id == R.id.rl_todo_header) {
                        val headerBean = bean as TodoHeaderBean
                        val itemIcon = view.findViewById<FastImageView>(R.id.ivIncomplete)
                        val tempList = mutableListOf<TodoBaseBean>()
                        tempList.add(element = TodoHeaderBean(getString(R.string.incomplete)))
                        // Position 0 is always the incomplete header, so any other header position
                        // is the completed header. Example with 2 incomplete and 3 completed
                        // items, both open: tapping position 0 gives [incomplete header, completed
                        // header, c1, c2, c3]. Tapping the completed header at position 3 gives
                        // [incomplete header, i1, i2, completed header].
                        if (position == 0) {
                            if (incompleteOpen) {
                                tempList.add(element = TodoHeaderBean(getString(R.string.completed)))
                                if (completedOpen) {
                                    tempList.addAll(completeList)
                                }
                                // The arrow is set on the tapped view directly; the flag is
                                // flipped only after the new list has been built from the old flag
                                // value.
                                itemIcon.setImageName("triangle_up.png")
                            } else {
                                tempList.addAll(inCompleteList)
                                tempList.add(element = TodoHeaderBean(getString(R.string.completed)))
                                if (completedOpen) {
                                    tempList.addAll(completeList)
                                }
                                itemIcon.setImageName("triangle_down.png")
                            }
                            incompleteOpen = !incompleteOpen
                        } else {
                            if (completedOpen) {
                                if (incompleteOpen) {
                                    tempList.addAll(inCompleteList)
                                }
                                tempList.add(element = TodoHeaderBean(getString(R.string.completed)))
                                itemIcon.setImageName("triangle_up.png")
                            } else {
                                if (incompleteOpen) {
                                    tempList.addAll(inCompleteList)
                                }
                                tempList.add(element = TodoHeaderBean(getString(R.string.completed)))
                                tempList.addAll(completeList)
                                itemIcon.setImageName("triangle_down.png")
                            }
                            completedOpen = !completedOpen
                        }
                        // Replaces all adapter rows with the rebuilt list.
                        todoAdapter.setList(tempList)
                    }
                }
                else -> {
                    val todoBean = bean as TodoCompleteBean
                    when (view.id) {
                        R.id.rootView -> {
                            // A tap on a row while a swipe menu is open only closes the swipe and
                            // opens nothing.
                            if (todoAdapter.isOpenSwipe()) {
                                todoAdapter.clearSwipe()
                                return@setOnItemChildClickListener
                            }
                            val bundle = Bundle()
                            // Extras for the NewTodoFragment container. An existing item passes
                            // its id, tenant and status, whereas the pull-down in initView passes
                            // only tenantId.
                            bundle.putInt("toDoId", todoBean.toDoId)
                            bundle.putInt("tenantId", todoBean.tenantId)
                            bundle.putBoolean("isCompleteStatus", todoBean.completeStatus)
                            startContainerActivity(
                                NewTodoFragment::class.java.canonicalName, bundle
                            )
                        }
                        R.id.rlScheduleMember -> {
                            // Requests the opposite of the current status. The bean rides along as
                            // attached data so the result observer can move it, and the local
                            // lists stay untouched until the server call succeeds.
                            requestCalendarViewModel.completeTodo(
                                CompleteTodoReq(
                                    todoBean.toDoId, todoBean.tenantId, !todoBean.completeStatus
                                ), todoBean, tenantId
                            )
                        }
                        R.id.btn_delete -> {
                            // The bean is attached in the same way, so the delete observer knows
                            // which local entry to drop.
                            requestCalendarViewModel.deleteTodo(todoBean.toDoId, todoBean)
                        }
                    }
                }
            }
        }
        // Attaches the layout manager and the adapter to the list.
        mDatabind.rvList.init(LinearLayoutManager(context), todoAdapter)
    }

    /**
     * Rebuilds every row as incomplete header, incomplete items, completed header, completed
     * items; callers use it after any change to either list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapterData() {
        val dataList = mutableListOf<TodoBaseBean>()
        dataList.add(element = TodoHeaderBean(getString(R.string.incomplete)))
        dataList.addAll(inCompleteList)
        dataList.add(element = TodoHeaderBean(getString(R.string.completed)))
        dataList.addAll(completeList)
        todoAdapter.setList(dataList)
        // Both sections are drawn fully expanded, so incompleteOpen and completedOpen are reset
        // to match.
        incompleteOpen = true
        completedOpen = true

        // When both lists are empty, the list is hidden and the pull-down hint icon and text are
        // shown instead.
        if (inCompleteList.size + completeList.size == 0) {
            mDatabind.rvList.visibility = View.GONE
            mDatabind.iconDown.visibility = View.VISIBLE
            mDatabind.downTips.visibility = View.VISIBLE
        } else {
            mDatabind.rvList.visibility = View.VISIBLE
            mDatabind.iconDown.visibility = View.GONE
            mDatabind.downTips.visibility = View.GONE
        }
    }

    /**
     * 显示企业筛选部分蒙层
     */
    private fun showPartShadow(view: View) {
        // Builds the company picker from the cached enterprise list.
        val companyPopup = CompanyFilterPopupView(
            requireContext(), CacheUtil.getEnterpriseList(true)
        )
        companyPopup.setTodoCount(mTenantCountList)
        companyPopup.setOnCompanySelectListener(object : CompanyFilterPopupView.OnCompanySelectListener {
            override fun onSelect(bean: EnterpriseInfo) {
                // The choice updates the local tenant, shares it with the parent's
                // CalendarHomeViewModel, relabels the spinner and reloads; the list observer then
                // replaces both sections.
                tenantId = bean.tenantId
                calendarHomeViewModel.todoTenantId.set(tenantId)
                mDatabind.tvSpinner.text = bean.name
                requestCalendarViewModel.getTodoList(tenantId)
            }
        })
        // Anchors the popup to the tapped view; both popup callbacks do nothing.
        popupView = XPopup.Builder(context).atView(view).setPopupCallback(object :
            SimpleCallback() {
            override fun onShow(popupView: BasePopupView) {}
            override fun onDismiss(popupView: BasePopupView) {}
        }).asCustom(companyPopup) as CompanyFilterPopupView
        popupView?.show()
    }

    /**
     * 创建LiveData数据观察者
     */
    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to this screen whenever the watermark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }
        // On success, clears both lists and re-sorts the result by completeStatus; for example, 5
        // beans with 2 completed give completeList 2 and inCompleteList 3. An empty result skips
        // setAdapterData, so old rows stay in the adapter but are hidden. On error, only a toast
        // is shown and both lists are kept.
        getTodoListResultObservable = Observer {
            parseState(it, {
                inCompleteList.clear()
                completeList.clear()
                if (it.isNotEmpty()) {
                    for (bean in it) {
                        if (bean.completeStatus) {
                            completeList.add(element = bean)
                        } else {
                            inCompleteList.add(element = bean)
                        }
                    }
                    setAdapterData()
                } else {
                    mDatabind.rvList.visibility = View.GONE
                    mDatabind.iconDown.visibility = View.VISIBLE
                    mDatabind.downTips.visibility = View.VISIBLE
                }
            }, {
                showToast(it)
            })
        }
        // Observed forever, so results are still handled while the fragment's view is not active;
        // onDestroy removes it.
        requestCalendarViewModel.getTodoListResult.observeForever(getTodoListResultObservable!!)
        completeTodoResultObservable = Observer {
            // On success, the attached bean moves to the other list and its status is flipped
            // locally to mirror the server change.
            parseStateAndRequestAttachedParameters(it, onError = { message, _ ->
                showToast(message)
            }) { _, data ->
                val bean = data as TodoCompleteBean
                // Which list holds the bean decides the direction of the move; contains and remove
                // rely on the bean's equality.
                if (inCompleteList.contains(element = bean)) {
                    inCompleteList.remove(element = bean)
                    bean.completeStatus = !bean.completeStatus
                    completeList.add(element = bean)
                } else {
                    completeList.remove(element = bean)
                    bean.completeStatus = !bean.completeStatus
                    inCompleteList.add(element = bean)
                }
                // After the flip, true means the item was just marked complete. If getMyUserInfo
                // returns null, no member status is changed in either branch.
                if (bean.completeStatus) {
                    //当前状态是已完成
                    val localUserInfo = appViewModel.getMyUserInfo(tenantId)
                    if (localUserInfo != null) {
                        if (bean.createdBy != localUserInfo.userId) {
                            //当前用户不是创建人，且是指派人：设置当前用户MemberBean已完成为完成，其它MemberBean完成状态不变
                            for (member in bean.members) {
                                if (member.userId == localUserInfo.userId) {
                                    member.completeStatus = true
                                    break
                                }
                            }
                        } else {
                            //当前用户是创建人：设置所有MemberBean已完成为完成
                            for (member in bean.members) {
                                member.completeStatus = true
                            }
                        }
                    }
                } else {
                    //当前状态是未完成
                    val localUserInfo = appViewModel.getMyUserInfo(tenantId)
                    if (localUserInfo != null) {
                        //设置当前用户MemberBean为未完成，其它MemberBean完成状态不变
                        for (member in bean.members) {
                            if (member.userId == localUserInfo.userId) {
                                member.completeStatus = false
                                break
                            }
                        }
                    }
                }
                // Both sections are redrawn fully expanded.
                setAdapterData()
                // Counts are refetched because a completion changes them.
                requestCalendarViewModel.getTodoCount()
            }
        }
        requestCalendarViewModel.completeTodoResult.observeForever(completeTodoResultObservable!!)
        // Handles the refresh event by reloading counts and the list for the current tenant, then
        // resetting the flag to false. The observer ignores false, so its own reset does not
        // retrigger it.
        refreshTodoListObservable = Observer {
            if (it) {
                requestCalendarViewModel.getTodoCount()
                requestCalendarViewModel.getTodoList(tenantId)
                eventViewModel.refreshTodoList.value = false
            }
        }
        eventViewModel.refreshTodoList.observeForever(refreshTodoListObservable!!)
        // Unlike the three observers above, this one is bound to the fragment's lifecycle with
        // observe(this), so onDestroy does not remove it. Counts are refetched only when the
        // deleted item was in the incomplete list.
        requestCalendarViewModel.deleteTodoResult.observe(this) {
            parseStateAndRequestAttachedParameters(it, onSuccess = { _, data ->
                val bean = data as TodoCompleteBean
                if (inCompleteList.contains(element = bean)) {
                    inCompleteList.remove(element = bean)
                    requestCalendarViewModel.getTodoCount()
                } else {
                    completeList.remove(element = bean)
                }
                setAdapterData()
            }, onError = { message, _ ->
                showToast(message)
            })
        }
    }

    /**
     * Loads the list for the starting tenant.
     */
    override fun initData() {
        super.initData()
        requestCalendarViewModel.getTodoList(tenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        // The ViewModel is scoped to the parent fragment, so the tenant written here is visible
        // there; requireParentFragment throws if this fragment has no parent.
        calendarHomeViewModel = let {
            val provider = ViewModelProvider(it.requireParentFragment())
            provider[CalendarHomeViewModel::class.java]
        }

        // Pulling down opens NewTodoFragment with only a tenant id, unlike the row tap, which also
        // passes an existing item's id.
        mDatabind.pullDownTodoView.setOnPullDownListener(object : PullDownTodoView.OnPullDownListener {
            override fun onPullDown() {
                val bundle = Bundle()
                bundle.putInt("tenantId", tenantId)
                startContainerActivity(NewTodoFragment::class.java.canonicalName, bundle)
            }
        })
        initAdapter()

        // Fetches the counts once when the view is set up.
        requestCalendarViewModel.getTodoCount()
    }

    /**
     * Removes each observeForever observer that createObserver registered; the lifecycle-bound
     * observers need no removal.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (getTodoListResultObservable != null) {
            requestCalendarViewModel.getTodoListResult.removeObserver(
                getTodoListResultObservable!!
            )
        }
        if (completeTodoResultObservable != null) {
            requestCalendarViewModel.completeTodoResult.removeObserver(
                completeTodoResultObservable!!
            )
        }
        if (refreshTodoListObservable != null) {
            eventViewModel.refreshTodoList.removeObserver(
                refreshTodoListObservable!!
            )
        }
    }
}
