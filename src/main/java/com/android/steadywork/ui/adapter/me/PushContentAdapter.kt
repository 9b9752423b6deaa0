/*
 * Lists the choices for how push content is shown and marks the chosen one with a check icon. A
 * row counts as chosen when its type equals selectedType.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.me.PushShowContentBean
import com.android.steadywork.data.model.enums.PushContentDisplayType
import com.android.steadywork.databinding.AdapterPushShowContentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PushContentAdapter: BaseQuickAdapter<PushShowContentBean, BaseDataBindingHolder<AdapterPushShowContentBinding>>(R.layout.adapter_push_show_content){

    /**
     * Defaults to the type that shows both session and message content. The property has no custom
     * setter and notifies no rows, so after changing it the caller must refresh the list before
     * the check icons change.
     */
    var selectedType = PushContentDisplayType.ShowSessionAndMessageContent.type


    override fun convert(holder: BaseDataBindingHolder<AdapterPushShowContentBinding>, item: PushShowContentBean) {
        holder.dataBinding?.run {
            tvContent.setText(item.getText())
            ivSelected.setVisibility(if (item.type == selectedType) View.VISIBLE else View.GONE)

        }

    }


}
