/*
 * Lists NoteReadPeopleBean items, one row each, with an avatar set from item.avatar and the name,
 * on a background built from the current theme.
 */
package com.android.steadywork.ui.fragment.announcement.adapter

import com.android.steadywork.R
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.databinding.ItemNoteReadPeopleBinding
import com.android.steadywork.ui.fragment.announcement.bean.NoteReadPeopleBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class NoteReadPeopleAdapter :
    BaseQuickAdapter<NoteReadPeopleBean, BaseDataBindingHolder<ItemNoteReadPeopleBinding>>(
        R.layout.item_note_read_people
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemNoteReadPeopleBinding>,
        item: NoteReadPeopleBean
    ) {
        holder.dataBinding?.apply{
            avatarView.setImageHeaderUrl(item.avatar)
            nameView.text = item.name
            // Fill and stroke colors are read from the theme at bind time. Corner radius and
            // stroke width are both passed as zero, with fill alpha 0.5.
            itemLayout.applySolid(
                fillColor = ThemeManager.getInstance().currentTheme.cardBgColor,
                cornerRadius = 0f,
                strokeColor = ThemeManager.getInstance().currentTheme.cardBorderColor,
                strokeWidthDp = 0f,
                fillAlpha = 0.5f
            )
        }
    }
}
