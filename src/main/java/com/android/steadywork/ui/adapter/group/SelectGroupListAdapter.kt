/*
 * Binds rows of a group picker. A row is either a group or an email entry: an item with a
 * non-empty email becomes an "add email address" row instead of a group. Group rows show the group
 * avatar, the name with search matching, and a tenant tag.
 */
package com.android.steadywork.ui.adapter.group

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterSelectGroupListBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

class SelectGroupListAdapter :
    BaseAdapter<SGroupInfoBean, AdapterSelectGroupListBinding>(R.layout.adapter_select_group_list) {

    override fun convert(holder: BaseDataBindingHolder<AdapterSelectGroupListBinding>, item: SGroupInfoBean) {
        holder.dataBinding?.apply {
            // The email field alone decides the row kind, so a group item that carries an email is
            // shown as an email row.
            if (item.email.isEmpty()) {
                imgHeader.visibility = View.VISIBLE
                imgEmail.visibility = View.GONE
                imgHeader.setGroupInfo(item)
                // tagView is hidden first and then passed to showTagView, which decides from
                // tenantId and isExternalGroup whether it appears. No external-marker view is
                // passed here (null).
                tagView.visibility = View.GONE
                tvName.text = if (searchKey.isEmpty()) {
                    // 设置群组名称
                    item.groupName
                } else {
                    // With a non-empty searchKey, the name is built by matcherSearchText from the
                    // group name, the key and color_EE3F3F, rather than shown as plain text.
                    matcherSearchText(context.resources.getColor(R.color.color_EE3F3F), item.groupName, searchKey)
                }
                val tenantId = item.tenantId
                val isExternalGroup = item.isExternalGroup
                SelectUserUtils.showTagView(tenantId, isExternalGroup, tagView, null, false)
            } else {
                // Email rows swap the header for the email icon and always hide the tag.
                imgHeader.visibility = View.GONE
                imgEmail.visibility = View.VISIBLE
                tagView.visibility = View.GONE
                tvName.text = context.getString(R.string.add_email_address, item.email)
            }
        }
    }
}
