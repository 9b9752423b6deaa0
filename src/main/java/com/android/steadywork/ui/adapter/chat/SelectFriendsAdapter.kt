/*
 * Renders contacts as rows in a multi-select forward list and ticks the rows whose imUserId is in
 * a selection map. The caller adds and removes picks with putSelectMap and removeSelectMap, and
 * convert reads that map on every bind. Changing the map does not redraw anything, so a row's
 * checkbox only changes once the row is bound again.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectFriendsBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * 描述　: 转发
 */
class SelectFriendsAdapter :
    BaseAdapter<ContactUserBean, AdapterSelectFriendsBinding>(R.layout.adapter_select_friends) {

    //选择的缓存
    private val map = mutableMapOf<String, ForwardUserBean>()

    fun putSelectMap(bean: ForwardUserBean) {
        map[bean.imUserId] = bean
    }

    fun removeSelectMap(bean: ForwardUserBean) {
        map.remove(bean.imUserId)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectFriendsBinding>,
        item: ContactUserBean
    ) {
        holder.dataBinding?.run {
            // Resets the width to WRAP_CONTENT on every bind, because a recycled row may still
            // carry a width set earlier; assigning layoutParams back makes the view request a new
            // layout.
            tvName.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tvName.layoutParams = tvName.layoutParams
            // An alias wins over the nick name whenever it is non-empty, and the part of the name
            // that matches searchKey is tinted with color_EE3F3F.
            if (!TextUtils.isEmpty(item.userAlias)) {
                tvName.text =
                    matcherSearchText(context.resources.getColor(R.color.color_EE3F3F), item.userAlias,searchKey)
            } else {
                tvName.text =
                    matcherSearchText(context.resources.getColor(R.color.color_EE3F3F), item.nickName,searchKey)
            }
            // External friends always show their enterprise name; other contacts show postName, or
            // hide the whole sign row when it is empty so a recycled row keeps no stale text.
            if (item.isExternalFriend) {
                llSign.visibility = View.VISIBLE
                tvSign.text = item.enterpriseName
            } else {
                if (TextUtils.isEmpty(item.postName)) {
                    llSign.visibility = View.GONE
                } else {
                    llSign.visibility = View.VISIBLE
                    tvSign.text = item.postName
                }
            }

            imgSelect.visibility = View.VISIBLE
            imgHeader.setImageHeaderUrl(item.avatar)
            // Membership in the map alone picks the checked or unchecked icon; the checked icon is
            // also given a fixed color and the current theme color.
            if (map.containsKey(item.imUserId)) {
                imgSelect.setImageName(
                    "check_box_sel.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().getCurrentTheme().themeColor
                )
            } else {
                imgSelect.setImageName("check_box_nor.png")
            }
        }
    }

}
