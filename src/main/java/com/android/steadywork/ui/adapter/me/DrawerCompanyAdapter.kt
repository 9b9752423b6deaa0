/*
 * Binds each EnterpriseInfo into a drawer row. The row whose tenantId equals appViewModel's
 * current tenant id is highlighted with the selected background, the selected avatar and a visible
 * check. The tenant id is read at bind time, so the host must refresh the rows after it changes.
 */
package com.android.steadywork.ui.adapter.me

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class DrawerCompanyAdapter : BaseQuickAdapter<EnterpriseInfo, BaseViewHolder>(R.layout.item_drawer_company) {
    override fun convert(holder: BaseViewHolder, item: EnterpriseInfo) {
        holder.getView<TextView>(R.id.tv_content).text=item.name
        // A null current tenant counts as no selection, so every row uses the unselected style.
        val data = appViewModel.currentTenantId.value
        if(data==null||data != item.tenantId){//未选
            holder.setBackgroundColor(R.id.root,ContextCompat.getColor(context,R.color.drawer_layout_list_nor_color))
            holder.getView<FastImageView>(R.id.iv_icon) .setImageName("drawer_enterprise_avatar_nor.png")
            // setVisible keeps the check's space in the layout even when hidden, so row content
            // does not shift between the two states.
            holder.setVisible(R.id.iv_checked,false)
        }else{//选中
            holder.setBackgroundColor(R.id.root,ContextCompat.getColor(context,R.color.drawer_layout_list_select_color))
            holder.getView<FastImageView>(R.id.iv_icon).setImageName("drawer_enterprise_avatar_sel.png")
            holder.setVisible(R.id.iv_checked,true)
        }
    }
}
