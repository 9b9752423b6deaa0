/*
 * Binds each member of a to-do into a row showing a tenant tag with its tenant color, the nickname
 * and the avatar, plus a finished mark.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class TodoMembersAdapter : BaseQuickAdapter<TodoCompleteBean.MemberBean, BaseViewHolder>(R.layout.item_member) {
    override fun convert(holder: BaseViewHolder, item: TodoCompleteBean.MemberBean) {
        holder.getView<TagView>(R.id.tvTodoCompany).apply {
            setTagText(TenantUtil.getTenantNameById(item.userTenantId))
            setTagColor(TenantUtil.getColorByTenantId(item.userTenantId))
        }
        holder.setText(R.id.tv_member, item.nickName)
        holder.getView<FastImageView>(R.id.iv_member_avatar).setImageHeaderUrl(item.avatar)
        // The finished mark is gone when completeStatus is false, so it appears only for members
        // who have completed.
        holder.setGone(R.id.tv_finish, !item.completeStatus)
    }
}
