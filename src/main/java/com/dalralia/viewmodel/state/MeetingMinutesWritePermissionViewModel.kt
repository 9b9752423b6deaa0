/*
 * Holds the state of a page that picks who may write meeting minutes: the chosen permission, an
 * optional organizer and the selected members, each behind read-only LiveData. Both setOrganizer
 * and setSelectedMembers funnel through withOrganizerFirst, so the list is always rebuilt against
 * whichever organizer is current at that moment. Writes use setValue and must happen on the main
 * thread.
 */
package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMinutesWritePermission
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 编写权限页状态。
 */
class MeetingMinutesWritePermissionViewModel : BaseViewModel() {

    /**
     * Defaults to ORGANIZER_ONLY until select is called.
     */
    private val _selected = MutableLiveData(MeetingMinutesWritePermission.ORGANIZER_ONLY)
    val selected: LiveData<MeetingMinutesWritePermission> = _selected

    private val _organizer = MutableLiveData<MeetingMinutesMember?>(null)
    val organizer: LiveData<MeetingMinutesMember?> = _organizer

    /** 已选成员；组织者（如有）始终排在首位，按 uniqueKey 去重 */
    private val _selectedMembers = MutableLiveData<List<MeetingMinutesMember>>(ArrayList())
    val selectedMembers: LiveData<List<MeetingMinutesMember>> = _selectedMembers

    fun select(permission: MeetingMinutesWritePermission) {
        _selected.value = permission
    }

    fun setOrganizer(member: MeetingMinutesMember?) {
        _organizer.value = member
        // Uses the stored list, so a replaced organizer is not dropped; it moves to second place
        // behind the new one.
        _selectedMembers.value = withOrganizerFirst(_selectedMembers.value.orEmpty())
    }

    fun setSelectedMembers(members: List<MeetingMinutesMember>) {
        _selectedMembers.value = withOrganizerFirst(members)
    }

    fun removeMember(member: MeetingMinutesMember) {
        // Removal of anyone counted as organizer is silently ignored, so the UI gets no change for
        // that call.
        if (isOrganizer(member)) return
        val current = _selectedMembers.value.orEmpty()
        _selectedMembers.value = withOrganizerFirst(current.filter { it.uniqueKey != member.uniqueKey })
    }

    fun isOrganizer(member: MeetingMinutesMember): Boolean {
        return member.isOrganizer || member.uniqueKey == _organizer.value?.uniqueKey
    }

    private fun withOrganizerFirst(list: List<MeetingMinutesMember>): List<MeetingMinutesMember> {
        val result = mutableListOf<MeetingMinutesMember>()
        val uniqueKeys = linkedSetOf<String>()
        _organizer.value?.let {
            result.add(it)
            uniqueKeys.add(it.uniqueKey)
        }
        list.forEach { member ->
            if (uniqueKeys.add(member.uniqueKey)) {
                result.add(member)
            }
        }
        return result
    }
}
