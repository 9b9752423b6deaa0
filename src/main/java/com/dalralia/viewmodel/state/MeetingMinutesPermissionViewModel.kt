/*
 * Holds the write and view permission currently selected in the minutes permission dialog. It
 * starts with organizer-only writing and full-attendee viewing. Each setter overwrites its value
 * independently without checks, and observers of writePermission or viewPermission see the change
 * at once.
 */
package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalralia.data.model.MeetingMinutesViewPermission
import com.dalralia.data.model.MeetingMinutesWritePermission
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 权限弹窗当前选中值。
 */
class MeetingMinutesPermissionViewModel : BaseViewModel() {
    private val _writePermission = MutableLiveData(MeetingMinutesWritePermission.ORGANIZER_ONLY)
    val writePermission: LiveData<MeetingMinutesWritePermission> = _writePermission

    private val _viewPermission = MutableLiveData(MeetingMinutesViewPermission.FULL_ATTENDEE)
    val viewPermission: LiveData<MeetingMinutesViewPermission> = _viewPermission

    fun setWritePermission(permission: MeetingMinutesWritePermission) {
        _writePermission.value = permission
    }

    fun setViewPermission(permission: MeetingMinutesViewPermission) {
        _viewPermission.value = permission
    }
}
