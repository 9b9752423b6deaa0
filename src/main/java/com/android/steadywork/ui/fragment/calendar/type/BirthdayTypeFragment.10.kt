package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import me.hgj.jetpackmvvm.ext.util.toJson

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {

    private var distinctList = ArrayList<ContactUserBean>()
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> = mutableListOf()
    private var editData: ScheduleDetailResp? = null

    /**
     * registerForActivityResult must run before the fragment reaches CREATED, so the launchers are
     * set up when the fragment is constructed.
     */
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        fun newInstance(editData: ScheduleDetailResp? = null): BirthdayTypeFragment {
            val fragment = BirthdayTypeFragment()
            val bundle = Bundle()
            // The "data" key is only set when editing. A new schedule gets an empty bundle.
            if (editData != null) {
                bundle.putSerializable("data", editData)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class ProxyClick {
        fun selectOrganizer() {
            val bundle = Bundle()
            // All selection flags are cleared first, so at most the current organizer is shown as
            // selected. If no contact matches organizerId, none is marked.
            distinctList.forEach { i ->
                i.isSelected = false
            }
            val orgId = distinctList.find { it.userId == getSharedVM().organizerId.get() }
            orgId?.isSelected = true
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${getSharedVM().selectRepeatBean.value.toJson()}")
            showChooseRepeatDialog(
                this@BirthdayTypeFragment,
                getSharedVM().selectRepeatBean.value
            ) { bean ->
                selectRepeatResult(this@BirthdayTypeFragment, bean)
            }
        }

        fun selectScheduleType() {
            // When the type arrow is hidden, the type cannot be changed here.
            if (!getSharedVM().showTypeArrow.value) return
            calendarTypeBeanList.forEach {
                // Both the type and its id must match before an entry is marked as selected.
                if (it.calendarFestivalType == getSharedVM().scheduleType.value &&
                    it.calendarFestivalTypeId == getSharedVM().scheduleTypeId.value
                ) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}")
            selectScheduleTypeDialog(
                this@BirthdayTypeFragment,
                CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())
            ) { i, vp, j ->
                selectScheduleTypeResult(this@BirthdayTypeFragment, i, vp, j)
            }
        }

        fun selectTime() {
            showChooseRemindTimeDialog(
                this@BirthdayTypeFragment,
                getSharedVM().remind,
                getSharedVM().customReminds
            ) { selected, configuredCustoms ->
                selectTimeResult(this@BirthdayTypeFragment, selected, configuredCustoms)
            }
        }

        fun submit() {
            val fileList = ArrayList<String>()
            val videoList = ArrayList<String>()
            // 过滤超过限制的文件
            val list: MutableList<LocalMedia> = getSharedVM().localFileList.value
            var fileSizeLimitExceeded = false
            // A MutableIterator is used so oversized items can be dropped from the shared list
            // while looping over it. Calling list.remove here instead would throw
            // ConcurrentModificationException.
            val iterator: MutableIterator<LocalMedia> = list.iterator()
            while (iterator.hasNext()) {
                val media: LocalMedia = iterator.next()
                // The compressed copy is preferred whenever one exists. The size check and upload
                // then use that path, not the original.
                val mediaPath: String = if (!media.compressPath.isNullOrEmpty()) {
                    media.compressPath!!
                } else {
                    media.realPath!!
                }
                // 图片
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    if (FileUtil.isOverUploadLimit(File(mediaPath), 1)) {
                        // The same path is also removed from the adapter so the attachment list on
                        // screen matches the trimmed list.
                        getScheduleFileAdapter().data.removeIf {
                            it.filePath == mediaPath
                        }
                        iterator.remove()
                        fileSizeLimitExceeded = true
                    } else {
                        fileList.add(mediaPath)
                    }
                    // 视频
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    if (FileUtil.isOverUploadLimit(File(mediaPath), 2)) {
                        getScheduleFileAdapter().data.removeIf {
                            it.filePath == mediaPath
                        }
                        iterator.remove()
                        fileSizeLimitExceeded = true
                    } else {
                        videoList.add(mediaPath)
                    }
                }
            }
            // If any file was over its limit, nothing is submitted. The oversized files are
            // already removed, so the next tap on submit sends only the files that remain.
            if (fileSizeLimitExceeded) {
                getScheduleFileAdapter().notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }

            submit(fileList, videoList)
        }

        fun switchSolar(isChecked: Boolean) {
            getSharedVM().setIsSolarCalendar(isChecked)
        }

        fun toBusyList() {
            val bundle = Bundle()
            bundle.putSerializable(
                "timeRangePair", Pair(
                    getSharedVM().selectAnniversaryCalendar.value,
                    getSharedVM().selectAnniversaryEndCalendar.value
                )
            )
            // Only members with an empty scheduleEmail are passed to the busy-time view.
            bundle.putSerializable("users",
                ArrayList(getMeetingMemberAdapter().data.filter { it.scheduleEmail.isEmpty() }))
            Log.e(TAG, "toBusyList:人数 ${getMeetingMemberAdapter().data.size}")
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode", getSharedVM().isCopyMode.value)
            // A null tenant or organizer id is sent as 0.
            bundle.putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
            bundle.putLong("organizerId", getSharedVM().organizerId.get() ?: 0L)
            bundle.putInt("organizerTenantId", getSharedVM().organizerTenantId.value)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())

            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    DragFragment::class.java,
                    bundle
                )
            )
        }
    }
}
