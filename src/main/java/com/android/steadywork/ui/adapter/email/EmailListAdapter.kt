/*
 * Shows one row per list of email types, labelled with the first type's name, and keeps one
 * selected row highlighted. A click stores the row's position as the selection, redraws every row
 * and then passes the position and name to the listener set through setOnItemClickListener.
 */
package com.android.steadywork.ui.adapter.email

import android.graphics.Color
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.email.EmailTypeBean
import com.android.steadywork.databinding.ItemEmailTypeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * @Description: 邮件类型
 */
class EmailListAdapter :
    BaseQuickAdapter<List<EmailTypeBean>, BaseDataBindingHolder<ItemEmailTypeBinding>>(
        R.layout.item_email_type
    ) {

    private var onItemClickListener: ((Int, String) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, String) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Adapter position of the highlighted row. The value -1 means none, so no row matches until a
     * click or setSelectIndex sets it.
     */
    private var selectIndex: Int = -1

    fun getSelectIndex(): Int {
        return selectIndex
    }

    fun setSelectIndex(index: Int) {
        selectIndex = index
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemEmailTypeBinding>,
        item: List<EmailTypeBean>
    ) {
        val binding = holder.dataBinding

        binding?.apply {

            // Each item list needs at least one element, because only index 0 is read here and in
            // the click handler.
            tvEmailType.text = item[0].name

            if (holder.bindingAdapterPosition == selectIndex) {
                tvEmailType.setTextColor(Color.BLUE)
                tvEmailType.paint.isFakeBoldText = true
                root.setBackgroundColor(Color.parseColor("#E3F2FD"))
            } else {
                tvEmailType.setTextColor(Color.BLACK)
                tvEmailType.paint.isFakeBoldText = false
                root.setBackgroundColor(Color.TRANSPARENT)
            }

            executePendingBindings()
        }

        holder.itemView.setOnClickListener {
            selectIndex = holder.bindingAdapterPosition
            // A full refresh is needed so that the previously highlighted row is rebound with the
            // plain style.
            notifyDataSetChanged()
            onItemClickListener?.invoke(holder.bindingAdapterPosition, item[0].name)
        }
    }
}
