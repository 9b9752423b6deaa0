/*
 * Binds each row of a mixed list of contact users, organizations and group chats that can be
 * picked as forward targets. Every bind first resets the shared views, then fills them according
 * to the item's type. Users take their checked state from their own isSelected flag, and
 * organizations take theirs from counts of selected children. Group chats take theirs from this
 * adapter's list of "groupId_tenantId" keys, which add/remove/containsGroupSelectList maintain.
 * The setter flags are read only while binding, and isGroupHeader and getGroupName cast items to
 * BaseIndexBean to split the list into index sections.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import app.theme.ThemeManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.app.util.showFileIcon
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterForwardSelectContactsBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean

/**
 * 分享到单聊、群聊
 */
class ForwardSelectContactsAdapter :
    BaseAdapter<Any, AdapterForwardSelectContactsBinding>(R.layout.adapter_forward_select_contacts) {

    /**
     * When true, rows whose index tag is blank after trimming never start a section.
     */
    private var mIsAddHeader: Boolean = false
    /**
     * While true, organization rows hide their checkbox and act only as entries to drill into.
     */
    private var mIsMultiple: Boolean = true
    /**
     * Passed to showTagView inverted, so an external list sends false.
     */
    private var isExternalList = false
    private val intersectionTenantIds: MutableList<Int> = mutableListOf()
    /**
     * When false, showTagView is skipped for both users and groups, so the tag views stay hidden
     * after the reset.
     */
    private var isVisTag: Boolean = true
    /**
     * Keys join groupId and tenantId with an underscore, e.g. group "g1" in tenant 5 gives "g1_5".
     * add appends even when the key is already present, and remove drops one occurrence.
     */
    private var groupSelectList: MutableList<String> = mutableListOf()

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list do not
     * reach it.
     */
    fun setIntersectionTenantIds(intersectionTenantIds: MutableList<Int>) {
        this.intersectionTenantIds.clear()
        this.intersectionTenantIds.addAll(intersectionTenantIds)
    }

    fun setIsAddHeader(mIsAddHeader: Boolean) {
        this.mIsAddHeader = mIsAddHeader
    }

    fun setMultiple(mIsMultiple: Boolean) {
        this.mIsMultiple = mIsMultiple
    }

    fun setIsExternalList(isExternalList: Boolean) {
        this.isExternalList = isExternalList
    }

    fun setVisTag(isVisTag: Boolean) {
        this.isVisTag = isVisTag
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterForwardSelectContactsBinding>,
        item: Any
    ) {
        holder.dataBinding?.run {

            // Holders are recycled, so every optional view is reset here, and each type branch
            // turns back on only what it uses.
            viewExternal.visibility = View.GONE
            tagView.visibility = View.GONE
            tvPostName.visibility = View.GONE
            line.visibility = View.VISIBLE
            hideFileIcon()
            imgSelect.visibility = View.VISIBLE
            // 16dp of left padding and none on the right, reapplied on every bind.
            rlSelect.setPadding(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 0), 0)

            if (item is ContactUserBean) {
                imgMore.visibility = View.GONE
                // 用户
                tvName.visibility = View.GONE
                tvNickname.visibility = View.VISIBLE
                // External friends resolve their alias under myTenantId, and other users under
                // their own tenantId.
                tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                    item.imUserId,
                    item.showName,
                    if (item.isExternalFriend) item.myTenantId else item.tenantId
                )
                hideFileIcon()
                imgHeader.visibility = View.VISIBLE
                imgHeader.setImageHeaderUrl(item.avatar)

                if (item.isSelected) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor
                    )
                } else {
                    imgSelect.setImageName("check_box_nor.png")
                }

                // The post name is shown only for non-external users with a non-empty postName.
                // Otherwise it stays hidden from the reset.
                if (item.isExternalFriend || item.postName == null || item.postName.isNullOrEmpty()){
                    //不处理
                }else{
                    tvPostName.text=item.postName
                    tvPostName.visibility= View.VISIBLE
                }

                if (isVisTag) {
                    SelectUserUtils.showTagView(item.tenantId, item.isExternalFriend, tagView, viewExternal, !isExternalList)
                }
            } else if (item is ContactOrgBean) {
                // 组织
                if (mIsMultiple) imgSelect.visibility = View.GONE
                imgMore.visibility = View.VISIBLE
                tvNickname.visibility = View.GONE
                tvName.visibility = View.VISIBLE
                tvName.text = item.orgName
                showFileIcon("contact_list_company.png")

                // Three states: all children selected gives a full check, zero selected an empty
                // box, and anything between a round partial mark. For example, 2 of 5 selected
                // shows the round icon.
                if (item.isAllSelectedChildren) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor
                    )
                } else if (item.selectedChildrenNumber == 0) {
                    imgSelect.setImageName("check_box_nor.png")
                } else {
                    imgSelect.setImageName(
                        "check_box_round_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor
                    )
                }
            } else if (item is SGroupInfoBean) {
                // 群聊
                imgMore.visibility = View.GONE
                tvName.visibility = View.GONE
                tvNickname.visibility = View.VISIBLE
                tvNickname.text = item.groupName
                hideFileIcon()
                imgHeader.visibility = View.VISIBLE
                imgHeader.setGroupInfo(item)
                // The key must be built the same way as in addGroupSelectList, or a selected group
                // shows unchecked.
                if (groupSelectList.contains(item.groupId.toString() + "_" + item.tenantId.toString())) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor
                    )
                } else {
                    imgSelect.setImageName("check_box_nor.png")
                }
                if (isVisTag) {
                    SelectUserUtils.showTagView(item.tenantId, item.isExternalGroup, tagView, viewExternal, !isExternalList)
                }
            }
        }
    }

    /**
     * A row starts a section when its index tag differs from the previous row's. For example, tags
     * A, A, B make positions 0 and 2 headers.
     */
    override fun isGroupHeader(position: Int): Boolean {
        if (mIsAddHeader) {
            // Checked first, so with headers enabled a blank tag suppresses the header even at
            // position 0.
            if (getGroupName(position).trim().isEmpty()) {
                return false
            }
        }
        return if (position == 0) {
            true
        } else if (data.size > 1) {
            (data[position] as BaseIndexBean).baseIndexTag != (data[position - 1] as BaseIndexBean).baseIndexTag
        } else {
            false
        }
    }

    override fun getGroupName(position: Int): String {
        // Returns an empty string for an empty list instead of indexing into it.
        return if (data.isNotEmpty()) {
            (data[position] as BaseIndexBean).baseIndexTag
        } else {
            ""
        }
    }

    fun addGroupSelectList(groupId:String,tenantId:Int) {
        groupSelectList.add(groupId + "_" + tenantId)
    }
    fun removeGroupSelectList(groupId:String,tenantId:Int) {
        groupSelectList.remove(groupId + "_" + tenantId)
    }
    /**
     * Uses the same key format as the bind step, so it agrees with what the checkbox shows.
     */
    fun containsGroupSelectList(groupId:String,tenantId:Int):Boolean{
        return groupSelectList.contains(groupId + "_" + tenantId)
    }


}
