package com.android.steadywork.ui.fragment.calendar.type

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.util.Calendar

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
  View.OnClickListener {

  companion object {
    /**
     * Arguments are always set, even when data is null. In that case the bundle has no "data"
     * entry.
     */
    fun newInstance(data: ScheduleDetailResp? = null): AnniversaryTypeFragment {
      return AnniversaryTypeFragment().apply {
        val bundle = Bundle()
        data?.let { bundle.putSerializable("data", data) }
        arguments = bundle
      }
    }
  }

  private  var editData: ScheduleDetailResp? = null

  private fun initPicAdapter(){
    mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
    mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
    // The horizontal layout is reversed, so members are laid out starting from the end side.
    mDatabind.rvMeetingMember.init(LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true), meetingMemberAdapter)
    mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
    mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
    scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
    scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)

    // With existing attachments, local files are previewed after the network media
    scheduleFileAdapter.setOnItemClickListener { adapter, view, position ->
      editData?.run {
        // A null or blank attachment means no network media exists, so only the local files are
        // previewed.
        if(attachment == null || attachment?.isBlank() == true){
          SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
        } else {
          val list = arrayListOf<LocalMedia>().apply {
            addAll(sharedVM.selectNetPicList)
            addAll(sharedVM.localFileList.value)
          }
          PictureSelector.create(this@AnniversaryTypeFragment).openPreview()
            .setVideoPlayerEngine(ExoPlayerEngine())
            .setImageEngine(GlideEngine.getInstance())
            .startActivityPreview(scheduleNetFileAdapter.data.size + position, false, list)
        }
      }?: apply {
        SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
      }
    }

    scheduleNetFileAdapter.setOnItemClickListener { adapter, view, position ->
      val data = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
      // File-type attachments open through clickFile. Images and videos open in the media preview.
      if (data.type == FileType.FILE) {
        clickFile(data)
      } else {
        //合并图片、视频列表
        val list = arrayListOf<LocalMedia>().apply {
          addAll(sharedVM.selectNetPicList)
          addAll(sharedVM.localFileList.value)
        }
        PictureSelector.create(this@AnniversaryTypeFragment).openPreview()
          .setVideoPlayerEngine(ExoPlayerEngine())
          .setImageEngine(GlideEngine.getInstance())
          .startActivityPreview(position, false, list)
      }
    }

    scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.img_delete -> {
          // The adapter and localFileList are removed at the same position, which keeps them
          // index-aligned for later previews and deletes.
          scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
          sharedVM.localFileList.value.removeAt(position)
          mDatabind.rvFile.requestLayout()
        }
      }
    }

    scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.img_delete -> {
          val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
          sharedVM.removeNetFile(bean)
          if (bean.type == FileType.FILE) {
            val selectNetUnitFileList = arrayListOf<ScheduleUnitDetailFileBean>()
            selectNetUnitFileList.addAll(sharedVM.netUnitFileList)
            // This loops over a copy so that entries can be removed from netUnitFileList without
            // changing the list being iterated.
            selectNetUnitFileList.forEach { theBean ->
              if (bean.fileUrl == theBean.fileUrl) sharedVM.netUnitFileList.remove(theBean)
            }
          }else{
            //同步删除选中列表中的图片和视频
            sharedVM.selectNetPicList.removeAt(position)
          }
          if (bean.type == FileType.IMAGE) {
            //同步删除网络图片列表中的图片
            val selectImageList = arrayListOf<ScheduleUnitDetailFileBean>()
            selectImageList.addAll(sharedVM.imageList)
            // This loops over a copy so that matching entries can be removed from imageList while
            // iterating.
            selectImageList.forEach { theBean ->
              if (bean.fileUrl  == theBean.fileUrl) sharedVM.imageList.remove(theBean)
            }
          } else if (bean.type == FileType.VIDEO) {
            //同步删除网络视频列表中的视频
            val selectVideoList = arrayListOf<ScheduleUnitDetailFileBean>()
            // This loops over a copy so that matching entries can be removed from videoList while
            // iterating.
            selectVideoList.addAll(sharedVM.videoList)
            selectVideoList.forEach { theBean ->
              if (bean.fileUrl  == theBean.fileUrl) sharedVM.videoList.remove(theBean)
            }
          }
          mDatabind.rvNetFile.requestLayout()
        }
      }
    }

    mDatabind.rvKnownMember.init(LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true), knownMemberAdapter)
  }

  private fun calendarChanged(calendar: Calendar){
    mDatabind.tvAnniversary.text = DatetimeUtil.formatCalendarYMD(calendar)
  }

  private fun knownMembersChanged(list: MutableList<MemberBean>){
    knownMemberAdapter.setList(list)
    if (list.isNotEmpty()) {
      mDatabind.tvKnownMemberCount.text = getString(R.string.total_member_count, list.size)
    } else {
      // The count text is cleared when there are no members, instead of showing zero.
      mDatabind.tvKnownMemberCount.text = ""
    }
  }

  private fun titleArrowVisible(boolean: Boolean){
    mDatabind.titleArrow1.isVisible = boolean
  }

  private fun creatorAvatarChanged(headerUrl: String){
    mDatabind.ivCreator.setImageHeaderUrl(headerUrl)
  }

  private fun noticeTextChanged(str: String){
    // An empty reminder shows the default fifteen-minute text.
    if (str.isEmpty()) {
      mDatabind.tvNoticeTime.text = getString (
        R.string.schedule_remind_fifteen_minutes)
    }else{
      mDatabind.tvNoticeTime.text = str
    }
  }

  private fun emailNotifyChanged(boolean: Boolean){
    mDatabind.ivEmailNotify.isChecked = boolean
    // The switch is dimmed only when editing an existing schedule, not when copying one.
    if (sharedVM.isEditMode.value  && !sharedVM.isCopyMode.value) {
      mDatabind.ivEmailNotify.alpha = 0.5F
    }
  }

  private fun themeTextChanged(str: String){
    mDatabind.btnClear.visibility = if(str.isEmpty()) View.GONE else View.VISIBLE
    // The text is rewritten only when it differs, because setText fires text watchers and resets
    // the cursor.
    if (mDatabind.etTheme.text.toString() != str) {
      mDatabind.etTheme.setText(str)
      // This keeps the cursor at the end after text is set programmatically.
      mDatabind.etTheme.setSelection(mDatabind.etTheme.text.length)
    }
  }

  private fun placeTextChanged(str: String){
    if (mDatabind.etSelectPlace.text.toString() != str) {
      mDatabind.etSelectPlace.setText(str)
    }
  }

  private fun descriptionTextChanged(str: String){
    if (mDatabind.etDescription.text.toString() != str) {
      mDatabind.etDescription.setText(str)
    }
  }

  private fun calendarColorChanged(int: Int){
    // The parameter is ignored. The colour comes from specificCalendar and falls back to the
    // default blue.
    mDatabind.dotView.setDotColor(Color.parseColor(sharedVM.specificCalendar.value?.color ?: "#327EDC"))
  }

  private fun netFileListChanged(list: MutableList<ScheduleDetailFileBean>){
    scheduleNetFileAdapter.setList(list)
  }

  private fun stateChanged(triple: Triple<Calendar, Calendar, MutableList<MeetingRoom.Data>>){
    checkSelectUserState()
  }

  private fun calendarBeanChanged(calendarBean: CalendarBean?){
    if (calendarBean != null) {
      // Calendars with tenantId 0 that are not another user's default calendar show no tenant tag.
      if (calendarBean.tenantId == 0 && !calendarBean.isOtherDefaultCalendar) {
        mDatabind.tagSelectCalendar.visibility = View.GONE
      } else if (calendarBean.isOtherDefaultCalendar) {
        mDatabind.tagSelectCalendar.setTagText(
          TenantUtil.getTenantNameById(calendarBean.subscribeTenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(
          TenantUtil.getColorByTenantId(calendarBean.subscribeTenantId))
      } else {
        mDatabind.tagSelectCalendar.setTagText(
          TenantUtil.getTenantNameById(calendarBean.tenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(
          TenantUtil.getColorByTenantId(calendarBean.tenantId))
      }
      if (calendarBean.tenantId == 0 && calendarBean.subscribeType == 1) {
        mDatabind.tvCalendarName.text = requireContext().getString(R.string.my_calendar)
      } else if (calendarBean.tenantId == 0 && calendarBean.isOtherDefaultCalendar) {
        mDatabind.tvCalendarName.text = (
          calendarBean.calendarName+requireContext().getString(R.string.name_calendar))
      } else {
        mDatabind.tvCalendarName.text = calendarBean.calendarName
      }
      // An empty or null colour falls back to the default blue. Any other value must be parseable,
      // or parseColor throws.
      if (calendarBean.color.isNullOrEmpty()) {
        mDatabind.dotView.setDotColor(
          Color.parseColor("#327edc")
        )
      } else {
        mDatabind.dotView.setDotColor(Color.parseColor(calendarBean.color))
      }

      // The selected calendar's tenant is stored for the shared view model.
      sharedVM.tenantId.set(calendarBean.tenantId)
    }
  }

  private fun localMediaChanged(list: List<LocalMedia>){
    val files = arrayListOf<SelectScheduleFileBean>()
    list.forEach {
      //压缩
      if (!TextUtils.isEmpty(it.compressPath)) {
        files.add(SelectScheduleFileBean(it.fileName, it.compressPath, it.mimeType))
      } else {
        //原文件
        files.add(SelectScheduleFileBean(it.fileName, it.realPath, it.mimeType))
      }
    }
    scheduleFileAdapter.setList(files)
  }

  private fun selectContactsClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
    ProxyClick().selectContacts()
  }

  private fun scheduleTypeChanged(pair: Pair<Int, String>){
    mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(
      pair.first,
      null,
      pair.second)
  }

  private fun organizerNameChanged(str: String){
    mDatabind.tvOrganizerName.text = str
  }
}
