/*
 * Binds each ChatFileCleanItem into a document-list row. The row shows the file name, the
 * formatted size and a type icon picked from the file name. convert runs each time a row is bound
 * and passes the item's selected flag to renderSelection. A change to selected therefore shows
 * only after that row is bound again.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.applySolidOval
import com.android.steadywork.data.model.ChatFileCleanItem
import com.android.steadywork.databinding.ItemChatFileDocumentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.FileUtil

class ChatFileDocumentAdapter :
    BaseQuickAdapter<ChatFileCleanItem, BaseDataBindingHolder<ItemChatFileDocumentBinding>>(R.layout.item_chat_file_document) {

    /**
     * Draws the selection state on two views. Selected paints a solid oval in the current theme
     * color and shows the check view. Unselected paints a transparent oval outlined in check_nor
     * at width 1f and removes the check view from layout.
     */
    private fun renderSelection(selectionBackground: View, ivSelected: View, selected: Boolean) {
        if (selected) {
            selectionBackground.applySolidOval(ThemeManager.getInstance().currentTheme.themeColor)
            ivSelected.visibility = View.VISIBLE
        } else {
            selectionBackground.applySolidOval(
                context.getColor(R.color.transparent),
                context.getColor(R.color.check_nor),
                1f
            )
            ivSelected.visibility = View.GONE
        }
    }

    /**
     * dataBinding is nullable, so a holder without a binding is left untouched.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemChatFileDocumentBinding>, item: ChatFileCleanItem) {
        holder.dataBinding?.apply {
            tvFileName.text = item.fileName
            tvFileSize.text = FileUtil.formatFileSize(item.size)
            // The icon is chosen from the file name alone, so a file with no recognizable
            // extension gets whatever that lookup returns for it.
            ivFileType.setImageName(
                com.im.imsdk.utils.FileUtil.getFileTypeRes(item.fileName)
            )
            renderSelection(selectionBackground, ivSelected, item.selected)
        }
    }
}
