package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.entity.LocalMedia

import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe
import me.hgj.jetpackmvvm.ext.util.toJson

class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    override fun observerCommonDataWhenInit() = false

    override fun setToolBar() = false

    override fun getTAG() = javaClass.simpleName

    companion object {
        /**
         * When holidayData is null the "data" key is left out, and getData then takes the create
         * path.
         */
        fun newInstance(holidayData: ScheduleDetailResp? = null): HolidayTypeFragment {
            val fragment = HolidayTypeFragment()
            val bundle = Bundle()
            if (holidayData != null) {
                bundle.putSerializable("data", holidayData)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    //分享的ViewModel
    private val sharedVM by activityViewModels<NewScheduleShareViewModel>()

    //选人接口
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    //编辑时传入的日程
    private var editData: ScheduleDetailResp? = null

    private val meetingMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter(this) }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.instance.setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyDefaultExpandedState()
        //监听
        observe(sharedVM.specificCalendar) {
        }
        observe(combine(
            sharedVM.scheduleType,
            sharedVM.scheduleTypeImageName,
        ) { scheduleType, scheduleTypeImageName ->
            scheduleType to scheduleTypeImageName
        }) { (scheduleType, scheduleTypeImageName) ->
            mDatabind.scheduleType = scheduleType
            Log.d(getTAG(), "initView: $scheduleTypeImageName")
        }
        observe(sharedVM.holidayType) {
            mDatabind.holidayType = it
        }
        observe(sharedVM.organizerName) {
            mDatabind.organizerName = it
        }
        observe(sharedVM.startTimeMark) {
            mDatabind.startTimeMark = it
        }
        observe(sharedVM.endTimeMark) {
            mDatabind.endTimeMark = it
        }
        observe(sharedVM.selectStartCalendar) {
        }
        observe(sharedVM.selectEndCalendar) {
        }
        observe(sharedVM.memberList) {
            mDatabind.isReadState3 = it.isNullOrEmpty()
        }
        observe(sharedVM.organizerTenantId) {
            mDatabind.organizerTenantId = it
        }
        observe(sharedVM.hideRepeatOption) {
            mDatabind.hideRepeatOption = it
        }
        observe(sharedVM.selectRepeatBean) {
            mDatabind.repeatBean = it
        }
        observe(sharedVM.isBusy) {
            mDatabind.isBusy = it
        }
        observe(sharedVM.knownMemberList) {
            // The "more" state shows only when the known list has people the adapter does not
            // hold. For example, 5 known members with 3 in the adapter gives true; an empty known
            // list always gives false.
            mDatabind.isReadState4 = when {
                it.isNullOrEmpty() -> false
                meetingMemberAdapter.data.isNullOrEmpty() -> true
                it.size > meetingMemberAdapter.data.size -> true
                else -> false
            }
        }
        observe(sharedVM.showTypeArrow) {
            mDatabind.showTypeArrow = it
        }
        //监听会议室
        observe(sharedVM.meetingRoomIdleResp) {
            mDatabind.roomIdleInfo = it
        }
        observe(sharedVM.creatorAvatar) {
            mDatabind.creatorAvatar = it
        }
        observe(sharedVM.noticeText) {
            mDatabind.timeText = it
        }
        observe(sharedVM.isEmailNotice) {
            mDatabind.isEmailNotice = it
        }
        observe(sharedVM.theme) {
            mDatabind.theme = it
        }
        observe(sharedVM.place) {
            mDatabind.place = it
        }
        observe(sharedVM.description) {
            mDatabind.description = it
        }
        observe(sharedVM.roomName) {
            mDatabind.roomName = it
        }
        observe(sharedVM.roomTenantName) {
            mDatabind.roomInfoName = it
        }
        observe(sharedVM.calendarDotColor) {
            mDatabind.scheduleTypeColor = it
        }
        observe(sharedVM.roomTenantColor) {
            mDatabind.roomInfoColor = it
        }
        observe(sharedVM.netFileList) {
            mDatabind.isReadState1 = it.isNullOrEmpty()
        }
        observe(sharedVM.shouldCheckState) {
            // The listener is detached before the checkbox is restored, so setting isChecked here
            // does not write back into isAllDay. It is reattached once the checked and enabled
            // state come from the pair: first is the checked state, second is whether the user may
            // change it.
            mDatabind.cbAllDay.setOnCheckedChangeListener(null)
            mDatabind.cbAllDay.isEnabled = true
            mDatabind.cbAllDay.isChecked = it.first
            mDatabind.cbAllDay.isEnabled = it.second
            mDatabind.cbAllDay.setOnCheckedChangeListener { _, isChecked ->
                sharedVM.isAllDay.value = isChecked
            }
        }
        //本地文件
        observe(sharedVM.localFileList) {
        }
        initPicAdapter()
        // The duration label fills the enum's string resource with that enum's duration value.
        mDatabind.tvDuration.text =
            getString(sharedVM.chooseDurationBean.durationEnum.stringResId, sharedVM.chooseDurationBean.durationEnum.duration)
        //参与人点击编辑
        meetingMemberAdapter.setOnItemClickListener { _, _, _ ->
        }

        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // 避免不必要的更新
                if (sharedVM.theme.value != text) {
                    sharedVM.updateTheme(text)
                }
            }
        })
        //选择地点
        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val text = p0?.toString() ?: ""
                sharedVM.updatePlace(text)
            }
        })
        //描述
        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val text = p0?.toString() ?: ""
                sharedVM.updateDescription(text)
            }
        })
        getData()
        // If no tenant id is set, calendars are requested with 0.
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
        mDatabind.apply {
            tvStartDate.setOnClickListener(this@HolidayTypeFragment)
            tvStartAmPm.setOnClickListener(this@HolidayTypeFragment)
            tvEndDate.setOnClickListener(this@HolidayTypeFragment)
            tvEndAmPm.setOnClickListener(this@HolidayTypeFragment)
        }
        mDatabind.apply {
            // Sizes are in raw pixels from the system density, so the user's font scale is not
            // applied. For example, at density 3.0 the theme text is 54px.
            etTheme.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 18f)
            etDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 16f)
            etSelectPlace.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 16f)
        }
    }

    override fun onClick(v: View) {
        // The picker range runs from 1 January 2023 to ten years from now. Only the date fields of
        // startDate are set, so it keeps the current time of day.
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = 2023
        startDate[Calendar.MONTH] = Calendar.JANUARY
        startDate[Calendar.DAY_OF_MONTH] = 1
        val endDate = Calendar.getInstance()
        val selectStartTime = sharedVM.selectStartCalendar.value
        val selectEndTime = sharedVM.selectEndCalendar.value
        endDate.add(Calendar.YEAR, 10)
        when (v.id) {
            //开始日期
            R.id.tv_start_date -> {
                showChooseTimeDialog(true, startDate, endDate, selectStartTime) { date, view, _ ->
                    //上午
                    val amString = getString(R.string.am)
                    //下午
                    val pmString = getString(R.string.pm)
                    // Date.hours runs from 0 to 23, so 11:30 is labelled morning and 12:00
                    // afternoon.
                    view.findViewById<TextView>(R.id.wheelTitle1).text =
                        if (date.hours < 12) amString else pmString
                    sharedVM.updateStartDate(date, requireContext())
                }
            }

            // Tapping the AM/PM field opens the same start picker but does not relabel the wheel
            // title.
            R.id.tv_start_am_pm -> {
                showChooseTimeDialog(true, startDate, endDate, selectStartTime) { date, view, _ ->

                    sharedVM.updateStartDate(date, requireContext())
                }

            }

            //结束日期
            R.id.tv_end_date -> {
                showChooseTimeDialog(false, startDate, endDate, selectEndTime) { date, view, _ ->
                    //上午
                    val amString = getString(R.string.am)
                    //下午
                    val pmString = getString(R.string.pm)
                    view.findViewById<TextView>(R.id.wheelTitle1).text =
                        if (date.hours < 12) amString else pmString
                    sharedVM.updateEndDate(date, requireContext())
                }
            }
            //结束日期
            R.id.tv_end_am_pm -> {
                showChooseTimeDialog(false, startDate, endDate, selectEndTime) { date, view, _ ->

                    sharedVM.updateEndDate(date, requireContext())
                }
            }
        }
    }


    /**
     * 数据回显
     */
    private fun getData() {
        //编辑模式
        if (!arguments?.getSerializable("data").isNullOrEmpty()) {
            // Edit mode depends only on the "data" argument, which newInstance stores only when it
            // is given a non-null schedule.
            editData = arguments?.getSerializable("data") as ScheduleDetailResp
            mDatabind.model = editData
            val memberList = mutableListOf<SelectedUserBean>()
            // 没有提醒 需要设置空态
            if (editData?.remindList.isNullOrEmpty())
                // With no reminders the empty-state notice text is shown. Otherwise each reminder
                // is run in turn, and the text left showing is the one from the last reminder.
                sharedVM.updateNoticeText()
            //时间计算
            val remindList = editData?.remindList
            if (!remindList.isNullOrEmpty())
                for (beanResp in remindList) {
                    sharedVM.updateNoticeText(applyRemindDialogResult(requireContext(), sharedVM, remindList, beanResp, true))
                    // 先把旧的类型都赋值为自定义
                    sharedVM.selectNoticeList.add(beanResp)
                }
            //选人
            editData?.participants?.forEach {
                memberList.add(it.changeContactMember())
            }

            //会议成员
            sharedVM.updateMemberList(memberList)

            val knownList = editData?.knownList
            @Suppress("UNCHECKED_CAST")
            knownList?.forEach {
                (it as MutableMap<String, String>)
                // Missing map keys fall back to defaults. Numbers that are absent or not numeric
                // become 0, and a flag is true only when its string is "true", ignoring case.
                // Nothing is added if knownMemberList holds no list.
                sharedVM.knownMemberList.value?.add(ContactMemberResp(
                    name = it["name"] ?: "",
                    target = it["target"] ?: "",
                    title = it["title"] ?: "",
                    userHeadImg = it["userHeadImg"] ?: "",
                    userType = it["userType"]?.toIntOrNull() ?: 0,
                    isSelect = true,
                    isImportPerson = false,
                    warningContent = it["warningContent"] ?: "",
                    hasWarning = it["hasWarning"] ?: "",
                    status = it["status"]?.toIntOrNull() ?: 0,
                    isWarning = it["isWarning"]?.toBoolean() ?: false,
                    notExit = it["notExit"]?.toBoolean() ?: false,
                    innerInteresting = it["innerInteresting"]?.toBoolean() ?: false,
                    internal = it["internal"]?.toBoolean() ?: false,
                    persionalWarning = it["persionalWarning"]?.toBoolean() ?: false,
                    communicationStatus = it["communicationStatus"]?.toIntOrNull() ?: 0,
                    userTenantId = it["userTenantId"]?.toIntOrNull() ?: 0,
                    userId = it["userId"]?.toIntOrNull() ?: 0,
                    entName = it["entName"] ?: "",
                ))
            }
            // This runs after every known member has been added, so the name list is built from
            // the complete set.
            sharedVM.updateKnownNameList()
            //更新日历
            if (editData?.businessId != 0 && editData?.businessId != null) {
                sharedVM.updateSpecificCalendar(editData?.businessId)
            }

            //重复
            if (editData?.repeatStatus != 0 && editData?.repeatStatus != null) {
                Log.d(getTAG(), "getData: ${editData?.repeatStatus} , ${editData?.repeatOption}")
                sharedVM.updateRepeatBean(RepeatScheduleBean().apply {
                    repeatDateEndYear = editData?.repeatDateEndYear
                    repeatDateEndMonth = editData?.repeatDateEndMonth
                    repeatDateEndDay = editData?.repeatDateEndDay
                    repeatOption = editData?.repeatOption
                    repeatType = editData?.repeatType ?: 0
                })
            }
            //文件
            editData?.fileNewList?.forEach {
                // Each stored file is registered three ways: as a local media entry, as a network
                // picture and as a network file.
                sharedVM.localFileList.value?.add(LocalMedia().apply {
                    path = it.fileUrl
                })
                sharedVM.addNetPic(it.fileUrl.toString(), true)
                sharedVM.addNetFile(it.fileUrl.toString(), it.fileName.toString())
            }

            // 日程类型
            switchScheduleType(editData?.scheduleType ?: 5, editData)
        } else {
            // A new schedule starts with the current user as the only member, marked with a star
            // and selected.
            sharedVM.updateNoticeText()
            // 日程类型
            switchScheduleType(sharedVM.scheduleType.value, editData)
            // 默认人为会议任务
            meetingMemberAdapter.updateOneData(SelectedUserBean(
                isMarkStar = true,
                isSelect = true,
                userTenantId = sharedVM.myTenantId.get(),
                userId = sharedVM.myTarget.get()?.toIntOrNull()
            ).apply {
                contactTarget = sharedVM.myTarget.get()
                name = CacheUtil.getUser()?.name
                entName = CacheUtil.getUser()?.entName
                userHeadImg = CacheUtil.getUser()?.userHeadImg
            })
        }
    }

    /**
     * 选择时间
     */
    private fun showChooseTimeDialog(
        isStartTime: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        selectTime: Calendar?,
        onTimeSelectListener: (Date, View, Int) -> Unit,
    ) {
        // isAllDay must hold a value before any picker opens, or the non-null assertion throws.
        // The last lambda reads the opposite boundary when it is called, so the dialog sees the
        // latest end time when picking a start, and the latest start time when picking an end.
        ChooseTimeDialog(requireContext(),
            isStartTime,
            sharedVM.isAllDay.value!!,
            startDate,
            endDate,
            selectTime,
            onTimeSelectListener,
            if (isStartTime) {
                { sharedVM.selectEndCalendar.value }
            } else {
                { sharedVM.selectStartCalendar.value }
            }).show()
    }

    inner class ProxyClick {

        /**
         * 清空主题
         */
        fun clear() {
            mDatabind.etTheme.setText("")
        }

        /**
         * 会议室空闲弹窗
         */
        fun showRoomInfo() {}

        /**
         * 跳转到会议室选择
         */
        fun selectMeetingRoom() {
        }

        /**
         * 地点
         */
        fun selectAddress() {
        }

        /**
         * 时长弹窗
         */
        fun chooseDuration() {
        }

        /**
         * 日程类型
         */
        fun selectScheduleType() {
            // scheduleTypeTenantId must hold a value, or the non-null assertion throws.
            showCalendarTypeDialog(sharedVM.scheduleTypeId.value,
                sharedVM.scheduleTypeTenantId.value!!,
                showMeeting = sharedVM.isMeeting.value == true,
                showJob = isShowJobDialog(),
                scheduleType = sharedVM.scheduleType.value) { type, typeId, tenantId ->
                // 类型未变化不处理
                if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) {
                    return@showCalendarTypeDialog
                }
                // The previous type is saved before it is overwritten.
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
                sharedVM.updateScheduleType(type)
                sharedVM.updateScheduleTypeId(typeId)
                sharedVM.updateScheduleTypeTenantId(tenantId)
                when (type) {
                    // Types not listed here, such as 5, update the stored type fields but do not
                    // switch the layout.
                    1, 2, 3, 4, 7, 99 -> {
                        switchScheduleType(type, editData)
                    }

                    //会议
                    6 -> {
                        // The meeting layout is used only when meetings are enabled for at least
                        // one enterprise. By this point the type fields above have already been
                        // updated.
                        if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                            return@showCalendarTypeDialog
                        }
                        switchScheduleType(type, editData)
                    }
                }
            }
        }

        /**
         * 工作汇报规则设置双方可见
         */
        fun setBothCheck() {
        }

        /**
         * 展开或收起参与人
         */
        fun expandMeetingMember() {
            toggleMemberListExpanded(meetingMemberAdapter, mDatabind.meetingMemberList, mDatabind.tvExpandMeetingMember, sharedVM.isMeetingMemberExpanded, sharedVM.knownMemberList.value)
        }

        /**
         * 已知人员
         */
        fun selectKnown() {
        }

        /**
         * 提醒
         */
        fun selectTime() {
            showSelectTimeDialog(mutableListOf<String>().apply {
                // The option order is: no reminder first, then 1 to 14 days before, then "avoid"
                // when the schedule is neither a meeting nor occupied, and "customize" last. That
                // gives 17 options, or 16 without "avoid".
                add(getString(R.string.dont_RepeatToday))

                for (i in 1..14) {
                    add(getString(R.string.customNDaysBefore, i))
                }
                //不是会议和占用 加入避开提醒
                if (!sharedVM.testIfMeetingOrOccupied()) {
                    add(getString(R.string.avoid))
                }
                add(getString(R.string.customize))
            }, sharedVM.microsoftFirst.get() == true || sharedVM.isMeeting.value == true || sharedVM.isBusy.value == true, sharedVM.showFirstNoticeTip.get() == true, sharedVM.selectNoticeList
            ){ selected, configuredCustoms ->
                val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
                sharedVM.updateNoticeText(text)
            }
        }


        /**
         * 任务让对方编辑
         */
        fun taskPermission(view: View) {
            // The new value is the opposite of the view's current selected state.
            sharedVM.updateCaanSelfEdit(!view.isSelected)
        }

        /**
         * 任务让对方负责人可见
         */
        fun taskPermission2(view: View) {
            // The new value is the opposite of the view's current selected state.
            sharedVM.updateCanOpen(!view.isSelected)
        }

        /**
         * 选择重复类型
         */
        fun selectRepeat() {
            showSelectRepeatDialog(sharedVM.selectRepeatBean.value) { bean ->
                Log.e(getTAG(), "selectRepeat002 ${bean.toJson()}")
                Log.e(getTAG(), "selectRepeat0099 ${bean == sharedVM.selectRepeatBean.value}, ${bean === sharedVM.selectRepeatBean.value}")
                sharedVM.setRepeatBean(bean)
            }
        }


        /**
         * 会议成员
         */
        fun addScheduleMember() {
        }

        /**
         * 是否为新建
         */
        private fun isShowJobDialog(): Boolean = editData == null

        /**
         * 选择文件事件
         */
        @SuppressLint("CheckResult")
        fun selectFile() {
            showSelectFileDialog { type ->
                when (type) {
                    //拍照
                    1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) { result ->
                        sharedVM.localFileList.value.add(result)
                        // The compressed file is preferred; the real path is used only when there
                        // is no compressed path.
                        if (!TextUtils.isEmpty(result.compressPath)) {
                            scheduleFileAdapter.data.add(SelectScheduleFileBean(result.fileName, result.compressPath, result.mimeType))
                        } else {
                            scheduleFileAdapter.data.add(SelectScheduleFileBean(result.fileName, result.realPath, result.mimeType))
                        }
                        scheduleFileAdapter.notifyDataSetChanged()
                    }

                    //多选
                    2 -> SelectPicUtil.selectPostMultiple(requireActivity(), sharedVM.localFileList.value, 5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size) {
                        sharedVM.localFileList.value.clear()
                        sharedVM.localFileList.value.addAll(it)
                        scheduleFileAdapter.setList(it.map { media ->
                            if (!TextUtils.isEmpty(media.compressPath)) {
                                SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType)
                            } else {
                                SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType)
                            }
                        })
                    }
                }
            }
        }

        /**
         * 发布
         */
        fun submit() {
        }
    }

    override fun initObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        //清理裁剪缓存
        FileCutUtil.cleanCutCacheFiles()
    }
}
