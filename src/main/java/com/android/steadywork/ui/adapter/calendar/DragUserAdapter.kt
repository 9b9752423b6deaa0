/*
 * Draws one member column per ContactUserBean, with an avatar, a name, a busy marker and an
 * optional company tag. Column widths follow the same rule as the time columns: shared evenly for
 * four or fewer items, otherwise a fixed 80dp. Outside create mode, position 0 is always drawn as
 * an "add member" cell whatever its bean holds; in create mode, every row is a real member.
 * setBusyUsers and setIsCreateMode each rebind all rows. bindDragUserCompanyTag picks the tag's
 * text and colour by trying an ordered series of sources.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterDragUserBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class DragUserAdapter : BaseAdapter<ContactUserBean, AdapterDragUserBinding>(R.layout.adapter_drag_user) {

    /**
     * User ids that get the busy marker. Rows match on userId alone, so tenant is not considered.
     */
    private var busyUserList: MutableList<Long> = mutableListOf()
    /**
     * False by default, so the first row shows the add-member cell until setIsCreateMode(true) is
     * called.
     */
    private var mIsCreateMode: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    fun setBusyUsers(list: MutableList<Long>) {
        busyUserList = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setIsCreateMode(mIsCreateMode: Boolean){
        this.mIsCreateMode = mIsCreateMode
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterDragUserBinding>, item: ContactUserBean) {
        val tagView = holder.getView<TagView>(R.id.tagView)
        holder.dataBinding?.let { binding ->
            // 不超过4个时平分屏幕宽度，否则固定宽度80dp
            if (itemCount <= 4) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels - DensityUtil.dp2px(context, 60)
                // Example: a 1080px screen at density 2 gives 1080 − 120 = 960. With 4 items, 960
                // − 4·8 = 928, which makes each column 928 / 4 = 232px.
                val itemWidth = (screenWidth - (itemCount * DensityUtil.dp2px(context, 4))) / itemCount
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = itemWidth
                holder.itemView.layoutParams = layoutParams
            }else{
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = DensityUtil.dp2px(context, 80 )
                holder.itemView.layoutParams = layoutParams
            }

            // In this branch the bean at position 0 is ignored. The tag and busy marker are hidden
            // explicitly because a recycled holder may still show them from a member row.
            if (holder.absoluteAdapterPosition == 0 && !mIsCreateMode) {
                tagView.visibility = View.GONE
                binding.imgHeader.setImageName("calendar_busy_add.png")
                binding.tvName.text = context.getString(R.string.add_member)
                holder.setVisible(R.id.ivStateBusy, false)
            } else {
                // 是否有忙碌信息 展示对应marker图标
                var isBusy = false
                // A linear scan that stops at the first matching id; this works the same as a
                // contains check.
                for (busyUser in busyUserList) {
                    if (item.userId == busyUser) {
                        isBusy = true
                        break
                    }
                }
                if (isBusy) {
                    holder.setVisible(R.id.ivStateBusy, true)
                } else {
                    holder.setVisible(R.id.ivStateBusy, false)
                }

                // A tenantId of 0 means no company tag is shown.
                if (item.tenantId!= 0) {
                    bindDragUserCompanyTag(tagView, item)
                } else {
                    tagView.visibility = View.GONE
                }

                binding.imgHeader.setImageHeaderUrl(item.avatar)
                binding.tvName.text = item.nickName
            }
        }
    }

    private fun bindDragUserCompanyTag(tagView: TagView, bean: ContactUserBean) {
        // For external friends, an enterpriseList entry with the same tenantId is used first, with
        // its showName and colour even if showName is empty. Next comes the trimmed enterpriseName
        // with an "@" prefix and a fixed colour. If neither exists, the tag is hidden. TenantUtil
        // is never consulted here.
        if (bean.isExternalFriend) {
            val externalTenantName = appViewModel.enterpriseList.value
                ?.firstOrNull { it.tenantId == bean.tenantId }
            if (externalTenantName != null) {
                tagView.visibility = View.VISIBLE
                tagView.setTagColor(externalTenantName.color)
                tagView.setTagText(externalTenantName.showName, true)
                return
            }

            val externalEnterpriseName = bean.enterpriseName
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            if (externalEnterpriseName != null) {
                tagView.visibility = View.VISIBLE
                tagView.setTagColor("#99A1AF")
                tagView.setTagText("@$externalEnterpriseName", true)
            } else {
                tagView.visibility = View.GONE
            }
            return
        }

        // For other members, TenantUtil's name is tried first. An empty result falls through to
        // the next source.
        val currentTenantName = TenantUtil.getTenantNameById(bean.tenantId, true)
        if (currentTenantName.isNotEmpty()) {
            tagView.visibility = View.VISIBLE
            tagView.setTagText(currentTenantName, true)
            tagView.setTagColor(TenantUtil.getColorByTenantId(bean.tenantId))
            return
        }

        val matchedEnterprise = appViewModel.enterpriseList.value
            ?.firstOrNull { it.tenantId == bean.tenantId }
        // Unlike the external branch, an enterpriseList match is used here only when its showName
        // is non-empty.
        if (matchedEnterprise != null && matchedEnterprise.showName.isNotEmpty()) {
            tagView.visibility = View.VISIBLE
            tagView.setTagText(matchedEnterprise.showName, true)
            tagView.setTagColor(matchedEnterprise.color)
            return
        }

        // The last fallback trims enterpriseName, so "  Foo " becomes "@Foo". A null or blank name
        // hides the tag.
        val fallbackEnterpriseName = bean.enterpriseName
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        if (fallbackEnterpriseName != null) {
            tagView.visibility = View.VISIBLE
            tagView.setTagColor("#99A1AF")
            tagView.setTagText("@$fallbackEnterpriseName", true)
        } else {
            tagView.visibility = View.GONE
        }
    }
}
