package com.android.steadywork.ui.fragment.calendar.type

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.im.imsdk.utils.MD5Utils
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    private val viewModel: NewMeetingScheduleViewModel by viewModels()

    private val sharedVM: NewScheduleShareViewModel by activityViewModels()

    //附件上传视图模型
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    //附件上传队列
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    //原始日历列表
    private lateinit var originCalendarBeanList: List<CalendarBean>

    private val meetingMemberAdapter by lazy {
        MeetingMemberAdapter(
            onSwitchChanged = { contact, checked ->
                val currentList = sharedVM.getMemberList().toMutableList()
                val index = currentList.indexOfFirst { it.userId == contact.userId }
                if (index != -1) {
                    currentList[index] =
                        currentList[index].copy(isMeetingRemindSelect = checked).toMeetingBean()
                }
                sharedVM.setMemberListExclusive(currentList)
                val calendarBeanList =
                    sharedVM.calendarList.value?.toMutableList() ?: mutableListOf<CalendarBean>()
                if (checked && calendarBeanList.none { json -> json.email.equals(contact.scheduleEmail) } && contact.scheduleEmail.isNotEmpty()) {
                    calendarBeanList.add(CalendarBean(email = contact.scheduleEmail))
                    sharedVM.updateCalendarList(calendarBeanList)
                    updateCalendarList()
                } else {
                    updateCalendarList()
                }
            },
            onDeleteClick = { contact ->
                val currentList = sharedVM.getMemberList().toMutableList()
                currentList.removeAll { it.userId == contact.userId }
                val calendarBeanList =
                    sharedVM.calendarList.value?.toMutableList() ?: mutableListOf<CalendarBean>()
                calendarBeanList.removeAll { it.email.equals(contact.email) }
                sharedVM.updateCalendarList(calendarBeanList)
                sharedVM.setMemberListExclusive(currentList)
                updateCalendarList()
            }
        )
    }

    override fun createObserver() {
        sharedVM.selectedMemberBean.observe(this) {
            when (it.source) {
                0, 3 -> {
                    val syncList = mutableListOf<ContactUserBean>()
                    // Source 3 rebuilds the list from the current adapter data and the incoming
                    // beans. Source 0 takes the incoming list as is, but keeps each member's
                    // remind switch from the adapter, matched by userId.
                    if (it.source == 3) {
                        syncList.addAll(
                            syncListByAnother(
                                meetingMemberAdapter.data,
                                it.contactUserBeans
                            )
                        )
                    } else {
                        val originMap = meetingMemberAdapter.data.associateBy { it.userId }
                        it.contactUserBeans.forEach { item ->
                            val origin = originMap[item.userId]
                            if (origin != null) {
                                // The incoming beans are changed in place, so the shared selection
                                // keeps the carried-over switch state.
                                item.isMeetingRemindSelect = origin.isMeetingRemindSelect
                            }
                        }
                        syncList.addAll(it.contactUserBeans)
                    }

                    sharedVM.setMemberListExclusive(syncList)
                    // The shared selection is cleared once it has been applied, so a later pick
                    // starts from an empty list.
                    eventViewModel.selectUserList.clear()

                    mDatabind.rvMeetingMember.isVisible = syncList.isNotEmpty()
                    mDatabind.tvMemberCount.isVisible = syncList.isNotEmpty()
                    if (syncList.isNotEmpty()) {
                        mDatabind.tvMemberCount.text =
                            getString(R.string.total_member_count, syncList.size)
                    } else {
                        mDatabind.tvMemberCount.text = ""
                    }

                    // These are members without a schedule email. The busy row is shown only when
                    // the schedule type allows it and at least one such member exists.
                    val filterMeetingMemberItems = syncList.filter { item ->
                        item.scheduleEmail.isEmpty()
                    }
                    val filterMeetingMemberItemsSize = filterMeetingMemberItems.size

                    mDatabind.clBusy.isVisible =
                        ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && filterMeetingMemberItemsSize > 0
                }

                // Source 4 fills the known-member list. Any other source is ignored.
                4 -> {
                    val syncList = mutableListOf<ContactUserBean>()
                    syncList.addAll(it.contactUserBeans)
                    sharedVM.setKnownMemberListExclusive(syncList, true)
                    mDatabind.rvKnownMember.isVisible = syncList.isNotEmpty()
                    mDatabind.tvKnownMemberCount.isVisible = syncList.isNotEmpty()
                }

                else -> {}
            }
        }

        viewModel.meetingScheduleSaveResp.observe(this) {
            parseState(
                it,
                {
                    // A successful save can still carry a meeting room error. When it maps to a
                    // message, the toast is shown and the screen stays open without a calendar
                    // refresh.
                    val error = it.meetingRoomError
                    val errorMsgRes = formatMeetingRoomErrorToast(error)
                    if (errorMsgRes != null) {
                        showToast(errorMsgRes)
                        return@parseState
                    }
                    // The flag is true for a new or copied schedule. A null edit mode counts as
                    // not new.
                    eventViewModel.requestCalendarRefresh(sharedVM.isEditMode.value == false || sharedVM.isCopyMode.value == true)
                    finish()
                },
                {
                    // Error 233 drops the chosen room: both ids go back to 0, the company line is
                    // hidden, and the room label returns to its select prompt.
                    if (it.errCode == 233) {
                        sharedVM.roomId = 0
                        sharedVM.roomTenantId = 0
                        mDatabind.tvMeetingCompany.isVisible = false
                        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
                    }
                    showToast(it, sharedVM.roomName.value)
                }
            )
        }

        viewModel.meetingBusyType.observe(this) {
            parseState(
                it,
                {
                    // An empty list leaves the previous busy text and colour unchanged.
                    if (it.isEmpty()) return@parseState
                    var count = 0
                    for (item in it) {
                        if (item.busy) count++
                    }
                    // The text shows the number of busy entries. For example, 4 entries with 1
                    // busy shows the busy text with 1, in orange.
                    if (count == 0) {
                        mDatabind.tvBusyState.text = getString(R.string.all_available)
                        mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_327edc))
                    } else {
                        mDatabind.tvBusyState.text = getString((R.string.x_person_are_busy), count)
                        mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_FF8021))
                    }
                },
                {
                    showToast(it)
                }
            )
        }

        viewModel.meetingRoomBusyList.observe(this) {
            parseState(
                it,
                {
                    // Only the entry matching the selected roomId changes the label and
                    // availability. If none matches, nothing changes, and errors are ignored.
                    for (item in it) {
                        if (item.roomId == sharedVM.roomId) {
                            if (item.busy) {
                                sharedVM.isSelectRoomAvailable.set(false)
                                mDatabind.tvSelectMeetingRoom.setTextColor(
                                    resources.getColor(
                                        R.color.text_color_FF8021
                                    )
                                )
                                sharedVM.updateRoomName(
                                    getString(
                                        R.string.x_meeting_room_occupied,
                                        item.name
                                    )
                                )
                            } else {
                                sharedVM.updateRoomName(item.name)
                                mDatabind.tvSelectMeetingRoom.setTextColor(
                                    resources.getColor(
                                        R.color.text_color_2d2d2d
                                    )
                                )
                                sharedVM.isSelectRoomAvailable.set(true)
                            }
                        }
                    }
                },
                {

                }
            )
        }

        viewModel.calendarList.observe(this) {
            parseState(
                it,
                {
                    // This list must be assigned before updateCalendarList reads it.
                    originCalendarBeanList = it
                    updateCalendarList()
                },
                {
                    showToast(it)
                }
            )
        }

        //文件上传请求初始化成功
        requestFileUploadViewModel.initUpload.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, onSuccessWithDouble = { fileId, identify ->
                mBigFileUploadTaskQueue[identify as String]?.let { bean ->
                    bean.fileId = fileId
                    // At most two chunks are counted, so with the extra pass below no more than
                    // three uploads start here. With 5 chunks, 3 start; with 1 chunk, 1 starts and
                    // the second pass finds nothing left.
                    val chunks = bean.chunkList.size.coerceAtMost(2)
                    // starts up to chunks + 1 uploads, stopping early once no chunk is left
                    repeat(chunks + 1) {
                        // These are the chunks that have not finished and are not in flight. Each
                        // pass marks one chunk, so the next pass picks a different one.
                        val uploadFileList = bean.chunkList.minus(bean.chunkUploadingList.toSet())
                        if (uploadFileList.isNotEmpty()) {
                            val value = uploadFileList.first().toInt()
                            // The chunk is marked as in flight before the request is sent, so a
                            // later pass or a success callback cannot send it again.
                            bean.chunkUploadingList.add(value.toString())
                            val file = File(bean.chunkDir, "$value")
                            // The last argument comes back on success as "filePath%%%chunk". The
                            // success handler splits it and looks up the queue by the first part,
                            // so the lookup only finds this bean when the queue is keyed by its
                            // filePath.
                            requestFileUploadViewModel.chunkUploadFile(
                                bean.fileId,
                                value,
                                "${bean.chunkDir}/${value}",
                                MD5Utils.getFileMD5String(file),
                                bean.fileType,
                                "${bean.filePath}%%%${value}",
                                tenantId = sharedVM.tenantId.get() ?: 0
                            )
                        }
                    }
                }
            }, onError = { it, any ->
                dismissLoading()
                showToast(it)
            })
        }

        //文件分块上传成功回调
        requestFileUploadViewModel.chunkUpload.observe(this) { result ->
            parseStateAndRequestAttachedParameters(
                result,
                onSuccessWithDouble = { _, _ -> },
                onSuccessWithTriple = { _, value ->
                    val identify = (value as String).split("%%%")[0]
                    val chunk = (value as String).split("%%%")[1]
                    mBigFileUploadTaskQueue[identify]?.let { bean ->
                        bean.chunkList.remove(chunk)
                        // A finished chunk leaves both lists. The chunk list then holds only
                        // chunks that are unsent or still in flight.
                        bean.chunkUploadingList.remove(chunk)

                        // The merge is requested only after every chunk has succeeded. It uses the
                        // MD5 of the whole original file, not of any chunk.
                        if (bean.chunkList.isEmpty()) {
                            val file = File(bean.filePath)
                            requestFileUploadViewModel.chunkFileMerge(
                                bean.fileId, file.name, MD5Utils.getFileMD5String(file),
                                bean.filePath, UploadResourceType.Schedule.type,
                                tenantId = sharedVM.tenantId.get() ?: 0
                            )
                        } else {
                            // Each success starts at most one new chunk, so the number in flight
                            // never grows past the initial batch. This is empty when the remaining
                            // chunks are all in flight, and then nothing is started.
                            val uploadFileList =
                                bean.chunkList.minus(bean.chunkUploadingList.toSet())
                            if (uploadFileList.isNotEmpty()) {
                                val chunkString = uploadFileList.first().toInt()
                                bean.chunkUploadingList.add(chunkString.toString())
                                val chunkFile = File(bean.chunkDir, "$chunkString")
                                requestFileUploadViewModel.chunkUploadFile(
                                    bean.fileId,
                                    chunkString,
                                    "${bean.chunkDir}/${chunkString}",
                                    MD5Utils.getFileMD5String(chunkFile),
                                    bean.fileType,
                                    "${bean.filePath}%%%${chunkString}",
                                    tenantId = sharedVM.tenantId.get() ?: 0
                                )
                            }
                        }
                    }
                },
                onError = { error, extraValue ->
                    dismissLoading()
                    showToast(error)
                }
            )
        }

        //文件合并成功回调
        requestFileUploadViewModel.chunkMergeUpload.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result,
                onSuccessWithDouble = { uploadFileResp, any ->
                },
                onError = { error, extraValue ->
                    dismissLoading()
                    showToast(error)
                }
            )

        }
    }


}
