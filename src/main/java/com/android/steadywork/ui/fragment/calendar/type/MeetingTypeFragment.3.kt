package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.ScheduleFormCalendarOrganizerCoordinator
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.im.imsdk.utils.MD5Utils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

@SuppressLint("NotifyDataSetChanged")
class MeetingTypeFragment :
    BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {
    private val calendarOrganizerCoordinator by lazy { ScheduleFormCalendarOrganizerCoordinator(this) }
    private val sharedVM: NewScheduleShareViewModel by activityViewModels()

    // 文件上传网络请求ViewModel
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    // 大文件切分 临时存储HashMap
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    // 日程 tab 页的网络请求 ViewModel （改日程、添加日程、修改循环日程）
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    companion object {

        /**
         * 创建日程类型界面
         * @param resp 日程详情数据类
         * @return 日程类型 Fragment 实例
         */
        fun newInstance(resp: ScheduleDetailResp? = null): MeetingTypeFragment {
            val fragment = MeetingTypeFragment()
            val bundle = Bundle()
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            // A bundle is always set, so arguments is never null here. The "data" key is present
            // only when editing.
            fragment.arguments = bundle
            return fragment
        }


    }

    /**
     * 日历日程信息
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * 文件适配器(本地文件)
     */
    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }

    /**
     * 文件适配器(网络文件)
     */
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    private val meetingMemberAdapter by lazy { MeetingMemberAdapter(sharedVM) }

    private val knownMemberAdapter by lazy { MeetingMemberAdapter(sharedVM) }
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    // 大文件拿到 fileId 后，先并发上传最多 3 个分片
    private fun onBigFileIdCreated(fileId: String, filePathKey: Any?) {
        // This cast throws if filePathKey is null or not a String. An unknown key does nothing.
        val bean = mBigFileUploadTaskQueue[filePathKey as String]
        if (bean != null) {
            bean.fileId = fileId
            // lastIndex is at most 2, so the loop runs at most 3 times and at most 3 chunks upload
            // at once. With 5 chunks it sends 3; with 1 chunk the second pass finds nothing
            // pending and breaks.
            val lastIndex = bean.chunkList.size.coerceAtMost(2)
            for (i in 0..lastIndex) {
                // Pending is recomputed on each pass because the previous pass added its chunk to
                // chunkUploadingList, so the same chunk is never sent twice.
                val pending = bean.chunkList - bean.chunkUploadingList.toSet()
                if (pending.isEmpty()) {
                    break
                }
                val chunkIndex = pending.first().toInt()
                // The chunk is marked as uploading before the request goes out, so a result that
                // arrives early cannot pick it again.
                bean.chunkUploadingList.add(chunkIndex.toString())
                val file = File(bean.chunkDir, chunkIndex.toString())
                requestFileUploadViewModel.chunkUploadFile(
                    bean.fileId,
                    chunkIndex,
                    "${bean.chunkDir}/$chunkIndex",
                    MD5Utils.getFileMD5String(file),
                    bean.fileType,
                    "${bean.filePath}%%%$chunkIndex",
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        }
    }

    private fun onBigFileIdError(e: AppException) {
        dismissLoading()
        showToast(e)
    }

    // 分片上传结果：附加参数为 "文件路径%%%分片序号"
    private fun onChunkUploadResult(result: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(
            result,
            { _, _ -> },
            { e, _ ->
                dismissLoading()
                showToast(e)
            }
        ) { _, attached ->
            val parts = (attached as String).split("%%%")
            val filePathKey = parts[0]
            val chunkIndexText = attached.split("%%%")[1]
            val bean = mBigFileUploadTaskQueue[filePathKey]
            if (bean != null) {
                // A chunk is removed from both lists only on success. chunkList becomes empty only
                // after every chunk has succeeded.
                bean.chunkList.remove(chunkIndexText)
                bean.chunkUploadingList.remove(chunkIndexText)
                if (bean.chunkList.isEmpty()) {
                    // 所有分片上传完成，合并文件
                    val file = File(bean.filePath)
                    // The merge uses the MD5 of the whole original file, not of any chunk.
                    requestFileUploadViewModel.chunkFileMerge(
                        bean.fileId,
                        file.name,
                        MD5Utils.getFileMD5String(file),
                        bean.filePath,
                        UploadResourceType.Schedule.type,
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                } else {
                    // 继续上传下一个未上传的分片
                    val pending = bean.chunkList - bean.chunkUploadingList.toSet()
                    // Pending can be empty while other chunks are still in flight. In that case
                    // nothing is sent, and a later result empties chunkList and triggers the
                    // merge.
                    if (pending.isNotEmpty()) {
                        val chunkIndex = pending.first().toInt()
                        bean.chunkUploadingList.add(chunkIndex.toString())
                        val file = File(bean.chunkDir, chunkIndex.toString())
                        val chunkPath = "${bean.chunkDir}/$chunkIndex"
                        requestFileUploadViewModel.chunkUploadFile(
                            bean.fileId,
                            chunkIndex,
                            chunkPath,
                            MD5Utils.getFileMD5String(file),
                            bean.fileType,
                            "${bean.filePath}%%%$chunkIndex",
                            tenantId = sharedVM.tenantId.get() ?: 0
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        //获取 arguments 传递过来的数据
        arguments?.run {
            if (this.containsKey("data")) {
                // A value of another type casts to null through as?, so the screen falls back to
                // the new-schedule defaults.
                editData = this.getSerializable("data") as? ScheduleDetailResp
            }
            // Only a new schedule gets the default reminder. The list is cleared first so that
            // recreating the view does not add 15 minutes twice.
            if (editData == null) {
                // 默认 15 分钟前提醒
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }
    }

    private fun initPicAdapter() {
        // 文件适配器(本地文件)
        mDatabind.rvFile.init(
            LinearLayoutManager(context), scheduleFileAdapter
        )
        // 文件适配器(网络文件)
        mDatabind.rvNetFile.init(
            LinearLayoutManager(context), scheduleNetFileAdapter
        )
        mDatabind.rvMeetingRoomList.init(
            LinearLayoutManager(context),
            selectedMeetingRoomAdapter
        )
        //会议成员
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )

        // 添加列表 item 分割线 (本地文件 recyclerV)
        mDatabind.rvFile.addItemDecoration(
            CommonDivider(context, 1)
        )
        // 添加列表 item 分割线 (网络文件 recyclerV)
        mDatabind.rvNetFile.addItemDecoration(
            CommonDivider(context, 1)
        )

        // 文件适配器添加的 文件图片和 删除图标 控件 ID
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        // 网络文件适配器添加的 文件图片和 删除图标 控件 ID
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        selectedMeetingRoomAdapter.addChildClickViewIds(R.id.btnClear)

        selectedMeetingRoomAdapter.setOnItemChildClickListener { _, _, position ->
            val room = selectedMeetingRoomAdapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            sharedVM.removeSelectedMeetingRoom(room.roomId, room.roomTenantId)
            // The size is read after removal, so the list collapses once one room or none remains.
            if (sharedVM.selectedMeetingRooms.value.size <= 1) {
                sharedVM.setMeetingRoomExpanded(false)
            }
            // The primary room is synced before rendering so the list shows the updated state.
            syncPrimaryMeetingRoomFromList()
            renderMeetingRoomList()
        }

        scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            // 创建日程
            if (editData == null) {
                val uris = sharedVM.localFileList.value
                // 预览照片 可以左右滑动
                SelectPicUtil.preview(
                    activity,
                    position,
                    uris
                )
            } else {
                // 编辑日程
                val attachment = editData!!.attachment
                // With no attachment there are no network items, so the preview uses only the
                // local list and the position needs no offset.
                if (attachment.isNullOrBlank()) {
                    SelectPicUtil.preview(
                        activity,
                        position,
                        sharedVM.localFileList.value
                    )
                } else {
                    val uris = ArrayList<LocalMedia>()
                    uris.addAll(sharedVM.selectNetPicList)
                    uris.addAll(sharedVM.localFileList.value)
                    PictureSelector.create(this@MeetingTypeFragment)
                        .openPreview()
                        .setVideoPlayerEngine(ExoPlayerEngine())
                        .setImageEngine(GlideEngine.getInstance())
                        .startActivityPreview(
                            scheduleNetFileAdapter.data.size + position,
                            false,
                            uris
                        )
                }
            }
        }

        // 网络文件列表点击
        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val bean = scheduleNetFileAdapter.data[position]
            if (bean.type == FileType.FILE) {
                // 文件点击
                clickFile(bean)
            } else {
                // Network items come first in this list, so the adapter position maps directly.
                val uris = ArrayList<LocalMedia>()
                uris.addAll(sharedVM.selectNetPicList)
                uris.addAll(sharedVM.localFileList.value)
                PictureSelector.create(this@MeetingTypeFragment)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        position,
                        false,
                        uris
                    )
            }
        }

        // 本地文件布局控件的点击
        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    // The adapter data and localFileList must stay index-aligned, because the same
                    // position is removed from both.
                    scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                    sharedVM.localFileList.value.removeAt(position)
                    // 通知 recyclerView 的 lineLayout 重绘
                    mDatabind.rvFile.requestLayout()
                }
            }
        }

        // 网络文件布局控件的点击
        scheduleNetFileAdapter.setOnItemChildClickListener { adapter, view, position ->
            onNetFileChildClick(this, adapter, view, position)
        }

        //已认识的人
        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

}
