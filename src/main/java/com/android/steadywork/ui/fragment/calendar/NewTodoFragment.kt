package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStampToDate
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.roundToNearestFiveMinutes
import com.android.steadywork.app.ext.showChooseTimeDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.subscription.CreateTodoReq
import com.android.steadywork.data.model.bean.subscription.UpdateTodoReq
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentNewTodoBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.TodoMembersAdapter
import com.android.steadywork.ui.dialog.CompanyFilterPopupView
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.NewTodoViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.parseState

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class NewTodoFragment : BaseFragment<NewTodoViewModel, FragmentNewTodoBinding>() {

    /**
     * The company picker popup, rebuilt each time showPartShadow runs; it is kept only so show()
     * can be called on it.
     */
    private var popupView: CompanyFilterPopupView? = null

    /**
     * The tenant the to-do is created or loaded under; 0 means unset until initView falls back to
     * the first cached enterprise.
     */
    private var myTenantId: Int = 0

    //参与人
    private val todoMembersAdapter by lazy { TodoMembersAdapter() }

    //待办ID
    private var toDoId: Int = 0

    //待办完成状态
    private var isCompleteStatus: Boolean = false

    //待办是否是创建者
    private var isCreator: Boolean = false

    //待办数据bean
    private var mTodoCompleteBean: TodoCompleteBean? = null

    //日期
    private var mCalendar: Calendar? = null
    /**
     * Kept in a field because it is registered with observeForever, which is not bound to the
     * lifecycle, so onDestroy must remove this exact instance.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null
    /**
     * Maps userId to each member as loaded from the server, so re-picking participants keeps the
     * completeStatus of members who were already on the to-do.
     */
    private val mSelectedUserMap: MutableMap<Long, TodoCompleteBean.MemberBean> = mutableMapOf()
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    /**
     * Bound to the layout as "click"; each method is a view click handler that checks the edit
     * rules before acting.
     */
    inner class ProxyClick {
        fun selectCompany() {
            // The tenant can only be changed while creating, because an existing to-do keeps the
            // tenant it was loaded under.
            if (toDoId == 0) {
                showPartShadow(mDatabind.clCompany)
            }
        }

        // Opens the date-time picker for the reminder, defaulting to whichever is later: now
        // rounded by roundToNearestFiveMinutes, or the existing reminder (the local one first,
        // otherwise the server's remindTime).
        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        fun selectTime() {
            //完成待办不可编辑时间
            if (toDoId > 0 && isCompleteStatus) {
                ToastUtil.showToast(getString(R.string.cannot_modify_completed_to_do))
                return
            }
            //是否设置了通知时间
            val isSetReminder: Boolean = mCalendar != null
            //最小时间
            val startDate: Calendar = Calendar.getInstance()
            //最大时间
            val endDate: Calendar = Calendar.getInstance()
            //默认选中时间，取当前时间最近的五分钟
            var selectedDate: Calendar = roundToNearestFiveMinutes(Calendar.getInstance())
            // Copied to a local val so the nullable var can be smart-cast inside the branch.
            val mCalendarTemp = mCalendar
            if (mCalendarTemp != null) {
                //设置过时间的话，就大于当前时间
                if (mCalendarTemp.time.compareTo(selectedDate.time) > 0) {
                    selectedDate = mCalendarTemp
                }
            } else {
                //没设置过时间的话，判断一些是否有提醒时间
                mTodoCompleteBean?.remindTime?.let { remindTime ->
                    //服务端时间转本地时间
                    val date: Date? = remindTime.getDateWithServerTimeStampToDate()
                    // A server reminder is used as the default only when it lies after the rounded
                    // current time; past reminders fall back to now.
                    if (date != null && date.compareTo(selectedDate.time) > 0) {
                        selectedDate = Calendar.getInstance()
                        selectedDate.time = date
                    }
                }
            }
            // The picker allows times from now up to ten years ahead; showButtons exposes the
            // delete button only when a local reminder already exists.
            endDate.add(Calendar.YEAR, 10)
            showChooseTimeDialog(
                selectDay = true,
                currentTime = selectedDate,
                startDate = startDate,
                endDate = endDate,
                showButtons = isSetReminder,
                onTimeSelectListener = { date, _ ->
                    val minDate: Calendar = Calendar.getInstance()
                    minDate.set(Calendar.SECOND, 0)
                    minDate.set(Calendar.MILLISECOND, 0)
                    val minTime = minDate.time.time
                    val curTime = date.time
                    //早于当前时间的选择不生效
                    if (curTime >= minTime) {
                        // Seconds and milliseconds are zeroed on minDate, so a pick within the
                        // current minute still counts: at 10:02:40 the bound is 10:02:00, so 10:02
                        // is accepted and 10:01 is silently ignored.
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = date
                        mCalendar = calendar
                        mDatabind.tvNoticeTime.text = DatetimeUtil.formatCalendarToDo(calendar) + " " + date.toTimeStampString("HH:mm")
                    }
                },
                listener = { view ->
                    //删除提醒时间
                    if (view.id == R.id.btn_del) {
                        // Clearing mCalendar makes the next save or back press send no reminder;
                        // in edit mode clickGoBack counts this as a change if the server had one.
                        mCalendar = null
                        mDatabind.tvNoticeTime.text = getString(R.string.no_tips)
                    }
                }
            )
        }

        // Opens participant selection. For an existing to-do only the creator of an incomplete
        // to-do may continue; a creator of a completed to-do gets a toast, and everyone else
        // returns silently.
        fun selectContacts() {
            //编辑已有待办时，不是创建者或已完成则不能修改参与人
            if (toDoId != 0) {
                if (!isCreator || isCompleteStatus) {
                    //状态是完成的
                    if (toDoId > 0 && isCreator && isCompleteStatus) {
                        ToastUtil.showToast(getString(R.string.todo_not_update))
                    }
                    return
                }
            }
            val bundle = Bundle()
            val selectedContactsList = mutableListOf<SelectedContactsBean>()
            // The current members are passed as preselected contacts, keyed by imUserId and
            // tenant, with an empty name and false flag.
            todoMembersAdapter.data.forEach {
                selectedContactsList.add(SelectedContactsBean(it.imUserId, it.userTenantId, "", false))
            }
            bundle.putSerializable("SelectedContactsList", selectedContactsList as Serializable)
            // Each entry of appViewModel.userInfoMap becomes an "imUserId_tenantId" string that
            // the selector must not offer; the array is null when the map has no value.
            val prohibitedUsers = appViewModel.userInfoMap.value?.values?.map { user ->
                user.imUserId + "_" + user.tenantId
            }?.toTypedArray()
            bundle.putStringArray("prohibitedUsers", prohibitedUsers)
            // Together with isTodoSelect, these flags configure SelectUserFragment; the chosen
            // users are delivered back through eventViewModel.selectUserList, not as a fragment
            // result.
            bundle.putBoolean("isCanCancelMyself", false)
            bundle.putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
            bundle.putInt("myTenantId", myTenantId)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isTodoSelect", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Reads the arguments, binds the view model and click proxy, and sets up the title bar for
     * either mode. It then sets the tenant label and registers the back-key handler.
     */
    @SuppressLint("SimpleDateFormat")
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        arguments?.let { intent ->
            toDoId = intent.getInt("toDoId")
            myTenantId = intent.getInt("tenantId")
            isCompleteStatus = intent.getBoolean("isCompleteStatus")
        }
        with(mDatabind) {
            viewModel = mViewModel
            click = ProxyClick()
            with(titleLayout) {
                titleLayout.initClose(activity, "")
                leftIcon.setImageName("nav_close.png")
                leftIcon.setOnClickListener { clickGoBack() }

                // Edit mode hides save and the company arrow, because saving happens on back and
                // the tenant is fixed, and it requests the details from the server.
                if (toDoId > 0) {
                    rightText.isVisible = false
                    mDatabind.ivCompanyArrow.isVisible = false
                    requestCalendarViewModel.getTodo(toDoId, myTenantId)
                } else {
                    rightText.isVisible = true
                    rightText.text = getString(R.string.save)
                    // Save starts dimmed at 0.4 alpha and turns fully opaque while the content is
                    // not blank; this is only visual, and the click handler checks the text
                    // itself.
                    rightText.alpha = 0.4.toFloat()
                    etContent.initSearch(activity, true, 0L) {
                        when (it.isNullOrBlank()) {
                            true -> {
                                rightText.alpha = 0.4.toFloat()
                            }

                            else -> {
                                rightText.alpha = 1.toFloat()
                            }
                        }
                    }
                    // Shows the "please select" placeholder, because a new to-do starts with no
                    // participants.
                    setMembersNum(0)
                }
                // Sends the create request when the content is not empty; the reminder is
                // formatted as "yyyy-MM-dd HH:mm" and sent as null when no reminder is set.
                rightText.setOnClickListener {
                    if (mDatabind.etContent.text.isNotEmpty()) {
                        val noticeTime = mCalendar?.let {
                            val dfTime = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            dfTime.format(it.time)
                        } ?: ""
                        val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
                        // Each participant is sent as a ScheduleMember pair of tenant id and user
                        // id.
                        todoMembersAdapter.data.forEach {
                            list.add(CreateNewScheduleReq.ScheduleMember(it.userTenantId, it.userId))
                        }
                        requestCalendarViewModel.createTodo(
                            CreateTodoReq(
                                mDatabind.etContent.text.toString(), noticeTime.ifEmpty { null }, list
                            ), myTenantId
                        )
                    }
                }
            }
            with(mDatabind.rvMembers) {
                init(LinearLayoutManager(requireActivity()), todoMembersAdapter)
            }
            if (myTenantId != 0) {
                mDatabind.tvSpinner.text = TenantUtil.getTenantNameById(myTenantId)
            }
        }
        // Without a tenant argument, the first cached enterprise becomes the default; if that list
        // is empty, myTenantId stays 0.
        if (myTenantId == 0) {
            //设置默认选项
            val enterpriseList = CacheUtil.getEnterpriseList(true)
            if (enterpriseList.isNotEmpty()) {
                mDatabind.tvSpinner.text = enterpriseList[0].name
                myTenantId = enterpriseList[0].tenantId
            }
        }
        onKeyDown()
    }

    private fun onKeyDown() {
        (activity as ContainerActivity).setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        clickGoBack()
                        true
                    }

                    else -> false
                }
            }
        })
    }

    /**
     * 点击回退按钮
     */
    @SuppressLint("SimpleDateFormat")
    private fun clickGoBack() {
        // Only an incomplete to-do in edit mode can send an update; new and completed to-dos just
        // close. If the details have not loaded yet (mTodoCompleteBean is null), it closes without
        // a request.
        if (toDoId > 0 && !isCompleteStatus) {
            //编辑
            val content = mDatabind.etContent.text.toString()
            //还未读取到数据，点击返回按钮不执行更新请求
            mTodoCompleteBean?.let { data ->
                if (content.isEmpty()) {//内容为空直接退出，不执行更新接口请求
                    // Empty content closes without any request, so clearing the text never sends
                    // an empty update.
                    closePager()
                } else {
                    //是否修改待办信息的标记
                    var isTodoUpdate = false
                    if (content != data.content) {
                        isTodoUpdate = true
                    }
                    // noticeTime stays empty, and so is sent as null, when no reminder exists
                    // locally.
                    var noticeTime = ""
                    //服务端是否有提醒时间
                    if (data.isRemind == 0) {
                        //服务端没有设置提醒时间，本地是否设置了提醒时间
                        noticeTime = mCalendar?.let {
                            isTodoUpdate = true
                            val dfTime = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            dfTime.format(it.time)
                        } ?: ""
                    } else {
                        // The server reminder is parsed with an ISO-8601 offset pattern and
                        // compared to the local one to the millisecond; for example, a server time
                        // of 10:30 and a local pick of 11:00 sets the update flag.
                        val calendar = Calendar.getInstance()
                        val dateWithServerTimeStampToDate =
                            data.remindTime.getDateWithServerTimeStampToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                        calendar.time = dateWithServerTimeStampToDate!!

                        mCalendar?.let {
                            val dfTime = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            noticeTime = dfTime.format(it.time)
                            //时间是否有发生改变
                            if (it.time.time != calendar.time.time) {
                                isTodoUpdate = true
                            }
                        } ?: run {
                            // A server reminder with no local one means the user deleted it, so an
                            // update is needed and noticeTime stays empty.
                            isTodoUpdate = true
                        }
                    }
                    //和原始的范围不一致，则有所更新标记
                    if (todoMembersAdapter.data != data.members) {
                        isTodoUpdate = true
                    }
                    if (isTodoUpdate) {
                        val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
                        todoMembersAdapter.data.forEach {
                            list.add(CreateNewScheduleReq.ScheduleMember(it.userTenantId, it.userId))
                        }
                        // The update is sent with the to-do's own tenantId in the body and
                        // myTenantId as a separate argument; the page closes only when
                        // updateTodoResult succeeds.
                        requestCalendarViewModel.updateTodo(
                            UpdateTodoReq(
                                content, noticeTime.ifEmpty { null }, list, toDoId, data.tenantId
                            ), myTenantId
                        )
                    } else {
                        closePager()
                    }
                }
            } ?: run {
                closePager()
            }
        } else {
            //新建或已完成
            closePager()
        }
    }

    /**
     * Builds a member entry for the current user in the given tenant with completeStatus false;
     * returns null if no user info exists for that tenant.
     */
    private fun getMyselfBean(myTenantId: Int): TodoCompleteBean.MemberBean? {
        appViewModel.getMyUserInfo(myTenantId)?.let {
            return TodoCompleteBean.MemberBean(
                false, it.imUserId, it.nickName, it.avatar, it.userId, it.myTenantId
            )
        }
        return null
    }


    /**
     * Zero shows the placeholder text; any other count is formatted into the people_num string.
     */
    private fun setMembersNum(membersNum: Int) {
        if (membersNum == 0) {
            mDatabind.tvMembersNum.text = getString(R.string.please_select)
        } else {
            mDatabind.tvMembersNum.text = getString(R.string.people_num, membersNum)
        }
    }

    /**
     * Shows the cached enterprises in a popup anchored under the company row.
     */
    private fun showPartShadow(anchorView: View) {
        val view = CompanyFilterPopupView(
            requireContext(), CacheUtil.getEnterpriseList(true)
        )
        view.setOnCompanySelectListener(object : CompanyFilterPopupView.OnCompanySelectListener {
            override fun onSelect(company: EnterpriseInfo) {
                // Choosing a different tenant resets the participants to just the current user in
                // that tenant; choosing the same tenant changes nothing.
                if (myTenantId != company.tenantId) {
                    myTenantId = company.tenantId
                    mDatabind.tvSpinner.text = company.name
                    todoMembersAdapter.setList(mutableListOf<TodoCompleteBean.MemberBean>().apply {
                        getMyselfBean(myTenantId)?.let { add(it) }
                    })
                    setMembersNum(todoMembersAdapter.data.size)
                }
            }
        })

        // The show and dismiss callbacks are empty; the cast works because asCustom is given a
        // CompanyFilterPopupView.
        popupView = XPopup.Builder(context).atView(anchorView).setPopupCallback(object : SimpleCallback() {
            override fun onShow(popupView: BasePopupView) {
            }

            override fun onDismiss(popupView: BasePopupView) {
            }
        }).asCustom(view) as CompanyFilterPopupView
        popupView?.show()
    }

    /**
     * Registers the observers for the watermark, the participant results and the create, load and
     * update responses.
     */
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        //全局水印观察者
        eventViewModel.seleWaterMark.observe(this, Observer {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        })

        /**
         * 返回的待办接收人
         */
        selectUserListObserver = Observer {
            // Only results with source 0 are applied here. Each chosen user keeps the
            // completeStatus recorded in mSelectedUserMap, and users not in that map start as not
            // completed.
            if (it.source == 0) {
                val members = mutableListOf<TodoCompleteBean.MemberBean>()
                it.contactUserBeans.forEach { userInfoBean ->
                    members.add(
                        TodoCompleteBean.MemberBean(
                            mSelectedUserMap[userInfoBean.userId]?.completeStatus ?: false,
                            userInfoBean.imUserId,
                            userInfoBean.nickName,
                            userInfoBean.avatar,
                            userInfoBean.userId,
                            userInfoBean.tenantId
                        )
                    )
                }
                todoMembersAdapter.setList(members)
                // The shared result is cleared after use, so it is not applied again later.
                eventViewModel.selectUserList.clear()
                setMembersNum(todoMembersAdapter.data.size)
            }
        }
        // Registered with observeForever, which is not tied to the fragment lifecycle, so it
        // receives results even while the selector screen is in front; onDestroy removes it.
        eventViewModel.selectUserList.observeForever(selectUserListObserver!!)

        /**
         * 创建待办 回调
         */
        requestCalendarViewModel.createTodoResult.observe(this, Observer { resultState ->
            parseState(resultState, { it ->
                eventViewModel.refreshTodoList.value = true
                closePager()
            }, { error ->
                showToast(error)
            })
        })

        /**
         * 获取待办详情 回调
         */
        requestCalendarViewModel.getTodoResult.observe(this, Observer { resultState ->
            parseState(resultState, { todoCompleteBean: TodoCompleteBean ->
                //创建者校验
                appViewModel.getMyUserInfo(myTenantId).let {
                    if (it?.userId == todoCompleteBean.createdBy) {
                        isCreator = true
                    }
                }
                mTodoCompleteBean = todoCompleteBean
                mDatabind.etContent.setText(todoCompleteBean.content)
                // A server reminder becomes the local mCalendar, which clickGoBack later compares
                // to detect changes.
                if (todoCompleteBean.isRemind == 1) {
                    val calendar = Calendar.getInstance()
                    val dateWithServerTimeStampToDate =
                        todoCompleteBean.remindTime.getDateWithServerTimeStampToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    calendar.time = dateWithServerTimeStampToDate!!
                    mCalendar = calendar
                    mDatabind.tvNoticeTime.text = DatetimeUtil.formatCalendarToDo(calendar) + " " + calendar.time.toTimeStampString("HH:mm")
                }
                setMembersNum(todoCompleteBean.members.size)
                todoMembersAdapter.setList(todoCompleteBean.members)
                // The lookup is rebuilt from the fresh members. isCompleteStatus is then
                // overwritten with the current user's own completeStatus when they are a member,
                // which replaces the value from the arguments.
                mSelectedUserMap.clear()
                todoCompleteBean.members.forEach {
                    mSelectedUserMap[it.userId] = it
                    //状态检验
                    appViewModel.getMyUserInfo(myTenantId)?.let { myUserInfo ->
                        if (it.userId == myUserInfo.userId) {
                            isCompleteStatus = it.completeStatus
                        }
                    }
                }
                // A non-creator sees the creator's name, avatar and tenant tag, and cannot edit
                // the content; the creator can edit only while the to-do is incomplete.
                if (!isCreator) {
                    mDatabind.rlCreator.isVisible = true
                    mDatabind.tvName.text = todoCompleteBean.nickName
                    mDatabind.imgHeader.setImageHeaderUrl(todoCompleteBean.createdPicture)
                    mDatabind.etContent.isEnabled = false
                    mDatabind.tvTodoCompany.setTagText(TenantUtil.getTenantNameById(todoCompleteBean.creatorTenantId))
                    mDatabind.tvTodoCompany.setTagColor(TenantUtil.getColorByTenantId(todoCompleteBean.creatorTenantId))
                } else {
                    mDatabind.rlCreator.isVisible = false
                    //未完成时可以编辑
                    mDatabind.etContent.isEnabled = !isCompleteStatus
                }
            }, { error ->
                showToast(error)
                // Every load error shows a toast; for error code 184 the to-do list is also
                // refreshed and the page closes.
                if (error.errCode == 184) {
                    eventViewModel.refreshTodoList.value = true
                    closePager()
                }
            })
        })

        /**
         * 更新待办 回调
         */
        requestCalendarViewModel.updateTodoResult.observe(this, Observer { resultState ->
            parseState(resultState, { it ->
                eventViewModel.refreshTodoList.value = true
                closePager()
            }, { error ->
                showToast(error)
            })
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observeForever registration; without it the observer would outlive this
        // fragment and keep touching its views.
        selectUserListObserver?.let { eventViewModel.selectUserList.removeObserver(it) }
    }
}
