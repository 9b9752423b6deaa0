/*
 * Binds the rows of a contact picker on top of ScheduleBaseAdapter, where each row is either a
 * user or an organisation node. Callers set the adapter's state through its setters (multi-select,
 * own tenant id, intersection tenant ids, header filter, tag visibility), and convert reads that
 * state again each time a row is drawn. A user row gets a display name chosen by tenant, a
 * checkbox in the normal, selected or disabled state, and an enterprise tag or post name. A user
 * row that carries a schedule email takes a short path instead. An organisation row shows an icon
 * and a three-state checkbox based on how many of its children are selected.
 */
package com.android.steadywork.ui.adapter.schedule

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.app.util.showFileIcon
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import app.theme.ThemeManager

/**
 * Description: 外部组织通讯录列表 适配器
 */
class ScheduleSelectExternalContactsAdapter :
    ScheduleBaseAdapter<BaseContactBean, AdapterSelectContactsBinding>(R.layout.adapter_select_contacts) {

    /**
     * Passed negated as the last argument to SelectUserUtils.showTagView when user rows draw their
     * tag.
     */
    private var isExternalList: Boolean = false // 是否加载外部组织的通讯录列表数据
    /**
     * Chooses the company icon over the node icon for organisation rows, and is readable through
     * getIsSelectEnterprise.
     */
    private var isSelectEnterprise = false
    /**
     * When true, isGroupHeader never treats a row with a blank index tag as a header.
     */
    private var mIsAddHeader = false

    //当前用户的租户id
    private var myTenantId = 0

    //是否可以取消自己，默认为可以
    private var isCanCancelMyself = true

    // 是否为多选
    private var mIsMultiple = true

    //最近一次多选列表人员的交集租户Id
    private val intersectionTenantIds: MutableList<Int> = ArrayList()

    //是否展示标签，默认为展示
    private var isVisTag = true

    /**
     * Reads the index tag of the item at position; every item must be a BaseIndexBean or the cast
     * throws, and an empty list yields an empty string.
     */
    override fun getGroupName(position: Int): String {
        if (data.isNotEmpty()) {
            return (data[position] as BaseIndexBean).baseIndexTag
        }
        return ""
    }

    fun getIsSelectEnterprise(): Boolean {
        return isSelectEnterprise
    }

    /**
     * A row starts a group when it is first or its tag differs from the previous row's tag; for
     * tags A, A, B the headers fall at positions 0 and 2.
     */
    override fun isGroupHeader(position: Int): Boolean {
        if (mIsAddHeader) { //列表最前可以添加一个空字符不显示的fitler用于把最前的tag部分进项留白
            if (getGroupName(position).trim().isEmpty()) {
                return false
            }
        }
        if (position == 0) {
            return true
        }
        if (data.size > 1) {
            if ((data[position] as BaseIndexBean).baseIndexTag
                != (data[position - 1] as BaseIndexBean).baseIndexTag
            ) {
                return true
            }
        }
        return false
    }

    fun setCanCancelMyself(canCancelMyself: Boolean) {
        isCanCancelMyself = canCancelMyself
    }

    /**
     * Copies the ids into the adapter's own list, so later changes to the caller's list do not
     * affect rows already configured.
     */
    fun setIntersectionTenantIds(intersectionTenantIds: List<Int>) {
        this.intersectionTenantIds.clear()
        this.intersectionTenantIds.addAll(intersectionTenantIds)
    }

    fun setIsAddHeader(isAddFilterHeader: Boolean) {
        mIsAddHeader = isAddFilterHeader
    }

    fun setIsExternalList(isExternalList: Boolean) {
        this.isExternalList = isExternalList
    }

    fun setIsSelectEnterprise(isSelectEnterprise: Boolean) {
        this.isSelectEnterprise = isSelectEnterprise
    }

    fun setMultiple(multiple: Boolean) {
        mIsMultiple = multiple
    }

    fun setMyTenantId(tenantId: Int) {
        myTenantId = tenantId
    }

    fun setVisTag(visTag: Boolean) {
        isVisTag = visTag
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectContactsBinding>,
        item: BaseContactBean
    ) {
        val binding = holder.dataBinding
        binding?.run {
            // 初始化
            leftMargin.setVisibility(View.GONE)
            // Holders are recycled, so every optional view is reset here first and only turned on
            // by the branch below that needs it; without this, a tag or post name from a previous
            // item would stay visible.
            viewExternal.setVisibility(View.GONE)
            tagView.setVisibility(View.GONE)
            tvPostName.setVisibility(View.GONE)
            line.setVisibility(View.VISIBLE)
            hideFileIcon()

            if (mIsMultiple) {
                imgSelect.setVisibility(View.VISIBLE)
                // In multi-select the checkbox fills the right side, so the right padding is 0; in
                // single-select the checkbox is hidden and both sides get 16dp.
                rlSelect.setPadding(
                    DensityUtil.dp2px(
                        context,
                        16
                    ), 0, DensityUtil.dp2px(context, 0), 0
                )
            } else {
                imgSelect.setVisibility(View.GONE)
                rlSelect.setPadding(
                    DensityUtil.dp2px(
                        context,
                        16
                    ), 0, DensityUtil.dp2px(context, 16), 0
                )
            }
            imgHeader.setCornerRadius(100f, 100f, 100f, 100f)

            if (item is ContactUserBean) {
                imgMore.setVisibility(View.GONE)
                tvName.setVisibility(View.GONE)
                tvNickname.setVisibility(View.VISIBLE)

                //处理email地址
                if (item.scheduleEmail.isNotEmpty()) {
                    // An email entry hides the checkbox and divider, shows an email icon and the
                    // formatted address, then returns early, so it gets no avatar, tag or post
                    // name.
                    imgSelect.setVisibility(View.GONE)
                    leftMargin.setVisibility(View.VISIBLE)
                    line.setVisibility(View.GONE)
                    showFileIcon("icon_email.png")
                    tvNickname.setText(
                        context.getString(
                            R.string.add_email_address,
                            item.scheduleEmail
                        )
                    )
                    return
                }

                // 显示用户昵称,这个昵称在有外部身份的情况下，显示的是用户外部身份所在企业的备注昵称
                //判断当前用户此前选择的用户是否可以跨企业
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    tvNickname.setText(
                        ContactUtil.getUserAliasOrNickNameByImUserId(
                            item.imUserId,
                            item.showName,
                            if (item.isExternalFriend) item.myTenantId else item.tenantId
                        )
                    )
                } else {
                    tvNickname.setText(
                        ContactUtil.getUserAliasOrNickNameByImUserId(
                            item.imUserId,
                            item.showName,
                            myTenantId
                        )
                    )
                }

                // 显示用户头像
                hideFileIcon()
                imgHeader.setVisibility(View.VISIBLE)
                imgHeader.setImageHeaderUrl(item.avatar)
                if (mIsMultiple) {
                    // The disabled checkbox colour is the theme colour with alpha 127 of 255,
                    // which is about half opacity.
                    val currentThemeColor =
                        ThemeManager.getInstance().currentTheme.color
                    val checkBoxDisColor =
                        ColorUtils.setAlphaComponent(currentThemeColor, 127)
                    // 显示选择图标
                    if (isMustSelectedContact(
                            item.imUserId,
                            item.tenantId
                        ) || isMustSelectedContact(item.imUserId, item.myTenantId)
                        || prohibitedUsersContains(item.imUserId, item.myTenantId)
                    ) { //此用户为必选联系人或是收件人则为不可选择
                        imgSelect.setImageName(
                            "check_box_dis.png",
                            Color.parseColor("#3D4CA1"),
                            checkBoxDisColor
                        )
                    } else {
                        if (item.isSelected) { //已选中
                            imgSelect.setImageName(
                                "check_box_sel.png",
                                Color.parseColor("#3D4CA1"),
                                currentThemeColor
                            )
                            // A selected row that belongs to the current user in myTenantId is
                            // redrawn as disabled when cancelling oneself is not allowed, which
                            // replaces the selected icon set just above.
                            if (item.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId) && !isCanCancelMyself) {
                                //是自己，并且不可以取自己，则该item置为不可选状态
                                imgSelect.setImageName(
                                    "check_box_dis.png",
                                    Color.parseColor("#3D4CA1"),
                                    checkBoxDisColor
                                )
                            }
                        } else { // 没选中
                            // An unselected user is disabled only when cross-enterprise selection
                            // applies and isAnotherIdentitySelected reports another identity of
                            // the same user as already chosen.
                            imgSelect.setImageName(
                                "check_box_nor.png",
                                Color.parseColor("#3D4CA1"),
                                currentThemeColor
                            )

                            //判断是否跨越企业实体内用户
                            if (SelectUserUtils.canCrossEnterprise(
                                    myTenantId,
                                    intersectionTenantIds
                                ) && isAnotherIdentitySelected(item)
                            ) {
                                //该用户的其他身份已被选中，则置为不可选状态
                                imgSelect.setImageName(
                                    "check_box_dis.png",
                                    Color.parseColor("#3D4CA1"),
                                    checkBoxDisColor
                                )
                            }
                        }
                    }
                }
                // Only the participant-selection type shows enterprise names. The first choice is
                // a matching entry in enterpriseList, shown in that enterprise's own colour. The
                // next is the item's trimmed enterpriseName, with blank treated as absent. The
                // last is the first external friend with the same tenantId; either fallback is
                // drawn grey with an "@" prefix.
                var enterpriseShowName: String? = null
                //部分联系人复用时不需要展示所属企业，所以这里进行一下兼容
                if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                    //目前是日程选择参与者进行展示企业备注名的需求
                    val enterpriseList = appViewModel.enterpriseList.value
                    val enterpriseInfo = enterpriseList?.find { it.tenantId == item.tenantId }
                    if (enterpriseInfo != null) {
                        tagView.setVisibility(View.VISIBLE)
                        tagView.setTagColor(enterpriseInfo.color)
                        tagView.setTagText(enterpriseInfo.showName, true)
                    } else {
                        enterpriseShowName = item.enterpriseName.trim().ifEmpty { null }
                        if (enterpriseShowName == null) {
                            //展示的外部身份的企业
                            val externalFriendInfo = appViewModel.externalFriendKeyIMUserIdMap.values.find {
                                it.tenantId == item.tenantId
                            }?.enterpriseName?.trim()
                            if (externalFriendInfo != null && externalFriendInfo.isNotEmpty()) {
                                enterpriseShowName = externalFriendInfo
                            }
                        }
                        if (enterpriseShowName != null) {
                            tagView.setVisibility(View.VISIBLE)
                            tagView.setTagColor("#99A1AF")
                            tagView.setTagText("@$enterpriseShowName", true)
                        }
                    }
                } else if (isVisTag) {
                    // Other list types delegate the tag and the external marker to
                    // SelectUserUtils, and only when isVisTag is on.
                    SelectUserUtils.showTagView(
                        item.tenantId,
                        item.isExternalFriend,
                        tagView,
                        viewExternal,
                        !isExternalList
                    )
                }

                // The post name is shown only for non-external users whose postName is present and
                // non-empty.
                if (!item.isExternalFriend && item.postName != null && item.postName.length > 0) {
                    tvPostName.text = item.postName
                    tvPostName.setVisibility(View.VISIBLE)
                }
            } else if (item is ContactOrgBean) {
                // Organisation rows show the more arrow and use tvName rather than tvNickname,
                // which is the reverse of user rows.
                imgMore.setVisibility(View.VISIBLE)
                tvNickname.setVisibility(View.GONE)
                tvName.setVisibility(View.VISIBLE)
                tvName.setText(item.orgName)
                if (isSelectEnterprise) {
                    showFileIcon("contact_list_company.png")
                } else {
                    showFileIcon("contact_list_node.png")
                }
                if (mIsMultiple) {
                    // Fully selected wins first, then zero selected children shows an empty box,
                    // and any other count shows the partial icon; a single-select list draws no
                    // checkbox here.
                    if (item.isAllSelectedChildren) { //全选
                        imgSelect.setImageName(
                            "check_box_sel.png",
                            Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.color
                        )
                    } else if (item.selectedChildrenNumber == 0) { //全不选
                        imgSelect.setImageName(
                            "check_box_nor.png",
                            Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.color
                        )
                    } else { //部分选
                        imgSelect.setImageName(
                            "check_box_round_sel.png",
                            Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.color
                        )
                    }
                }
            }
        }
    }
}
