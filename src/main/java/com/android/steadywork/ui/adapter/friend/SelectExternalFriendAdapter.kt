/*
 * Binds a selectable external-contact row with an external-contact tag, the nickname, the avatar
 * and a three-state check box. A contact whose key is in mustSelectedContacts always shows the
 * disabled check box; any other contact shows the selected or normal box according to isSelected.
 * The more icon is always hidden.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectExternalFriendBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class SelectExternalFriendAdapter :
    BaseAdapter<ContactUserBean, AdapterSelectExternalFriendBinding>(R.layout.adapter_select_external_friend) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectExternalFriendBinding>,
        item: ContactUserBean
    ) {
        holder.dataBinding?.apply {
            //显示 外部联系人标签
            SelectUserUtils.showTagView(
                item.tenantId,
                item.isExternalFriend,
                tagView,
                viewExternal,
                false
            )

            tvNickname.text = item.nickName
            hideFileIcon()
            imgHeader.visibility = View.VISIBLE
            imgHeader.setImageHeaderUrl(item.avatar)

            // Key is the contact's imUserId and tenantId joined by an underscore, for example
            // "u1_5"; a match here overrides isSelected.
            if (mustSelectedContacts.contains("${item.imUserId}_${item.tenantId}")) {
                imgSelect.setImageName(
                    "check_box_dis.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.instance.currentTheme.primaryColor()
                )
            } else {
                if (item.isSelected) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.instance.currentTheme.primaryColor()
                    )
                } else {
                    imgSelect.setImageName("check_box_nor.png")
                }
            }

            imgMore.visibility = View.GONE
        }
    }
}
