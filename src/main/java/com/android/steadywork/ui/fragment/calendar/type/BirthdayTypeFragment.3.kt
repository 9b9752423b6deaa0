package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.LunarCalendar
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.ColoredDotView
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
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

import java.util.ArrayList
import java.util.Calendar

import me.hgj.jetpackmvvm.network.AppException

class BirthdayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(), View.OnClickListener {
    companion object {
        /**
         * The "data" key is written only for a non-null argument. Its absence means create mode,
         * and a bundle is always attached.
         */
        fun newInstance(data: ScheduleDetailResp? = null): BirthdayTypeFragment = BirthdayTypeFragment().apply {
            arguments = Bundle().apply {
                data?.let {
                    putSerializable("data", data)
                }
            }
        }
    }

    private var editData: ScheduleDetailResp? = null
    private val sharedVM: NewScheduleShareViewModel by activityViewModels()
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    private val scheduleFileAdapter: ScheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    private val meetingMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private val knownMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private lateinit var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp>

    private fun onScheduleTypeListLoaded(resp: List<CalendarFestivalTypeModelListBaseResp>) {
        // An empty response leaves calendarTypeBeanList unassigned, and reading it before a
        // non-empty load throws UninitializedPropertyAccessException.
        if (resp.isNotEmpty()) {
            // 只保留新建可用的日程类型
            calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
            )
            // This applies only when creating with schedule type 2. The first type left after
            // filtering becomes the default selection and is pushed to the shared view model.
            if (editData == null && sharedVM.scheduleType.value == 2) {
                val selected = calendarTypeBeanList[0]
                selected.newScheduleSelect = true
                sharedVM.updateScheduleTypeId(selected.calendarFestivalTypeId)
                sharedVM.updateScheduleType(selected.calendarFestivalType)
            }
        }
    }

    private fun onScheduleTypeListError(e: AppException) {
        showToast(e)
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        arguments?.let { arguments ->
            if (arguments.containsKey("data")) {
                // A value of another type casts to null here, and the fragment then behaves as in
                // create mode.
                editData = arguments.getSerializable("data") as? ScheduleDetailResp
            }
            // This is reached only when arguments exist. Instances from newInstance always have a
            // bundle.
            if (editData == null) {
                // 新建时默认提前十五分钟提醒
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }
    }

    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        // Reverse layout places the first member at the end of the horizontal row.
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
        // Only views registered here reach setOnItemChildClickListener.
        this.scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        this.scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        this.scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            //点击图片预览
            val editData = editData
            if (editData == null) {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            } else {
                if (editData.attachment.isNullOrBlank()) {
                    SelectPicUtil.preview(
                        activity,
                        position,
                        sharedVM.localFileList.value
                    )
                } else {
                    // 合并网络图片与本地文件一起预览
                    val showList: ArrayList<LocalMedia> = ArrayList()
                    showList.addAll(sharedVM.getSelectNetPicList())
                    showList.addAll(sharedVM.localFileList.value)
                    PictureSelector.create(this).openPreview()
                        .setVideoPlayerEngine(ExoPlayerEngine())
                        .setImageEngine(GlideEngine.getInstance())
                        .startActivityPreview(
                            (position + this.scheduleNetFileAdapter.data.size),
                            false,
                            ArrayList(showList)
                        )
                }
            }
        }
        this.scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            //点击图片预览
            val data: ScheduleDetailFileBean = this.scheduleNetFileAdapter.data[position]
            // Plain files go to clickFile. Images and videos open the preview, where the net
            // adapter position is used directly because net pictures lead the list.
            if (data.type == FileType.FILE) {
                clickFile(data)
            } else {
                val pictures: ArrayList<LocalMedia> = ArrayList()
                pictures.addAll(sharedVM.getSelectNetPicList())
                pictures.addAll(sharedVM.localFileList.value)
                PictureSelector.create(this).openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(position, false, ArrayList(pictures))
            }
        }
        this.scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            //图片/视频删除
            when (view.id) {
                R.id.img_delete -> {
                    this.scheduleFileAdapter.remove(this.scheduleFileAdapter.data[position])
                    // Removes the same index from localFileList so it stays position-aligned with
                    // scheduleFileAdapter.data.
                    sharedVM.localFileList.value.removeAt(position)
                    // Forces the list to re-measure after an item is removed.
                    mDatabind.rvFile.requestLayout()
                }
            }
        }
        this.scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            //图片/视频删除
            when (view.id) {
                R.id.img_delete -> {
                    val netFile: ScheduleDetailFileBean =
                        this.scheduleNetFileAdapter.data[position]
                    sharedVM.removeNetFile(netFile)
                    if (netFile.type != FileType.FILE) {
                        // Uses the adapter position as the index into the selected net picture
                        // list, so the two lists are expected to share order.
                        sharedVM.getSelectNetPicList().removeAt(position)
                    } else {
                        // Iterates over a copy so removing from the live list inside the loop does
                        // not throw ConcurrentModificationException. Every entry with a matching
                        // fileUrl is removed, not just the first.
                        val nUnitFileList: MutableList<ScheduleUnitDetailFileBean> = ArrayList()
                        nUnitFileList.addAll(sharedVM.getNetUnitFileList())
                        for (bean: ScheduleUnitDetailFileBean in nUnitFileList) {
                            if (netFile.fileUrl == bean.fileUrl) {
                                sharedVM.getNetUnitFileList().remove(bean)
                            }
                        }
                    }
                    when (netFile.type) {
                        FileType.IMAGE -> {
                            // Copied for the same reason as above, so matching images can be
                            // removed while looping.
                            val iUnitFileList: MutableList<ScheduleUnitDetailFileBean> =
                                ArrayList()
                            iUnitFileList.addAll(sharedVM.getImageList())
                            for (bean: ScheduleUnitDetailFileBean in iUnitFileList) {
                                if (netFile.fileUrl == bean.fileUrl) {
                                    sharedVM.getImageList().remove(bean)
                                }
                            }
                        }

                        FileType.VIDEO -> {
                            // Copied for the same reason as above, so matching videos can be
                            // removed while looping.
                            val vUnitFileList: MutableList<ScheduleUnitDetailFileBean> =
                                ArrayList()
                            vUnitFileList.addAll(sharedVM.getVideoList())
                            for (bean: ScheduleUnitDetailFileBean in vUnitFileList) {
                                if (netFile.fileUrl == bean.fileUrl) {
                                    sharedVM.getVideoList().remove(bean)
                                }
                            }
                        }

                        else -> {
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

    private fun showBirthday(calendar: Calendar) {
        if (sharedVM.isSolarCalendar.value) {
            mDatabind.tvBirthday.text = DatetimeUtil.formatCalendarYMD(calendar)
        } else {
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so January is 0 and becomes 1 here.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            mDatabind.tvBirthday.text = LunarCalendar.solarToLunarChineseWithYear(year, month, day)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showKnownMembers(list: List<*>) {
        // The unchecked cast lets any list reach the adapter. Element types are not checked at
        // this point.
        knownMemberAdapter.setList(list as Collection<Nothing>)
        if (list.isNotEmpty()) {
            mDatabind.tvKnownMemberCount.text = getString(R.string.total_member_count, list.size)
        } else {
            // An empty list clears the count instead of showing zero.
            mDatabind.tvKnownMemberCount.text = ""
        }
    }

    private fun showBusy(checked: Boolean) {
        mDatabind.ivIsBusy.isChecked = checked
    }

    private fun showTitleArrow(visible: Boolean) {
        mDatabind.titleArrow1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showCreatorAvatar(avatarUrl: String) {
        mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
    }

    private fun showNoticeText(noticeText: String) {
        if (noticeText.isEmpty()) {
            // Empty text falls back to the fifteen-minute label, matching the default set in
            // getData.
            mDatabind.tvNoticeTime.text = getString(R.string.schedule_remind_fifteen_minutes)
        } else {
            mDatabind.tvNoticeTime.text = noticeText
        }
    }

    private fun showEmailNotify(checked: Boolean) {
        mDatabind.ivEmailNotify.isChecked = checked
        // 编辑(非复制)模式下邮件通知置灰
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            // This only dims the switch. Nothing in this method restores alpha to 1.
            mDatabind.ivEmailNotify.alpha = 0.5f
        }
    }

    private fun showTheme(text: String) {
        mDatabind.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val etTheme: EditText = mDatabind.etTheme
        // setText fires any attached text watchers and resets the caret, so equal text is skipped
        // to avoid both.
        if (etTheme.text.toString() != text) {
            etTheme.setText(text)
            // Moves the caret to the end after programmatic text.
            etTheme.setSelection(etTheme.text.length)
        }
    }

    private fun showPlace(text: String) {
        // Skips equal text so text watchers do not fire and the caret is not reset.
        if (mDatabind.etSelectPlace.text.toString() != text) {
            mDatabind.etSelectPlace.setText(text)
        }
    }

    private fun showDescription(text: String) {
        // Skips equal text so text watchers do not fire and the caret is not reset.
        if (mDatabind.etDescription.text.toString() != text) {
            mDatabind.etDescription.setText(text)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showCalendarColor(value: Int) {
        val dotView: ColoredDotView = mDatabind.dotView
        val calendar: CalendarBean? = sharedVM.specificCalendar.value
        // Falls back to "#327EDC" when no calendar is selected. Color.parseColor throws
        // IllegalArgumentException for an unparseable string.
        val color = calendar?.color ?: "#327EDC"
        dotView.setDotColor(Color.parseColor(color))
    }

    private fun showNetFiles(list: List<ScheduleDetailFileBean>) {
        scheduleNetFileAdapter.setList(list)
    }

}
