package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.ext.getAppViewModel
import me.hgj.jetpackmvvm.network.AppException

class TodoTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    /** 编辑日程时传入的详情对象 */
    private var editData: ScheduleDetailResp? = null

    companion object {
        /**
         * @param detail 可选的日程详情
         */
        fun newInstance(detail: ScheduleDetailResp? = null) = TodoTypeFragment().apply {
            arguments = Bundle().apply {
                // When there is no detail, the bundle has no "data" key, which getData treats as a
                // new schedule.
                if (detail != null) putSerializable("data", detail)
            }
        }
    }

    private val sharedVM: NewScheduleShareViewModel by lazy { getAppViewModel() }

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    // 懒加载 adapter
    private val scheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }
    private val scheduleNetFileAdapter by lazy {
        ScheduleNetFileAdapter()
    }

    private val meetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    private val knownMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    private val selectedMeetingRoomAdapter by lazy {
        SelectedMeetingRoomAdapter()
    }

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()


    @SuppressLint("SetTextI18n")
    private fun getData() {
        // With no arguments, edit data is not read and no default reminder is set.
        arguments?.let {
            if (it.containsKey("data")) {
                // 编辑模式：取出传入的详情对象
                editData = it.getSerializable("data") as? ScheduleDetailResp
            }
            // 新建时设置默认提醒（提前十五分钟）
            if (editData == null) {
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(
                    requireContext().getString(R.string.schedule_remind_fifteen_minutes)
                )
            }
        }
    }


    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        mDatabind.rvMeetingRoomList.init(
            LinearLayoutManager(context),
            selectedMeetingRoomAdapter
        )
        // reverseLayout is true, so member avatars are laid out from the end of the row.
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        selectedMeetingRoomAdapter.addChildClickViewIds(R.id.btnClear)
        // getOrNull ignores a click whose position is no longer in the data.
        selectedMeetingRoomAdapter.setOnItemChildClickListener { _, _, position ->
            val selectedMeetingRoom = selectedMeetingRoomAdapter.data.getOrNull(position)
                ?: return@setOnItemChildClickListener
            sharedVM.removeSelectedMeetingRoom(
                selectedMeetingRoom.roomId,
                selectedMeetingRoom.roomTenantId
            )
            // This check runs after the removal call, so the list collapses once one room or none
            // remains.
            if (sharedVM.selectedMeetingRooms.value.size <= 1) {
                sharedVM.setMeetingRoomExpanded(false)
            }
            // The primary room is synced from the list before it is redrawn, so the view shows the
            // updated choice.
            syncPrimaryMeetingRoomFromList()
            renderMeetingRoomList()
        }
        scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            if (editData != null && !editData?.attachment.isNullOrBlank()) {
                val tmpList = mutableListOf<LocalMedia>()
                tmpList.addAll(sharedVM.selectNetPicList)
                tmpList.addAll(sharedVM.localFileList.value)
                PictureSelector.create(this)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        position + scheduleNetFileAdapter.data.size,
                        false,
                        ArrayList(tmpList)
                    )

            } else {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            }

        }
        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val item = scheduleNetFileAdapter.data[position]
            if (item.type == FileType.FILE) {
                clickFile(item)
            } else {
                val tmpList = mutableListOf<LocalMedia>()
                tmpList.addAll(sharedVM.selectNetPicList)
                tmpList.addAll(sharedVM.localFileList.value)
                PictureSelector.create(this)
                    .openPreview().setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        position,
                        false,
                        ArrayList(tmpList)
                    )
            }
        }
        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                    // The local list is removed by the same row index as the adapter, so both must
                    // keep the same order.
                    sharedVM.localFileList.value.removeAt(position)
                    mDatabind.rvFile.requestLayout()
                }
            }
        }
        scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    val item = scheduleNetFileAdapter.data[position]
                    sharedVM.removeNetFile(item)
                    if (item.type != FileType.FILE) {
                        // Non-file rows are removed from selectNetPicList by the adapter row
                        // position.
                        sharedVM.selectNetPicList.removeAt(position)
                    } else {
                        // The loop runs over a copy so entries can be removed from the shared list
                        // mid-iteration without a ConcurrentModificationException; every entry
                        // with a matching URL is removed.
                        val tempNetUnitList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempNetUnitList.addAll(sharedVM.netUnitFileList)
                        tempNetUnitList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.netUnitFileList.remove(it)
                            }
                        }
                    }
                    if (item.type == FileType.IMAGE) {
                        val tempImageList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempImageList.addAll(sharedVM.imageList)
                        tempImageList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.imageList.remove(it)
                            }
                        }
                    } else if (item.type == FileType.VIDEO) {
                        val tempVideoList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempVideoList.addAll(sharedVM.videoList)
                        tempVideoList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.videoList.remove(it)
                            }
                        }
                    }

                    mDatabind.rvNetFile.requestLayout()
                }
            }
        }

        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

    private fun onBigFileUploaded(resp: UploadFileResp, path: Any?) {
        // 记录上传结果
        mBigFilePathToUrl[path as String] = resp
        mBigFileUploadTaskQueue.remove(path)
        uploadFileList.add(resp)

        // Uploads run one at a time: the next queued file starts only when the previous one
        // finishes. HashMap keys have no insertion order, so the upload order is unspecified.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val nextPath = mBigFileUploadTaskQueue.keys.first()
            // The key was just read from the map's own keys, so the lookup finds it.
            val nextBean = mBigFileUploadTaskQueue[nextPath]!!
            uploadBigFile(nextPath, nextBean.fileType)
        }

        // 所有本地文件上传完成后提交
        if (uploadFileList.size == sharedVM.localFileList.value.size) {
            submit2()
        }
    }

    /**
     * A failure ends the chain: the next queued file is not started and the remaining entries stay
     * in the queue.
     */
    private fun onBigFileUploadFailed(e: AppException, path: Any?) {
        dismissLoading()
        showToast(e)
    }
    private fun onTimeZoneChanged(timeZone: String) {
        mDatabind.tvSelectedTimeZone.text = timeZone
    }
    @SuppressLint("SetTextI18n")
    private fun onCalendarChanged(calendarBean: CalendarBean?) {
        calendarBean?.let {
                // Tenant 0 calendars that are not another default calendar show no tenant tag.
                if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.visibility = View.GONE
                } else {
                    // Another default calendar is tagged with its subscribed tenant's name and
                    // color, not its own tenantId.
                    if (it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(it.subscribeTenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(it.subscribeTenantId))
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(it.tenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(it.tenantId))
                }
                }
                // Tenant 0 with subscribeType 1 shows the fixed "my calendar" label, and tenant 0
                // default calendars get the name suffix.
                if (it.tenantId == 0 && it.subscribeType == 1)mDatabind.tvCalendarName.text =
                    requireContext().getString(R.string.my_calendar)
                else if (it.tenantId == 0 && it.isOtherDefaultCalendar)mDatabind.tvCalendarName.text =
                    it.calendarName + requireContext().getString(R.string.name_calendar)
                else mDatabind.tvCalendarName.text = it.calendarName

            // A null or empty color falls back to a fixed blue. Color.parseColor throws
            // IllegalArgumentException on any other string it cannot parse.
            if (it.color.isNullOrEmpty()){
                mDatabind.dotView
                    .setDotColor(Color.parseColor("#327edc"))
            }else{
                mDatabind.dotView
                    .setDotColor(Color.parseColor(it.color))
            }
                sharedVM.tenantId.set(it.tenantId)

        }

    }
    private fun onBusyChanged(isBusy: Boolean) {
        mDatabind.ivIsBusy.isChecked = isBusy
    }
    private fun onTitleArrowChanged(showArrow: Boolean) {
        mDatabind.titleArrow1.visibility = if (showArrow) View.VISIBLE else View.GONE
    }
    private fun onMeetingRoomIdle(resp: MeetingRoomIdleResp?) {
        // A null response leaves the availability flag unchanged; it is never set back to false
        // here.
        if (resp != null) {
            sharedVM.isSelectRoomAvailable.set(true)
        }
    }
    private fun onCreatorAvatarChanged(url: String) {
        mDatabind.ivCreator.setImageHeaderUrl(url)
    }
}
