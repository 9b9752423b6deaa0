/*
 * Shows a bubble popup, attached to an anchor view, that lists business-card actions in a vertical
 * RecyclerView. onCreate builds the menu list, sets up the adapter and dividers, and sends each
 * tap to the caller's listener with the tapped item's type before dismissing. The two constructor
 * flags decide whether the add-friend and change-photo entries are added after the four fixed
 * ones.
 */
package com.android.steadywork.app.widget.dialog

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.businesscard.BusinessCardMoreItemMenuBean
import com.android.steadywork.data.model.bean.businesscard.BusinessCardMoreItemMenuType
import com.android.steadywork.ui.adapter.businesscard.BusinessCardMoreMenuAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.core.BubbleAttachPopupView

@SuppressLint("ViewConstructor")
class BusinessCardMorePopup(context: Context, val showAddFriend: Boolean,
                            val showChangePhoto: Boolean, val listener: OnMenuItemClickListener)
    : BubbleAttachPopupView(context) {

    private val adapter = BusinessCardMoreMenuAdapter()

    /**
     * Filled in onCreate with the four fixed entries first, then the optional ones. The adapter's
     * positions follow this order.
     */
    val list = mutableListOf<BusinessCardMoreItemMenuBean>()

    /**
     * Receives only the menu type, not the row position, so callers need not work out which
     * optional rows were shown.
     */
    interface OnMenuItemClickListener {
        fun onItemClick(type: BusinessCardMoreItemMenuType)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.message_more_popup
    }

    override fun onCreate() {
        super.onCreate()
        list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.SHARE, "", context.getString(R.string.share)))
        list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.SAVA_IMAGE, "",context.getString(R.string.business_card_download_image)))
        list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.SAVA_VCF, "", context.getString(R.string.business_card_download_vcf)))
        list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.COPY_INFO, "", context.getString(R.string.business_card_copy_info)))
        // Add-friend is appended before change-photo, so when both flags are true, change-photo is
        // the last row.
        if (showAddFriend) {
            list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.ADD_FRIEND, "", context.getString(R.string.add_friend)))
        }
        if (showChangePhoto) {
            list.add(BusinessCardMoreItemMenuBean(BusinessCardMoreItemMenuType.CHANGE_PHOTO, "", context.getString(R.string.business_card_change_photo)))
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
            setDividerColorResource(context, R.color.split_line_color)
            setDividerThicknessResource(context, R.dimen.split_line)
            // No divider is drawn under the final row, so n items show n - 1 lines.
            isLastItemDecorated = false
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        // The listener is called before dismiss(), so the callback runs before the popup starts
        // closing.
        adapter.setOnItemClickListener { _, _, position ->
            listener.onItemClick(adapter.getItem(position).type)
            dismiss()
        }
    }
}
