/*
 * Binds a SubItemNode's contact into the adapter_external_friends row, acting as view type 1 of a
 * node-tree adapter. Each bind reads appViewModel.enterpriseList twice: once to choose the
 * contact's enterprise tag, and once to choose the current user's own identity tag and the tv_add
 * label. Contacts whose work status is LeaveOffice are drawn in grey. Clicks on these rows do
 * nothing.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView
import com.yz.fastimage.FastImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class SubItemNodeProvider : BaseNodeProvider() {
    override val layoutId: Int
        get() = R.layout.adapter_external_friends
    /**
     * The node adapter sends nodes whose item type is 1 to this provider, so that value and the
     * node's own type must match.
     */
    override val itemViewType: Int
        get() = 1

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Other node types, and a SubItemNode with a null contactUserBean, bind nothing, so the
        // recycled views keep whatever they showed before.
        if (item is SubItemNode) {
            val titleWithTagView = helper.getView<TitleWithTagView>(com.android.steadywork.R.id.titleWithTagView)
            val tagViewMy = helper.getView<TagView>(com.android.steadywork.R.id.tag_view_my)
            val imgHeader = helper.getView<FastImageView>(com.android.steadywork.R.id.img_header)
            val tvAdd = helper.getView<TextView>(com.android.steadywork.R.id.tv_add)
            val data = item.contactUserBean
            data?.let {
                titleWithTagView.setText(it.showName)
                imgHeader.setImageHeaderUrl(it.avatar)
                // If the contact's tenant is one of the user's own enterprises, the tag shows that
                // enterprise's showName in its own color. Otherwise it shows "@" plus the
                // contact's enterpriseName in grey. For example, a contact with tenantId 7 and no
                // entry with tenantId 7 gets "@" + enterpriseName in #999999.
                val isContains = appViewModel.enterpriseList.value?.firstOrNull { item ->
                    item.tenantId == it.tenantId
                }
                if (isContains != null) {
                    titleWithTagView.setTagText(isContains.showName)
                    titleWithTagView.setTagTextColor(Color.parseColor(isContains.color))
                } else {
                    titleWithTagView.setTagText("@${it.enterpriseName}")
                    titleWithTagView.setTagTextColor(Color.parseColor("#999999"))
                }
                // The tag is shown only when more than one enterprise has a positive tenantId.
                // Tenant ids [0, 5] count 1, so it is hidden; [5, 9] count 2, so it is shown. A
                // null list counts 0.
                val isShowTag = (appViewModel.enterpriseList.value?.count { item -> item.tenantId > 0 } ?: 0) > 1
                // This looks up the user's identity under the tenant this contact belongs to
                // (myTenantId), not the contact's own tenant.
                val myInfo = appViewModel.enterpriseList.value?.firstOrNull { item ->
                    item.tenantId == it.myTenantId
                }
                // tagViewMy and tvAdd are always shown or hidden together. Both are set on every
                // branch so a recycled row never keeps the visibility of a previous contact.
                if (myInfo != null) {
                    tagViewMy.visibility = if (isShowTag) View.VISIBLE else View.GONE
                    tvAdd.visibility = if (isShowTag) View.VISIBLE else View.GONE
                    if (isShowTag) {
                        tagViewMy.setTagText(myInfo.showName, true, false)
                        tagViewMy.setTagColor(myInfo.color)
                    }
                } else {
                    tagViewMy.visibility = View.GONE
                    tvAdd.visibility = View.GONE
                }
                // Contacts who have left get both name and tag in grey. Other contacts only reset
                // the name color, so their tag keeps the color chosen above.
                if (it.workStatus == WorkStatusEnum.LeaveOffice.type) {
                    titleWithTagView.setTextColor(ContextCompat.getColor(context, com.android.steadywork.R.color.text_color_999999))
                    titleWithTagView.setTagTextColor(ContextCompat.getColor(context, com.android.steadywork.R.color.text_color_999999))
                } else {
                    titleWithTagView.setTextColor(ContextCompat.getColor(context, com.android.steadywork.R.color.text_color_2D2D2D))
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
    }
}
