package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel

class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    /** 日程ID */
    var calendarId:Long = 0L

    /** 租户ID */
    var tenantId:Int = 0

    /** 当前用户是否为日程创建人 */
    var isCreateByMyself:Boolean = false

    /** 当前用户是否为日程组织者 */
    var isOrganizeByMyself:Boolean = false

    /** 设置日程基础信息 */
    private fun setupBasicInfo(resp:ScheduleDetailResp) {
        resp.apply {
            // 日程标题
            var scheduleTitle = if (calendarFestivalType == 4) {
                // 生日日程 采用自定义标题
                if (!extendValue1.isNullOrEmpty()) {
                    val userInfo = appViewModel.getMyUserInfo(organizerTenantId)
                    // The greeting is added only when the current user in the organizer's tenant
                    // is the organizer and createSource is 2. Otherwise the title is "age-name".
                    if (userInfo != null && userInfo.userId == organizer && createSource == 2) {
                        "$age-$name ${requireContext().getString(R.string.happy_birthday_to_you)}"
                    } else {
                        "$age-$name"
                    }
                } else {
                    name
                }
            } else if (calendarFestivalType == 7) {
                if (!extendValue1.isNullOrEmpty()) {
                    "$age-$name"
                }else{
                    name
                }
            } else {
                var title = if (userType == 2) getString(R.string.known_title_prefix) + name else name
                if (calendarFestivalType == 1) {
                    val extend = extendValue1
                    if (extend != null) {
                        val values = extend.split(",")
                        // A missing or non-numeric first field counts as 1, so "abc" gets the rest
                        // label and only an explicit non-1 value such as "0,…" gets the work
                        // label.
                        val isRest = values.getOrNull(0)?.toIntOrNull() ?: 1
                        values.getOrNull(1)?.toIntOrNull()
                        values.getOrNull(2)?.toIntOrNull()
                        title += when(isRest) {
                            1 -> getString(R.string.holiday_title_rest)
                            else -> getString(R.string.holiday_title_work)
                        }
                    } else {
                        // With no extendValue1 the title is only the work label, with neither name
                        // nor prefix.
                        title = getString(R.string.holiday_title_work)
                    }
                }
                title
            }
            // 设置日程图标
            setScheduleIcon(endTime, calendarFestivalType, calendarFestivalTypeId, color ?: "#327EDC", scheduleTitle)
            // 所属日历
            mDatabind.clScheduleCalendar.visibility = if (isShowCalendar) View.VISIBLE else View.GONE
            // 根据userId判断是否是自己创建的日程，如果是则不需要请求日历详情
            isCreateByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == createdBy } ?: false
            isOrganizeByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == organizer } ?: false
            // Qualified so that the fragment's own calendarId and tenantId are sent, not any
            // same-named field of resp inside apply. This must run after isCreateByMyself is set.
            if (!isCreateByMyself) getRequestCalendarViewModel().getCalendarDetail(this@ScheduleDetailFragment.calendarId, calendarTenantId, this@ScheduleDetailFragment.tenantId)
            // 设置忙闲状态
            if (busyType == 0
                && calendarFestivalType != 4
                && calendarFestivalType != 1
                && calendarFestivalType != 3) {
                // Shown only for busyType 0 and festival types other than 1, 3 and 4. Otherwise
                // the row keeps its layout visibility.
                mDatabind.clBusyState.visibility = View.VISIBLE
                mDatabind.tvBusyState.text = if (busyType == 0) getString(R.string.not_busy) else getString(
                    R.string.busy
                )
            }
            // 设置位置信息
            bindMeetingRooms(this)
            val isVisibility = !place.isNullOrBlank()
            mDatabind.llRowLocation.visibility = if (isVisibility) View.VISIBLE else View.GONE
            if (isVisibility) mDatabind.tvSchedulePlace.text = place
            // 设置描述信息
            val isContentVisibility = !content.isNullOrBlank()
            // Only ever made visible here. An empty or blank description keeps the layout's own
            // visibility.
            if (isContentVisibility) {
                mDatabind.clScheduleDescription.visibility = View.VISIBLE
                mDatabind.tvScheduleDescription.text = content
            }
            // 设置颜色
            mDatabind.dotView.setDotColor(Color.parseColor(color?.ifBlank { null } ?: "#327EDC"))
            // 设置创建人
            mDatabind.clScheduleCreator.visibility = if (isShowCreator) View.VISIBLE else View.GONE
            // 如果本地数据库存在租户信息则需要展示普通样式的标签
            if (TenantUtil.haveThisTenant(createdByTenantId)) {
                // A tenant known locally gets its local name and color.
                mDatabind.tvCreatorCompany.setTagText(TenantUtil.getTenantNameById(createdByTenantId, true), true)
                mDatabind.tvCreatorCompany.tagColor = TenantUtil.getColorByTenantId(createdByTenantId)
            } else {
                // 如果本地不存在租户信息则采用灰色标签
                if (!createdByTenantName.isNullOrEmpty()) {
                    // An unknown tenant falls back to the server-sent name with an "@" prefix and
                    // its color. With no name the tag is hidden.
                    mDatabind.tvCreatorCompany.setTagText("@${createdByTenantName}", true)
                    mDatabind.tvCreatorCompany.tagColor = createdByTenantColor
                } else {
                    mDatabind.tvCreatorCompany.visibility = View.GONE
                }
            }
        }
    }

    private fun setupCacheBasicInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        scheduleInfo.apply {
            // 日程标题
            var scheduleTitle = if (calendarFestivalType == 4) {
                // 生日日程 采用自定义标题
                if (!extendValue1.isNullOrEmpty()) {
                    val userInfo = appViewModel.getMyUserInfo(organizerTenantId)
                    if (userInfo != null && userInfo.userId == organizer && createSource == 2) {
                        "$age-$name ${requireContext().getString(R.string.happy_birthday_to_you)}"
                    } else {
                        "$age-$name"
                    }
                } else {
                    name
                }
            } else if (calendarFestivalType == 7) {
                if (!extendValue1.isNullOrEmpty()) {
                    "$age-$name"
                }else{
                    name
                }
            } else {
                var title = if (userType == 2) getString(R.string.known_title_prefix) + name else name
                if (calendarFestivalType == 1) {
                    // Matches the whole extendValue1 against "1", unlike setupBasicInfo, which
                    // reads only the first comma field. For example "1,0,0" gives the work label
                    // here but the rest label there.
                    title += when(extendValue1) {
                        "1" -> getString(R.string.holiday_title_rest)
                        else -> getString(R.string.holiday_title_work)
                    }
                }
                title
            }
            // 设置日程图标
            setScheduleIcon(endTime, calendarFestivalType, calendarFestivalTypeId, color ?: "#327EDC", scheduleTitle)
            // 根据userId判断是否是自己创建或组织的日程
            isCreateByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId.toString() == createdBy } ?: false
            isOrganizeByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == organizer } ?: false
            // 设置忙闲状态
            if (busyType == 0
                && calendarFestivalType != 4
                && calendarFestivalType != 1
                && calendarFestivalType != 3) {
                mDatabind.clBusyState.visibility = View.VISIBLE
                mDatabind.tvBusyState.text = if (busyType == 0) getString(R.string.not_busy) else getString(
                    R.string.busy
                )
            }
            // 设置位置信息
            bindMeetingRooms(this)
            val isVisibility = !place.isNullOrBlank()
            mDatabind.llRowLocation.visibility = if (isVisibility) View.VISIBLE else View.GONE
            if (isVisibility) mDatabind.tvSchedulePlace.text = place
            // 设置描述信息
            val isContentVisibility = !content.isNullOrBlank()
            if (isContentVisibility) {
                mDatabind.clScheduleDescription.visibility = View.VISIBLE
                mDatabind.tvScheduleDescription.text = content
            }
            // 设置颜色
            mDatabind.dotView.setDotColor(Color.parseColor(color?.ifBlank { null } ?: "#327EDC"))
        }
    }

    // 设置日程发起人信息
    private fun setupCacheCreatorAndOrganizer(scheduleInfo: ScheduleEventBean.Schedule) {
        scheduleInfo.apply {
            // 系统创建的节假日、生日或请假日程
            if (this.createSource == 2 &&
                (this.calendarFestivalType == 1 || this.calendarFestivalType == 4 ||
                        ScheduleLeaveRecognitionUtil.isLeave(this.calendarFestivalType, this.calendarFestivalTypeId, this.name))
            ) {
                // System-created holidays, birthdays and leave entries show the system organizer
                // and skip all contact lookups below.
                setupSystemOrganizer()
                return@apply
            }

            // 其余日程按通用规则处理
            if (this.calendarFestivalType == 1) {
                // Holiday entries show the creator row only when the creator is someone other than
                // the organizer.
                mDatabind.clScheduleCreator.visibility = if (this.createdBy != this.organizer.toString()) View.VISIBLE else View.GONE
            }

            mDatabind.tvOrganizerCompany.visibility = View.VISIBLE
            updateProfileEntryVisibility(this.organizerTenantId, this.tenantId)
            // 获取日程组织者的基础信息 如果获取失败 则隐藏整个日程组织者信息模块
            val organizerUserInfo = appViewModel.getContactUserInfo(this.organizerTenantId, this.organizer)
            // Returning here also skips the creator binding, so a missing organizer contact leaves
            // the creator fields unset.
            if (organizerUserInfo == null) {
                mDatabind.clScheduleOrganizer.visibility = View.GONE
                return@apply
            }
            mDatabind.clScheduleOrganizer.visibility = View.VISIBLE
            mDatabind.ivOrganizer.setImageCircleAvatarUrl(organizerUserInfo.avatar)
            mDatabind.tvOrganizerName.text = organizerUserInfo.nickName

            // 创建人和组织者是同一人时只设置组织者租户信息
            if (this.createdBy == this.organizer.toString()) {
                // 组织者和租户信息
                mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(this.organizerTenantId, true))
                mDatabind.tvOrganizerCompany.tagColor = TenantUtil.getColorByTenantId(this.organizerTenantId)
            } else {
                // 创建人信息
                val creatorUserInfo = appViewModel.getContactUserInfo(this.tenantId, this.createdBy.toLong())
                mDatabind.ivCreator.setImageCircleAvatarUrl(creatorUserInfo?.avatar)
                mDatabind.tvCreatorName.text = creatorUserInfo?.nickName
                // 组织者和租户信息
                mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(this.organizerTenantId, true))
                mDatabind.tvOrganizerCompany.tagColor = TenantUtil.getColorByTenantId(this.organizerTenantId)
            }
        }
    }

    /**
     * Cached schedules never show reminders.
     */
    private fun setupCacheRemind(scheduleInfo: ScheduleEventBean.Schedule) {
        // 缓存数据不展示提醒信息
        mDatabind.clScheduleNotice.visibility = View.GONE
    }
}
