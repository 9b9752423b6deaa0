package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.im.imsdk.utils.MD5Utils
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the activity, so every schedule type fragment reads and writes the same form
     * state.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    //待获取参数
    private var editData: ScheduleDetailResp? = null
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    private var isCollapse = false
    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }
    private var originCalendarBeanList = mutableListOf<CalendarBean>()
    private var calendarTypeBeanList = mutableListOf<CalendarFestivalTypeModelListBaseResp>()
    private var uploadFileList = mutableListOf<UploadFileResp>()

    /**
     * Pending big-file uploads, keyed by local file path. Files are sent one at a time, and the
     * next starts only after the previous merge result arrives.
     */
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = hashMapOf()
    /**
     * Uploaded results, keyed by local file path.
     */
    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = hashMapOf()

    private fun saveScheduleObserver(owner: AnniversaryTypeFragment, result: ResultState<MeetingScheduleSaveResp>) {
        owner.parseState(result, {
            // A meeting room error is shown as a toast and the page stays open, so the user can
            // change the room.
            val roomError = formatMeetingRoomErrorToast(it.meetingRoomError)
            if (roomError != null) {
                showToast(roomError)
                return@parseState
            }
            // The refresh flag is true for a new schedule or a copy, and false for a plain edit.
            eventViewModel.requestCalendarRefresh(!sharedVM.isEditMode.value || sharedVM.isCopyMode.value)
            finish()
        }, {
            // Error code 233 clears the chosen meeting room, so the form falls back to the "select
            // meeting room" prompt.
            if (it.errCode == 233) {
                sharedVM.setRoomId(0)
                sharedVM.setRoomTenantId(0)
                sharedVM.updateRoomName( getString(R.string.select_meeting_room))
            }
            showToast(it, sharedVM.roomName.value)
        })
    }

    private fun busyObserver(owner: AnniversaryTypeFragment, result: ResultState<List<BusyListBean>>) {
        owner.parseState(result, {
            // An empty busy list leaves the busy view and its text unchanged.
            if (it.isEmpty()) return@parseState
            mDatabind.clBusy.visibility =
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && !isCollapse) View.VISIBLE else View.GONE
            val count = it.count { bean ->
                bean.busy
            }
            if (count == 0) {
                mDatabind.tvBusyState.text = getString(R.string.all_available)
                mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_327edc))
            } else {
                mDatabind.tvBusyState.text = getString(R.string.x_person_are_busy, count)
                mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_FF8021))
            }
        }, {
            showToast(it)
        })
    }

    private fun calendarListObserver(owner: AnniversaryTypeFragment, result: ResultState<MutableList<CalendarBean>>) {
        owner.parseState(result, {
            // Replaces the whole list rather than merging into it.
            originCalendarBeanList = it
            updateCalendarList()
        }, {
            showToast(it)
        })
    }
    private fun fileIdObserver(owner: AnniversaryTypeFragment, result: ResultState<String>) {
        // The mark passed back here is the file path that keys mBigFileUploadTaskQueue.
        owner.parseStateAndRequestAttachedParameters(result, { bean, mark ->
            mBigFileUploadTaskQueue[mark as String]?.run {
                fileId = bean
                // Starts the first batch of chunk uploads. The loop runs threadSize + 1 times, so
                // with 5 chunks threadSize is 2 and up to 3 uploads start. It stops early once
                // every remaining chunk is already uploading.
                val threadSize = chunkList.size.coerceAtMost(2)
                (0..threadSize).forEach { _ ->
                    val chunkList1 = chunkList - chunkUploadingList.toSet()
                    if (chunkList1.isEmpty()) return@run
                    //取第一个未在上传中的分片
                    val indexStr = chunkList1.first()
                    val index = indexStr.toInt()
                    chunkUploadingList.add(index.toString())
                    // Chunk files in chunkDir are named by their index, and the same index is sent
                    // as the chunk number.
                    val file = File(chunkDir, index.toString())
                    // The mark "$filePath%%%$index" carries both the task key and the chunk index,
                    // so chunkUploadObserver can find which chunk finished.
                    requestFileUploadViewModel.chunkUploadFile(
                        fileId,
                        index,
                        "$chunkDir/$index",
                        MD5Utils.getFileMD5String(file),
                        fileType,
                        "$filePath%%%$index",
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                }
            }
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        })
    }

    private fun chunkUploadObserver(owner: AnniversaryTypeFragment, result: ResultState<Any>) {
        owner.parseStateAndRequestAttachedParameters(result, { _, _ ->
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        }) { _, mark1 ->
            val arr = (mark1 as String).split("%%%")
            val mark = arr[0]
            val chunkIndex = arr[1]
            mBigFileUploadTaskQueue[mark]?.run {
                // A finished chunk leaves both the pending and the uploading lists. An empty
                // chunkList therefore means every chunk has completed.
                chunkList.remove(chunkIndex)
                chunkUploadingList.remove(chunkIndex)
                if (chunkList.isEmpty()) {
                    //列表为空 说明所有切片已完成
                    val file = File(filePath)
                    //全部完成后通知服务端完成合并文件
                    requestFileUploadViewModel.chunkFileMerge(
                        fileId,
                        file.name,
                        MD5Utils.getFileMD5String(file),
                        filePath,
                        UploadResourceType.Schedule.type,
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                } else {
                    //继续上传队列中的下一个切片
                    val chunkList1 = chunkList - chunkUploadingList.toSet()
                    // Starts one new chunk for each one that finishes, so the number of parallel
                    // uploads stays the same until the list drains.
                    if (chunkList1.isEmpty()) return@run
                    //取第一个未在上传中的分片
                    val indexStr = chunkList1.first()
                    val index = indexStr.toInt()
                    chunkUploadingList.add(index.toString())
                    val file = File(chunkDir, index.toString())
                    requestFileUploadViewModel.chunkUploadFile(
                        fileId,
                        index,
                        "$chunkDir/$index",
                        MD5Utils.getFileMD5String(file),
                        fileType,
                        "$filePath%%%$index",
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                }
            }

        }
    }

    private fun uploadResultObserver(owner: AnniversaryTypeFragment, result: ResultState<UploadFileResp>) {
        owner.parseStateAndRequestAttachedParameters(result, { bean, mark ->
            mBigFilePathToUrl[mark as String] = bean
            // The finished file is dropped from the queue before the next key is picked, so the
            // same file is not uploaded again.
            mBigFileUploadTaskQueue.remove(mark)
            uploadFileList.add(bean)
            if (mBigFileUploadTaskQueue.isNotEmpty()) {
                val next = mBigFileUploadTaskQueue.keys.first()
                uploadBigFile(next, mBigFileUploadTaskQueue[next]!!.fileType)
            }
            // The schedule is submitted only once every local file has an upload result.
            if (uploadFileList.size == sharedVM.localFileList.value.size) {
                submit2()
            }
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        })
    }

    private fun scheduleTypeObserver(owner: AnniversaryTypeFragment, result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        owner.parseState(result, {
            if (it.isNotEmpty()) {
                // Keeps only new types whose status is neither 2 nor 3.
                val beans = it.filter { bean ->
                    bean.isNew && bean.status != 2 && bean.status != 3
                }.toMutableList() as MutableList<CalendarFestivalTypeModelListBaseResp>
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(beans)
                // Only when creating a schedule of type 2 is the first type preselected and
                // written to the shared state.
                if (editData == null && sharedVM.scheduleType.value == 2) {
                    calendarTypeBeanList[0].isNewScheduleSelect = true
                    sharedVM.updateScheduleTypeId(it[0].calendarFestivalTypeId)
                    sharedVM.updateScheduleType(it[0].calendarFestivalType)
                }
            }
        }, {
            showToast(it)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        arguments?.apply {
            if (containsKey("data")) {
                // The cast uses as?, so a missing or mismatched "data" argument leaves editData
                // null and the page is treated as a new schedule.
                editData = getSerializable("data") as? ScheduleDetailResp
            }
            if (editData == null) {
                // The list is cleared first, so a new schedule starts with exactly one reminder,
                // fifteen minutes.
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }

    }

}
