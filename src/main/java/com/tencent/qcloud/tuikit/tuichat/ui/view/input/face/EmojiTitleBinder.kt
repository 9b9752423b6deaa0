/*
 * Binds section-title rows in the emoji list by inflating the title layout and showing the String
 * item as its text.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.steadywork.databinding.ItemNewEmojiTitleBinding
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder

class EmojiTitleBinder : QuickViewBindingItemBinder<String, ItemNewEmojiTitleBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemNewEmojiTitleBinding = ItemNewEmojiTitleBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    override fun convert(
        holder: BinderVBHolder<ItemNewEmojiTitleBinding>,
        data: String
    ) {
        holder.viewBinding.tvEmojiTitle.text = data
    }

}
