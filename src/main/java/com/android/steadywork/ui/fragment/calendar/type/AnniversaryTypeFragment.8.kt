package com.android.steadywork.ui.fragment.calendar.type

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.observe
import me.hgj.jetpackmvvm.ext.util.toJson
import t00.k

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {

    private var editData: ScheduleDetailResp? = null

    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)

        mDatabind.setViewModel(sharedVM)
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        applyDefaultExpandedState()

        //新建或复制时默认每年重复
        if (sharedVM.isEditMode.value == false || sharedVM.isCopyMode.value == true) {
            // A null isEditMode fails both "== false" checks, so the yearly default applies only
            // once the mode flags hold values.
            sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.EveryYear, true))
        }
        // All-day is forced in every mode, including edit.
        sharedVM.setAllDay(true)
        //创建时默认闲
        if (sharedVM.isEditMode.value == false && sharedVM.isCopyMode.value == false) {
            sharedVM.setIsBusy(false)
        }

        observe(sharedVM.selectAnniversaryCalendar) { calendar ->
            calendar?.let {
                mDatabind.tvAnniversaryDate.text = it.getSimpleYearMonthDayText()
            }
        }

        observe(sharedVM.knownMemberList) {
            getMeetingMemberAdapter().setList(it)
            // An entry with a null user is appended after the known members, so it always sits
            // last.
            getMeetingMemberAdapter().addData(SelectedUserBean(null))
        }

        // 合并日程类型与类型图标名
        observe(
            k.D(sharedVM.scheduleType, sharedVM.scheduleTypeImageName) { type, imageName ->
                Pair(type, imageName)
            }
        ) { detail ->
            ScheduleTypeMapper.apply(
                scheduleType = detail.first,
                isNewEntry = sharedVM.isEditMode.value == false &&
                        sharedVM.isCopyMode.value == false,
                binding = mDatabind,
                viewModel = sharedVM,
                context = requireContext(),
                font = mDatabind.tvTheme.typeface,
                editMode = sharedVM.isEditMode.value == true,
                hasPendingMeetingServer = sharedVM.hasPendingMeetingServer == true
            )
        }

        observe(sharedVM.organizerName) { name ->
            val membersWithOrganizer = sharedVM.memberList.value.orEmpty()
                .toMutableList()
                .apply {
                    // Removing by name and then inserting at index 0 keeps exactly one organizer
                    // entry, and always first. A member with a null userName is removed when the
                    // organizer name is also null.
                    removeAll { it.userName == name }
                    add(0, SelectedUserBean(userName = name, isOrganizer = true))
                }
            getMeetingMemberAdapter().setList(membersWithOrganizer)

        }

        // This rebuilds the same list as the organizerName observer, so whichever value changes
        // last decides the list. Neither path appends the trailing SelectedUserBean(null) that
        // knownMemberList adds.
        observe(sharedVM.memberList) {
            val membersWithOrganizer = it.toMutableList().apply {
                removeAll { item -> item.userName == sharedVM.organizerName.value }
                add(
                    0,
                    SelectedUserBean(
                        userName = sharedVM.organizerName.value,
                        isOrganizer = true
                    )
                )
            }

            getMeetingMemberAdapter().setList(membersWithOrganizer)
        }

        observe(sharedVM.organizerTenantId) { tenantId ->

        }

        observe(sharedVM.hideRepeatOption) { repeatPicker ->
            mDatabind.rvScheduleRepeat.isVisible = !repeatPicker
        }

        observe(sharedVM.selectRepeatBean) { repeatOption ->
            mDatabind.tvRepeat.text = getRepeatText(repeatOption)
        }

        observe(sharedVM.isBusy) { busy ->
            mDatabind.tvFreeOrBusy.text = if (busy) "忙" else "闲"
        }

        observe(sharedVM.showTypeArrow) { showArrow ->
        }

        observe(sharedVM.creatorAvatar) {

        }

        observe(sharedVM.noticeText) {
            mDatabind.tvRemind.text = it
        }

        observe(sharedVM.isEmailNotice) {

        }

        observe(sharedVM.theme) {
        }

        observe(sharedVM.place) {
        }

        observe(sharedVM.description) {
        }
        observe(sharedVM.calendarDotColor) { colorStr ->

        }

        observe(sharedVM.netFileList) {
        }

        observe(sharedVM.shouldCheckState) {
        }

        observe(sharedVM.localFileList) {

        }

        //初始化照片选择数组
        initPicAdapter()

        getMeetingMemberAdapter().setOnItemClickListener { adapter, view, position ->
            when (val item = adapter.getItem(position)) {
                is SelectedUserBean -> {
                    if (item.isOrganizer) {
                        // The organizer entry prompts only for a new entry with no members chosen.
                        // Any other entry always prompts.
                        if (sharedVM.isEditMode.value == false && sharedVM.memberList.value.isNullOrEmpty()) {
                            toast("请选择参会人员")
                        }
                    } else {
                        toast("请先选择参会人员")
                    }
                }
            }
        }
        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                // 只有当输入内容与当前保存的主题不同时才更新
                if (sharedVM.theme.value != text) {
                    sharedVM.updateTheme(text)
                }
            }
        })

        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable?.toString() ?: ""
                sharedVM.updatePlace(input)
            }
        })

        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable?.toString() ?: ""
                sharedVM.updateDescription(input)
            }
        })

        getData()
        // A missing tenant id is sent as 0.
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
        // The size is converted to pixels from the system density and set as COMPLEX_UNIT_PX, so
        // the user's font scale is not applied. At density 3.0, 18 becomes 54 px.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18f * Resources.getSystem().displayMetrics.density
        )

        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16f * Resources.getSystem().displayMetrics.density
        )

        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16f * Resources.getSystem().displayMetrics.density
        )

    }

    override fun onClick(v: View) {
        // maxCalendarTime goes to the pickers as startTime, the lower bound. set() changes only
        // year, month and day, so the current hour, minute and second carry over onto 1 January of
        // the fixed year.
        val maxCalendarTime = Calendar.getInstance()
        maxCalendarTime.set(2023, Calendar.JANUARY, 1)

        val minCalendarTime = Calendar.getInstance()
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        // minCalendarTime goes to the pickers as endTime, the upper bound: ten years after now.
        // Opening the picker mid-afternoon gives an upper bound ten years later at that same
        // afternoon time.
        minCalendarTime.add(Calendar.YEAR, 10)
        when (v.id) {
            // Only these four ids are handled; the inner when picks the dialog per field. Date
            // fields use the all-day dialog only while isAllDay is true.
            R.id.tv_start_hour_and_minutes, R.id.tv_start_date, R.id.tv_end_hour_and_minutes, R.id.tv_end_date ->
                when (v.id) {
                    R.id.tv_end_date -> {
                        if (sharedVM.isAllDay.value == true) {
                            showAllDayDialog(
                                startTime = maxCalendarTime,
                                endTime = minCalendarTime,
                                selectedTime = endCalendar
                            ) { date, view ->
                                sharedVM.updateSelectEndCalendar(date, view)
                            }
                        } else
                            showChooseTimeDialog(
                                isAllDay = true,
                                isStartTime = false,
                                isMeetingRoom = sharedVM.roomId != 0,
                                startTime = maxCalendarTime,
                                endTime = minCalendarTime,
                                selectedTime = endCalendar
                            ) { date, view ->
                                sharedVM.updateSelectEndCalendar(date, view)
                            }
                    }

                    R.id.tv_end_hour_and_minutes -> {
                        showChooseTimeDialog(
                            isAllDay = false,
                            isStartTime = false,
                            isMeetingRoom = sharedVM.roomId != 0,
                            startTime = maxCalendarTime,
                            endTime = minCalendarTime,
                            selectedTime = endCalendar
                        ) { date, view ->
                            sharedVM.updateSelectEndCalendar(date, view)
                        }
                    }

                    R.id.tv_start_date -> {
                        if (sharedVM.isAllDay.value == true) {
                            showAllDayDialog(
                                startTime = maxCalendarTime,
                                endTime = minCalendarTime,
                                selectedTime = startCalendar
                            ) { date, view ->
                                sharedVM.updateSelectStartCalendar(date, view)
                            }
                        } else {

                            showChooseTimeDialog(
                                isAllDay = true,
                                isStartTime = true,
                                isMeetingRoom = sharedVM.roomId != 0,
                                startTime = maxCalendarTime,
                                endTime = minCalendarTime,
                                selectedTime = startCalendar
                            ) { date, view ->
                                sharedVM.updateSelectStartCalendar(date, view)
                            }
                        }
                    }

                    R.id.tv_start_hour_and_minutes -> {
                        showChooseTimeDialog(
                            isAllDay = false,
                            isStartTime = true,
                            isMeetingRoom = sharedVM.roomId != 0,
                            startTime = maxCalendarTime,
                            endTime = minCalendarTime,
                            selectedTime = startCalendar
                        ) { date, view ->
                            sharedVM.updateSelectStartCalendar(date, view)
                        }
                    }

                    else -> {
                    }
                }
        }
    }

    /**
     * 页面点击事件代理
     */
    inner class ProxyClick {

        // 纪念日时间选择回调
        private fun onAnniversaryTimeSelected(date: Date?, view: View?) {
            // Throws if the picker delivers a null date.
            sharedVM.updateAnniversaryCalendarTime(date!!)
        }

        // 附件来源选择回调：1 拍照，2 多选
        private fun onFileSourceSelected(type: Int) {
            when (type) {
                // The camera result is appended to both localFileList and the adapter, keeping the
                // two in step.
                1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) { result: LocalMedia ->
                    sharedVM.localFileList.value.add(result)
                    // TextUtils.isEmpty is true for null and for "", so realPath is used whenever
                    // there is no compressed file.
                    if (!TextUtils.isEmpty(result.compressPath)) {
                        getScheduleFileAdapter().data.add(
                            SelectScheduleFileBean(result.fileName, result.compressPath, result.mimeType)
                        )
                    } else {
                        getScheduleFileAdapter().data.add(
                            SelectScheduleFileBean(result.fileName, result.realPath, result.mimeType)
                        )
                    }
                    // The adapter data was mutated directly, so the whole list must be redrawn.
                    getScheduleFileAdapter().notifyDataSetChanged()
                }

                2 -> SelectPicUtil.selectPostMultiple(
                    requireActivity(),
                    sharedVM.localFileList.value,
                    5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                ) { mediaList ->
                    sharedVM.localFileList.value.clear()
                    sharedVM.localFileList.value.addAll(mediaList)
                    val list = ArrayList<SelectScheduleFileBean>()
                    for (media in mediaList) {
                        if (!TextUtils.isEmpty(media.compressPath)) {
                            list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
                        } else {
                            list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
                        }
                    }
                    getScheduleFileAdapter().setList(list)
                }
            }
        }

        // 重复规则选择回调
        private fun onRepeatSelected(bean: RepeatScheduleBean) {
            Log.e(TAG, "selectRepeat002 " + bean.toJson())
            Log.e(
                TAG,
                "selectRepeat0099 " + (bean == sharedVM.selectRepeatBean.value) + ", " +
                        (bean === sharedVM.selectRepeatBean.value)
            )
            sharedVM.setRepeatBean(bean)
        }

        // 日程类型选择回调，类型与类型 id 都未变化时不处理
        private fun onScheduleTypeSelected(type: Int, typeId: Int, tenantId: Int) {
            // Selecting the same type and type id again changes nothing, including the repeat
            // rule.
            if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) {
                return
            }
            // The previous type has to be recorded before updateScheduleType overwrites it.
            sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
            sharedVM.updateScheduleType(type)
            sharedVM.updateScheduleTypeId(typeId)
            sharedVM.updateScheduleTypeTenantId(tenantId)
            // Types 2, 3, 99 and 6 reset the repeat rule to None. Types 1, 4 and 7 keep whatever
            // repeat rule is current.
            when (type) {
                1, 4, 7 -> switchScheduleType(type, editData)
                2, 3, 99 -> {
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(type, editData)
                }

                6 -> {
                    // The type, type id and tenant id above are already updated when this returns.
                    if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                        return
                    }
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(type, editData)
                }
            }
        }

        // 提醒时间选择回调
        private fun onRemindSelected(selected: List<*>, configuredCustoms: List<*>) {
            val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
            sharedVM.updateNoticeText(text)
        }

        // 提交时按文件路径匹配附件
        private fun isSameFilePath(path: String?, file: SelectScheduleFileBean): Boolean {
            // A null path matches only a file whose filePath is also null.
            return file.filePath == path
        }

        fun clear() {
            mDatabind.etTheme.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除选人观察者
        selectUserListObserver?.let {
            // The observer is held in a field so this exact instance can be removed; otherwise
            // eventViewModel would keep a reference to the destroyed fragment.
            eventViewModel.selectUserList.removeObserver(it)
        }
        // Cropped image cache files are deleted when the page is destroyed.
        FileCutUtil.cleanCutCacheFiles()
    }

    companion object {
        fun newInstance(data: ScheduleDetailResp? = null) = AnniversaryTypeFragment().apply {
            arguments = Bundle().apply {
                // Without data the arguments bundle stays empty, so "data" is absent rather than
                // null.
                data?.let {
                    putSerializable("data", it)
                }
            }
        }
    }
}
