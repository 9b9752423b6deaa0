package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.ext.util.toJson
import me.hgj.jetpackmvvm.network.AppException

class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    companion object {
        fun newInstance(editData: ScheduleDetailResp? = null): HolidayTypeFragment {
            val f = HolidayTypeFragment()
            val args = Bundle()
            editData?.let { args.putSerializable("data", it) }
            f.arguments = args
            return f
        }
    }

    private var editData: ScheduleDetailResp? = null

    // 1. 初始化所有懒加载变量
    private val sharedVM by activityViewModels<NewScheduleShareViewModel>()
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()
    private val scheduleFileAdapter: ScheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }
    private val meetingMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private val knownMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }

    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()

    /**
     * The tag must be the String file path used as the key in mBigFileUploadTaskQueue, or the cast
     * fails. Each finished upload starts the next queued one, so big files upload one at a time.
     */
    private fun onBigFileUploaded(resp: UploadFileResp, tag: Any?) {
        mBigFilePathToUrl[tag as String] = resp
        mBigFileUploadTaskQueue.remove(tag)
        uploadFileList.add(resp)
        // Start the next queued big file upload
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            // HashMap keys have no insertion order, so the next upload is whichever key the map
            // yields first, not the oldest queued file.
            val filePath = mBigFileUploadTaskQueue.keys.first()
            uploadBigFile(filePath, mBigFileUploadTaskQueue[filePath]!!.fileType)
        }
        // Submission happens only once the number of upload responses equals the number of local
        // files.
        if (uploadFileList.size == sharedVM.localFileList.value.size) {
            submit2()
        }
    }

    /**
     * After an error the remaining queued files stay in the queue and no further upload is started
     * from here.
     */
    private fun onBigFileUploadError(e: AppException, tag: Any?) {
        dismissLoading()
        showToast(e)
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        // 获取传递过来的编辑数据
        arguments?.takeIf { it.containsKey("data") }?.let {
            // If the argument is not a ScheduleDetailResp, the safe cast yields null and the
            // screen falls back to create mode.
            editData = it.getSerializable("data") as? ScheduleDetailResp
        }

        // 如果不是编辑模式，则初始化默认数据到共享ViewModel
        if (editData == null) {
            // Defaults for a new entry are a yearly repeat, all day, not busy and no reminders.
            sharedVM.repeatBean = RepeatScheduleBean(RepeatEnum.EveryYear, true)
            sharedVM.remind.clear()
            sharedVM.customReminds.clear()
            sharedVM.selectedCustomReminds.clear()
            sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_none))
            sharedVM.setIsBusy(false)
            sharedVM.allDay = true
            // The member list is reset only when lastScheduleType is 0. Otherwise the members
            // already in the shared model are kept.
            if (sharedVM.lastScheduleType.value == 0) {
                sharedVM.memberList = mutableListOf()
            }
        }
    }

    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        // The horizontal member row uses reverseLayout, so items are laid out from the end.
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, DividerItemDecoration.VERTICAL))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, DividerItemDecoration.VERTICAL))

        // 设置点击事件
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)

        // Adapter positions must match localFileList indexes, because the position is passed
        // straight to the preview.
        scheduleFileAdapter.setOnItemClickListener { _, view, position ->
            val editData = editData
            if (editData == null) {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            } else if (!editData.attachment.isNullOrBlank()) {
                // The preview list holds net pictures first and local files after them. The tapped
                // position is shifted past the net entries: with 2 net items, local position 1
                // opens preview index 3.
                val picList = mutableListOf<LocalMedia>().apply {
                    addAll(sharedVM.selectNetPicList)
                    addAll(sharedVM.localFileList.value)
                }
                PictureSelector.create(this@HolidayTypeFragment)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.instance)
                    .startActivityPreview(
                        position + scheduleNetFileAdapter.data.size,
                        false,
                        ArrayList(picList)
                    )
            } else {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            }
        }

        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
            if (bean.type == FileType.FILE) {
                clickFile(bean)
            } else {
                // Net pictures come first in this list, so the adapter position is used unchanged.
                val picList = mutableListOf<LocalMedia>().apply {
                    addAll(sharedVM.selectNetPicList)
                    addAll(sharedVM.localFileList.value)
                }
                PictureSelector.create(this).openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.instance)
                    .startActivityPreview(position, false, ArrayList(picList))
            }
        }

        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                // The adapter and localFileList are trimmed at the same index. They must stay
                // aligned, or later deletes and previews hit the wrong file.
                scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                sharedVM.localFileList.value.removeAt(position)
                mDatabind.rvFile.requestLayout()
            }
        }

        scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
                sharedVM.removeNetFile(bean)
                if (bean.type != FileType.FILE) {
                    // This relies on selectNetPicList sharing indexes with the net adapter's data.
                    sharedVM.selectNetPicList.removeAt(position)
                } else {
                    // The list is copied before iterating so that removing from netUnitFileList
                    // during the loop does not throw ConcurrentModificationException. Every entry
                    // with a matching fileUrl is removed.
                    val beanList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.netUnitFileList)
                    }
                    beanList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.netUnitFileList.remove(it)
                        }
                    }
                }
                // The same file is also dropped from the per-type image or video list, matched by
                // URL.
                if (bean.type == FileType.IMAGE) {
                    val picList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.imageList)
                    }
                    picList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.imageList.remove(it)
                        }
                    }
                } else if (bean.type == FileType.VIDEO) {
                    val videoList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.videoList)
                    }
                    videoList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.videoList.remove(it)
                        }
                    }
                }
                mDatabind.rvNetFile.requestLayout()
            }
        }

        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

    private fun onCalendarSelected(bean: CalendarBean?) {
        // 设置日历颜色和租户标签
        bean?.let {
            // The tenant tag is hidden only for a calendar with tenantId 0 that is not an
            // other-default calendar. Other-default calendars take the tag from subscribeTenantId,
            // and all others take it from tenantId.
            if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                mDatabind.tagSelectCalendar.visibility = View.GONE
            } else {
                if (it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            it.subscribeTenantId,
                            true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(
                            it.subscribeTenantId
                        )
                    )
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            it.tenantId,
                            true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(
                            it.tenantId
                        )
                    )
                }
            }
            // A tenant 0 calendar with subscribeType 1 shows the fixed "my calendar" label. Tenant
            // 0 other-default calendars get the calendar suffix appended to their name.
            if (it.tenantId == 0 && it.subscribeType == 1) {
                mDatabind.tvCalendarName.text =
                    requireContext().getString(R.string.my_calendar)
            } else if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                mDatabind.tvCalendarName.text =
                    it.calendarName + requireContext().getString(R.string.name_calendar)
            } else {
                mDatabind.tvCalendarName.text = it.calendarName
            }
            // A missing colour falls back to a fixed default. Color.parseColor throws
            // IllegalArgumentException on a malformed value.
            if (it.color.isNullOrEmpty()) {
                mDatabind.dotView.setDotColor(Color.parseColor("#327edc"))
            } else {
                mDatabind.dotView.setDotColor(Color.parseColor(it.color))
            }
            sharedVM.tenantId.set(it.tenantId)
        }
    }

    private fun onScheduleTypeChanged(pair: Pair<Int, String>) {
        mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(
            pair.first,
            null,
            pair.second
        )
    }

    private fun onRepeatVisibilityChanged(isVisible: Boolean) {
        mDatabind.clRepeat.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    private fun onRepeatChanged(bean: RepeatScheduleBean) {
        Log.e(TAG, "selectRepeat001 " + toJson(bean))
        // With an end time the text reads "<repeat name>, <endTime><end>". With no repeat or no
        // end time, only the repeat name is shown.
        val boolean = bean.repeatEnum.type != RepeatEnum.None.type
        val endTime = bean.endTime
        val noEnd = boolean && (endTime.isNullOrEmpty())
        val repeatStr = getString(bean.repeatEnum.stringResId)
        mDatabind.tvRepeatTime.text =
            if (boolean && !noEnd) "$repeatStr, $endTime${getString(R.string.end)}" else repeatStr
    }

    private fun onBusyChanged(isBusy: Boolean) {
        mDatabind.ivIsBusy.isChecked = isBusy
    }

    private fun onKnownMembersChanged(knownPersonList: List<Person>) {
        knownMemberAdapter.setList(knownPersonList)
        // An empty list clears the count text instead of showing zero.
        if (knownPersonList.isNotEmpty()) {
            mDatabind.tvKnownMemberCount.text =
                getString(R.string.total_member_count, knownPersonList.size)
        } else {
            mDatabind.tvKnownMemberCount.text = ""
        }
    }
}
