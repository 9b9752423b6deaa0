/*
 * Holds the form state for creating or editing a schedule as data-binding observables and plain
 * lists, with no logic except one derived flag. Text inputs are StringObservableField, ids and
 * option codes are ObservableField values with fixed starting numbers, and attachments are split
 * into separate mutable lists for local picks, network picks, images, videos and files.
 * clearThemeBtnVisible is the only computed field: it is built with theme as its dependency, so
 * bound views re-read it each time the title changes.
 */
package com.android.steadywork.viewmodel.state

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 新增或修改日程 ViewModel
 */
class NewScheduleStateViewModel : BaseViewModel() {
    // 默认显示的日程
    var defaultCalendar: CalendarBean? = null

    //日程大标题
    val theme: StringObservableField = StringObservableField()

    //日程地点
    val place: StringObservableField = StringObservableField()

    //重复结束的时间
    val repeatEndTime: StringObservableField = StringObservableField()

    //描述信息
    val description: StringObservableField = StringObservableField()

    // 会议室id
    val roomId: ObservableField<Int> = ObservableField(0)

    /**
     * Starts at 2, while the id fields around it start at 0.
     */
    val scheduleType: ObservableField<Int> = ObservableField(2)

    /**
     * A separate value from scheduleType; neither field is derived from the other here.
     */
    val scheduleTypeId: ObservableField<Int> = ObservableField(0)

    // 组织者userId
    val organizerId: ObservableField<Long> = ObservableField(0L)

    // 组织者tenantId
    val organizerTenantId: ObservableField<Int> = ObservableField(0)

    // 拥有会议室的 tenantId
    val roomTenantId: ObservableField<Int> = ObservableField(0)

    /**
     * Kept apart from organizerTenantId and roomTenantId, and like them it starts at 0.
     */
    val tenantId: ObservableField<Int> = ObservableField(0)

    // 消息提醒类型
    val currentMuteType: ObservableField<Int> = ObservableField(3)

    // 日程提醒时间
    val currentRemind: ObservableField<Int> = ObservableField(2)

    // 日程会议密码
    val meetingPsw: ObservableField<String> = ObservableField("")

    // 会议室名称
    var roomName: StringObservableField = StringObservableField("")

    // 日程提醒集合
    val remind = arrayListOf(3)

    //是否全天
    val isAllDay: ObservableBoolean = ObservableBoolean()

    //是否忙碌
    val isBusy: ObservableField<Int> = ObservableField(1)

    // 日程选择的会议室是否可用
    val isSelectRoomAvailable: ObservableBoolean = ObservableBoolean()

    // 本地存储的图片列表
    var selectLocalPicList: MutableList<LocalMedia> = mutableListOf()
    // 网络图片文件的列表
    var selectNetPicList: MutableList<LocalMedia> = mutableListOf()

    //图片列表
    val imageList:MutableList<ScheduleUnitDetailFileBean> = mutableListOf()

    //视频列表
    val videoList:MutableList<ScheduleUnitDetailFileBean> = mutableListOf()

    //文件列表
    var netFileList:MutableList<ScheduleUnitDetailFileBean> = mutableListOf()

    // 标题不为空时显示清除按钮
    val clearThemeBtnVisible: ObservableBoolean =
        object : ObservableBoolean(theme) {
            // get() is worked out on every read instead of returning a stored value, so calling
            // set() on this field has no visible effect; only theme decides the result.
            override fun get(): Boolean {
                // TextUtils.isEmpty treats both null and "" as empty, so a fresh theme gives false
                // and a title of "a" gives true.
                return !TextUtils.isEmpty(theme.get())
            }
        }
}
