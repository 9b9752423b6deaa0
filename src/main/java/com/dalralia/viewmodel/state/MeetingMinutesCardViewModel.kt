/*
 * Holds what the minutes card on the join page should show, each value behind read-only LiveData.
 * The card's fields are replaced together through setStatus. Visibility is toggled separately. The
 * edit and manage checks only read the stored permission code.
 */
package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalralia.data.model.MeetingMinutesStatus
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 入会页会议纪要卡片状态。
 *
 * 这个 VM 只表达“入会卡片该显示什么”，不直接请求接口。
 */
class MeetingMinutesCardViewModel : BaseViewModel() {
    private val _status = MutableLiveData(MeetingMinutesStatus.NONE)
    val status: LiveData<MeetingMinutesStatus> = _status

    private val _tagStatus = MutableLiveData<MeetingMinutesStatus?>(null)
    val tagStatus: LiveData<MeetingMinutesStatus?> = _tagStatus

    private val _updateTime = MutableLiveData("")
    val updateTime: LiveData<String> = _updateTime

    private val _updaterName = MutableLiveData("")
    val updaterName: LiveData<String> = _updaterName

    private val _visible = MutableLiveData(false)
    val visible: LiveData<Boolean> = _visible

    private val _permission = MutableLiveData(0)
    val permission: LiveData<Int> = _permission

    /**
     * 控制卡片是否显示。
     */
    fun setVisible(isVisible: Boolean) {
        _visible.value = isVisible
    }

    /**
     * tagStatus defaults to status, so a caller passes null only to clear the tag. Any omitted
     * time, name or permission is reset to its default rather than kept.
     */
    fun setStatus(
        status: MeetingMinutesStatus,
        updateTime: String = "",
        updaterName: String = "",
        permission: Int = 0,
        tagStatus: MeetingMinutesStatus? = status
    ) {
        // setValue notifies observers at once, so tagStatus is written first. Observers of status
        // then already see the new tag.
        _tagStatus.value = tagStatus
        _status.value = status
        _updateTime.value = updateTime
        _updaterName.value = updaterName
        _permission.value = permission
    }

    fun canEdit(): Boolean {
        // A code of 0x03 or 0xFF gives true, while the default 0 or any other value gives false. A
        // null value also ends false through the == true comparison.
        return permission.value?.let { it == 0x03 || it == 0xFF } == true
    }

    /**
     * Only 0xFF passes here, so any code that allows managing permission also passes canEdit.
     */
    fun canManagePermission(): Boolean {
        return permission.value == 0xFF
    }
}
