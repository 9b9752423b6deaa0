package com.android.steadywork.ui.fragment.calendar.type

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.im.imsdk.utils.MD5Utils
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(), View.OnClickListener {
    // 是否处于收起状态
    private var isCollapse = false

    // 原始日历数据
    private lateinit var originCalendarBeanList: List<CalendarBean>

    // 已上传完成的文件集合
    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()

    // 大文件分片上传key:path
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    // 大文件路径对应的上传结果
    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = HashMap()

    companion object {
        private fun onSelectedUsersChanged(fragment: BirthdayTypeFragment, bean: SelectedUserBean) {
            //选人数据变化
            if (bean.source == 0 || bean.source == 3) {
                val list = arrayListOf<ContactUserBean>()
                if (bean.source == 3) {
                    // For source 3, the new selection is merged with the members currently shown,
                    // through syncListByAnother.
                    val aList = fragment.syncListByAnother(fragment.meetingMemberAdapter.data, bean.contactUserBeans)
                    list.addAll(aList)
                } else {
                    // 按 userId 从当前 adapter 的数据中同步会议提醒开关状态
                    val previousById = fragment.meetingMemberAdapter.data.associateBy { it.userId }
                    bean.contactUserBeans.forEach { selected ->
                        previousById[selected.userId]?.let { previous ->
                            selected.isMeetingRemindSelect = previous.isMeetingRemindSelect
                        }
                    }
                    list.addAll(bean.contactUserBeans)
                }
                //存储选择的会议成员
                fragment.sharedVM.setMemberListExclusive(list)
                //清空临时存储的未被选中的数据
                eventViewModel.selectUserList.clear()
                if (list.isNotEmpty()) {
                    fragment.mDatabind.rvMeetingMember.visibility = View.VISIBLE
                    fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.rvMeetingMember.visibility = View.GONE
                    fragment.mDatabind.tvMemberCount.visibility = View.GONE
                }
                fragment.mDatabind.tvMemberCount.text = fragment.getString(R.string.total_member_count, list.size)
                //统计没有日程邮箱的成员
                val externalUserList = list.filter { it.scheduleEmail.isEmpty() }
                val externalUserCount = externalUserList.size
                // The busy panel shows only when the schedule type allows it, at least one member
                // has an empty scheduleEmail, and the section is not collapsed.
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(fragment.sharedVM.scheduleType.value) && externalUserCount > 0 && !fragment.isCollapse) {
                    fragment.mDatabind.clBusy.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.clBusy.visibility = View.GONE
                }
            } else if (bean.source == 4) {
                //已知成员
                val list = arrayListOf<ContactUserBean>()
                list.addAll(bean.contactUserBeans)
                //存储选择的已知成员
                fragment.sharedVM.setKnownMemberListExclusive(list)
                if (list.isNotEmpty()) {
                    fragment.mDatabind.rvKnownMember.visibility = View.VISIBLE
                    fragment.mDatabind.tvKnownMemberCount.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.rvKnownMember.visibility = View.GONE
                    fragment.mDatabind.tvKnownMemberCount.visibility = View.GONE
                }
            }
        }

        private fun onScheduleSaveSuccess(fragment: BirthdayTypeFragment, resp: MeetingScheduleSaveResp) {
            // When the save reports a meeting room error, only the toast is shown. The calendar is
            // not refreshed and the screen stays open.
            formatMeetingRoomErrorToast(resp.meetingRoomError)?.let {
                fragment.showToast(it)
                return
            }
            // Copying an existing schedule counts as creating a new one, the same as when not in
            // edit mode.
            val isCreateNew = !fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value
            eventViewModel.requestCalendarRefresh(isCreateNew)
            fragment.finish()
        }

        private fun onScheduleSaveError(fragment: BirthdayTypeFragment, e: AppException) {
            // On error code 233 the room selection is cleared before the toast. The toast then
            // shows the reset room name.
            if (e.errCode == 233) {
                fragment.sharedVM.roomId = 0
                fragment.sharedVM.roomTenantId = 0
                fragment.sharedVM.updateRoomName(fragment.getString(R.string.select_meeting_room))
            }

            fragment.showToast(e, fragment.sharedVM.roomName.value)
        }

        private fun onMeetingScheduleSaveState(fragment: BirthdayTypeFragment, resultState: ResultState<MeetingScheduleSaveResp>) {
            fragment.parseState(
                resultState,
                {
                    //保存成功
                    onScheduleSaveSuccess(fragment, it)
                },
                {
                    //保存失败
                    onScheduleSaveError(fragment, it)
                }
            )
        }

        private fun onBusyListLoaded(fragment: BirthdayTypeFragment, list: List<BusyListBean>) {
            // An empty result leaves the busy panel and its text unchanged.
            if (list.isNotEmpty()) {
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(fragment.sharedVM.scheduleType.value) && !fragment.isCollapse) {
                    fragment.mDatabind.clBusy.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.clBusy.visibility = View.GONE
                }
                //统计忙碌成员数量
                val busyCount = list.map { if (it.busy) 1 else 0 }.fold(0) { acc, it -> acc + it }
                if (busyCount == 0) {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
                } else {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.x_person_are_busy, busyCount)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
                }
            }
        }

        private fun onBusyListError(fragment: BirthdayTypeFragment, e: AppException) {
            fragment.showToast(e)
        }

        private fun onBusyListState(fragment: BirthdayTypeFragment, resultState: ResultState<List<BusyListBean>>) {
            fragment.parseState(
                resultState,
                {
                    //查询成员忙碌列表成功
                    onBusyListLoaded(fragment, it)
                },
                {
                    //查询成员忙碌列表失败
                    onBusyListError(fragment, it)
                }
            )
        }

        private fun onOriginCalendarLoaded(fragment: BirthdayTypeFragment, list: MutableList<CalendarBean>) {
            //获取原始日历成功
            fragment.originCalendarBeanList = list
            //更新日历
            fragment.updateCalendarList()
        }

        private fun onOriginCalendarError(fragment: BirthdayTypeFragment, e: AppException) {
            //获取原始日历失败
            fragment.showToast(e)
        }

        private fun onOriginCalendarState(fragment: BirthdayTypeFragment, resultState: ResultState<MutableList<CalendarBean>>) {
            fragment.parseState(
                resultState,
                {
                    //获取原始日历成功
                    onOriginCalendarLoaded(fragment, it)
                },
                {
                    //获取原始日历失败
                    onOriginCalendarError(fragment, it)
                }
            )
        }

        private fun onBigFileInitSuccess(fragment: BirthdayTypeFragment, fileId: String, o: Any?) {
            // The attached state is the file path used as the queue key. If the path is no longer
            // queued, nothing is uploaded.
            fragment.mBigFileUploadTaskQueue[o as String]?.let { bigFile ->
                bigFile.fileId = fileId
                //同时开始上传前几个分片
                val chunkCount = 2
                (0..bigFile.chunkList.size.coerceAtMost(chunkCount)).forEach { _ ->
                    val haveNotUploadChunkList =
                        bigFile.chunkList.minus(bigFile.chunkUploadingList.toSet())

                    // This return leaves the whole handler, not just this loop pass, once every
                    // chunk is already in flight.
                    if (haveNotUploadChunkList.isEmpty())
                        return

                    //切片解析
                    val chunkNumber = haveNotUploadChunkList.first().toInt()
                    //标记上传中
                    bigFile.chunkUploadingList.add(chunkNumber.toString())
                    //上传
                    val file = File(bigFile.chunkDir, chunkNumber.toString())
                    // The state carries "path%%%chunk" so the completion handler can find the task
                    // and the chunk. The path must not contain "%%%", or the split breaks.
                    fragment.requestFileUploadViewModel.chunkUploadFile(
                        fileId = bigFile.fileId,
                        chunkNumber = chunkNumber,
                        chunkDir = "${bigFile.chunkDir}/$chunkNumber",
                        fileMd5 = MD5Utils.getFileMD5String(file),
                        fileType = bigFile.fileType,
                        state = "${bigFile.filePath}%%%$chunkNumber",
                        loginTenantId = fragment.sharedVM.tenantId.get() ?: 0
                    )
                }
            }
        }

        private fun onBigFileInitError(fragment: BirthdayTypeFragment, e: AppException, o: Any?) {
            // Any failure in the upload chain dismisses loading and shows the error. No further
            // chunks or files are started from here.
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        private fun onBigFileInitState(fragment: BirthdayTypeFragment, result: ResultState<String>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { fileId, state ->
                    //获取fileId 成功
                    onBigFileInitSuccess(fragment, fileId, state)
                },
                { e, state ->
                    //获取fileId 失败
                    onBigFileInitError(fragment, e, state)
                }
            )
        }

        // Successful chunk results are ignored here. Progress is driven from onComplete in
        // onChunkUploadState.
        private fun onChunkUploadIgnored(o: Any?, o2: Any?) {}

        private fun onChunkUploadError(fragment: BirthdayTypeFragment, e: AppException, o: Any?) {
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        private fun onChunkUploadSuccess(fragment: BirthdayTypeFragment, filePath: Any?, o2: Any?) {
            (o2 as String).split("%%%").let {
                // The first part is the file path key and the second is the chunk number as a
                // string. This matches the string entries kept in chunkList and
                // chunkUploadingList.
                val state = it[0]
                val chunkNumber = it[1]
                fragment.mBigFileUploadTaskQueue[state]?.let { bigFile ->
                    bigFile.chunkList.remove(chunkNumber)
                    bigFile.chunkUploadingList.remove(chunkNumber)
                    // A chunk leaves chunkList only when its upload completes, so an empty list
                    // means every chunk has finished and the file can be merged.
                    if (bigFile.chunkList.isEmpty()) {
                        //分片全部上传完成，合并文件
                        val file = File(bigFile.filePath)
                        fragment.requestFileUploadViewModel.chunkFileMerge(
                            bigFile.fileId,
                            file.name,
                            MD5Utils.getFileMD5String(file),
                            bigFile.filePath,
                            UploadResourceType.Schedule.type,
                            loginTenantId = fragment.sharedVM.tenantId.get() ?: 0
                        )
                        return
                    }

                    // Each completed chunk starts at most one new chunk, which keeps the number of
                    // parallel uploads fixed after the first batch.
                    val haveNotUploadChunkList = bigFile.chunkList.minus(bigFile.chunkUploadingList.toSet())
                    if (haveNotUploadChunkList.isNotEmpty()) {
                        //切片解析
                        val chunkNumber = haveNotUploadChunkList.first().toInt()
                        //标记上传中
                        bigFile.chunkUploadingList.add(chunkNumber.toString())
                        //上传
                        val file = File(bigFile.chunkDir, chunkNumber.toString())
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = bigFile.fileId,
                            chunkNumber = chunkNumber,
                            chunkDir = "${bigFile.chunkDir}/$chunkNumber",
                            fileMd5 = MD5Utils.getFileMD5String(file),
                            fileType = bigFile.fileType,
                            state = "${bigFile.filePath}%%%$chunkNumber",
                            loginTenantId = fragment.sharedVM.tenantId.get() ?: 0
                        )
                    }
                }
            }
        }

        private fun onChunkUploadState(fragment: BirthdayTypeFragment, result: ResultState<String>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { data, state ->
                    //成功回调不处理
                    onChunkUploadIgnored(data, state)
                },
                { e, state ->
                    //分片上传失败
                    onChunkUploadError(fragment, e, state)
                },
                onComplete = { data, state ->
                    //分片上传完成，继续上传下一片或合并文件
                    onChunkUploadSuccess(fragment, data, state)
                }
            )
        }

        private fun onFileUploadSuccess(
            fragment: BirthdayTypeFragment,
            resp: UploadFileResp,
            state: Any?
        ) {
            // The state is the file path. The task is removed before the queue is checked, so the
            // next upload picks a different file.
            fragment.mBigFilePathToUrl[state as String] = resp
            fragment.mBigFileUploadTaskQueue.remove(state)
            fragment.uploadFileList.add(resp)
            //不为空就继续上传
            if (fragment.mBigFileUploadTaskQueue.isNotEmpty()) {
                // HashMap key order is unspecified, so which queued file is sent next is
                // arbitrary. Big files upload one at a time.
                val filePath = fragment.mBigFileUploadTaskQueue.keys.first()
                val bean = fragment.mBigFileUploadTaskQueue[filePath]!!
                fragment.uploadBigFile(filePath, bean.fileType)
            }
            //所有文件上传完成
            if (fragment.uploadFileList.size == (fragment.sharedVM.localFileList.value).size) {
                // Submission runs only once the number of uploaded results equals the number of
                // local files.
                fragment.submit2()
            }
        }

        private fun onFileUploadError(fragment: BirthdayTypeFragment, e: AppException, o: Any?) {
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        private fun onFileUploadState(fragment: BirthdayTypeFragment, result: ResultState<UploadFileResp>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { resp, state ->
                    //上传成功
                    onFileUploadSuccess(fragment, resp, state)
                },
                { e, state ->
                    //上传失败
                    onFileUploadError(fragment, e, state)
                }
            )
        }

        private fun onFileListState(
            fragment: BirthdayTypeFragment,
            result: ResultState<List<*>>
        ) {
            fragment.parseState(
                result,
                {
                    //会议附件列表获取成功
                    onFileListLoaded(fragment, it)
                },
                {
                    //会议附件列表获取失败
                    onFileListError(fragment, it)
                }
            )
        }
    }
}
