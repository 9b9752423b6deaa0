/*
 * Fills each row of the business card more menu by binding the item's text into tvText. Each
 * convert binds the row view afresh, and the adapter keeps no other state.
 */
package com.android.steadywork.ui.adapter.businesscard

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.businesscard.BusinessCardMoreItemMenuBean
import com.android.steadywork.databinding.ItemBusinessCardMoreMenuBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 名片更多菜单的Adapter
 */
class BusinessCardMoreMenuAdapter :
    BaseQuickAdapter<BusinessCardMoreItemMenuBean, BaseViewHolder>(R.layout.item_business_card_more_menu) {

    override fun convert(holder: BaseViewHolder, item: BusinessCardMoreItemMenuBean) {
        ItemBusinessCardMoreMenuBinding.bind(holder.itemView).tvText.text = item.text
    }
}
