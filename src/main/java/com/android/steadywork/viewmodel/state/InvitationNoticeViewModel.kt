/*
 * Keeps the invitations shown in a notice, capped at MAX_DISPLAY_COUNT, plus the shown count and a
 * running total, all as LiveData.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class InvitationNoticeViewModel : BaseViewModel() {

    // 存储当前显示在通知栏上的邀请列表
    val invitationList: MutableLiveData<List<CompanyInvitationBean>> =
        MutableLiveData(emptyList())

    // 存储当前显示的邀请数量
    val invitationCount: MutableLiveData<Int> = MutableLiveData(0)

    // 存储历史邀请总数
    val totalInvitationCount: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * 设置邀请列表
     * @param list 要显示的邀请列表
     * @param isTotalUpdate true 表示按列表更新总邀请数；false 表示邀请被处理
     */
    fun setInvitationList(list: List<CompanyInvitationBean>, isTotalUpdate: Boolean = true) {
        // With true the total becomes the list size; with false the previous total drops by 1,
        // floored at 0, whatever the list holds.
        if (isTotalUpdate) {
            // 更新历史邀请总数
            totalInvitationCount.value = list.size
        } else {
            // 如果是邀请被处理，更新历史邀请总数
            totalInvitationCount.value = (totalInvitationCount.value ?: 0).minus(1).coerceAtLeast(0)
        }

        // 更新显示的邀请列表
        val displayList = list.take(MAX_DISPLAY_COUNT) // 根据UI进行截取
        // With 8 invitations, take(5) shows 5 and invitationCount becomes 5; shorter lists are
        // shown whole.
        invitationList.value = displayList

        // 更新显示的邀请数量
        invitationCount.value = displayList.size
    }

    companion object {
        const val MAX_DISPLAY_COUNT = 5 // UI 最多显示的邀请数
    }
}
