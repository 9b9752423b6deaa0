/*
 * Shows a contact list that mixes organisation rows and user rows, and picks each row's layout
 * from the item's itemType. User rows show a display name, a round avatar, an optional selection
 * box, post or enterprise text and a status icon. Org rows show a name over a shared round
 * background in the theme colour. isGroupHeader and getGroupName read each item's index tag, so a
 * caller can draw group headers where the tag changes. showCheckBox, groupMembers and isCreateTop
 * are set by the caller and are read at bind time.
 */
package com.android.steadywork.ui.adapter.contact

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactType
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import com.yz.fastimage.FastImageView

/**
 *  @desc： 新的联系人 数据适配器
 */
class ContactCompanyAdapter : BaseMultiItemQuickAdapter<BaseContactBean, BaseViewHolder>() {
    /**
     * 展示多选框
     * */
    var showCheckBox = false

    /**
     * 标识 当前为新建群组
     * */
    var isCreateTop = false

    /**
     * 群成员列表
     * */
    var groupMembers: MutableList<String> = arrayListOf()

    /**
     * ContactOrgBean 小圆点背景
     * */
    var iconBgDrawable: Drawable

    /**
     * The oval background is built once, with the theme colour current at construction, and the
     * same Drawable instance is given to every org row.
     */
    init {
        iconBgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ThemeManager.getInstance().currentTheme.myIconBgColor)
        }
        addItemType(ContactType.org, R.layout.item_contact_org)
        addItemType(ContactType.user, R.layout.item_contact_user)
    }

    /**
     * An empty list gives "". Otherwise position must be in range and the item must be a BaseIndexBean,
     * or the cast throws.
     */
    fun getGroupName(position: Int): String {
        return if (data.isNotEmpty()) {
            (data[position] as BaseIndexBean).getBaseIndexTag()
        } else {
            ""
        }
    }

    /**
     * A row starts a group when its tag differs from the previous row's tag: tags A, A, B give
     * true, false, true for positions 0, 1, 2. The isCreateTop check runs before the position 0
     * rule, so in that mode a blank tag is never a header, even at the top.
     */
    fun isGroupHeader(position: Int): Boolean {
        //新建群组 不能按照常规的分组走，因为最新创建的群组在最顶部
        if (isCreateTop && getGroupName(position).trim().length == 0) {
            return false
        }
        //第一条记录必为分组
        if (position == 0) return true
        //只有一条数据
        if (data.size <= 1) return false
        //无 tab 的情况
        return !(data[position] as BaseIndexBean).getBaseIndexTag().equals((data[position - 1] as BaseIndexBean).getBaseIndexTag())
    }

    override fun convert(holder: BaseViewHolder, item: BaseContactBean) {
        when (item.itemType) {
            ContactType.user -> {
                item as ContactUserBean
                //备注优先
                val aliasOrNickName = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId, item.getShowName(), item.getMyTenantId())
                // When ContactUtil returns an empty string, the raw nickName is shown instead.
                if (aliasOrNickName.isEmpty()) {
                    holder.setText(R.id.tv_name, item.nickName)
                } else {
                    holder.setText(R.id.tv_name, aliasOrNickName)
                }
                holder.getView<FastImageView>(R.id.iv_avatar).apply {
                    // Equal radii of 100 on all four corners round the avatar.
                    setCornerRadius(100f, 100f, 100f, 100f)
                    setImageHeaderUrl(item.avatar)
                }
                //以下兼容群组新建成员使用
                holder.setGone(R.id.iv_select, !showCheckBox)
                // Users already in groupMembers get the tinted check_box_dis image whatever
                // isSelected says. Other users show the selected or the normal box, according to
                // isSelected.
                if (showCheckBox) {
                    if (groupMembers.contains(item.imUserId)) {
                        holder.getView<FastImageView>(R.id.iv_select).apply {
                            setImageName(
                                "check_box_dis.png",
                                Color.parseColor("#3D4CA1"),
                                ThemeManager.getInstance().currentTheme.themeColor
                            )
                        }
                    } else {
                        holder.getView<FastImageView>(R.id.iv_select).apply {
                            setImageName(if (item.isSelected) "check_box_sel.png" else "check_box_nor.png")
                        }
                    }
                }
                // External friends show their enterprise name and return early, with iv_online
                // hidden and tv_create set from the item.
                if (item.isExternalFriend) {
                    holder.getView<TextView>(R.id.tv_post).apply {
                        visibility = View.VISIBLE
                        text = item.enterpriseName
                    }
                    holder.setGone(R.id.iv_online, true)
                    holder.setVisible(R.id.tv_create, item.isCreate)
                    // Returning here skips the status lookup, so iv_online is hidden explicitly
                    // above. Otherwise a recycled holder would keep the icon from an earlier row.
                    return
                } else {
                    // tv_post is hidden when postName is empty and shown otherwise, so every bind
                    // sets its visibility.
                    if (TextUtils.isEmpty(item.postName)) {
                        holder.getView<TextView>(R.id.tv_post).visibility = View.GONE
                    } else {
                        holder.getView<TextView>(R.id.tv_post).apply {
                            visibility = View.VISIBLE
                            text = item.postName
                        }
                    }
                }
                val pcOnline: Int = ContactUtil.getPCOnlineStatus(item.imUserId)
                val onlineIv: FastImageView = holder.getView(R.id.iv_online)
                // A status of 1 or 2 shows the icon, each with a different image. Any other value
                // hides it.
                when (pcOnline) {
                    1 -> {
                        onlineIv.visibility = View.VISIBLE
                        onlineIv.setImageName("contact_list_online.png")
                    }
                    2 -> {
                        onlineIv.visibility = View.VISIBLE
                        onlineIv.setImageName("status_leave_dark_gray.png")
                    }
                    else -> onlineIv.visibility = View.GONE
                }
                holder.setVisible(R.id.tv_create, item.isCreate)
            }

            ContactType.org -> {
                // The cast holds only if itemType is ContactType.org just for ContactOrgBean
                // items. The user branch makes the same assumption for ContactUserBean.
                item as ContactOrgBean
                holder.getView<FastImageView>(R.id.iv_icon).apply {
                    background = iconBgDrawable
                    setColorFilter(ThemeManager.getInstance().currentTheme.themeColor)
                }
                holder.setText(R.id.tv_content, item.orgName)
            }
        }
    }

}
