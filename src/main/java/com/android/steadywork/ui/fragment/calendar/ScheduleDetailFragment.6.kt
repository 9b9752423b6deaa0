package com.android.steadywork.ui.fragment.calendar

import android.text.TextUtils
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.im.imsdk.gson.GsonUtil

class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {
    private var tenantId = 0
    private var calendarId = 0L

    /**
     * Returns null when the schedule's calendar is not in the cached list, so callers must handle
     * having no target calendar.
     */
    private fun resolveCopySpecificCalendar(resp: ScheduleDetailResp): CalendarBean? {
        val cachedCalendars = CacheUtil.getCalendarIdList()
        val current = cachedCalendars.firstOrNull { it.calendarId == resp.calendarId } ?: return null
        // Roles 3 and 4 keep the schedule's own calendar. Any other role, including null, switches
        // to the personal calendar below.
        return when (current.subscribeRole) {
            3,
            4 -> current

            // otherwise fall back to the personal calendar
            else -> cachedCalendars.firstOrNull {
                // The personal calendar is the cached one with tenantId 0 and subscribeType 1 that
                // is not someone else's default calendar. If none matches, the result is null.
                it.tenantId == 0 && it.subscribeType == 1 && !it.isOtherDefaultCalendar
            }
        }
    }

    private fun resolveTenantTagName(tenantId: Int, fallbackName: String?): String {
        val tenantName = TenantUtil.getTenantNameById(tenantId, true)
        if (tenantName.isNotBlank()) {
            return tenantName
        }

        val fallback = fallbackName.orEmpty().trim()
        if (fallback.isBlank()) {
            return ""
        }
        return if (fallback.startsWith("@")) fallback else "@$fallback"
    }

    /** 设置日程详情界面日历相关，从缓存日历中获取排期的日历显示 **/
    private fun setCacheCalendarInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        CacheUtil.getCalendarIdList().forEach {
            if (it.calendarId == scheduleInfo.calendarId) {
                // Reads the cache a second time and takes the first entry with this calendarId.
                // Index 0 relies on this read still holding the match found by the outer loop.
                val cacheCalendarList = CacheUtil.getCalendarIdList()
                    .filter { calendar -> calendar.calendarId == scheduleInfo.calendarId }
                val calendarBean = cacheCalendarList[0]
                if (calendarBean.isOtherDefaultCalendar) {
                    mDatabind.tvScheduleCalendar.text =
                        calendarBean.calendarName + requireContext().getString(R.string.name_calendar)
                } else {
                    mDatabind.tvScheduleCalendar.text = calendarBean.calendarName
                }

                val detailBean = CalendarDetail(
                    calendarId = calendarBean.calendarId,
                    tenantId = calendarBean.tenantId,
                    calendarName = calendarBean.calendarName,
                    calendarType = calendarBean.calendarType,
                    color = calendarBean.color,
                    subscribeType = calendarBean.subscribeType,
                    subscribeRole = calendarBean.subscribeRole ?: 0,
                    isOtherDefaultCalendar = calendarBean.isOtherDefaultCalendar
                )

                handleCalendarDetail(detailBean)
                // Only the first cached calendar with this id is used. If none matches, nothing on
                // screen changes.
                return
            }
        }
    }

    private fun setCacheInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        setScheduleIcon(
            scheduleInfo.endTime,
            scheduleInfo.calendarFestivalType,
            scheduleInfo.calendarFestivalTypeId,
            scheduleInfo.color,
            scheduleInfo.name
        )
    }

    private fun setCalendarInfo(detailData: ScheduleDetailResp) {
        // The company tag is hidden only in this branch. The other branches set its text and
        // colour but not its visibility.
        if (detailData.isMyDefaultCalendar) {
            //我的默认日历
            mDatabind.tvCalendarCompanyTag.visibility = View.GONE
            mDatabind.tvScheduleCalendar.text =
                requireContext().getString(R.string.my_calendar)
        } else {
            //非我的默认日历
            if (detailData.isOtherDefaultCalendar) {
                //其他人默认日历
                mDatabind.tvCalendarCompanyTag.setTagText(
                    TenantUtil.getTenantNameById(
                        detailData.subscribeCalendarTenantId, true
                    )
                )
                mDatabind.tvCalendarCompanyTag.setTagColor(
                    TenantUtil.getColorByTenantId(detailData.subscribeCalendarTenantId)
                )
            } else {
                //普通日历
                mDatabind.tvCalendarCompanyTag.setTagText(
                    TenantUtil.getTenantNameById(detailData.calendarTenantId, true)
                )
                mDatabind.tvCalendarCompanyTag.setTagColor(
                    TenantUtil.getColorByTenantId(detailData.calendarTenantId)
                )
            }
            if (detailData.isOtherDefaultCalendar) {
                mDatabind.tvScheduleCalendar.text =
                    detailData.calendarName + requireContext().getString(R.string.name_calendar)
            } else {
                mDatabind.tvScheduleCalendar.text = detailData.calendarName
            }
        }
    }

    /** 设置标题icon **/
    private fun setScheduleIcon(
        endTime: String?,
        calendarFestivalType: Int,
        calendarFestivalTypeId: Int,
        color: String?,
        scheduleName: String?
    ) {
        val scheduleTitle = ImageTextUtils.formatTitleLineBreak(scheduleName)
        val ivScheduleTitleIcon = mDatabind.ivScheduleTitleIcon
        val tvScheduleTitle = mDatabind.tvScheduleTitle
        tvScheduleTitle.text = scheduleTitle
        // A schedule with no end time never shows a type icon, even when its type is cached.
        if (TextUtils.isEmpty(endTime)) {
            ivScheduleTitleIcon.visibility = View.GONE
        } else {
            // An icon is shown only when both the festival type and the type id match a cached
            // entry. The first match wins.
            val list = CacheUtil.getCalendarTypeList().filter {
                it.calendarFestivalType == calendarFestivalType
                        && it.calendarFestivalTypeId == calendarFestivalTypeId
            }
            if (list.isNotEmpty()) {
                ivScheduleTitleIcon.visibility = View.VISIBLE
                ivScheduleTitleIcon.bindScheduleTypeIcon(
                    list[0].calendarFestivalType,
                    list[0].calendarFestivalTypeName,
                    list[0].iconUrl,
                    color
                )
            } else {
                ivScheduleTitleIcon.visibility = View.GONE
                // The icon is cleared as well as hidden, so an earlier icon cannot show again when
                // the view becomes visible.
                ivScheduleTitleIcon.clearIcon()
            }
        }
    }

    private fun setupAttachments(detailData: ScheduleDetailResp) {
        // A null or blank attachment returns before the file section is touched, so that section
        // keeps whatever state it already had.
        if (detailData.attachment.isNullOrBlank()) return
        val serverFileList: List<ScheduleUnitDetailFileBean> =
            GsonUtil.jsonToList(
                detailData.attachment,
                ScheduleUnitDetailFileBean::class.java
            )
        if (serverFileList.isNotEmpty()) {
            val displayFileList = arrayListOf<ScheduleDetailFileBean>()
            // Entries lacking displayFileUrl or displayName are dropped here, so the !! below
            // cannot throw.
            serverFileList.mapNotNull {
                if (it.displayFileUrl == null || it.displayName == null) null else it
            }.forEach {
                when {
                    // The extension check ignores case, so "A.JPG" counts as an image. Images are
                    // joined to UrlConfig.imageUrl, while videos and other files use
                    // UrlConfig.fileUrl.
                    it.displayFileUrl!!.endsWith(".jpg", true)
                            || it.displayFileUrl!!.endsWith(".png", true)
                            || it.displayFileUrl!!.endsWith(".jpeg", true) -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                displayFileUrl = it.displayFileUrl!!,
                                thumbnailUrl = it.thumbnailUrl,
                                fileUrlWithDomain = UrlConfig.imageUrl + it.fileUrl,
                                thumbnailUrlWithDomain = UrlConfig.imageUrl + it.thumbnailUrl,
                                fileSize = it.fileSize,
                                displayFileName = it.displayName!!,
                                type = FileType.IMAGE
                            )
                        )
                    }

                    it.displayFileUrl!!.endsWith(".mp4", true) -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                displayFileUrl = it.displayFileUrl!!,
                                thumbnailUrl = it.thumbnailUrl,
                                fileUrlWithDomain = UrlConfig.fileUrl + it.fileUrl,
                                thumbnailUrlWithDomain = UrlConfig.imageUrl + it.thumbnailUrl,
                                fileSize = it.fileSize,
                                displayFileName = it.displayName!!,
                                type = FileType.VIDEO
                            )
                        )
                    }

                    else -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                displayFileUrl = it.displayFileUrl!!,
                                thumbnailUrl = null,
                                fileUrlWithDomain = UrlConfig.fileUrl + it.fileUrl,
                                thumbnailUrlWithDomain = null,
                                fileSize = it.fileSize,
                                displayFileName = it.displayName!!,
                                type = FileType.FILE
                            )
                        )
                    }
                }
            }

            if (displayFileList.isNotEmpty()) {
                //显示附件
                getFileAdapter().setList(displayFileList)
                // The view model receives only image and video URLs, in adapter order. Its indices
                // differ from adapter positions once a FILE entry comes before a media entry.
                mViewModel.setFileList(
                    displayFileList
                        .filter { it.type != FileType.FILE }
                        .map { it.fileUrlWithDomain }
                        .toMutableList()
                )
                // The section is shown only when at least one attachment survives filtering.
                mDatabind.clScheduleFile.visibility = View.VISIBLE
            }
        }
    }
}
