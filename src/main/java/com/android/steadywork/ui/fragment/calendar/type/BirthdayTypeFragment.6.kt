package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import bc.c
import bc.e_2
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import json.JsonUtil
import app.theme.ThemeManager
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import me.hgj.jetpackmvvm.ext.util.toJson
import xb.b_2
import zb.h_2

class BirthdayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(), View.OnClickListener {

    // ---- 选择日期的弹窗 ----
    private var timePickerView: c? = null

    /** 选择日期 Tab 上的日期 TextView（在自定义布局加载后赋值） */
    private var tvDay: TextView? = null

    /** 选择日期 Tab 上的时间 TextView（在自定义布局加载后赋值） */
    private var tvTime: TextView? = null

    /** 当前是否在激活选择日期 Tab（true = 日期 Tab，false = 时间 Tab） */
    private var isChooseDay: Boolean = false


    /**
     * Starts empty, so with no uploaded files, submit2 sends only the copy-mode items, if any.
     */
    private var uploadFileList: List<UploadFileResp> = arrayListOf()

    /** Edit 模式下有效的原始数据，用于传递 scheduleId / scope / startTime / calendarId */
    private var editData: ScheduleDetailResp? = null

    /**
     * These helpers take the fragment as an explicit argument instead of reading it from an outer
     * instance.
     */
    companion object {

        /**
         * 格式化日期胶囊显示的日期部分（含星期几）。
         * 跨年时同时显示年月日，同年时仅显示月日。
         */
        private fun formatDayCapsule(year: Int, schedule: BirthdayTypeFragment, calendar: Calendar): String {
            // A calendar in the current year drops the year from the pattern. Any other year, past
            // or future, keeps it. For example, with the current year at 2030, a date in 2031
            // shows its year and a date in 2030 does not.
            val dayString = if (calendar.get(Calendar.YEAR) == year) {
                calendar.time.toTimeStampString(schedule.getString(R.string.schedule_date_pattern_no_year))
            } else {
                calendar.time.toTimeStampString(schedule.getString(R.string.schedule_date_pattern_with_year))
            }
            return "$dayString ${
                DatetimeUtil.transformDateToWeekString2(calendar, schedule.requireContext())
            }"
        }

        /**
         * 初始化生日选择弹窗的确认按钮点击事件。
         */
        private fun bindBirthdayDialogView(
            fragment: BirthdayTypeFragment,
            customView: View,
            dialog: e_2
        ) {
            (customView.findViewById<View>(R.id.tvOk) as TextView).setOnClickListener {
                fragment.timePickerView?.I()
                fragment.timePickerView?.f()
            }
        }

        /**
         * 生日日期选择回调，只做日期转换，结果不使用。
         */
        private fun onBirthdayDateSelected(date: Date) {
            // The date is read in the system default zone, so the local day can differ from the
            // UTC day near midnight.
            val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            localDate.localDateToCalendar()
        }
    }

    /**
     * 显示选择日期/时间 Tab 切换对话框（Birthday 专用样式）。
     *
     * @param isStartSelected        是否初始高亮选择日期 Tab
     * @param selectedTabIsStart     true = 显示开始时间，false = 显示结束时间
     * @param selectMaxMinute        为 true 时传 30，否则传 5
     * @param currentCalendar        当前开始日历
     * @param currentEndCalendar     当前结束日历
     * @param selectMinCalendar      传给选择器的日历
     * @param onSelectedCalendarTime 确认日期/时间后的回调
     */

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isStartSelected: Boolean,
        selectedTabIsStart: Boolean,
        selectMaxMinute: Boolean,
        currentCalendar: Calendar,
        currentEndCalendar: Calendar,
        selectMinCalendar: Calendar,
        onSelectedCalendarTime: h_2
    ) {
        val colors = ThemeManager.getInstance().currentTheme
        // The year is read once when the dialog is built, and every capsule label compares against
        // it.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        timePickerView = b_2(context, onSelectedCalendarTime)
            .y(if (selectMaxMinute) 30 else 5)
            .K(booleanArrayOf(true, true, true, false, false, false))
            .f(true)
            .q(7)
            .t(1.5f)
            .k(23)
            .C(colors.pickerTextColor)
            .v(true)
            .e(false)
            .h(colors.titleBgColor)
            .r("", "", "", "", "", "")
            .c(true)
            .s(R.layout.pickerview_time_custom) { v, pickerView ->
                val clHeader = v.findViewById<View>(R.id.clHeader)
                val clDateTimeTab = v.findViewById<View>(R.id.clDateTimeTab)
                val vHeaderDivider = v.findViewById<View>(R.id.vHeaderDivider)
                ShapeViewUtil.applySolid(
                    clHeader,
                    colors.cardBgColor,
                    ShapeViewUtil.CornerRadiiDp(16f, 16f)
                )
                ShapeViewUtil.applySolid(clDateTimeTab, colors.contentBgColor, 24f)
                vHeaderDivider.setBackgroundColor(colors.dividerColor)
                // 绑定 Tab TextView
                tvDay = v.findViewById<View>(R.id.tvDay) as TextView
                tvTime = v.findViewById<View>(R.id.tvTime) as TextView
                val tvOk = v.findViewById<View>(R.id.tvOk) as TextView
                tvOk.setTextColor(colors.themeColor)

                // The labels start from the shared start or end calendar, not from the
                // currentCalendar and currentEndCalendar parameters.
                if (selectedTabIsStart)  {
                    tvDay?.text =
                        formatDayCapsule(
                            year,
                            this@BirthdayTypeFragment,
                            sharedVM.selectStartCalendar.value
                        )
                    tvTime?.text =
                        sharedVM.selectStartCalendar.value.time.toTimeStampString("HH:mm")
                } else {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@BirthdayTypeFragment,
                        sharedVM.selectEndCalendar.value
                    )
                    tvTime?.text =
                        sharedVM.selectEndCalendar.value.time.toTimeStampString("HH:mm")
                }

                // Tab 切换点击事件

                tvDay?.setOnClickListener {
                    setDialogSwitchBg(true, pickerView)
                }
                tvTime?.setOnClickListener {
                    setDialogSwitchBg(false, pickerView)
                }
                // The initial tab is applied after both click listeners are bound.
                setDialogSwitchBg(
                    isStartSelected,
                    pickerView
                )


                // 确认按钮
                tvOk.setOnClickListener {
                    timePickerView?.I()
                    timePickerView?.f()
                }
            }
            // 选中日期变化时刷新对应 Tab 的日期文本和星期文本
            .x(currentCalendar, currentEndCalendar)
            .l(selectMinCalendar)
            .F { date ->
                val localDate = date.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                // Going through LocalDate drops the time of day, so the date capsule depends only
                // on the calendar day in the system zone.
                val selectCalendar = localDate.localDateToCalendar()
                // isChooseDay decides which label follows the wheel: the date capsule is rebuilt
                // from the day alone, and the time label from the full Date.
                if (isChooseDay) {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@BirthdayTypeFragment,
                        selectCalendar
                    )
                } else {
                    tvTime?.text = date.toTimeStampString("HH:mm")
                }
            }
            .b()
        // Layout and window changes are applied only when a dialog is returned; otherwise the
        // default layout stays.
        val dialog = timePickerView?.j()
        if (dialog != null) {
            // The content is anchored to the bottom with full width and no side margins.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.k()?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                // The width is set to the screen width only while a context is attached; otherwise
                // lp keeps its existing width.
                context?.let { lp.width = it.getScreenWidth() }
                dialogWindow.attributes = lp
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.x()
    }

    /**
     * 提交生日日程数据到服务端。
     */
    private fun submit(deleteImageList: List<String>, deleteAttachList: List<String>) {
        // The span check uses the anniversary start and end calendars, while the same-day check
        // below uses the start and end calendars. Failing either check returns before anything is
        // submitted.
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                sharedVM.selectAnniversaryCalendar.value,
                sharedVM.selectAnniversaryEndCalendar.value
            )
        ) {
            // 校验：时间跨度过长时提示
            ToastUtil.showToast(getString(R.string.single_event_max_span_15_days))
            return
        }

        // 已选会议室时，日程须在同一天内结束
        if (!DatetimeUtil.isSameDay(
                sharedVM.selectStartCalendar.value,
                sharedVM.selectEndCalendar.value
            )
            && sharedVM.roomId != 0
        ) {
            // Shown only when a meeting room is set (roomId is not 0) and start and end fall on
            // different days. The dialog callback is empty, so the user is only told and must
            // change the times.
            showCommonAlertDialog(
                resources.getString(R.string.alert),
                getString(R.string.select_meeting_room_not_available, sharedVM.roomName.value)
            ) {}
            return
        }

        // The upload path runs when either delete list has entries; when both are empty, submit2
        // runs directly.
        if (deleteImageList.size + deleteAttachList.size > 0) {
            // 有图片或附件时先走 uploadFile
            uploadFile(deleteImageList, deleteAttachList)
        } else {
            submit2()
        }
    }

    /**
     * 将本地图片/视频/文件列表转换为请求参数并提交数据。
     */
    private fun submit2() {

        // The list index is sent with each member, so the member order is the adapter order.
        val meetingPersonParams = arrayListOf<CreateNewScheduleReq.ScheduleMember>()
        meetingMemberAdapter.data.forEachIndexed { index, meetingBean ->
            meetingPersonParams.add(
                CreateNewScheduleReq.ScheduleMember(
                    meetingBean.tenantId,
                    meetingBean.userId,
                    meetingBean.scheduleEmail,
                    meetingBean.isMeetingRemindSelect(),
                    index
                )
            )
        }
        val knowMemberParams = arrayListOf<CreateNewScheduleReq.ScheduleMember>()
        knownMemberAdapter.data.forEachIndexed { index, meetingBean ->
            knowMemberParams.add(
                CreateNewScheduleReq.ScheduleMember(
                    meetingBean.tenantId,
                    meetingBean.userId,
                    meetingBean.scheduleEmail,
                    meetingBean.isMeetingRemindSelect(),
                    index
                )
            )
        }

        val anniversaryStartTime = sharedVM.anniversaryStartTime
        val anniversaryEndTime = sharedVM.anniversaryEndTime

        // 待上传图片列表
        val imgUploadList = ArrayList<UploadFileResp>()
//        复制的比较特殊，他的东西是网络的，但是格式又是旧格式的，和新格式不一样
        // 待上传视频列表
        val videoUploadList = ArrayList<UploadFileResp>()
        // 待上传文件列表
        val fileUploadList = ArrayList<UploadFileResp>()
        // Any entry whose fileType does not contain "image", including a null fileType, goes to
        // the video list. fileUploadList only gets entries in copy mode.
        if (uploadFileList.isNotEmpty()) {
            uploadFileList.forEach {
                if (it.fileType?.contains("image") == true) {
                    imgUploadList.add(it)
                } else {
                    videoUploadList.add(it)
                }
            }
        }
        // In copy mode, the existing remote items are wrapped again as UploadFileResp with a fixed
        // type and suffix. A null fileUrl becomes "".
        if (sharedVM.isCopyMode.value) {
            sharedVM.imageList.forEach {
                imgUploadList.add(
                    UploadFileResp(
                        it.fileName,
                        it.fileUrl ?: "",
                        it.fileSize,
                        "image/*",
                        ".jpg",
                        it.thumbnailUrl
                    )
                )
            }
            sharedVM.videoList.forEach {
                videoUploadList.add(
                    UploadFileResp(
                        it.fileName,
                        it.fileUrl ?: "",
                        it.fileSize,
                        "video/*",
                        ".mp4",
                        it.thumbnailUrl
                    )
                )
            }
            sharedVM.netUnitFileList.forEach {
                Log.e(TAG, "submit2: ${it.toJson()}")
                fileUploadList.add(
                    UploadFileResp(
                        it.name,
                        it.fileUrl ?: "",
                        it.fileSize,
                        "file",
                        "",
                        it.thumbnailUrl
                    )
                )
            }
        }

        // Only an empty theme falls back to the no-subject text; a theme of spaces is sent as it
        // is.
        val subject = sharedVM.theme.value.takeIf { it.isNotEmpty() }
            ?: getString(R.string.no_subject)

        // Copy mode wins over edit mode: a copied schedule is always sent through newSchedule,
        // even when isEditMode is true.
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            // Existing images, videos and files are sent as JSON strings, or as null when a list
            // is empty.
            val imagesJson =
                if (sharedVM.imageList.isNotEmpty()) JsonUtil.toJson(sharedVM.imageList) else null//已有图片
            val videosJson =
                if (sharedVM.videoList.isNotEmpty()) JsonUtil.toJson(sharedVM.videoList) else null
            val filesJson =
                if (sharedVM.netUnitFileList.isNotEmpty()) JsonUtil.toJson(sharedVM.netUnitFileList) else null//已有的文件

            // In edit mode, editData must hold scheduleId, scope and startTime; if any of them is
            // null, the !! calls throw NullPointerException before the request is built.
            requestScheduleViewModel.updateSchedule(
                sharedVM.scheduleTypeId.value,//日程类型编辑
                sharedVM.scheduleType.value,//日程类型
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imgUploadList,
                videoUploadList,
                imagesJson,
                videosJson,
                filesJson,
                editData?.scheduleId!!,
                editData?.scope!!,
                ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!),
                sharedVM.specificCalendar.value?.calendarId,
                editData?.calendarId,
                subject,
                null,
                meetingPersonParams,
                knowMemberParams,
                anniversaryStartTime,
                null,
                anniversaryEndTime,
                null,
                sharedVM.isAllDay.value,
                null,
                null,
                sharedVM.place.value,
                sharedVM.description.value,
                sharedVM.remind,
                sharedVM.selectRepeatBean.value.repeatEnum.type,//重复
                sharedVM.oldRepeat,
                if (sharedVM.isBusy.value) 1 else 0,//忙碌
                sharedVM.repeatEndTimeForSubmit,//重复结束时间
                sharedVM.isEmailNotice.value,
                sharedVM.organizerId.get(),//组织者id
                sharedVM.organizerTenantId.value,//组织者租户id
                null,
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.submitTimeZone,
                sharedVM.submitCustomReminds()
            )
        } else {
            //添加
            requestScheduleViewModel.newSchedule(
                sharedVM.scheduleTypeId.value,//日程类型创建
                sharedVM.scheduleType.value,
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imgUploadList,
                videoUploadList,
                fileUploadList,
                sharedVM.specificCalendar.value?.calendarId,
                subject,
                null,
                meetingPersonParams,
                knowMemberParams,
                anniversaryStartTime,
                null,
                anniversaryEndTime,
                null,
                sharedVM.isAllDay.value,
                null,
                null,
                sharedVM.place.value,
                sharedVM.description.value,
                sharedVM.remind,//提醒
                sharedVM.selectRepeatBean.value.repeatEnum.type,//重复
                if (sharedVM.isBusy.value) 1 else 0,//忙碌
                sharedVM.repeatEndTimeForSubmit,//重复结束时间
                sharedVM.isEmailNotice.value,//邮件提醒
                sharedVM.organizerId.get(),//组织者id
                sharedVM.organizerTenantId.value,//组织者租户id
                null,
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.submitTimeZone,
                sharedVM.submitCustomReminds()
            )
        }
    }

    /**
     * 切换日程子类型，调用父 Fragment 的 replaceChildFragment。
     *
     * @param scheduleType 目标日程类型
     */
    private fun switchScheduleType(scheduleType: Int, scheduleDetail: ScheduleDetailResp) {
        // Nothing happens unless the parent implements ChildSwitcher. requireParentFragment throws
        // IllegalStateException when there is no parent fragment.
        requireParentFragment().takeIf { it is ChildSwitcher }?.apply {
            (this as ChildSwitcher).replaceChildFragment(scheduleType, scheduleDetail)
        }
    }

}
