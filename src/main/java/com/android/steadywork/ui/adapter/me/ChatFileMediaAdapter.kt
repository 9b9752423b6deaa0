/*
 * Binds each ChatFileCleanItem into a media grid cell. The cell shows a center-cropped preview, a
 * duration label for videos, the formatted size and a selection indicator. Taps on the selection
 * oval and check mark are reported as child clicks, so the host decides how selection changes. The
 * host then rebinds the cell so renderSelection can redraw the new state.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.applySolidOval
import com.android.steadywork.data.model.ChatFileCleanItem
import com.android.steadywork.databinding.ItemChatFileMediaBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.FileUtil

class ChatFileMediaAdapter :
    BaseQuickAdapter<ChatFileCleanItem, BaseDataBindingHolder<ItemChatFileMediaBinding>>(R.layout.item_chat_file_media) {

    init {
        // The host's child-click listener receives taps on these two views instead of the plain
        // item click.
        addChildClickViewIds(R.id.selectionBackground, R.id.ivSelected)
    }

    /**
     * Selected paints a theme-colored solid oval and shows the check. Unselected paints a
     * transparent oval with a white 1f outline so it stays visible over the preview image.
     */
    private fun renderSelection(selectionBackground: View, ivSelected: View, selected: Boolean) {
        if (selected) {
            selectionBackground.applySolidOval(ThemeManager.getInstance().currentTheme.themeColor)
            ivSelected.visibility = View.VISIBLE
        } else {
            selectionBackground.applySolidOval(
                context.getColor(R.color.transparent),
                context.getColor(R.color.color_FFFFFF),
                1f
            )
            ivSelected.visibility = View.GONE
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemChatFileMediaBinding>, item: ChatFileCleanItem) {
        holder.dataBinding?.apply {
            // If loading displayPath fails, load_image_fail is shown in its place.
            Glide.with(context).load(item.displayPath).centerCrop().error(R.drawable.load_image_fail).into(ivPreview)
            // Only VIDEO items set the duration text and show it. Every other type hides the
            // label, so any text left over from a previous bind stays hidden.
            tvDuration.visibility = if (item.type == ChatFileCleanItem.Type.VIDEO) {
                tvDuration.text = DateTimeUtil.formatSecondsTo00(item.duration)
                View.VISIBLE
            } else View.GONE
            tvSize.text = FileUtil.formatFileSize(item.size)
            renderSelection(selectionBackground, ivSelected, item.selected)
        }
    }
}
