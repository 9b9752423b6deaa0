/*
 * Supplies the footer row type for the emoji list: it inflates the footer layout and binds
 * nothing. EmojiFooter holds a single defaulted field that nothing here reads.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.steadywork.databinding.ItemNewEmojiFooterBinding
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder

class EmojiFooterBinder :
    QuickViewBindingItemBinder<EmojiFooterBinder.EmojiFooter, ItemNewEmojiFooterBinding>() {

    data class EmojiFooter(val dummy: Boolean = true)

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemNewEmojiFooterBinding = ItemNewEmojiFooterBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    /**
     * Left empty because the footer layout has no per-item data.
     */
    override fun convert(
        holder: BinderVBHolder<ItemNewEmojiFooterBinding>,
        data: EmojiFooter
    ) {
    }
}
