package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.observe
import t00.k

/**
 * Birthday form fragment. Its own click handling covers only the four start and end date and time
 * fields.
 */
class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {

    /**
     * Form state lives in the activity-scoped view model and is shared with the dialogs and
     * screens opened from here. The request view models belong to this fragment.
     */
    private val sharedVM: NewScheduleShareViewModel by activityViewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val meetingMemberAdapter = MeetingMemberAdapter()
    private val scheduleFileAdapter = ScheduleFileAdapter()

    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    companion object {
        /**
         * The "data" key is set only for a non-null detail, so a missing key means a blank form.
         */
        fun newInstance(data: ScheduleDetailResp? = null): BirthdayTypeFragment {
            val fragment = BirthdayTypeFragment()
            val bundle = Bundle()
            data?.let {
                bundle.putSerializable("data", data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // A null colour leaves the selectors at their default text colour.
        NewScheduleFormThemeUi.observeAndApply(viewLifecycleOwner, sharedVM) { color ->
            if (color != null) {
                mDatabind.endDateCalendarSelectorView.setTextColor(color)
                mDatabind.endHourAndMinutesCalendarSelectorView.setTextColor(
                    color
                )
                mDatabind.startDateCalendarSelectorView.setTextColor(color)
                mDatabind.startHourAndMinutesCalendarSelectorView.setTextColor(
                    color
                )
            }
        }
        // When seleWaterMark emits true, a date picker opens. A date after the current instant,
        // not after the start of today, is rejected with a toast; any other date becomes the
        // anniversary time.
        eventViewModel.seleWaterMark.observe(this, Observer { isSele ->
            if (isSele) {
                DatePickerDialog.Builder(requireContext())
                    .setOnDateSelected { set, _ ->
                        val s: Calendar = set
                        val calendar: Calendar = s
                        if (calendar.time.after(Date())) {
                            ToastUtil.showToast(getString(R.string.schedule_selected_date_after_today))
                        } else {
                            sharedVM.updateAnniversaryCalendarTime(calendar.time)
                        }
                    }
                    .build()
                    .show(childFragmentManager, "DatePickerDialog")
            }
        })
        // A null selection is ignored, and any other value replaces the people in the form.
        eventViewModel.selectUserList.observe(this) {
            it?.let {
                sharedVM.updatePeople(it)
            }
        }
        // Both a success and a failure reported by the server set refreshEventListState, so the
        // event list reloads either way. A transport error shows only a toast.
        requestScheduleViewModel.createScheduleReqResult.observe(
            this
        ) { resultState ->
            parseState(resultState, {
                if (it.success) {
                    getString(R.string.event_save_success).showToast()

                } else {
                    getString(R.string.event_save_failed).showToast()
                }
                eventViewModel.refreshEventListState.value = true
            }, {
                getString(R.string.calendar_common_error).showToast()
            })
        }
        requestCalendarViewModel.getUserBusyResult.observe(
            this
        ) { resultState ->
            parseState(resultState, {
                sharedVM.updateIsBusy(it)
            }, {
                ToastUtil.showToast(R.string.calendar_common_error)
            })
        }
        // The work time window is passed only when P is 1, with the start at index 0 and the end
        // at index 1. Errors are ignored.
        requestCalendarViewModel.getMyCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                val isAllStart = ArrayList<String>()
                if (it.P == 1) {
                    isAllStart.add(it.ACR.startTime)
                    isAllStart.add(it.ACR.endTime)
                    sharedVM.updateRoomWorkTimeHour(isAllStart)
                }
            }, {

            })
        }
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                sharedVM.localFileList.value?.forEach {
                    if (it.id == it.id) {
                        it.apply {
                            this.resContentLength = it.contentLength
                            this.resUploadId = it.uploadId
                            this.resFileId = it.fileId
                        }

                    }
                }
                // A non-null article means the upload request was accepted. All files are then
                // sent in one list: cached local files first (md5 empty when null), then picked
                // network images, then network unit files.
                if (it.article != null) {
                    val files = ArrayList<SelectScheduleFileBean>()
                    val cacheFiles = sharedVM.localFileList.value
                    cacheFiles?.forEach {
                        val fileBean =
                            SelectScheduleFileBean(
                                it.fileName,
                                it.path,
                                it.fileType,
                                it.fileId,
                                it.uploadId,
                                md5 = it.md5
                                    ?: "",
                                isFromLocal = true
                            )
                        files.add(fileBean)
                    }
                    val netPicList = sharedVM.selectNetPicList
                    netPicList.forEach {
                        val schedule = SelectScheduleFileBean(
                            it.fileName,
                            it.filePath,
                            it.fileType,
                            isFromLocal = false
                        )
                        files.add(schedule)
                    }
                    val netUnitFileList = sharedVM.netUnitFileList
                    netUnitFileList.forEach {
                        val schedule = SelectScheduleFileBean(
                            it.fileName,
                            it.filePath,
                            it.fileType,
                            isFromLocal = false
                        )
                        files.add(schedule)
                    }
                    requestFileUploadViewModel.chunkRequestUploadFileList(
                        files,
                        (sharedVM.shouldCheckState.value
                            ?: Triple(null, null, null)).second.let {
                            if (it?.isNotEmpty() == true) {
                                it
                            } else {
                                arrayListOf()
                            }
                        },
                        false
                    ) { file, _ ->
                        val cacheFile = cacheFiles?.find {
                            it.id == file.localId ||
                                    FileCutUtil.compareFile(File(file.filePath), File(it.path)) == true
                        }
                        cacheFile?.apply {
                            this.fileId = file.fileId
                            this.uploadId = file.uploadId
                            this.chunkInfo = FileConversionUtil.getChunkInfo(file)
                            this.md5 = file.md5
                            this.totalLength = file.fileLength.toLong()
                        }
                    }
                } else {
                    ToastUtil.showToast(it.errMsg)
                }
            }, {
                getString(R.string.calendar_common_error).showToast()
            })
        }
        // A successful chunk upload immediately asks for the chunks to be merged. The merge result
        // finishes the upload in the next observer.
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                if (it.article != null) {
                    requestFileUploadViewModel.chunkFileMerg(it.article)
                } else {
                    getString(R.string.calendar_common_error).showToast()
                }
            }, {
                getString(R.string.calendar_common_error).showToast()
            })
        }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { resultState ->
            parseState(resultState, {
                // A failed merge returns before any file list is touched, so the local entries
                // keep their previous status.
                if (!it.success) {
                    getString(R.string.calendar_common_error).showToast()
                    return@parseState
                }
                sharedVM.localFileList.value?.find {
                    it.uploadId == it.uploadId
                }?.apply {
                    this.resFileId = it.fileId
                    this.resUploadId = it.uploadId
                    this.resFilePath = it.filePath
                    this.status = FileStatus.UPLOAD_SUCCESS
                }
                // The empty list is set on saveLocalFileList first and filled afterwards. The
                // value therefore ends up holding the entries without a second emit, but observers
                // that run during this set see it empty.
                val allCacheFiles = arrayListOf<SelectFileUnitBean>()
                sharedVM.saveLocalFileList.value = allCacheFiles
                val localFileList = sharedVM.localFileList.value
                localFileList?.forEach {
                    allCacheFiles.add(
                        SelectFileUnitBean(
                            parseFileName(it.path),
                            it.resFilePath,
                            it.resFileId,
                            1,
                            it.path
                        )
                    )
                }
                sharedVM.localFileList.value?.let { localFiles ->
                    val files = arrayListOf<SelectScheduleFileBean>()
                    localFiles.forEach {
                        val file = SelectScheduleFileBean(
                            it.fileName,
                            it.path,
                            it.fileType,
                            it.fileId,
                            it.uploadId,
                            it.md5
                                ?: "",
                            isFromLocal = true
                        )
                        files.add(file)
                    }
                    // updateFile receives only the local files. The adapter list below also
                    // includes the network images and unit files, with the add cell appended last.
                    sharedVM.updateFile(files)
                    //上传字段
                    val scheduleList = arrayListOf<SelectScheduleFileBean>()
                    val tempCacheLocalFiles =
                        sharedVM.saveLocalFileList.value
                    tempCacheLocalFiles?.forEach {
                        val schedule = SelectScheduleFileBean(
                            it.fileName,
                            it.filePath,
                            it.fileType,
                            it.fileId,
                            isFromLocal = true
                        )
                        scheduleList.add(schedule)
                    }
                    val netPicList = sharedVM.selectNetPicList
                    netPicList.forEach {
                        val schedule = SelectScheduleFileBean(
                            it.fileName,
                            it.filePath,
                            it.fileType,
                            isFromLocal = false
                        )
                        scheduleList.add(schedule)
                    }
                    val netUnitFileList = sharedVM.netUnitFileList
                    netUnitFileList.forEach {
                        val schedule = SelectScheduleFileBean(
                            it.fileName,
                            it.filePath,
                            it.fileType,
                            isFromLocal = false
                        )
                        scheduleList.add(schedule)
                    }
                    updateIsExpand()
                    scheduleFileAdapter.setNewInstance(scheduleList)
                    scheduleFileAdapter.addData(scheduleSettingAddData)
                }
            }, {
                getString(R.string.calendar_common_error).showToast()
            })
        }
        requestScheduleViewModel.scheduleTypeResult.observe(this) { resultState ->
            parseState(resultState, {
                // The entry whose ST is 6, the same value the icon observer and the yearly repeat
                // branch test, sets the schedule type and its image name. Without a match nothing
                // changes.
                val birthday =
                    it.find {
                        it.ST == 6L
                    }
                birthday?.let {
                    sharedVM.updateScheduleType(it.ST.toInt())
                    sharedVM.updateScheduleTypeImageName(it.IL)
                }
            }, {
                getString(R.string.calendar_common_error).showToast()
            })
        }
        requestFileUploadViewModel.uploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                sharedVM.saveLocalFileList.value?.forEach { file ->
                    file.filePath = it.filePath
                    file.filePathId = DecryUtil.instance.encryURL(it.filePath)
                    file.fileId = DecryUtil.instance.encryURL(it.fileId)
                }
                // This runs only on success. Local files are marked uploaded, and the schedule's
                // file list is replaced by the saved local list. The schedule is then synced to
                // the system calendar before it is created or edited.
                if (it.success) {
                    sharedVM.localFileList.value?.forEach { file ->
                        file.isUpload = true
                    }
                    val archiveSchedule = sharedVM.scheduleDetailResp.value
                    archiveSchedule?.let {
                        archiveSchedule
                            .fileList.clear()
                        archiveSchedule
                            .fileList
                            .addAll(sharedVM.saveLocalFileList.value ?: emptyList())
                    }
                    var startTime =
                        archiveSchedule?.startTime?.parseTime()
                    val endTime =
                        archiveSchedule?.endTime?.parseTime()
                    // For a lunar schedule the start comes from chineseStartTime while the end
                    // still comes from endTime. The system calendar sync below runs only when the
                    // schedule, start and end are all present.
                    if (archiveSchedule?.isSolarCalendar == false) {
                        //农历
                        startTime = archiveSchedule.chineseStartTime?.parseTime()
                    }
                    if (archiveSchedule != null && startTime != null) {
                        if (endTime != null) {
                            SharedScheduleOperateManager.syncScheduleDataToSys(
                                requireContext(),
                                archiveSchedule,
                                startTime,
                                endTime,
                                true
                            )
                        }
                    }
                    val schedule = sharedVM.scheduleDetailResp.value
                    // Editing sends a scope with the encrypted id: 0 for a non-recurring schedule
                    // (DRTV other than 1). A recurring schedule gets 2 when
                    // cacheIsDescribeRecurrence is false ("此次") and 1 otherwise, including null.
                    // Without an ENCID nothing is sent.
                    if (sharedVM.isEditMode.value == true) {
                        schedule?.ENCID?.let { it1 ->
                            requestScheduleViewModel.createArchiveSchedule(
                                it1,
                                if (schedule.DRTV == 1) {
                                    //循环日程
                                    if (sharedVM.cacheIsDescribeRecurrence.value == false) {
                                        //此次
                                        2
                                    } else {
                                        1
                                    }
                                } else {
                                    0
                                }
                            )
                        }
                    } else {
                        // A new schedule is sent with ENCID cleared and an empty fileList. This
                        // happens after the system calendar sync above, so that sync still sees
                        // the file list copied from saveLocalFileList.
                        schedule?.ENCID = ""
                        schedule?.fileList = arrayListOf()
                        schedule?.let { it1 -> requestScheduleViewModel.createSchedule(it1) }
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.calendar_common_error))
                }
            }, {
                ToastUtil.showToast(getString(R.string.calendar_common_error))
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance()
            .setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        /** 初始化默认展开状态 */
        applyDefaultExpandedState()
        // New or copied schedules start with yearly repeat. Editing keeps the saved repeat, and a
        // null edit flag does not count as new.
        if (sharedVM.isEditMode.value == false ||
            sharedVM.isCopyMode.value == true
        ) {
            sharedVM.setRepeatBean(
                RepeatScheduleBean(
                    RepeatEnum.EveryYear,
                    true
                )
            )
        }
        // Every schedule of this type is all-day.
        sharedVM.setAllDay(true)
        // Busy is reset only when both flags are explicitly false. A null flag leaves the current
        // value.
        if (sharedVM.isEditMode.value == false &&
            sharedVM.isCopyMode.value == false
        ) {
            sharedVM.setIsBusy(false)
        }
        observe(sharedVM.selectAnniversaryCalendar) {
            it?.let {
                mDatabind.dateDisplay.text = it.time.format("yyyy-MM-dd")
            }
        }
        observe(sharedVM.knownMemberList) {
            it?.let {
                meetingMemberAdapter.setNewInstance(it as MutableList)
            }
        }
        // Lunar mode labels the date with the lunar month plus one, because Calendar months start
        // at 0, and the Chinese day name. With no specific date it falls back to the solar label.
        observe(sharedVM.isSolarCalendar) { isSolar ->
            when (isSolar) {
                true -> {
                    mDatabind.switchClock.text = getString(R.string.new_schedule_rest_solar)
                }

                false -> {
                    val date = sharedVM.specificCalendar.value
                    if (date != null) {
                        val lunarCalendar = LunarCalendar()
                        val lunar = lunarCalendar.solarToLunar(date.get(Calendar.YEAR))

                        val dayChineseName = LocaleUtil.getString(
                            R.string.new_schedule_rest_lunar,
                            lunar.get(Calendar.MONTH) + 1,
                            LunarCalendar().getChineseDay(
                                true,
                                lunar.get(Calendar.DAY_OF_MONTH)
                            )
                        )
                        mDatabind.switchClock.text = dayChineseName
                    } else {
                        mDatabind.switchClock.text = getString(R.string.new_schedule_rest_solar)
                    }
                }
            }
        }
        observe(sharedVM.specificCalendar) {
            sharedVM.updateAnniversaryCalendarTime(it.time)
        }
        observe(
            k.D(
                sharedVM.scheduleType,
                sharedVM.scheduleTypeImageName
            ) { type, icon ->
                Pair(type, icon)
            }
        ) {
            // For type 6 the avatar loads the type's icon name, or an empty string when it is
            // null, with a delayed load.
            if (it.first == 6) {
                val kind =
                    if (it.first == 0) {
                        requireActivity().getString(R.string.schedule_detail_type4)
                    } else {
                        it.second ?: ""
                    }
                mDatabind.organizerAvatar.loadRoundImage(kind, delayed = true)
            }
        }
        observe(sharedVM.organizerName) {
            if (it.isNotEmpty()) {
                mDatabind.organizerPhoneName.visibility = View.VISIBLE
                mDatabind.organizerPhoneName.text = it + getString(R.string.schedule_organizer)
            } else {
                mDatabind.organizerPhoneName.visibility = View.GONE
            }
        }
        // With members the label is the first member's name, the "and" text, the member count and
        // the "person" text, so three members show the count 3. An empty list shows the time lead
        // text and null changes nothing.
        observe(sharedVM.memberList) {
            it?.let {
                if (it.isNotEmpty()) {
                    mDatabind.groupName.text =
                        it[0].phoneName + getString(R.string.schedule_detail_and) + it.size + getString(
                            R.string.schedule_detail_person
                        )
                } else {
                    mDatabind.groupName.text =
                        getString(R.string.schedule_detail_time_lead)
                }
            }
        }
        // The organizer click is wired only for a non-zero tenant id. The id is re-read at click
        // time, with 0 as the fallback.
        observe(sharedVM.organizerTenantId) {
            if (it != 0) {
                mDatabind.organizerPhoneName.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("contactId", sharedVM.organizerTenantId.value ?: 0)
                    bundle.putInt("isOutsideCaller", 0)
                    findNavController().navigate(R.id.action_to_contactDetailListFragment, bundle)
                }
            } else {
                mDatabind.organizerPhoneName.setOnClickListener(null)
            }
        }
        observe(sharedVM.hideRepeatOption) {
            mDatabind.groupRepeatView.visibility = if (it) View.GONE else View.VISIBLE
        }
        // Weekly repeat flattens every weekDay array and joins the day names with "、". substring
        // then drops the trailing separator: days 1 and 3 become "name1、name3".
        observe(sharedVM.selectRepeatBean) { bean ->
            val repeatText = when (bean?.repeatType) {
                RepeatEnum.UnRepeat -> getString(R.string.calendar_event_repeat_type_un_repeat)
                RepeatEnum.EveryDay -> getString(R.string.calendar_event_repeat_type_everyday)
                RepeatEnum.EveryWeek -> {
                    val weekDays = mutableListOf<Int>()
                    bean.weekDay.forEach { arr -> arr?.forEach { weekDays.add(it) } }
                    var rep = ""
                    weekDays.forEach { rep += "${it.getChinaDay()}、" }
                    rep = rep.substring(0, rep.length - 1)
                    getString(R.string.calendar_event_repeat_type_week_day) + "($rep)"
                }

                RepeatEnum.EveryMonth -> getString(R.string.calendar_event_repeat_type_month)
                RepeatEnum.EveryYear -> getString(R.string.calendar_event_repeat_type_year)
                else -> sharedVM.choseRepeatTypeBean.value?.RN ?: ""
            }
            mDatabind.repeatSelector.setContentText(repeatText)
        }
        observe(sharedVM.isBusy) {
            mDatabind.busySwitch.isChecked = it
        }
        observe(sharedVM.showTypeArrow) {
            mDatabind.tvTypeSelector.setImageViewVisibility(it)
        }
        // Type 0 shows the type4 text as the avatar kind, and every other type shows its image
        // name.
        observe(sharedVM.creatorAvatar) {
            it?.let {
                val shouldLoadAvatar = true
                val scheduleType = sharedVM.scheduleType.value
                val scheduleKind =
                    when (scheduleType) {
                        0 -> getString(R.string.schedule_detail_type4)
                        else -> sharedVM.scheduleTypeImageName.value ?: ""
                    }
                mDatabind.organizerAvatar.loadRoundImage(
                    it,
                    shouldLoadAvatar,
                    scheduleKind
                )
            }
        }
        observe(sharedVM.noticeText) {
            mDatabind.noticeSelector.setContentText(it)
        }
        observe(sharedVM.isEmailNotice) {
            // A null value leaves the switch off.
            mDatabind.sendEmailSwitch.isChecked = it == true
        }
        // These three observers compare before setText. The text watchers push every edit back
        // into the view model, and without the check each keystroke would echo back through
        // setText.
        observe(sharedVM.theme) {
            if (it != mDatabind.etTheme.text.toString()) {
                mDatabind.etTheme.setText(it)
            }
        }
        observe(sharedVM.place) {
            if (it != mDatabind.etSelectPlace.text?.toString()) {
                mDatabind.etSelectPlace.setText(it)
            }
        }
        observe(sharedVM.description) {
            if (it != mDatabind.etDescription.text.toString()) {
                mDatabind.etDescription.setText(it)
            }
        }
        // A colour of 0 leaves the selector image untouched.
        observe(sharedVM.calendarDotColor) {
            if (it != 0) {
                mDatabind.tvTypeSelector.setImageResColor(it)
            }
        }
        // Rebuilds the form's file list: local files, then network files with an empty name or url
        // and file type 1 as defaults, then unit files. The expanded state is recomputed
        // afterwards.
        observe(sharedVM.netFileList) {
            val files = ArrayList<SelectScheduleFileBean>()
            val cacheFiles = sharedVM.localFileList.value
            cacheFiles?.forEach {
                val schedule =
                    SelectScheduleFileBean(
                        it.fileName,
                        it.path,
                        it.fileType,
                        it.fileId,
                        it.uploadId,
                        it.md5 ?: ""
                    )
                files.add(schedule)
            }
            it.forEach {
                val schedule = SelectScheduleFileBean(
                    it.fileName ?: "",
                    it.url ?: "",
                    it.fileType ?: 1
                )
                files.add(schedule)
            }
            sharedVM.netUnitFileList.forEach {
                val schedule = SelectScheduleFileBean(it.fileName, it.filePath, it.fileType)
                files.add(schedule)
            }
            sharedVM.updateFile(files)
            updateIsExpand()
        }
        // A resume happens only when a cached file carries the previous upload id from the first
        // pair, has status UPLOAD_FAILED and has recorded chunk info. Missing chunk fields fall
        // back to EACH_CHUNK_SIZE and to 0 for count, remaining and max chunk id.
        observe(sharedVM.shouldCheckState) {
            val prevUploadId = it.first?.first
            val prevFile = sharedVM.localFileList.value?.find {
                it.uploadId == prevUploadId && it.status == FileStatus.UPLOAD_FAILED
            }
            prevFile?.let {
                val archiveSchedule = sharedVM.scheduleDetailResp.value
                val fileList = sharedVM.localFileList.value
                if (fileList != null && archiveSchedule != null && it.chunkInfo != null) {
                    val chunkInfo = ChunkInfoInform(
                        it.totalLength,
                        it.fileId ?: "",
                        it.uploadId ?: "",
                        it.chunkInfo?.chunkSize ?: ChunkInfoInform.EACH_CHUNK_SIZE,
                        it.chunkInfo?.chunkLength.toString(),
                        it.fileLength,
                        it.chunkInfo?.chunkCount ?: 0.toLong(),
                        it.chunkInfo?.remainingCount?.toLong() ?: 0.toLong(),
                        it.chunkInfo?.maxChunkId ?: 0.toLong(),
                    )
                    requestFileUploadViewModel.continueUploadFileHandle(fileList, chunkInfo)
                }
            }
        }
        // Local files are listed first, then picked network images, then network unit files, and
        // the add cell last. So an adapter position below the local file count is also the index
        // into localFileList, which the delete handler relies on. A failed upload shows progress
        // 100 and every other file 0.
        observe(sharedVM.localFileList) { localFileList ->
            scheduleFileAdapter.setNewInstance(null)
            val scheduleList = arrayListOf<SelectScheduleFileBean>()
            localFileList.forEach {
                val schedule = SelectScheduleFileBean(
                    it.fileName,
                    it.path,
                    it.fileType,
                    isFromLocal = true,
                    uploadId = it.uploadId,
                    uploadProgress = if (it.status == FileStatus.UPLOAD_FAILED) {
                        100L
                    } else {
                        0L
                    }
                )
                scheduleList.add(schedule)
            }
            val netPicList = sharedVM.selectNetPicList
            netPicList.forEach {
                val schedule = SelectScheduleFileBean(
                    it.fileName,
                    it.filePath,
                    it.fileType,
                    isFromLocal = false
                )
                scheduleList.add(schedule)
            }
            val netUnitFileList = sharedVM.netUnitFileList
            netUnitFileList.forEach {
                val schedule = SelectScheduleFileBean(
                    it.fileName,
                    it.filePath,
                    it.fileType,
                    isFromLocal = false
                )
                scheduleList.add(schedule)
            }
            updateIsExpand()
            scheduleFileAdapter.setNewInstance(scheduleList)
            scheduleFileAdapter.addData(scheduleSettingAddData)
        }
        initPicAdapter()
        // The add cell seeds the selection with the current user's phoneC, or an empty string when
        // there is no user info. Any other cell uses the clicked contact's phoneC. The bean is
        // published before navigating, and it also reaches the selectUserList observer registered
        // in createObserver.
        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            val id = if (view.id == R.id.ll_icon_add) {
                R.id.ll_icon_add
            } else {
                view.id
            }
            val oldData = if (id == R.id.ll_icon_add) {
                appViewModel.userInfo.value?.phoneC
                    ?: ""
            } else {
                (adapter.data[position] as SmartPopularContactResp.Popular).phoneC
            }
            val bean = SelectedUserBean(
                mutableListOf(oldData),
                "new_schedule"
            )
            eventViewModel.selectUserList.value = bean
            findNavController().navigate(R.id.action_to_announcementContactFragment)
        }

        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString() ?: ""
                // The equality check stops a value that the observer just set from being written
                // back as a new update.
                if (sharedVM.theme.value != value) {
                    sharedVM.updateTheme(value)
                }
            }
        })
        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updatePlace(s?.toString() ?: "")
            }
        })
        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                sharedVM.updateDescription(p0?.toString() ?: "")
            }
        })
        // The festival type request feeds the type 6 lookup in createObserver. A missing tenant id
        // is sent as 0.
        getData()
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
        // Sizes are in pixels scaled by the system density, so font scaling is ignored. Example: a
        // density of 3.0 gives 18 × 3.0 = 54 px here and 48 px for the two 16 fields.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18 * Resources.getSystem().displayMetrics.density
        )
        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        )
        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        )
    }

    /**
     * Pickers allow dates from the first day of a fixed year up to 10 years from now.
     */
    override fun onClick(v: View) {
        val minDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2023)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val maxDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, 10)
        }
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        when (v.id) {
            R.id.tv_start_date -> {//开始时间-年月
                if (sharedVM.isAllDay.value == true) {
                    showAllDayDialog(minDate, maxDate, startCalendar) { date, _ ->
                        sharedVM.updateSelectStartCalendar(date.toCalendar())
                    }
                } else {
                    // A non-zero roomId tells the time dialog that a room is attached.
                    val hasRoom = sharedVM.roomId != 0
                    showChooseTimeDialog(true, true, hasRoom, minDate, maxDate, startCalendar) { date, view ->
                        val cal = (view?.tag as? Calendar) ?: date.toCalendar()
                        sharedVM.updateSelectStartCalendar(cal)
                    }
                }
            }

            R.id.tv_start_hour_and_minutes -> {//开始时间-时分
                val hasRoom = sharedVM.roomId != 0
                showChooseTimeDialog(false, true, hasRoom, minDate, maxDate, startCalendar) { date, view ->
                    val cal = (view?.tag as? Calendar) ?: date.toCalendar()
                    sharedVM.updateSelectStartCalendar(cal)
                    // 非编辑模式下，结束时间不晚于开始时间时改为开始时间，并与开始时间保持同一天
                    val start = sharedVM.selectStartCalendar.value
                    // This runs outside edit mode, with a null isEdit counting as not editing. An
                    // end that is not after the start becomes a copy of the start. An end on
                    // another day is then moved onto the start's day, keeping its own time of day.
                    // Example: start on day 5 at 10:00 and end on day 7 at 11:00 gives an end of
                    // day 5 at 11:00. newEnd is read before the clamp, so the day check uses the
                    // end as it was.
                    if (sharedVM.isEdit != true && start != null) {
                        val newEnd = sharedVM.selectEndCalendar.value
                        if (newEnd != null) {
                            if (newEnd.after(start).not()) {
                                sharedVM.updateSelectEndDate(start.clone() as? Calendar)
                            }
                            if (start.get(Calendar.YEAR) != newEnd.get(Calendar.YEAR) ||
                                start.get(Calendar.MONTH) != newEnd.get(Calendar.MONTH) ||
                                start.get(Calendar.DAY_OF_MONTH) != newEnd.get(Calendar.DAY_OF_MONTH)
                            ) {
                                // timeInMillis is set before year, month and day, so the end keeps
                                // its hour, minute and second.
                                val newCalendar = Calendar.getInstance().apply {
                                    timeInMillis = newEnd.timeInMillis
                                    set(Calendar.YEAR, start.get(Calendar.YEAR))
                                    set(Calendar.MONTH, start.get(Calendar.MONTH))
                                    set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH))
                                }
                                sharedVM.updateSelectEndCalendar(newCalendar)
                            }
                        }
                    }
                }
            }

            R.id.tv_end_date -> {//结束时间-年月
                if (sharedVM.isAllDay.value == true) {
                    showAllDayDialog(minDate, maxDate, endCalendar) { date, _ ->
                        sharedVM.updateSelectEndDate(date.toCalendar())
                    }
                } else {
                    val hasRoom = sharedVM.roomId != 0
                    showChooseTimeDialog(true, false, hasRoom, minDate, maxDate, endCalendar) { date, view ->
                        val cal = (view?.tag as? Calendar) ?: date.toCalendar()
                        sharedVM.updateSelectEndTime(cal)
                    }
                }
            }

            R.id.tv_end_hour_and_minutes -> {//结束时间-时分
                val hasRoom = sharedVM.roomId != 0
                showChooseTimeDialog(false, false, hasRoom, minDate, maxDate, endCalendar) { date, view ->
                    val cal = (view?.tag as? Calendar) ?: date.toCalendar()
                    val start = sharedVM.selectStartCalendar.value
                    // 确保结束时间不早于开始时间
                    if (start != null && cal != null && cal.after(start).not()) {
                        sharedVM.updateSelectEndTime(start.clone() as? Calendar)
                    } else {
                        sharedVM.updateSelectEndTime(cal)
                    }
                }
            }
        }
    }

    /** 根据开始/结束时间更新展开状态 */
    private fun updateIsExpand() {
        // Expanded state follows room presence and the current start and end, so it is recomputed
        // after every file list change.
        sharedVM.updateIsExpand(
            scheduleTools.getCalendarIsScheduleTools(
                requireContext(),
                sharedVM.roomId != 0,
                sharedVM.selectStartCalendar.value,
                sharedVM.selectEndCalendar.value
            )
        )
    }

    /**
     * Only JPG, JPEG and PNG names, in any case, open the full-screen preview. Names without an
     * extension and other types do nothing.
     */
    private fun loadFullScreenPic(file: SelectScheduleFileBean) {
        val fileExtension = file.fileName
            .substringAfterLast('.', "").uppercase()
        when (fileExtension) {
            "JPG", "JPEG", "PNG" -> {
                val intent =
                    android.content.Intent(
                        requireActivity(),
                        ImgPreviewActivity::class.java
                    )
                intent.putExtra("ImgPre_url", file.filePath)
                intent.putExtra("ImgPre_isId", false)
                startActivity(intent)
            }

            else -> {

            }
        }
    }

    @SuppressLint("NewApi", "SetTextI18n")
    private fun initPicAdapter() {
        scheduleFileAdapter.addChildClickViewIds(
            R.id.iv_delete,
            R.id.schedule_file_cell
        )
        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    // The same position is removed from the adapter data and from localFileList.
                    // This matches only because local files take the leading adapter positions.
                    scheduleFileAdapter.data.removeAt(position)
                    val localFileList = sharedVM.localFileList.value
                    localFileList.removeAt(position)
                    scheduleFileAdapter.notifyItemRemoved(position)
                    updateIsExpand()
                }

                R.id.schedule_file_cell -> {
                    val file = scheduleFileAdapter.data[position]
                    loadFullScreenPic(file)
                }
            }
        }
    }

    /**
     * Also deletes the cache files left by FileCutUtil.cutFile.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        FileCutUtil.cleanCutCacheFiles()
    }
    inner class ProxyClick {
        fun selectBirthday() {
            DatePickerDialog.Builder(requireContext())
                .setOnDateSelected { date, _ ->
                    if (date.after(Date())) {
                        ToastUtil.showToast(getString(R.string.schedule_selected_date_after_today))
                    } else {
                        sharedVM.updateAnniversaryCalendarTime(date)
                    }
                }
                .build()
                .show(childFragmentManager, "DatePickerDialog")
        }

        val addFlex = R.drawable.svg_calendar_add_flex

        val headerClick: View.OnClickListener =
            View.OnClickListener { findNavController().navigate(R.id.birthdayTypeHeaderFragment) }

        val eventTypeSelector: View.OnClickListener =
            View.OnClickListener {
                SharedScheduleOperateManager.eventTypeSelectorClick(
                    it,
                    {
                        findNavController().navigateUp()
                    },
                    {
                        sharedVM.updateScheduleType(it)
                    }
                )
            }

        /** 能否修改 */
        val canModification: Boolean
            get() = sharedVM.isEditMode.value == false ||
                sharedVM.isCopyMode.value == true ||
                sharedVM.creatorTId.get() == appViewModel.userInfo.value?.tenantId

        fun selectFile(type: Int) {//文件类型：1拍照 2相册
            when (type) {
                1 -> {
                    SelectPicUtil.photographCropResultLocalMedia(
                        requireActivity()
                    ) { media ->
                        (sharedVM.localFileList.value as MutableList<LocalMedia>).add(media)
                        // The compressed path is shown when the picker produced one, otherwise the
                        // real path.
                        if (!TextUtils.isEmpty(media.compressPath)) {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    media.fileName,
                                    media.compressPath,
                                    media.mimeType
                                )
                            )
                        } else {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    media.fileName,
                                    media.realPath,
                                    media.mimeType
                                )
                            )
                        }
                        scheduleFileAdapter.notifyDataSetChanged()
                    }
                }

                2 -> {
                    // The album limit is 5 minus the picked network images and unit files.
                    // Example: 2 images and 1 unit file leave 3, and the current local files are
                    // passed as already selected.
                    SelectPicUtil.selectPostMultiple(
                        requireActivity(),
                        sharedVM.localFileList.value as List<LocalMedia>,
                        5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                    ) { files ->
                        val shouldCutFile =
                            files.find { localMedia -> (localMedia.fileSize / (1024 * 1024 * 1024)) >= 7 }
                        if (shouldCutFile != null) {
                            MessageDialog.Builder(requireContext())
                                .setTitle(getString(R.string.file_cut_file_than_7g))
                                .setMessage(getString(R.string.file_cut_file_than_7g_detail))
                                .setCancelable(false)
                                .setCancel(getString(R.string.cancel))
                                .setConfirm(getString(R.string.crop, 2))
                                .setListener(object : MessageDialog.OnListener {
                                    override fun onConfirm(dialog: BaseDialog?) {
                                        FileCutUtil.cutFile(shouldCutFile)
                                    }

                                    override fun onCancel(dialog: BaseDialog?) {
                                        return
                                    }
                                })
                                .create()
                                .show()
                        }
                    }
                }
            }
        }

        /** 循环日程 */
        val switchClockClickListener: View.OnClickListener =
            View.OnClickListener {
                // In the non-anniversary case the first dateLS entry sets the solar flag and the
                // specific date, and start and end are pushed again unchanged. In the anniversary
                // case ("永远") the calendar switches to solar and the anniversary date and both
                // ends are set to the start time. The end is then reset to its own time when one
                // exists. Fresh Calendar copies keep the view model from sharing the local
                // instances.
                val fragment = NewScheduleDescribeRecurrenceFragment.newInstance(
                    sharedVM.selectStartCalendar.value,
                    sharedVM.selectEndCalendar.value
                )
                fragment.listener =
                    NewScheduleDescribeRecurrenceFragment.OnClickListener { item ->
                        val startCalendar = sharedVM.selectStartCalendar.value
                        val endCalendar = sharedVM.selectEndCalendar.value
                        if (item.isAnniversary == false) {
                            item.dateLS?.firstOrNull()?.let {
                                //农历 - 星期不处理
                                sharedVM.setIsSolarCalendar(it.isSolarCalendar)
                                //此日程
                                sharedVM.updateSpecificCalendar(it.beginDateValue)
                                startCalendar?.let {
                                    sharedVM.updateSelectStartCalendar(it)
                                }
                                endCalendar?.let {
                                    sharedVM.updateSelectEndCalendar(it)
                                }
                            }
                        } else {
                            //永远
                            startCalendar?.let {
                                sharedVM.setIsSolarCalendar(true)
                                sharedVM.updateAnniversaryCalendarTime(it.time)
                                sharedVM.updateSelectStartCalendar(
                                    Calendar.getInstance()
                                        .apply {
                                            time = it.time
                                        }
                                )
                                sharedVM.updateSelectEndCalendar(
                                    Calendar.getInstance()
                                        .apply {
                                            time = it.time
                                        }
                                )
                            }
                            endCalendar?.let {
                                sharedVM.updateSelectEndCalendar(
                                    Calendar.getInstance()
                                        .apply {
                                            time = it.time
                                        }
                                )
                            }
                        }
                    }
                fragment.setDismissListener {
                    requireActivity().shineBlue()
                }
                fragment.setTouchOutListener {
                    requireActivity().shineBlue()
                }
                // The leap month state is handed over before show so the dialog opens with it.
                sharedVM.cacheLunarIsLeap?.let {
                    fragment.initLeapSelectMode(it.myIsLeap, it.selectIsLeap, it.ld)
                }
                fragment.show(childFragmentManager, "SelectRepeatTypeDialog")
            }

        /** 重复 */
        val choseRepeat: View.OnClickListener =
            View.OnClickListener {
                // Repeat can be changed only when canModification holds. That means a new or
                // copied schedule, or one whose creator tenant is the current user; a null edit
                // flag with no copy falls to the creator check.
                if (canModification) {
                    val fragment = ChoseRepeatDialog.newInstance(
                        sharedVM.showRepeatOnceOption.value ?: true
                    )
                    fragment.setDismissListener {
                        requireActivity().shineBlue()
                    }
                    fragment.setTouchOutListener {
                        requireActivity().shineBlue()
                    }
                    fragment.setListener(
                        ChoseRepeatDialog.OnListener { callType, bean ->
                            sharedVM.updateCacheCustomExtendText(bean)

                            val type = sharedVM.scheduleType.value
                            // Type 9 forces the solar calendar before any repeat type is applied.
                            if (type == 9) {
                                sharedVM.updateIsSolarCalendar(true)
                            }
                            sharedVM.updateTempChoseRepeatTypeBean(bean)
                            val repeatBean = sharedVM.selectRepeatBean.value
                            when (callType) {
                                // Call types 1007 and 1008 return after showing the header dialog,
                                // so they skip the shared header display at the end of this
                                // listener.
                                1007 -> { // 不支持的跳转自定义类型
                                    sharedVM.updateTempChoseRepeatTypeBean(bean)
                                    val headerFragment =
                                        birthdayTypeHeaderFragment()
                                    headerFragment.initHorizonCallTypeBack(
                                        callType,
                                        sharedVM.selectEndCalendar.value
                                    )
                                    headerFragment.setDismissListener {
                                        requireActivity().shineBlue()
                                    }
                                    headerFragment.setTouchOutListener {
                                        requireActivity().shineBlue()
                                    }
                                    headerFragment.show(childFragmentManager, "birthdayTypeHeaderFragment")
                                    return@OnListener
                                }

                                1008 -> { // 更多弹窗
                                    sharedVM.updateTempChoseRepeatTypeBean(bean)
                                    val headerFragment =
                                        birthdayTypeHeaderFragment()
                                    headerFragment.initHorizonCallTypeBack(
                                        callType,
                                        sharedVM.selectEndCalendar.value
                                    )
                                    headerFragment.setDismissListener {
                                        requireActivity().shineBlue()
                                    }
                                    headerFragment.setTouchOutListener {
                                        requireActivity().shineBlue()
                                    }
                                    headerFragment.show(childFragmentManager, "birthdayTypeHeaderFragment")
                                    return@OnListener
                                }

                                // Monthly repeat uses the start calendar, or now when there is no
                                // start. Type 9 takes the day of month from specificCalendar. A
                                // missing one gives 0, which a lenient Calendar rolls back to the
                                // last day of the previous month. The archive fields and the
                                // repeat bean change only when a schedule detail exists, and the
                                // colour is written only when non-zero.
                                1005 -> { // 每月 - 存数据到缓存中
                                    sharedVM.updateTempChoseRepeatTypeBean(bean)
                                    val archiveSchedule = sharedVM.scheduleDetailResp.value
                                    val lunarCalendar = LunarCalendar()
                                    var calendar = Calendar.getInstance()
                                        .apply {
                                            time = Date()
                                        }
                                    sharedVM.selectStartCalendar.value?.let {
                                        calendar = Calendar.getInstance()
                                            .apply {
                                                time = it.time
                                            }
                                    }
                                    if (type == 9) {
                                        calendar.set(
                                            Calendar.DAY_OF_MONTH,
                                            sharedVM.specificCalendar.value?.get(
                                                Calendar.DAY_OF_MONTH
                                            ) ?: 0
                                        )
                                    }
                                    val lunar = lunarCalendar.solarToLunar(calendar.get(Calendar.YEAR))
                                    if (archiveSchedule != null) {
                                        archiveSchedule.apply {
                                            isSolarCalendar = sharedVM.isSolarCalendar.value ?: true
                                            DR.solarDayMonth =
                                                calendar.get(Calendar.DATE)
                                            DR.lunarDayMonth =
                                                lunarCalendar.getChineseDay(
                                                    true,
                                                    lunar.get(
                                                        Calendar.DAY_OF_MONTH
                                                    )
                                                )
                                            if (sharedVM.calendarDotColor.value != 0) {
                                                colorInform =
                                                    "${sharedVM.calendarDotColor.value}"
                                            }
                                        }
                                        repeatBean?.repeatType = RepeatEnum.EveryMonth
                                        repeatBean?.solarDayMonth = calendar.get(Calendar.DATE)
                                        repeatBean?.lunarDayMonth = lunarCalendar.getChineseDay(
                                            true,
                                            lunar.get(Calendar.DAY_OF_MONTH)
                                        )
                                        if (sharedVM.calendarDotColor.value != 0) {
                                            repeatBean?.colorInform = "${sharedVM.calendarDotColor.value}"
                                        }
                                        repeatBean?.let {
                                            sharedVM.updateRepeatBean(it)
                                        }
                                    }
                                }

                                // Yearly repeat uses the start calendar, or now. Type 6 uses the
                                // anniversary date instead, or now when it is null. The colour is
                                // an empty string only when it is null, not when it is 0.
                                1010 -> {// 每年
                                    sharedVM.updateTempChoseRepeatTypeBean(bean)
                                    val calendar = Calendar.getInstance()
                                        .apply {
                                            time = Date()
                                        }
                                    sharedVM.selectStartCalendar.value?.let {
                                        calendar.apply {
                                            time = it.time
                                        }
                                    }
                                    val lunarCalendar = LunarCalendar()
                                    if (type == 6) {
                                        calendar.time =
                                            sharedVM.anniversaryCalendar.value
                                                ?: Date()
                                    }
                                    val lunar = lunarCalendar.solarToLunar(calendar.get(Calendar.YEAR))
                                    sharedVM.updateRepeatBean(
                                        RepeatScheduleBean(
                                            RepeatEnum.EveryYear,
                                            colorInform = if (sharedVM.calendarDotColor.value !=
                                                null
                                            ) {
                                                "${sharedVM.calendarDotColor.value}"
                                            } else {
                                                ""
                                            },
                                            solarDayMonth = calendar.get(Calendar.DATE),
                                            lunarDayMonth =
                                                lunarCalendar.getChineseDay(
                                                    true,
                                                    lunar.get(
                                                        Calendar.DAY_OF_MONTH
                                                    )
                                                )
                                        )
                                    )
                                }

                                else -> {
                                    // Any other call type maps RT through RepeatEnum with 5 as the
                                    // default. It carries the current bean's solar day, lunar day
                                    // and leap month over, using 0 or empty strings when there is
                                    // no bean.
                                    sharedVM.updateRepeatBean(
                                        RepeatScheduleBean(
                                            RepeatEnum.toRepeatEnum(bean.RT ?: 5).value,
                                            colorInform = if (sharedVM.calendarDotColor.value != null) {
                                                "${sharedVM.calendarDotColor.value}"
                                            } else {
                                                ""
                                            },
                                            solarDayMonth = repeatBean?.solarDayMonth ?: 0,
                                            lunarDayMonth = repeatBean?.lunarDayMonth ?: "",
                                            lunarLeapMonth = repeatBean?.lunarLeapMonth ?: ""
                                        )
                                    )
                                }
                            }

                            // Every call type that did not return above reaches this point and
                            // shows the header dialog after the repeat bean has been updated.
                            val headerFragment = birthdayTypeHeaderFragment()
                            headerFragment.initHorizonCallTypeBack(
                                callType,
                                sharedVM.selectEndCalendar.value
                            )
                            headerFragment.setDismissListener {
                                requireActivity().shineBlue()
                            }
                            headerFragment.setTouchOutListener {
                                requireActivity().shineBlue()
                            }
                            headerFragment.show(childFragmentManager, "birthdayTypeHeaderFragment")
                        }
                    )
                    fragment.show(childFragmentManager, "ChoseRepeatDialog")
                }
            }

        /** 提醒设置 */
        val choseNotice: View.OnClickListener? =
            View.OnClickListener {
                val fragment = SelectRepeatNoticeTypeDialog.newInstance(sharedVM.noticeValue.value ?: 5)
                fragment.setDismissListener {
                    requireActivity().shineBlue()
                }
                fragment.setTouchOutListener {
                    requireActivity().shineBlue()
                }
                // A notice value of 0 or less turns email notice on. When no value is set the
                // dialog opens with 5.
                fragment.callBack = { text, value, _ ->
                    sharedVM.updateNoticeText(text)
                    sharedVM.updateNoticeValue(value)
                    sharedVM.updateIsEmailNotice(value <= 0)
                }
                fragment.show(childFragmentManager, "selectRepeatNoticeTypeDialog")
            }

        /** 忙闲 */
        val choseBusy: View.OnClickListener? =
            View.OnClickListener {
                // Under the company privacy setting the short-circuit returns before busy can
                // change. Turning busy off needs confirmation, while turning it on, or starting
                // from null, is immediate.
                CacheDate.privacySettingType == PrivateConsts.PRIVATE_COMPANY && return@OnClickListener

                when (sharedVM.isBusy.value) {
                    true -> {
                        MessageDialog.Builder(requireContext())
                            .setTitle(R.string.schedule_busy_confirm_title)
                            .setMessage(R.string.schedule_busy_confirm)
                            .setGravity(Gravity.CENTER)
                            .setConfirm(R.string.common_confirm)
                            .setCancel(R.string.common_cancel)
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog?) {
                                    sharedVM.updateIsBusy(false)
                                }

                                override fun onCancel(dialog: BaseDialog?) {
                                }
                            })
                            .show()
                    }

                    else -> {
                        sharedVM.updateIsBusy(true)
                    }
                }
            }

        /** 选择参与群组 */
        val groupTimeSelectorClick: View.OnClickListener =
            View.OnClickListener {
                val souceData = scheduleTools.sortPopularContactList(
                    sharedVM.participationGroupList.toMutableList() as ArrayList<GroupListResp>
                )
                val list = souceData.map {
                    NewScheduleGroupDialog.ThumbnailItem(
                        it.group.groupName,
                        it.group.avatarList
                    )
                }.toMutableList()
                val fragment = NewScheduleGroupDialog.newInstance(list)
                fragment.setDismissListener {
                    requireActivity().shineBlue()
                }
                fragment.setTouchOutListener {
                    requireActivity().shineBlue()
                }
                fragment.setCancelListener {}
                fragment.setOkClickListener {_ ->
                    findNavController().navigate(R.id.action_to_announcementContactFragment)
                }
                fragment.show(childFragmentManager, "NewScheduleGroupDialog")
            }

        /** 让对方查看 */
        val sendEmailSwitchClickListener: View.OnClickListener? =
            View.OnClickListener { clickView ->
                val isChecked = clickView.isActivated
                if (!isChecked) {
                    sharedVM.updateIsEmailNotice(!isChecked)
                } else {
                    sharedVM.scheduleDetailResp.value?.let {
                        showLetOtherLookDialog(it, isEnable = !isChecked) {
                            sharedVM.updateIsEmailNotice(!isChecked)
                        }
                    }
                }
            }

        /** 是否为循环日程 */
        fun  isRecurSchedule(): NewScheduleFormViewModel.ShouldCheckRecurrenceSchedule? {
            val recurBean = sharedVM.choseRepeatTypeBean.value
            val isRepeat = (recurBean?.RT ?: 0).let {
                it != 5
            }

            val archiveSchedule = sharedVM.scheduleDetailResp.value
            val isExit = archiveSchedule?.ENCID?.isNotEmpty() == true

            if (isRepeat && isExit) {
                val shouldCheckRecurrenceSchedule =
                    NewScheduleFormViewModel.ShouldCheckRecurrenceSchedule(
                        scheduleDetailResp = archiveSchedule,
                    )
                return shouldCheckRecurrenceSchedule
            }
            return null
        }

        /** 取消 */
        val cancel: View.OnClickListener? =
            View.OnClickListener {
                // An existing recurring schedule asks which occurrences the exit applies to. Any
                // other schedule shows the exit-save prompt.
                val recurrenceSchedule =  isRecurSchedule()

                if (recurrenceSchedule != null) {
                    RecurrenceScheduleFragment.newInstance(
                        recurrenceSchedule,
                        RecurrenceScheduleFragment.EXIT_EDIT
                    )
                        .show(childFragmentManager, "RecurrenceScheduleFragment")
                } else {
                    sharedVM.setShowExitSave(isShow = true)
                }
            }

        /** 保存，循环日程先选择修改范围 */
        val save: View.OnClickListener? =
            View.OnClickListener {
                // An existing recurring schedule picks its edit scope before saving, and any other
                // schedule saves at once.
                val recurrenceSchedule = isRecurSchedule()

                if (recurrenceSchedule != null) {
                    RecurrenceScheduleFragment.newInstance(
                        recurrenceSchedule,
                        RecurrenceScheduleFragment.ENTRY_EDIT
                    )
                        .show(childFragmentManager, "RecurrenceScheduleFragment")
                } else {
                    saveSchedule()
                }
            }

        /** 征集人 */
        val moreChoice: View.OnClickListener? =
            View.OnClickListener {
                SharedScheduleOperateManager.selectSolicitorsClick(
                    fragment = this@BirthdayTypeFragment,
                    sharedVM.participationGroupList.isNotEmpty(),
                    drawerLayoutString = if (it.isActivated) {
                        "isAllDrawersClosed"
                    } else {
                        "isAllDrawersOpened"
                    },
                    sharedVM.selectStartCalendar.value,
                    sharedVM.selectEndCalendar.value,
                    onChoseRoomClick = {
                        findNavController().navigate(R.id.action_to_modifyCalendarTimeFragment)
                    },
                    onCustomTimeClick = {
                        findNavController().navigate(R.id.action_to_annoDateTimePickerFragment)
                    }
                )
            }

        /** 选图 */
        val imgSelectClick: View.OnClickListener? =
            View.OnClickListener {
                if (canModification) {
                    val fragment = SelectFileTypeDialog.newInstance()
                    fragment.setDismissListener {
                        requireActivity().shineBlue()
                    }
                    fragment.setTouchOutListener {
                        requireActivity().shineBlue()
                    }
                    fragment.onSelectValue = { type ->
                        selectFile(type)
                    }
                    fragment.show(childFragmentManager, "SelectFileTypeDialog")
                }
            }

        /** 选择视频会议室 */
        val chooseVideoConferenceClick: View.OnClickListener? =
            View.OnClickListener {
                // Fast repeat clicks are dropped, and both ends must be set. When a matterId
                // exists, a start already in the past is refused with a toast.
                if (Utils.isFastClick()) return@OnClickListener
                val startCalendar = sharedVM.selectStartCalendar.value
                val endCalendar = sharedVM.selectEndCalendar.value
                if (startCalendar == null || endCalendar == null) {
                    return@OnClickListener
                }
                val calendar = Calendar.getInstance()
                sharedVM.matterId?.let {
                    if (startCalendar.before(calendar)) {
                        ToastUtil.showToast(requireContext().getString(R.string.res_schedule_tip_history))
                        return@OnClickListener
                    }
                }

                if (startCalendar.get(Calendar.HOUR_OF_DAY) >= 24) {
                    ToastUtil.showToast(requireContext().getString(R.string.res_schedule_tip_history))
                    return@OnClickListener
                }

                val startDate =
                    Calendar.getInstance().apply {
                        timeInMillis = startCalendar.timeInMillis
                    }
                val endDate = Calendar.getInstance().apply {
                    timeInMillis = endCalendar.timeInMillis
                }
                findNavController().navigate(R.id.action_to_biggestMeetingRoomFragment)
            }

        /** 录入声音 */
        val audioFunction: View.OnClickListener? =
            View.OnClickListener {
                if (canModification) {
                    SharedScheduleOperateManager.recordPressEvent(
                        requireActivity(),
                        requireActivity().grobalTrack
                    )
                }
            }

        /**
         * This goes through onClick, so the view id picks the same picker branch as the date
         * fields, and only when the schedule can be modified.
         */
        val selectAnniversaryCalendar: View.OnClickListener? =
            View.OnClickListener {
                if (canModification) {
                    onClick(it)
                }
            }
    }

    /**
     * The base view model is created and registered as a lifecycle observer in the constructor, so
     * it is in place before any lifecycle callback.
     */
    init {
        baseViewModel = EmptyViewModel()
        (baseViewModel as EmptyViewModel).let {
            lifecycle.addObserver(it)
        }
    }
}
