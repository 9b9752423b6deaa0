/*
 * Binds a grouped list of schedule-participant contacts, where each row is either a person
 * (ContactUserBean) or an organization node (ContactOrgBean), and drives the section headers from
 * each item's index tag. The owning screen configures the adapter through its setters: selection
 * mode, tag visibility, tenant ids, and the external-list and enterprise flags. convert reads
 * those flags each time a row is bound, so a change only shows on rows bound afterwards. For
 * person rows, the checkbox state combines the item's own isSelected flag with the must-select,
 * prohibited and other-identity checks from ScheduleBaseAdapter. Organization rows show full,
 * empty or partial selection from their child counts.
 */
package com.android.steadywork.ui.adapter.schedule

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.app.util.showFileIcon
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean

/**
 * description:选择参与人联系人列表适配器
 */
class ScheduleSelectContactsAdapter :
    ScheduleBaseAdapter<BaseContactBean, AdapterSelectContactsBinding>(R.layout.adapter_select_contacts) {

    /**
     * 是否添加一个空的头部索引，便于布局显示
     */
    private var mIsAddHeader = false

    /**
     * 是否是多选模式
     */
    private var mIsMultiple = true

    /**
     * 是否展示TagView
     */
    private var isVisTag = true

    /**
     * 当前租户id
     */
    private var myTenantId = 0

    /**
     * 当前个人身份用户和联系人用户的1V1交集租户id集合
     */
    private val intersectionTenantIds = mutableListOf<Int>()

    /**
     * 是否是外部联系人列表
     */
    private var isExternalList = false

    /**
     * 选择企业
     */
    private var isSelectEnterprise = false

    fun getIsSelectEnterprise(): Boolean {
        return isSelectEnterprise
    }

    fun setIsSelectEnterprise(isSelectEnterprise: Boolean) {
        this.isSelectEnterprise = isSelectEnterprise
    }

    fun setVisTag(isVisTag: Boolean) {
        this.isVisTag = isVisTag
    }

    fun setMultiple(mIsMultiple: Boolean) {
        this.mIsMultiple = mIsMultiple
    }

    fun setIsAddHeader(mIsAddHeader: Boolean) {
        this.mIsAddHeader = mIsAddHeader
    }

    /**
     * Copies the given ids into the adapter's own list and replaces the previous set, so a later
     * change to the caller's list is not seen here; convert passes this list to
     * SelectUserUtils.canCrossEnterprise.
     */
    fun setIntersectionTenantIds(intersectionTenantIds: List<Int>) {
        this.intersectionTenantIds.clear()
        this.intersectionTenantIds.addAll(intersectionTenantIds)
    }

    fun setIsExternalList(isExternalList: Boolean) {
        this.isExternalList = isExternalList
    }

    /**
     * This tenant goes to the cross-enterprise checks in convert, and it is also used for every
     * nickname lookup when crossing is not allowed.
     */
    fun setMyTenantId(myTenantId: Int) {
        this.myTenantId = myTenantId
    }

    /**
     * Reads the index tag by casting the item to BaseIndexBean, so any item that is not one makes
     * the cast throw; an empty list yields an empty name.
     */
    override fun getGroupName(position: Int): String {
        return if (data.isNotEmpty())
            (data[position] as BaseIndexBean).baseIndexTag
        else
            ""
    }

    /**
     * 是否显示标题
     */
    override fun isGroupHeader(position: Int): Boolean {
        // When the padding header is enabled, a row whose tag is blank or only whitespace never
        // starts a section, even at position 0.
        if (mIsAddHeader && getGroupName(position).trim().isEmpty()) {
            return false
        }
        // Otherwise the first row always starts a section, and later rows start one when their tag
        // differs from the previous row's; for tags A, A, B the headers fall on positions 0 and 2.
        return if (position == 0) {
            true
        } else if (data.size > 1) {
            (data[position] as BaseIndexBean).baseIndexTag != (data[position - 1] as BaseIndexBean).baseIndexTag
        } else {
            false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectContactsBinding>,
        item: BaseContactBean,
    ) {
        // Every view that a branch below may change is first reset to its default, because rows
        // are recycled and would otherwise keep the state of an earlier item.
        holder.dataBinding?.run {
            leftMargin.visibility = View.GONE
            viewExternal.visibility = View.GONE
            tagView.visibility = View.GONE
            tvPostName.visibility = View.GONE
            line.visibility = View.VISIBLE
            hideFileIcon()
            // In multi-select mode the checkbox is shown and the row's right padding drops to 0dp;
            // in single-select mode the checkbox is hidden and the padding is 16dp on both sides.
            if (mIsMultiple) {
                imgSelect.visibility = View.VISIBLE
                rlSelect.setPadding(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 0), 0)
            } else {
                imgSelect.visibility = View.GONE
                rlSelect.setPadding(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 16), 0)
            }
            imgHeader.setCornerRadius(100f, 100f, 100f, 100f)
            when (item) {
                is ContactUserBean -> {
                    imgMore.visibility = View.GONE
                    tvName.visibility = View.GONE
                    tvNickname.visibility = View.VISIBLE
                    //是否是添加邮箱地址联系人
                    if (item.scheduleEmail.isNotEmpty()) {
                        // An item with a schedule email is shown as an add-email-address entry
                        // with an email icon and no checkbox or divider; the early return skips
                        // the nickname, avatar, checkbox, tag and post-name setup below.
                        imgSelect.visibility = View.GONE
                        leftMargin.visibility = View.VISIBLE
                        line.visibility = View.GONE
                        showFileIcon("icon_email.png")
                        tvNickname.text = context.getString(
                            R.string.add_email_address,
                            item.scheduleEmail
                        )
                        return
                    }
                    // When crossing enterprises is allowed, the display name is resolved in the
                    // contact's own tenant, which is item.myTenantId for external friends and
                    // item.tenantId otherwise; if not, the adapter's current tenant is used.
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                            item.imUserId,
                            item.showName,
                            if (item.isExternalFriend) {
                                item.myTenantId
                            } else {
                                item.tenantId
                            })
                    } else {
                        tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                            item.imUserId,
                            item.showName,
                            myTenantId
                        )
                    }
                    hideFileIcon()
                    imgHeader.visibility = View.VISIBLE
                    imgHeader.setImageHeaderUrl(item.avatar)

                    if (mIsMultiple) {
                        //获取当前主题的颜色
                        val themeColor = ThemeManager.getInstance().currentTheme.themeColor
                        //设置半透明颜色
                        val transparentColor = ColorUtils.setAlphaComponent(themeColor, 127)
                        // The box is drawn disabled, in the theme colour at alpha 127 of 255, when
                        // the user is a must-select contact under either of the item's tenant ids
                        // or is prohibited under myTenantId; these checks take precedence over
                        // isSelected.
                        if (isMustSelectedContact(
                                item.imUserId,
                                item.tenantId
                            ) || isMustSelectedContact(
                                item.imUserId,
                                item.myTenantId
                            ) || prohibitedUsersContains(
                                item.imUserId,
                                item.myTenantId
                            )
                        ) {
                            imgSelect.setImageName(
                                "check_box_dis.png",
                                Color.parseColor("#3D4CA1"),
                                transparentColor
                            )
                        } else {
                            if (item.isSelected) {
                                imgSelect.setImageName(
                                    "check_box_sel.png",
                                    Color.parseColor("#3D4CA1"),
                                    themeColor
                                )
                            } else {
                                imgSelect.setImageName(
                                    "check_box_nor.png",
                                    Color.parseColor("#3D4CA1"),
                                    themeColor
                                )
                                // An unselected person can still be shown disabled when crossing
                                // enterprises is allowed and isAnotherIdentitySelected returns
                                // true for the item; the second setImageName call then replaces
                                // the normal box set just above.
                                if (SelectUserUtils.canCrossEnterprise(
                                        myTenantId,
                                        intersectionTenantIds
                                    )
                                ) {
                                    if (isAnotherIdentitySelected(item)) {
                                        imgSelect.setImageName(
                                            "check_box_dis.png",
                                            Color.parseColor("#3D4CA1"),
                                            transparentColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The last argument is !isExternalList, so marking the list as external flips
                    // that flag for SelectUserUtils.showTagView.
                    if (isVisTag) {
                        SelectUserUtils.showTagView(
                            item.tenantId,
                            item.isExternalFriend,
                            tagView,
                            viewExternal,
                            !isExternalList
                        )
                    }
                    // The post name is shown only for internal contacts with a non-null, non-empty
                    // postName; in all other cases it stays hidden from the reset at the top.
                    if (!item.isExternalFriend && item.postName != null && item.postName!!.isNotEmpty()) {
                        tvPostName.text = item.postName
                        tvPostName.visibility = View.VISIBLE
                    }
                }
                is ContactOrgBean -> {
                    // Organization rows show their name in tvName with the more arrow instead of
                    // the nickname, and the icon depends on whether enterprises rather than
                    // organization nodes are being chosen.
                    imgMore.visibility = View.VISIBLE
                    tvNickname.visibility = View.GONE
                    tvName.visibility = View.VISIBLE
                    tvName.text = item.orgName
                    hideFileIcon()
                    if(isSelectEnterprise){
                        showFileIcon("contact_list_company.png")
                    }else{
                        showFileIcon("contact_list_node.png")
                    }
                    if (mIsMultiple) {
                        // An organization's box comes from its children: all selected gives a
                        // checked box, zero gives an empty one, and any other count, for example 3
                        // of 10, gives the partial mark.
                        if (item.isAllSelectedChildren) {
                            //全选
                            imgSelect.setImageName(
                                "check_box_sel.png",
                                Color.parseColor("#3D4CA1"),
                                ThemeManager.getInstance().currentTheme.themeColor
                            )
                        } else if (item.selectedChildrenNumber == 0) {
                            //一个下级节点都没选中
                            imgSelect.setImageName(
                                "check_box_nor.png",
                                Color.parseColor("#3D4CA1"),
                                ThemeManager.getInstance().currentTheme.themeColor
                            )
                        } else {
                            //部分下级节点选中
                            imgSelect.setImageName(
                                "check_box_round_sel.png",
                                Color.parseColor("#3D4CA1"),
                                ThemeManager.getInstance().currentTheme.themeColor
                            )
                        }
                    }
                }
            }
        }
    }
}
