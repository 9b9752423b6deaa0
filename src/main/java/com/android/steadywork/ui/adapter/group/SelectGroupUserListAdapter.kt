/*
 * Binds ContactUserBean rows in a member picker. The setters configure multi-select mode, whether
 * the user may unselect themselves, their tenant id, and the tenants shared for cross-enterprise
 * selection. These settings only reach rows when they are next bound. Each row shows a tenant tag,
 * post or company text, a resolved nickname and the avatar. In multi-select mode it also shows a
 * checkbox that is normal, checked or disabled.
 */
package com.android.steadywork.ui.adapter.group

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectExternalFriendBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class SelectGroupUserListAdapter : BaseAdapter<ContactUserBean, AdapterSelectExternalFriendBinding>(
    R.layout.adapter_select_external_friend) {

    private var isCanCancelMyself = true // 是否允许取消选中自己
    private var mIsMultiple = true // 是否是多选模式
    private var myTenantId = 0 // 当前用户的租户ID
    /**
     * This list is combined with myTenantId in canCrossEnterprise to decide whether selecting
     * another identity disables a row.
     */
    private val intersectionTenantIds: MutableList<Int> = ArrayList()

    fun getMyTenantId(): Int {
        return myTenantId
    }

    fun setCanCancelMyself(isCanCancelMyself: Boolean) {
        this.isCanCancelMyself = isCanCancelMyself
    }

    /**
     * The list is cleared and then copied, so each call replaces the previous ids and later
     * changes to the caller's list are not seen.
     */
    fun setIntersectionTenantIds(intersectionTenantIds: List<Int>) {
        this.intersectionTenantIds.clear()
        this.intersectionTenantIds.addAll(intersectionTenantIds)
    }

    fun setMultiple(mIsMultiple: Boolean) {
        this.mIsMultiple = mIsMultiple
    }

    fun setMyTenantId(myTenantId: Int) {
        this.myTenantId = myTenantId
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterSelectExternalFriendBinding>, item: ContactUserBean) {
        holder.dataBinding?.apply {
            // Multi-select shows the checkbox with 16dp left and 0dp right padding. Single-select
            // hides it and pads both sides by 16dp.
            if (mIsMultiple) {
                // 设置选中状态
                imgSelect.visibility = View.VISIBLE

                // 设置内容位置
                rlSelect.setPadding(
                    DensityUtil.dp2px(context, 16),
                    0,
                    DensityUtil.dp2px(context, 0),
                    0
                )
            } else {
                imgSelect.visibility = View.GONE

                // 设置内容位置
                rlSelect.setPadding(
                    DensityUtil.dp2px(context, 16),
                    0,
                    DensityUtil.dp2px(context, 16),
                    0
                )
            }

            // The tag view and the external-friend marker are both handed to showTagView, which
            // decides their state from the tenant and external flag.
            SelectUserUtils.showTagView(item.tenantId, item.isExternalFriend, tagView, viewExternal)

            // Colleagues show their post name, hidden when empty, and no company. External friends
            // show "@" plus enterpriseName instead of a post.
            if (!item.isExternalFriend) {
                tvCompany.visibility = View.GONE
                if (item.postName.isNotEmpty()) {
                    tvName.visibility = View.VISIBLE
                    tvName.text = item.postName
                } else {
                    tvName.visibility = View.GONE
                }
            } else {
                tvName.visibility = View.GONE
                tvCompany.visibility = View.VISIBLE
                tvCompany.text = "@${item.enterpriseName}"
            }

            // The nickname is resolved from imUserId, with showName and the item's own myTenantId
            // passed along.
            tvNickname.text = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId, item.showName, item.myTenantId)
            hideFileIcon()

            imgHeader.visibility = View.VISIBLE
            imgHeader.setImageHeaderUrl(item.avatar)

            // The checkbox icon is set in two steps: the base icon first, then a disabled icon can
            // overwrite it. Single-select rows skip this because the checkbox is hidden.
            if (mIsMultiple) {
                if (item.isSelected) {
                    imgSelect.setImageName("check_box_sel.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().currentTheme.themeColor)
                    // The current user is looked up with the adapter's myTenantId, not the item's.
                    // A selected row that is the user, while isCanCancelMyself is false, shows as
                    // disabled so it reads as locked.
                    val myInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myInfo != null && item.userId == myInfo.userId && !isCanCancelMyself) {
                        // 自己不可取消选中，显示禁用状态
                        imgSelect.setImageName("check_box_dis.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().currentTheme.themeColor)
                    }
                } else {
                    imgSelect.setImageName("check_box_nor.png")
                    // An unselected contact is disabled only when cross-enterprise selection
                    // applies and isAnotherIdentitySelected reports that the same person is
                    // already chosen under another identity.
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && isAnotherIdentitySelected(item)) {
                        // 另一身份已被选中，显示禁用状态
                        imgSelect.setImageName("check_box_dis.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().currentTheme.themeColor)
                    }
                }
            }

            // The more button is hidden on every row in this picker.
            imgMore.visibility = View.GONE
        }
    }
}
