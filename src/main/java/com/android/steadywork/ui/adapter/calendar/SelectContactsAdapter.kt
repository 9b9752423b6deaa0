/*
 * Binds rows of a contact picker where each item is either a person (ContactUserBean) or an
 * organisation node (ContactOrgBean), both drawn with AdapterSelectContactsBinding. Callers
 * configure it through the setters. None of the setters refreshes the list, so a change shows only
 * on rows bound afterwards. convert first resets every optional view, then takes the person or
 * organisation branch. The person branch derives the display name, checkbox state and company tag
 * from the configured tenant context. getGroupName and isGroupHeader read each item's index tag to
 * decide where alphabetical section headers are drawn.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.theme.ThemeManager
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
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean

open class SelectContactsAdapter :
    BaseAdapter<BaseContactBean, AdapterSelectContactsBinding>(R.layout.adapter_select_contacts) {
    /**
     * Read only once, negated, as the last argument to SelectUserUtils.showTagView when tags are
     * shown.
     */
    private var isExternalList = false

    //主叫方租户ID
    private var myTenantId = 0

    //是否选择企业
    private var isSelectEnterprise = false

    //是否添加头部
    private var mIsAddHeader = false

    //是否可以取消自己
    private var isCanCancelMyself = true

    //是否多选
    private var mIsMultiple = true

    /**
     * Filled only by setIntersectionTenantIds, which copies the entries, so later changes to the
     * caller's list are not seen. It is passed with myTenantId to
     * SelectUserUtils.canCrossEnterprise.
     */
    private val intersectionTenantIds: MutableList<Int> = ArrayList()

    //是否显示标签
    private var isVisTag: Boolean = true

    /**
     * Requires every item to be a BaseIndexBean; an empty list returns an empty name instead of
     * indexing into data.
     */
    override fun getGroupName(position: Int): String {
        return if (data.isNotEmpty()) {
            val bean = data[position] as BaseIndexBean
            bean.baseIndexTag
        } else {
            ""
        }
    }

    fun getIsSelectEnterprise(): Boolean {
        return isSelectEnterprise
    }

    /**
     * With headers enabled, a blank tag never starts a section. Otherwise row 0 always does, and a
     * later row does when its tag differs from the previous row's. Example: tags A, A, B put
     * headers at positions 0 and 2.
     */
    override fun isGroupHeader(position: Int): Boolean {
        return if (mIsAddHeader && getGroupName(position).trim().isEmpty()) {
            false
        } else if (position == 0) {
            true
        } else if (data.size > 1) {
            val bean = data[position] as BaseIndexBean
            val baseIndexTag = bean.baseIndexTag
            val previousBean = data[position - 1] as BaseIndexBean
            baseIndexTag != previousBean.baseIndexTag
        } else {
            false
        }
    }

    /**
     * Read only for the caller's own identity in myTenantId once it is selected; false draws that
     * checkbox in the disabled look.
     */
    fun setCanCancelMyself(isCanCancelMyself: Boolean) {
        this.isCanCancelMyself = isCanCancelMyself
    }

    fun setIntersectionTenantIds(intersectionTenantIds: List<Int>) {
        this.intersectionTenantIds.clear()
        this.intersectionTenantIds.addAll(intersectionTenantIds)
    }

    fun setIsAddHeader(mIsAddHeader: Boolean) {
        this.mIsAddHeader = mIsAddHeader
    }

    fun setIsExternalList(isExternalList: Boolean) {
        this.isExternalList = isExternalList
    }

    fun setIsSelectEnterprise(isSelectEnterprise: Boolean) {
        this.isSelectEnterprise = isSelectEnterprise
    }

    fun setMultiple(mIsMultiple: Boolean) {
        this.mIsMultiple = mIsMultiple
    }

    fun setMyTenantId(myTenantId: Int) {
        this.myTenantId = myTenantId
    }

    fun setVisTag(isVisTag: Boolean) {
        this.isVisTag = isVisTag
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterSelectContactsBinding>, item: BaseContactBean) {
        val binding = holder.dataBinding ?: return
        // Rows are recycled, so every optional view is reset first; without this a tag, post name
        // or icon from an earlier binding would stay visible.
        binding.leftMargin.visibility = View.GONE
        binding.viewExternal.visibility = View.GONE
        binding.tagView.visibility = View.GONE
        binding.tvPostName.visibility = View.GONE
        binding.line.visibility = View.VISIBLE
        binding.hideFileIcon()

        // Left padding is 16dp in both modes; right padding is 0 when the checkbox is shown and
        // 16dp when it is hidden.
        if (mIsMultiple) {
            binding.imgSelect.visibility = View.VISIBLE
            binding.rlSelect.setPadding(
                DensityUtil.dp2px(context, 16), 0,
                DensityUtil.dp2px(context, 0), 0
            )
        } else {
            binding.imgSelect.visibility = View.GONE
            binding.rlSelect.setPadding(
                DensityUtil.dp2px(context, 16), 0,
                DensityUtil.dp2px(context, 16), 0
            )
        }
        binding.imgHeader.setCornerRadius(100f, 100f, 100f, 100f)
        if (item is ContactUserBean) {
            binding.imgMore.visibility = View.GONE
            binding.tvName.visibility = View.GONE
            binding.tvNickname.visibility = View.VISIBLE
            // A person carrying a schedule email becomes an add-email row with the email icon, an
            // inset, no divider and no checkbox. The return skips the avatar, selection and tag
            // handling.
            if (item.scheduleEmail.isNotEmpty()) { // 加邮箱
                binding.imgSelect.visibility = View.GONE
                binding.leftMargin.visibility = View.VISIBLE
                binding.line.visibility = View.GONE
                binding.showFileIcon("icon_email.png")
                binding.tvNickname.text = context.getString(R.string.add_email_address, item.scheduleEmail)
                return
            } else if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                binding.tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                    item.imUserId, item.getShowName(),
                    if (item.isExternalFriend) item.myTenantId
                    else item.tenantId
                )
            } else {
                binding.tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId, item.getShowName(), myTenantId)
            }
            binding.hideFileIcon()
            binding.imgHeader.visibility = View.VISIBLE
            binding.imgHeader.setImageHeaderUrl(item.avatar)

            // 必选或禁止选择的人显示为不可选状态
            if (mIsMultiple) {
                // Must-select keys are built as imUserId_tenantId, so the same user in another
                // tenant is not locked. Locked rows use the disabled icon with the theme colour at
                // alpha 51 of 255, about 20% opacity.
                if (mustSelectedContacts.contains(item.imUserId + "_" + item.tenantId)) {
                    binding.imgSelect.setImageName(
                        "check_box_dis.png", Color.parseColor("#3D4CA1"),
                        ColorUtils.setAlphaComponent(
                            ThemeManager.getInstance().currentTheme.themeColor,
                            51,
                        )
                    )
                } else if (prohibitedUsersContains(item.imUserId, item.tenantId)) {
                    binding.imgSelect.setImageName(
                        "check_box_dis.png", Color.parseColor("#3D4CA1"),
                        ColorUtils.setAlphaComponent(
                            ThemeManager.getInstance().currentTheme.themeColor,
                            51,
                        )
                    )
                } else {
                    if (item.isSelected) {
                        binding.imgSelect.setImageName(
                            "check_box_sel.png", Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.themeColor,
                        )
                        // Overrides the selected icon just set: the caller's own identity shows as
                        // disabled when it may not be deselected.
                        if (item.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId) && !isCanCancelMyself) {
                            binding.imgSelect.setImageName(
                                "check_box_dis.png", Color.parseColor("#3D4CA1"),
                                ColorUtils.setAlphaComponent(
                                    ThemeManager.getInstance().currentTheme.themeColor,
                                    51,
                                )
                            )
                        }
                    } else if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds, mType)
                        && isAnotherIdentitySelected(item)) {
                        // An unselected row is also disabled when cross-enterprise selection
                        // applies for this mType and isAnotherIdentitySelected reports true for
                        // the item.
                        binding.imgSelect.setImageName(
                            "check_box_dis.png", Color.parseColor("#3D4CA1"),
                            ColorUtils.setAlphaComponent(
                                ThemeManager.getInstance().currentTheme.themeColor,
                                51,
                            )
                        )
                    } else {
                        binding.imgSelect.setImageName(
                            "check_box_nor.png", Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.themeColor,
                        )
                    }
                }
            }
            // For schedule participant picking, the tag text comes from every external friend
            // whose tenantId matches the item's. Each match overwrites the text, so the last one
            // in the map's iteration order wins. Other modes show a tag through SelectUserUtils
            // only when isVisTag is set.
            if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                for (externalFriend in appViewModel.externalFriendKeyIMUserIdMap.values) {
                    if (externalFriend.tenantId == item.tenantId) {
                        binding.tagView.visibility = View.VISIBLE
                        binding.tagView.setTagText(externalFriend.enterpriseName)
                    }
                }
            } else if (isVisTag){
                SelectUserUtils.showTagView(item.tenantId,item.isExternalFriend, binding.tagView, binding.viewExternal, !isExternalList)
            }
            // Only internal contacts with a non-empty post name show it; external friends never
            // do.
            if (!item.isExternalFriend && item.getPostName() != null && item.getPostName().isNotEmpty()) {
                binding.tvPostName.text = item.getPostName()
                binding.tvPostName.visibility = View.VISIBLE
            }
        } else if (item is ContactOrgBean) {
            binding.imgMore.visibility = View.VISIBLE
            binding.tvNickname.visibility = View.GONE
            binding.tvName.visibility = View.VISIBLE
            binding.tvName.text = item.orgName

            // The icon follows the adapter-wide isSelectEnterprise flag rather than the
            // organisation itself, so every organisation row gets the same icon.
            val address = if (isSelectEnterprise) { // 公司
                "contact_list_company.png"
            } else {
                "contact_list_node.png"
            }
            binding.showFileIcon(address)

            // Tri-state checkbox: all children selected shows checked, zero shows empty, and any
            // other count shows the partial round icon. Example: 3 of 5 children selected gives
            // check_box_round_sel.png.
            if (mIsMultiple) {
                if (item.isAllSelectedChildren) {
                    binding.imgSelect.setImageName(
                        "check_box_sel.png", Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor,
                    )
                } else if (item.selectedChildrenNumber == 0) {
                    binding.imgSelect.setImageName(
                        "check_box_nor.png", Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor,
                    )
                } else {
                    binding.imgSelect.setImageName(
                        "check_box_round_sel.png", Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor,
                    )
                }
            }
        }
    }


}
