/*
 * Base adapter for schedule contact pickers that tracks selection by steadyWorkId, storing the
 * selected identity as the composite string imUserId_tenantId. Selection queries all compare a
 * bean's composite key against the map entry for its steadyWorkId. Must-select and prohibited
 * lists hold strings in the same composite format. The grouping helpers cast each data item to
 * BaseIndexBean, and convert is empty here, so binding happens in subclasses.
 */
package com.android.steadywork.ui.adapter.schedule

import androidx.databinding.ViewDataBinding

import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean

/**
 * 日程相关方案支持两层含义：
 * 1. 同一个 [ContactUserBean.steadyWorkId] 只允许选中一个对象（[ScheduleBaseAdapter.putSteadyWorkIdMap] / [ScheduleBaseAdapter.selectedAndMyself]）；
 * 2. 选中值为「imUserId + tenantId」的复合键。
 */
open class ScheduleBaseAdapter<T, db : ViewDataBinding>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<db>>(layoutResId, null) {

    /** key 为 steadyWorkId，value 为当前已选联系人的 imUserId_tenantId（与 [scheduleSelectionKey] 一致） */
    private val steadyWorkIdMap = HashMap<String, String>()

    /** 必须选中的联系人 */
    val mustSelectedContacts = mutableListOf<String>()

    /** 禁用用户列表 */
    private val prohibitedUsers = mutableListOf<String>()

    /** 搜索 key */
    var searchKey: String = ""

    /** 类型 */
    var mType: Int = FriendFragmentType.SELECT_PARTICIPANTS.type

    fun setType(mType: Int) {
        this.mType = mType
    }

    /**
     * Left empty so that subclasses supply the row binding.
     */
    override fun convert(holder: BaseDataBindingHolder<db>, item: T) {

    }

    /** 与 steadyWorkId 同一身份上选中侧使用的唯一值：IM 身份 + 租户 */
    private fun scheduleSelectionKey(bean: ContactUserBean): String =
        "${bean.imUserId}_${bean.tenantId}"

    /**
     * 存储联系人（写入时使用 [scheduleSelectionKey]）
     */
    fun putSteadyWorkIdMap(bean: ContactUserBean) {
        // A null or empty steadyWorkId is ignored, so such contacts never occupy the map and every
        // query treats them as free and unselected.
        if (bean.steadyWorkId.isNullOrEmpty()) return
        // A second identity with the same steadyWorkId overwrites the first: putting u1 in tenant
        // 3 and then u2 in tenant 5 under W1 leaves "u2_5".
        steadyWorkIdMap[bean.steadyWorkId] = scheduleSelectionKey(bean)
    }

    /**
     * 移除联系人
     */
    fun removeSteadyWorkIdMap(bean: ContactUserBean) {
        if (bean.steadyWorkId.isNullOrEmpty()) return
        // Removal goes by steadyWorkId alone, so it frees the slot even when a different identity
        // held it.
        steadyWorkIdMap.remove(bean.steadyWorkId)
    }

    /**
     * 是否未选中或者为自己；steadyWorkId 尚未被占用时返回 true（可选）；
     * 已有映射则仅当占用方与参数为同一身份（含租户）时返回 true
     */
    fun noSelectedOrMyself(bean: ContactUserBean): Boolean {
        if (bean.steadyWorkId.isNullOrEmpty()) return true
        val key = steadyWorkIdMap[bean.steadyWorkId] ?: return true
        // With W1 mapped to "u1_3", u1 in tenant 3 gives true, u2 in tenant 5 gives false, and an
        // unmapped W2 gives true.
        return key == scheduleSelectionKey(bean)
    }

    /**
     * 只有已选中且占用记录与当前为同一复合身份时为 true（不含「仅同 steadyWorkId、不同租户/im」类冒名选中）
     */
    fun selectedAndMyself(bean: ContactUserBean): Boolean {
        if (bean.steadyWorkId.isNullOrEmpty()) return false
        // An unmapped steadyWorkId returns null, which never equals the key, so the result is
        // false.
        return steadyWorkIdMap[bean.steadyWorkId] == scheduleSelectionKey(bean)
    }

    /**
     * 存在同工号在表中，但 imUserId 与 tenantId 复合身份值不同
     */
    fun isAnotherIdentitySelected(bean: ContactUserBean): Boolean {
        if (bean.steadyWorkId.isNullOrEmpty()) return false
        val mInfo = steadyWorkIdMap[bean.steadyWorkId] ?: return false
        // Reached only when the id is mapped; it then returns the opposite of selectedAndMyself.
        return mInfo != scheduleSelectionKey(bean)
    }

    /**
     * 必须选中的联系人
     */
    fun isMustSelectedContact(imUserId: String, tenantId: Int): Boolean {
        // Entries must be built like scheduleSelectionKey, for example "u1_3" for imUserId u1 and
        // tenantId 3.
        return mustSelectedContacts.contains("${imUserId}_$tenantId")
    }

    /**
     * 禁用联系人
     */
    fun prohibitedUsersContains(imUserId: String, tenantId: Int): Boolean {
        return prohibitedUsers.contains("${imUserId}_$tenantId")
    }

    /**
     * 获取 steadyWorkId 上占用的复合身份值（值为 `imUserId_tenantId`），与 [scheduleSelectionKey] 一致。
     */
    fun getCanonicalSelectionKey(steadyWorkId: String): String? = steadyWorkIdMap[steadyWorkId]

    /**
     * 是否是分组头部视图
     *
     * @param position 下标
     * @return 是否是分组头部视图
     */
    open fun isGroupHeader(position: Int): Boolean {
        // Compares the tag with the previous item's tag, so tags A, A, B give headers at positions
        // 0 and 2; a data item that is not a BaseIndexBean throws ClassCastException.
        if (position != 0) {
            return !(data[position] as BaseIndexBean).baseIndexTag.equals((data[position - 1] as BaseIndexBean).baseIndexTag)
        }
        return true
    }

    /**
     * 获取分组名称
     *
     * @param position 下标
     * @return 分组名称
     */
    open fun getGroupName(position: Int): String {
        return (data[position] as BaseIndexBean).baseIndexTag
    }

    /**
     * 设置禁用联系人列表
     */
    fun setProhibitedUsers(prohibitedUsers: List<String>) {
        // Replaces the whole list rather than appending, so an empty argument clears every
        // prohibition.
        this.prohibitedUsers.clear()
        this.prohibitedUsers.addAll(prohibitedUsers)
    }

    /**
     * 设置必须选中的联系人列表
     */
    fun putMustSelectedContacts(mustSelectedContacts: List<String>) {
        // Replaces the whole list; because the field is public, callers can also change it
        // directly.
        this.mustSelectedContacts.clear()
        this.mustSelectedContacts.addAll(mustSelectedContacts)
    }
}
