/*
 * Base for contact-picking lists: subclasses draw the rows, and this class holds the selection
 * rules they query. A map from steadyWorkId to imUserId records which identity of a person has
 * been picked, so other identities that share the same steadyWorkId can be checked against it.
 * Prohibited and must-select contacts are held as lists of "imUserId_steadyWorkUserId" keys. Group
 * headers come from comparing each row's index tag with the tag of the row before it.
 */
package com.android.steadywork.ui.adapter.friend

import androidx.databinding.ViewDataBinding
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean

/**
 * @Description: 好友,关联人管理基类,判断是否是同一个人相似登录
 */
open class BaseAdapter<T, db : ViewDataBinding> : BaseQuickAdapter<T, BaseDataBindingHolder<db>> {

    /**
     * 相似登录集合<SteadyWorkId,UserId>
     */
    private val steadyWorkIdMap = HashMap<String, String>()

    /**
     * 搜索 keyword
     */
    var searchKey: String = ""

    /**
     * 构造函数
     */
    constructor(resId: Int) : super(resId)

    /**
     * 禁止选择的人员
     */
    private val prohibitedUsers = ArrayList<String>()

    /**
     * 已必需选择联系人
     */
    val mustSelectedContacts = mutableListOf<String>()

    /**
     * 根据多选选择类型,来判断是否是同一个人相似登录
     */
    var mType: Int = FriendFragmentType.SELECT_PARTICIPANTS.type

    override fun convert(holder: BaseDataBindingHolder<db>, item: T) {
        // 由子类实现
    }

    /**
     * 返回index对应的组名
     */
    open fun getGroupName(index: Int): String {
        // The data items must be BaseIndexBean instances, otherwise this cast throws, as the casts
        // in isGroupHeader do.
        val item: BaseIndexBean = data[index] as BaseIndexBean
        return item.baseIndexTag
    }

    /**
     * 判断是否是该steadyWorkId已选中非自己
     */
    fun isAnotherIdentitySelected(bean: ContactUserBean): Boolean {
        // True only when this steadyWorkId is recorded with a different imUserId.
        // noSelectedOrMyself returns the exact opposite for every bean.
        return steadyWorkIdMap.containsKey(bean.steadyWorkId) && steadyWorkIdMap[bean.steadyWorkId] != bean.imUserId
    }

    /**
     * 判断是该position是否是头（通过判断分组名称，上一个与下一个分组名称是否一致，不一致就是新的分组的头）
     */
    open fun isGroupHeader(index: Int): Boolean {
        if (index == 0) {
            return true
        }
        val item: BaseIndexBean = data[index] as BaseIndexBean
        val tag: String = item.baseIndexTag
        val preItem: BaseIndexBean = data[index - 1] as BaseIndexBean
        val preGroupName: String = preItem.baseIndexTag
        // Example: tags A, A, B give headers at indexes 0 and 2 only.
        return tag != preGroupName
    }

    /**
     * 联系人是已选择
     */
    fun isMustSelectedContact(imUserId: String, steadyWorkUserId: Int): Boolean {
        // Keys join the two ids with an underscore, so imUserId "abc" with steadyWorkUserId 12
        // matches "abc_12". prohibitedUsersContains uses the same format.
        return mustSelectedContacts.contains("${imUserId}_${steadyWorkUserId}")
    }

    /**
     * 无选择该steadyWorkId及自身已选中
     */
    fun noSelectedOrMyself(bean: ContactUserBean): Boolean {
        return !steadyWorkIdMap.containsKey(bean.steadyWorkId) ||
                (steadyWorkIdMap.containsKey(bean.steadyWorkId) && steadyWorkIdMap[bean.steadyWorkId] == bean.imUserId)
    }

    /**
     *  禁止选择的人员是否包含
     */
    fun prohibitedUsersContains(imUserId: String, steadyWorkUserId: Int): Boolean {
        return prohibitedUsers.contains("${imUserId}_${steadyWorkUserId}")
    }

    /**
     * 设置必需选择的联系人
     */
    fun putMustSelectedContacts(mustSelectedContacts: List<String>) {
        this.mustSelectedContacts.clear()
        // The list is replaced rather than merged, so each call fully defines the must-select
        // contacts. setProhibitedUsers works the same way.
        this.mustSelectedContacts.addAll(mustSelectedContacts)
    }

    /**
     * 设置steadyWorkId为同一个人相似登录 type 参考 FriendFragmentType
     */
    fun putSteadyWorkIdMap(bean: ContactUserBean) {
        // For any other mType nothing is recorded, so every identity check sees the steadyWorkId
        // as unselected.
        if (
            mType == FriendFragmentType.SELECT_PARTICIPANTS.type ||
            mType == FriendFragmentType.JOIN_VIDEO_CHAT.type ||
            mType == FriendFragmentType.CREATE_GROUP.type ||
            mType == FriendFragmentType.JOIN_GROUP.type ||
            mType == FriendFragmentType.CREATE_SUBSCRIPTION.type ||
            mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
        ) {
            // A later bean with the same steadyWorkId overwrites the earlier imUserId, so only one
            // identity per person is remembered.
            steadyWorkIdMap[bean.steadyWorkId] = bean.imUserId
        }
    }

    /**
     * 移除对应的steadyWorkId相似登录的人员SteadyWorkId
     */
    fun removeSteadyWorkIdMap(bean: ContactUserBean) {
        // The entry is removed by steadyWorkId alone, whatever imUserId was stored for it.
        steadyWorkIdMap.remove(bean.steadyWorkId)
    }

    /**
     * 是该steadyWorkId一样
     */
    fun selectedAndMyself(bean: ContactUserBean): Boolean {
        return steadyWorkIdMap.containsKey(bean.steadyWorkId) &&
                steadyWorkIdMap[bean.steadyWorkId] == bean.imUserId
    }

    /**
     * 设置禁止选择的联系人
     */
    fun setProhibitedUsers(prohibitedUsers: List<String>) {
        this.prohibitedUsers.clear()
        this.prohibitedUsers.addAll(prohibitedUsers)
    }

    /**
     * 设置选择类型
     */
    fun setType(mType: Int) {
        this.mType = mType
    }


}
